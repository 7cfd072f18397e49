/*
 * Lists the current account's collected items and lets the user open or delete them. onViewCreated
 * reads the optional "selname" and "sel" arguments, then loads either the full list through
 * initCollection("0") or a title-filtered list through SelColl. Both loads fill the shared
 * postLists from the reply's dataList and then call initPreparatory, which builds a fresh adapter
 * over postLists and wires the tap and delete callbacks. A tap opens a detail screen picked from
 * the item's type and subtype, and a delete asks for confirmation before calling Del.
 */
package com.zennemex.myapplication.my.post;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.detail.News_datail;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PostListAdapter2;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章
 */
public class ArticleFragment extends Fragment {

    /**
     * Handed to the adapter as well as given it. Its visibility depends on the sel/selname
     * arguments, and it is hidden when a full load returns no rows.
     */
    private SlideListView l_article;
    private PostListAdapter2 postListAdapter2;
    /**
     * One list shared by both loads, the adapter and the click callbacks. Callback positions index
     * straight into it, so it must hold exactly what the adapter shows.
     */
    private ArrayList<Post> postLists = new ArrayList<>();
    /**
     * Static, so one value is shared by every ArticleFragment instance; Del sets it back to 1.
     */
    private static int pagenum = 1;
    /**
     * Holds the most recent delete dialog so that its yes and no listeners can dismiss it.
     */
    private Dialog_normal_notitle dialog_normal;
    private TextView no_data;
    /**
     * Created anew by each load and cancelled when that load's reply is handled.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Title filter from the "selname" argument. Empty means the unfiltered list is loaded.
     */
    private String selname = "";
    /**
     * Only checked for being non-empty. When set, the list is hidden while selname is empty and
     * shown otherwise.
     */
    private String sel = "";
    /**
     * No arguments are set, so selname and sel keep "" and the full list loads.
     */
    public static ArticleFragment newInstance() {
        ArticleFragment articleFragment = new ArticleFragment();
        return articleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the exception is printed and null is returned, so the fragment gets
        // no view.
        View inflate=null;
        try {
             inflate = inflater.inflate(R.layout.fragment_article, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }

        return inflate;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments both fields keep their "" defaults.
        if(arguments!=null){
            selname = arguments.getString("selname");
            sel = arguments.getString("sel");
        }

        l_article = view.findViewById(R.id.l_article);
        if(null!=sel&&!sel.equals("")){
            if(selname.equals("")){
                l_article.setVisibility(View.GONE);
            }else{
                l_article.setVisibility(View.VISIBLE);
            }
        }
        no_data = view.findViewById(R.id.no_data);
        // An empty selname loads everything with type "0", which clears postLists first. Any other
        // value runs the title search.
        if(selname.equals("")){
            initCollection("0");
        }else{
            SelColl();
        }
    }

    /**
     * Switches no_data by whether postLists is empty, then replaces the list's adapter with a new
     * one over postLists. Both loads call it after parsing, so each successful reply rebuilds the
     * adapter rather than reusing it.
     */
    public void initPreparatory() {
        System.out.println("文章搜索==="+postLists);
        if(postLists.size()==0){
            no_data.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.GONE);
        }
        // The list view is passed into the adapter as well. Any earlier adapter is dropped here.
        postListAdapter2 = new PostListAdapter2(getContext(), R.layout.post_item2,postLists, l_article);
        postListAdapter2.setOnClickListener(new PostListAdapter2.OnClick() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void Click(BaseAdapter baseAdapter, View item, final int position) {
                String id = postLists.get(position).getCollectId();
                Pattern compile = Pattern.compile("[0-9]*");
                Matcher matcher = compile.matcher(id);
                // Routes by getType() and getSubtype(). Type "9" opens TakingDetails with extras
                // type "iteminfo" and skill "skil", type "2" branches on subtype, and any other
                // type does nothing. For example, type "2", subtype 11 and collectId "35" open
                // AlumniDetails with a Bundle id of "35".
                if(postLists.get(position).getType().equals("9")){
                    Intent intent =new Intent(getContext(), TakingDetails.class);
                    intent.putExtra("id",String.valueOf(postLists.get(position).getCollectId()));
                    intent.putExtra("type","iteminfo");
                    intent.putExtra("skill","skil");
                    getContext().startActivity(intent);
                }else if(postLists.get(position).getType().equals("2")) {
                    if(postLists.get(position).getSubtype()==7){
                        Intent intent = new Intent(getActivity(), News_datail.class);
                        // Integer.valueOf needs a numeric collectId here. A non-numeric one throws
                        // NumberFormatException out of the tap.
                        intent.putExtra("zxxxid",Integer.valueOf(postLists.get(position).getCollectId()));
                        intent.putExtra("jgtype","");
                        getContext().startActivity(intent);
                    }else if(postLists.get(position).getSubtype()==11){
                        Intent intent = new Intent(getContext(), AlumniDetails.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",postLists.get(position).getCollectId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), TakingDetails.class);
                        intent.putExtra("id", String.valueOf(postLists.get(position).getCollectId()));
                        getContext().startActivity(intent);
                    }
                }



            }

            @Override
            public void Delete(BaseAdapter baseAdapter, View item, final int position) {


                // A new dialog is built for every delete tap, and the field is overwritten so the
                // listeners below dismiss this one.
                dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
                dialog_normal.setInfo("确定删除吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Del reads the id here and removes the row only after the server
                        // confirms the delete.
                        Del(postLists.get(position).getId());
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();

            }
        });
        l_article.setAdapter(postListAdapter2);
    }

    /**
     * Sends the delete as a "canshu" query string: "id=<id>&accountId=<user id>". Rescode 200
     * removes the row from the list. Other codes show an error toast.
     */
    public void Del(String id) {
        try {
            // The account id comes from GetCzz.getUserId, so row id 8 and account 3 send
            // "id=8&accountId=3".
            final org.json.JSONObject requestJsonObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            // Kept final so the reply handler can still find the row by id after the request
            // returns.
            final String delId = id;
            StringBuilder sb = new StringBuilder();
            sb.append("id=").append(id).append("&accountId=");
            sb.append(GetCzz.getUserId(getContext()));
            requestJsonObj.put("canshu", sb.toString());
            final AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            final AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // If the fragment is no longer attached when the reply arrives, the reply is
                    // dropped without touching views or toasts.
                    if (getContext() == null) {
                        return;
                    }
                    _M responseJsonObj5 = _F.createResponseJsonObj(msg.obj.toString());
                    org.json.JSONObject data = responseJsonObj5.getData();
                    int rescode5 = responseJsonObj5.getRescode();
                    if (rescode5 == 200) {
                        // The loop breaks at the first row with a matching id, so only one row is
                        // removed even if the id repeats.
                        for (int i = 0; i < postLists.size(); i++) {
                            if (delId.equals(postLists.get(i).getId())) {
                                postLists.remove(i);
                                break;
                            }
                        }
                        postListAdapter2.notifyDataSetChanged();
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJsonbyString(requestJsonObj);
            // Reset as soon as the request is sent, whatever the reply turns out to be.
            pagenum = 1;
        } catch (Exception e) {
            // Failures while building or sending the request show the error toast and send
            // nothing.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the account's whole collection. Type "2" appends the reply to existing rows and
     * notifies the current adapter after each item; any other type starts from an empty list. The
     * progress dialog stays up until the reply is handled.
     */
    public void initCollection(final String type) {
        // Touches outside the progress dialog don't close it. It is closed only when the reply is
        // handled.
        try {progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final org.json.JSONObject requestJsonObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryInfoList", "2");
            // The account id goes into the request's "params" object, not into a "canshu" string
            // as in Del.
            org.json.JSONObject param = requestJsonObj.getJSONObject("params");
            param.put("accountId", GetCzz.getUserId(getContext()));
            if (!type.equals("2")) {
                // Cleared before the request is sent, so a reply with no rows leaves the list
                // empty. Type "2" skips this and appends instead.
                postLists.clear();
            }
            System.out.println(requestJsonObj);
            final AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            final AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseJsonObj5 = _F.createResponseJsonObj(msg.obj.toString());
                    org.json.JSONObject data = responseJsonObj5.getData();
                    System.out.println("文章====="+data);
                    // With no data the dialog is closed and initPreparatory is skipped, so the
                    // list and no_data keep their previous state.
                    if (data==null){
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        if (data.equals("null") || data.equals("")) {

                        } else if(data != null){
                            // A missing dataList throws JSONException: the error toast shows,
                            // finally closes the dialog, and the return skips initPreparatory.
                            JSONArray jsonArray = data.getJSONArray("dataList");
                            // These are declared outside the loop and reset for each item, so an
                            // empty or "null" field stays at its default value.
                            String id = "";
                            String title = "";
                            String collectId = "";
                            String collectType = "";
                            String addTime ="";
                            int subType =-1;
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                                id = "";
                                title = "";
                                collectId = "";
                                collectType = "";
                                addTime = "";
                                subType = -1;
                                // Each field is copied only when it prints as neither "" nor
                                // "null". For example, {"title":"null"} leaves title as "". A key
                                // that is absent makes get throw, which aborts the rest of the
                                // list.
                                if(!jsonObject.get("addTime").toString().equals("")&&!jsonObject.get("addTime").toString().equals("null")){
                                    addTime = GetCzz.getTime(jsonObject.get("addTime").toString());
                                }
                                if(!jsonObject.get("title").toString().equals("")&&!jsonObject.get("title").toString().equals("null")){
                                    title = jsonObject.get("title").toString();
                                }
                                if(!jsonObject.get("id").toString().equals("")&&!jsonObject.get("id").toString().equals("null")){
                                    id = jsonObject.get("id").toString();
                                }
                                if(!jsonObject.get("collectType").toString().equals("")&&!jsonObject.get("collectType").toString().equals("null")){
                                    collectType = jsonObject.get("collectType").toString();
                                }
                                if(!jsonObject.get("collectId").toString().equals("")&&!jsonObject.get("collectId").toString().equals("null")){
                                    collectId=jsonObject.get("collectId").toString();
                                }
                              // getInt throws JSONException when the value can't be read as an
                              // int, which stops the loop and skips initPreparatory.
                              if(!jsonObject.get("subType").toString().equals("")&&!jsonObject.get("subType").toString().equals("null")){
                                   subType=jsonObject.getInt("subType");
                                }

                                // Items with an empty id are skipped.
                                if(!id.equals("")){
                                    // Post takes addTime, title, collectType, id, collectId and
                                    // subType in that order, followed by 0.
                                    postLists.add(new Post(addTime,title,collectType,id,collectId,subType, 0));
                                }
                                // Only type "2" notifies inside the loop, which relies on an
                                // adapter built by an earlier initPreparatory.
                                if (type.equals("2")) {
                                    postListAdapter2.notifyDataSetChanged();

                                }
                            }
                            // An empty result hides the list view. initPreparatory then shows
                            // no_data.
                            if(postLists.size()==0){
                                l_article.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs on success and after the catch's return alike, so the dialog always
                        // closes once parsing starts.
                        progressDialog.cancel();
                    }
                    // Reached only when parsing finished without a JSONException.
                    initPreparatory();
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(requestJsonObj);
       } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
       }

    }

    /**
     * Same query as initCollection, plus titleName. postLists is cleared first, so matches replace
     * whatever was listed.
     */
    public void SelColl(){
        try {     progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final org.json.JSONObject requestJsonObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryInfoList", "2");
            org.json.JSONObject param = requestJsonObj.getJSONObject("params");
            param.put("accountId", GetCzz.getUserId(getContext()));
            // The search text goes in as titleName next to accountId, so the reply holds only the
            // matching rows.
            param.put("titleName",selname);
            postLists.clear();
            final AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            final AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseJsonObj5 = _F.createResponseJsonObj(msg.obj.toString());
                    org.json.JSONObject data = responseJsonObj5.getData();
                    System.out.println("s搜索的====="+data);
                    // Same as initCollection: with no data the dialog closes and the previous list
                    // stays on screen.
                    if (data==null){
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        if (data.equals("null") || data.equals("")) {

                        } else if(data != null){
                            // A missing dataList throws JSONException, which shows the error
                            // toast, closes the dialog and skips initPreparatory.
                            JSONArray jsonArray = data.getJSONArray("dataList");
                            String id = "";
                            String title = "";
                            String collectId = "";
                            String collectType = "";
                            String addTime ="";
                            int subType =-1;
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                                id = "";
                                title = "";
                                collectId = "";
                                collectType = "";
                                addTime = "";
                                subType = -1;
                                if(!jsonObject.get("addTime").toString().equals("")&&!jsonObject.get("addTime").toString().equals("null")){
                                    addTime = GetCzz.getTime(jsonObject.get("addTime").toString());
                                }
                                if(!jsonObject.get("title").toString().equals("")&&!jsonObject.get("title").toString().equals("null")){
                                    title = jsonObject.get("title").toString();
                                }
                                if(!jsonObject.get("id").toString().equals("")&&!jsonObject.get("id").toString().equals("null")){
                                    id = jsonObject.get("id").toString();
                                }
                                if(!jsonObject.get("collectId").toString().equals("")&&!jsonObject.get("collectId").toString().equals("null")){
                                    collectId=jsonObject.get("collectId").toString();
                                }
                                if(!jsonObject.get("collectType").toString().equals("")&&!jsonObject.get("collectType").toString().equals("null")){
                                    collectType = jsonObject.get("collectType").toString();
                                }
                                // getInt throws when subType can't be read as an int, which aborts
                                // the whole search result.
                                if(!jsonObject.get("subType").toString().equals("")&&!jsonObject.get("subType").toString().equals("null")){
                                    subType=jsonObject.getInt("subType");
                                }

                                if(!id.equals("")){

                           // Rows are only collected here, with no per-item notify. Unlike
                           // initCollection, an empty result does not hide l_article.
                           postLists.add(new Post(addTime,title,collectType,id,collectId,subType, 0));}

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs for both success and the JSONException return, so the search dialog
                        // always closes.
                        progressDialog.cancel();

                    }
                    // Builds a new adapter over the results. This also toggles no_data.
                    initPreparatory();
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(requestJsonObj);
        } catch (Exception e) {
            // A failure building or sending the search shows the error toast, and postLists stays
            // cleared.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
