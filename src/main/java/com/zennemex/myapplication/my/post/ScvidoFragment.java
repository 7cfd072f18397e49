/*
 * Shows the signed-in user's collected videos in a SlideListView and lets them open or delete
 * entries. onViewCreated reads the optional "selname" and "sel" arguments. An empty selname loads
 * the whole collection through initCollection; any other value runs a title search through
 * SelColl. Each loader posts to the collection query endpoint with accountId and insType 10, turns
 * each dataList entry into a Post in the shared postLists, and then calls initPreparatory to bind
 * a fresh PostVidoListAdapter. Row clicks hand the entry's collectId to VideoTz.getVideoId, and
 * delete goes through a confirm dialog to Del.
 */
package com.zennemex.myapplication.my.post;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PostVidoListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScvidoFragment extends Fragment {
    public Activity mActivity;
    private PopupWindow pop;
    private SlideListView l_vido;
    /**
     * The one backing list for every loader, the adapter and Del. The adapter is built over this
     * same instance, so changes made here show up after notifyDataSetChanged.
     */
    private ArrayList<Post> postLists = new ArrayList<>();
    private TextView no_data;
    private PostVidoListAdapter postListAdapter2;
    private Dialog_normal_notitle dialog_normal;
    private CustomProgressDialog progressDialog;
    /**
     * Static, so all instances of this fragment share it; Del resets it to 1 after each delete
     * request is sent.
     */
    private static int pagenum = 1;
    private Context context;
    private ImageView image;
    private VideoView video;
    MediaController mController;
    private RelativeLayout rl_change;
    /**
     * Both default to "" so the checks in onViewCreated work when no arguments are supplied.
     */
    private String selname = "";
    private String sel = "";
    /**
     * No arguments are set, so selname stays "" and the fragment loads the full collection.
     */
    public static ScvidoFragment newInstance() {
        return new ScvidoFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the trace is printed and null is returned, so the fragment has no
        // view.
        try {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.fragment_scvido, container, false);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional; without them selname and sel keep their "" defaults.
        if (bundle!=null){
            selname = bundle.getString("selname");
            sel = bundle.getString("sel");
        }
        context = getContext();
        l_vido = (SlideListView) view.findViewById(R.id.l_vido);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // Visibility is forced only when sel is non-empty: hidden for an empty selname, shown
        // otherwise. With a null or empty sel the layout's own visibility is kept.
        if (sel!=null&&!sel.equals("")){
            if (selname.equals("")){
                l_vido.setVisibility(View.GONE);
            }else {
                l_vido.setVisibility(View.VISIBLE);
            }
        }
        // For example, selname "" calls initCollection("0"), which clears and reloads everything;
        // selname "abc" calls SelColl, which sends titleName "abc".
        if (selname.equals("")){
            initCollection("0");
        }else {
            SelColl();
        }
    }

    //初始化预备
    public void initPreparatory() {
        // Called at the end of each successful load, so no_data tracks the list size after every
        // response.
        if (postLists.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        // A new adapter is built on each call and replaces the previous one on l_vido, always over
        // the same postLists.
        postListAdapter2 = new PostVidoListAdapter(getContext(), R.layout.post_item3, postLists, l_vido);
        postListAdapter2.setOnClickListener(new PostVidoListAdapter.OnClick() {
            @Override
            public void Click(BaseAdapter baseadapter, View v, int position) {//视频点击
                // Passes collectId, not id; VideoTz uses it to look up the video and pick the
                // detail screen.
                VideoTz.getVideoId(context, postLists.get(position).getCollectId());
            }
            @Override
            public void Delete(BaseAdapter baseadapter, View v, final int position) {
                // position is read again when Yes is pressed, so it refers to whatever entry is at
                // that index at that moment.
                dialog_normal=new Dialog_normal_notitle(getContext(),
                        R.style.MyDialogStyle);//只带一个确定和取消按钮对话框
                dialog_normal.setInfo("确定删除吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();//取消按钮
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed locally only after the server confirms Del.
                        Del(postLists.get(position).getId());
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }
            @Override
            public void onClick(View v) {

            }
        });
        l_vido.setAdapter(postListAdapter2);
    }

    //删除某条收藏信息
    public void Del(final String id){
        try {
            // The parameters travel as a query string in "canshu" and are sent with
            // postJsonbyString, not as "params" fields.
            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete","2");
            json.put("canshu","id="+id+"&accountId="+ GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A response that arrives after the fragment has detached is dropped.
                    if (getContext() == null) {
                        return;
                    }
                    String result = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(result);
                    apiResponse.getData();
                    int rescode = apiResponse.getRescode();
                    if (rescode==200){
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                        // Removes only the first entry whose id matches. For ids [a, b, c],
                        // Del("b") leaves [a, c]; with no match the list is unchanged but still
                        // refreshed.
                        for (int i = 0; i < postLists.size(); i++) {
                            if (id.equals(postLists.get(i).getId())) {
                                postLists.remove(i);
                                break;
                            }
                        }
                        postListAdapter2.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, waitingTools).postJsonbyString(json);
            // Runs as soon as the request is queued, whatever the response turns out to be.
            pagenum = 1;
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //查询收藏的视频
    public void SelId(String keyNum) {
        try {
            // Each load creates its own dialog and stores it in the shared field, which the
            // handler cancels later.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));//用户id
            json.getJSONObject("params").put("insType", 10);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // Works like initCollection but never clears postLists first, so each response is
            // appended to what is already listed.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObjects = apiResponse.getData();
                    // With no data object, the dialog is closed and the adapter is left as it was.
                    if (jsonObjects == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray jarray = jsonObjects.getJSONArray("dataList");
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jo = (JSONObject) jarray.get(i);
                            // Read by a direct cast, so an entry whose eduVideoPo is missing or
                            // not an object is not skipped here the way it is in initCollection.
                            JSONObject jsonObject = (JSONObject) jo.get("eduVideoPo");
                            System.out.println("视频jo====="+jo);
                            System.out.println("视频jsonObject====="+jsonObject);
                            String data = "";
                            String title = "";
                            String picture = "";
                            String videoUrl = "";
                            String id = "";
                            String collectId = "";

                            // Every Post gets -1 for this value, since parseInt("-1") is -1.
                            String isfb = "-1";
                            // A field is copied only when its string form is neither "" nor
                            // "null", so JSON null and empty values leave the "" default; addTime
                            // is first converted by GetCzz.getTime.
                            if (!jsonObject.get("addTime").toString().equals("") && !jsonObject.get("addTime").toString().equals("null")) {
                                data = GetCzz.getTime(jsonObject.get("addTime").toString());
                            }
                            if (!jsonObject.get("title").toString().equals("") && !jsonObject.get("title").toString().equals("null")) {
                                title = jsonObject.get("title").toString();
                            }

                            if (!jo.get("id").toString().equals("") && !jo.get("id").toString().equals("null")) {
                                id = jo.get("id").toString();
                            }
                            if (!jo.get("collectId").toString().equals("") && !jo.get("collectId").toString().equals("null")) {
                                collectId = jo.get("collectId").toString();
                            }
                            if (!jsonObject.get("videoUploadUrl").toString().equals("") && !jsonObject.get("videoUploadUrl").toString().equals("null")) {
                                videoUrl = jsonObject.get("videoUploadUrl").toString();
                            }
                            if (!jsonObject.get("coverUrl").toString().equals("") && !jsonObject.get("coverUrl").toString().equals("null")) {
                                picture = jsonObject.get("coverUrl").toString();
                            }
                            // Entries without a collection id are dropped, because Del and row
                            // lookups rely on it.
                            if (!id.equals("")) {
                                postLists.add(new Post(picture, title, videoUrl, data, id, collectId, Integer.parseInt(isfb)));
                            }
                        }
                        // Only hides the list; nothing in these loaders makes it visible again.
                        if (postLists.size()==0){
                            l_vido.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        progressDialog.cancel();
                    }
                    initPreparatory();
                }
            }, waitingTools).postJson(json);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //收藏获取数据
    public void initCollection(final String add) {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));//用户id
            json.getJSONObject("params").put("insType", 10);
            // Clearing happens before the request goes out, so the list is already empty while the
            // response is pending.
            if (!add.equals("2")) { //为2时追加到现有列表，否则先清空
                postLists.clear();
            }
            System.out.println("收藏视频root=" + json);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObjects = apiResponse.getData();
                    if (jsonObjects == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray jarray = jsonObjects.getJSONArray("dataList");
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jo = (JSONObject) jarray.get(i);
                            // optJSONObject yields null when eduVideoPo is missing or not an
                            // object, and such entries are skipped.
                            JSONObject jsonObject = jo.optJSONObject("eduVideoPo");
                            if (jsonObject == null) {
                                continue;
                            }
                            System.out.println("视频jo====="+jo);
                            System.out.println("视频jsonObject====="+jsonObject);
                            String data = "";
                            String title = "";
                            String picture = "";
                            String videoUrl = "";
                            String id = "";
                            String collectId = "";
                            String isfb = "-1";
                            if (!jsonObject.get("addTime").toString().equals("") && !jsonObject.get("addTime").toString().equals("null")) {
                                data = GetCzz.getTime(jsonObject.get("addTime").toString());
                            }
                            if (!jsonObject.get("title").toString().equals("") && !jsonObject.get("title").toString().equals("null")) {
                                title = jsonObject.get("title").toString();
                            }

                            // id and collectId come from the outer entry, while title, dates and
                            // URLs come from the nested eduVideoPo.
                            if (!jo.get("id").toString().equals("") && !jo.get("id").toString().equals("null")) {
                                id = jo.get("id").toString();
                            }
                            if (!jo.get("collectId").toString().equals("") && !jo.get("collectId").toString().equals("null")) {
                                collectId = jo.get("collectId").toString();
                            }
                            if (!jsonObject.get("videoUploadUrl").toString().equals("") && !jsonObject.get("videoUploadUrl").toString().equals("null")) {
                                videoUrl = jsonObject.get("videoUploadUrl").toString();
                            }
                            if (!jsonObject.get("coverUrl").toString().equals("") && !jsonObject.get("coverUrl").toString().equals("null")) {
                                picture = jsonObject.get("coverUrl").toString();
                            }
                            if (!id.equals("")) {
                                postLists.add(new Post(picture, title, videoUrl, data, id, collectId, Integer.parseInt(isfb)));
                            }
                        }
                        if (postLists.size()==0){
                            l_vido.setVisibility(View.GONE);
                        }
                        // Append mode needs postListAdapter2 to exist already, so an earlier load
                        // must have reached initPreparatory; that adapter is still replaced just
                        // after.
                        if (add.equals("2")) {
                            postListAdapter2.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        progressDialog.cancel();
                    }
                    initPreparatory();
                }
            }, waitingTools).postJson(json);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //收藏查询
    public void SelColl(){
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName","2");
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));//用户id
            json.getJSONObject("params").put("insType", 10);
            json.getJSONObject("params").put("titleName", selname);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String result = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(result);
                    JSONObject jsonObject = apiResponse.getData();
                    System.out.println("s搜索的====="+jsonObject);

                    if (jsonObject == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // The return inside try still runs finally, which closes the dialog;
                        // postLists and the adapter stay as they were.
                        if (!jsonObject.has("dataList")) { //没有字段结束方法
                            return;
                        }
                        // The list is cleared only once the response is known to carry dataList,
                        // so earlier results survive a response without it.
                        postLists.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            // Here jsonObject1 is the outer entry and jo the nested eduVideoPo,
                            // the reverse of the names in the other loaders.
                            JSONObject jo = jsonObject1.optJSONObject("eduVideoPo");
                            if (jo == null) {
                                continue;
                            }
                            String data = "";
                            String title = "";
                            String picture = "";
                            String videoUrl = "";
                            String id = "";
                            String collectId = "";

                            String isfb = "-1";
                            if (!jo.get("addTime").toString().equals("") && !jo.get("addTime").toString().equals("null")) {
                                data = GetCzz.getTime(jo.get("addTime").toString());
                            }
                            if (!jo.get("title").toString().equals("") && !jo.get("title").toString().equals("null")) {
                                title = jo.get("title").toString();
                            }

                            // id and collectId are taken from the outer entry, as in the other
                            // loaders.
                            if (!jsonObject1.get("id").toString().equals("") && !jsonObject1.get("id").toString().equals("null")) {
                                id = jsonObject1.get("id").toString();
                            }
                            if (!jsonObject1.get("collectId").toString().equals("") && !jsonObject1.get("collectId").toString().equals("null")) {
                                collectId = jsonObject1.get("collectId").toString();
                            }
                            if (!jo.get("videoUploadUrl").toString().equals("") && !jo.get("videoUploadUrl").toString().equals("null")) {
                                videoUrl = jo.get("videoUploadUrl").toString();
                            }
                            if (!jo.get("coverUrl").toString().equals("") && !jo.get("coverUrl").toString().equals("null")) {
                                picture = jo.get("coverUrl").toString();
                            }
                            if (!id.equals("")) {
                                postLists.add(new Post(picture, title, videoUrl, data, id, collectId, Integer.parseInt(isfb)));
                            }
                        }
                        if (postLists.size()==0){
                            l_vido.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        progressDialog.cancel();
                    }
                    initPreparatory();
                }
            }, waitingTools).postJson(json);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    //弹出视频
    public void video(String url){
        // Builds a popup that plays the given URL in a VideoView; the image and rl_change views of
        // the shared layout are hidden.
        View view = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image=(ImageView) view.findViewById(com.yang.mytab.R.id.image);
        video = (VideoView) view.findViewById(R.id.video);
        image.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        rl_change = (RelativeLayout) view.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);


        ImageView i_close = (ImageView) view.findViewById(R.id.i_close);//关闭
        ImageView i_big = (ImageView) view.findViewById(R.id.i_big);//放大
        ImageView i_fx = (ImageView) view.findViewById(R.id.i_fx);//分享
        i_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop is assigned below, before any click can reach this listener.
                pop.dismiss();
            }
        });

        // Kept in a field so the close button's listener can dismiss it; it fills the screen and
        // is anchored to l_vido at the bottom.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events and input focus away from the fragment's views while
        // it is open.
        pop.setFocusable(true);
        pop.showAtLocation(l_vido, Gravity.BOTTOM, 0, 0);
        Uri uri = Uri.parse(url);

        video.setMediaController(new MediaController(getContext()));
        mController=new MediaController(getContext());

        // The controller set here replaces the one set just above.
        video.setMediaController(mController);
        // The URI must be set before start() so playback has a source.
        video.setVideoURI(uri);
        video.start();
        video.requestFocus();
    }
    //获取activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

}
