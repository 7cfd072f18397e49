/*
 * Loads the user's collected video classes into a slide list and lets the user open or delete each
 * one. On view creation initCollection posts a query for the account with collect type 5, parses
 * each "dataList" entry into a Post in the shared postLists, and then initPreparatory binds a new
 * adapter built over that same list. A click reads the entry's collectId as an integer and opens
 * InternationalClass. A delete tap asks for confirmation, and then Del posts a delete request and,
 * on code 200, removes the matching row and refreshes the adapter.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.institutions.detail.InternationalClass;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频清单标签fragment
 */
public class VidoFragment extends Fragment {

    /**
     * Found in onViewCreated, so it must be set before initPreparatory binds the adapter or the
     * query handler hides it.
     */
    private SlideListView l_class;
    private PostListAdapter2 postListAdapter2;
    /**
     * The adapter, the click handlers and both response handlers all use this one list, and
     * adapter positions index into it.
     */
    private ArrayList<Post> postLists = new ArrayList<>();//视频列表
    private CustomProgressDialog progressDialog;//进度条
    /**
     * A new dialog is created on each delete tap, and the yes/no listeners dismiss whichever
     * dialog this field holds when they run.
     */
    private Dialog_normal_notitle dialog_normal;

    /**
     * 获取fragment对象
     *
     * @return
     */
    public static VidoFragment newInstance() {
        return new VidoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        try {
            // If inflation throws, the stack trace is printed and a null root view is returned.
            root = inflater.inflate(R.layout.fragment_vido, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        l_class = view.findViewById(R.id.l_class);
        // "0" is not "2", so the list is cleared before the request and the adapter is built once
        // the response arrives.
        initCollection("0");
    }

    /***
     * 初始化数据适配器
     *
     */
    public void initPreparatory() {
        // The adapter is given the same postLists instance, so the removals in Del and the
        // notifyDataSetChanged calls act on the rows it shows.
        postListAdapter2 = new PostListAdapter2(getContext(), R.layout.post_item2, postLists, l_class);
        postListAdapter2.setOnClickListener(new PostListAdapter2.OnClick() {
            @Override
            public void Click(BaseAdapter adapter, View view, int position) {
                //收藏课程点击 跳转详情界面
                //获取点击事件传递的position位置
                Intent intent = new Intent(getContext(), InternationalClass.class);
                int insId;
                try {
                    // If collectId is empty or not numeric, the click is ignored. An empty value
                    // happens when the response had it blank or "null".
                    insId = Integer.valueOf(postLists.get(position).getCollectId());
                } catch (NumberFormatException e) {
                    return;
                }
                intent.putExtra("insId", insId);
                intent.putExtra("yunyingming", postLists.get(position).getTitle());
                intent.putExtra("logo", "");
                getContext().startActivity(intent);
            }

            @Override
            public void Delete(BaseAdapter adapter, View view, int position) {
                //删除收藏点击
                //初始化弹框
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
                        //删除收藏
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
        l_class.setAdapter(postListAdapter2);
    }

    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    private static int pagenum = 1;

    /***
     * 删除收藏
     *
     */
    public void Del(String id) {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            // Parameters go as one query string under "canshu", unlike initCollection, which fills
            // the "params" object.
            jsonObj.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(getContext()));//添加参数
            AnsmipWaitingTools mwt = new AnsmipWaitingTools(getContext());// 等待
            new AnsmipHttpConnection(getContext(), new Handler() {//获取服务端数据请求
                @Override
                public void handleMessage(Message msg) {
                    // The fragment may be detached when the response arrives; without a context,
                    // the toast and list update are skipped.
                    if (getContext() == null) {
                        return;
                    }
                    _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObj = responseObj.getData();
                    int code = responseObj.getRescode();
                    // Only code 200 removes the row and gives feedback; other codes pass silently.
                    if (code == 200) {
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                        // Only the first Post whose id matches is removed. With ids [7, 9, 7],
                        // deleting "7" leaves [9, 7].
                        for (int i = 0; i < postLists.size(); i++) {
                            if (id.equals(postLists.get(i).getId())) {
                                postLists.remove(i);
                                break;
                            }
                        }
                        postListAdapter2.notifyDataSetChanged();
                    }
                }
            }, mwt).postJsonbyString(jsonObj);
            // Runs right after the request is posted, before any response comes back.
            pagenum = 1;
        } catch (Exception ignored) {
            // Reached when building or sending the request throws.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 获取收藏列表
     *
     * @param sx
     */
    public void initCollection(String sx) {
        try {
            // A fresh dialog is created on each call. It is cancelled either in the null-data
            // branch or in the finally block.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryClassList", "2");
            jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            jsonObj.getJSONObject("params").put("collectType", 5);
            // With sx "2" entries are appended to the existing list, and the adapter is notified
            // per entry; any other value clears the list first.
            if (!sx.equals("2"))
                postLists.clear();
            AnsmipWaitingTools mwt = new AnsmipWaitingTools(getContext());// 等待
            new AnsmipHttpConnection(getContext(), new Handler() {//获取服务端数据请求
                @Override
                public void handleMessage(Message msg) {
                    // These are reset for each entry, so a field that is blank or "null" stays
                    // empty for that entry.
                    String id = "", title = "", addTime = "", collectId = "";
                    _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObj = responseObj.getData();
                    System.out.println("date=====" + jsonObj);
                    // With null data the handler returns before initPreparatory, so on a first
                    // load no adapter is bound.
                    if (jsonObj == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        if (!jsonObj.equals("null") && !jsonObj.equals("") && jsonObj != null) {
                            // A missing "dataList" throws JSONException, which leads to the catch,
                            // a toast and no adapter rebuild.
                            JSONArray jsonArray = jsonObj.getJSONArray("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject news = (JSONObject) jsonArray.get(i);
                                id = ""; title = ""; addTime = ""; collectId = "";
                                // news.get throws if a key is absent. Entries added before that
                                // stay in postLists, but the return in the catch skips
                                // initPreparatory.
                                if (!news.get("addTime").toString().equals("") && !news.get("addTime").toString().equals("null"))
                                    addTime = GetCzz.getTime(news.get("addTime").toString());
                                if (!news.get("title").toString().equals("") && !news.get("title").toString().equals("null"))
                                    title = news.get("title").toString();
                                if (!news.get("id").toString().equals("") && !news.get("id").toString().equals("null"))
                                    id = news.get("id").toString();
                                if (!news.get("collectId").toString().equals("") && !news.get("collectId").toString().equals("null"))
                                    collectId = news.get("collectId").toString();
                                // An entry is listed only once an id has been read from this
                                // entry.
                                if (!id.equals(""))
                                    postLists.add(new Post(addTime, title, "1", id, collectId));
                                // The list is hidden only after the last entry, and only if
                                // nothing was added. An empty "dataList" never enters the loop, so
                                // the list stays visible.
                                if (postLists.size() == 0 && i == jsonArray.length() - 1)
                                    l_class.setVisibility(View.GONE);
                                // For sx "2" the adapter must already exist from an earlier load.
                                if (sx.equals("2"))
                                    postListAdapter2.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs on the JSONException return as well, so the dialog is always
                        // cancelled once data is non-null.
                        progressDialog.cancel();
                    }
                    // Each successful response builds and binds a new adapter, including appends
                    // with sx "2".
                    initPreparatory();
                }
            }, mwt).postJson(jsonObj);
        } catch (Exception ignored) {
            // Reached when building or posting the query throws. The progress dialog shown above
            // is not cancelled on this path.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
