/*
 * Loads the current user's collected entries from the server into a sliding list, and lets the
 * user search them by name, delete one after confirming, or open one in ProjectActivity.
 * onViewCreated reads the "selname" and "sel" arguments. It then either loads the whole list
 * through initCollection or runs a search through SelColl. Both post a query with the account id
 * and insType 4, parse each dataList row into a Post, add it to the shared postLists, and then
 * call initPreparatory to attach a new adapter over that list. Del posts a delete request; on
 * reply code 200 it removes the matching row from postLists and refreshes the adapter.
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

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PostVidoListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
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

public class PojoFragment extends Fragment {
    private SlideListView l_pojo;
    private TextView no_data;
    /**
     * Static, so every instance of this fragment shares it; in this file it is only ever assigned,
     * to 1, once a delete request has been sent.
     */
    private static int pagenum = 0;
    /**
     * Shared by every network handler here: the two loaders fill it and Del shrinks it. The same
     * list object is passed to the adapter in initPreparatory, and notifyDataSetChanged is called
     * after it changes.
     */
    private ArrayList<Post> postLists = new ArrayList<>();

    private PostVidoListAdapter postListAdapter2;
    private CustomProgressDialog progressDialog;
    /**
     * Search text; when it stays empty, onViewCreated loads the full collection instead of
     * searching.
     */
    private String selname = "";
    /**
     * Only checked for being non-empty, to decide list visibility in onViewCreated.
     */
    private String sel = "";
    public PojoFragment() {
    }
    /**
     * Replaced by a new dialog each time Delete is triggered on a row.
     */
    private Dialog_normal_notitle dialog_normal;

    /**
     * Sets no arguments, so selname and sel keep their "" defaults and the fragment loads the full
     * collection.
     */
    public static PojoFragment newInstance() {
        PojoFragment fragment = new PojoFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // If inflation throws, the trace is printed and a null view is returned.
        try {
            view = inflater.inflate(R.layout.fragment_pojo, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The defaults for selname and sel are replaced only when a bundle was supplied.
        if (arguments != null) {
            selname = arguments.getString("selname");
            sel = arguments.getString("sel");
        }
        l_pojo = (SlideListView) view.findViewById(R.id.l_pojo);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // With a non-empty sel, the list is hidden when there is no search text and shown when
        // there is. With an empty sel, the visibility from the layout is kept.
        if (sel!=null&&!sel.equals("")) {
            if (selname.equals("")) {
                l_pojo.setVisibility(View.GONE);
            } else {
                l_pojo.setVisibility(View.VISIBLE);
            }
        }
        if (selname.equals("")){
            initCollection("0");
        }else{
            SelColl();
        }
    }

    /**
     * Called after each successful parse. It shows no_data when postLists is empty and hides it
     * otherwise, then builds a fresh adapter over postLists and sets it on l_pojo, so each load
     * replaces the previous adapter.
     */
    public void initPreparatory() {
        if (postLists.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        postListAdapter2 = new PostVidoListAdapter(getContext(), R.layout.post_item2, postLists, l_pojo);
        // Plain clicks do nothing; row actions arrive through Delete and Click.
        postListAdapter2.setOnClickListener(new PostVidoListAdapter.OnClick() {
            @Override
            public void onClick(View view) {
            }

            // Opens a confirmation dialog for the row at position; the No button only dismisses
            // it.
            @Override
            public void Delete(BaseAdapter mAdapter, View v, int position) {
                dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
                dialog_normal.setInfo("确定删除吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_normal.dismiss();

                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击确定删除
                        // The request is sent without waiting for its reply. The row is removed
                        // locally only when the reply code is 200.
                        Del(postLists.get(position).getId());
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void Click(BaseAdapter mAdapter, View v, int position) {
                // Opens the detail screen with fixed type and replyType values and the row's
                // institution id, collect id and logo. Appending "" turns whatever getInsid
                // returns into a String extra.
                Intent intent = new Intent(getActivity(), ProjectActivity.class);
                intent.putExtra("type", "研究生专业/研究方向");
                intent.putExtra("insId", postLists.get(position).getInsid() + "");
                intent.putExtra("replyType", "8");
                intent.putExtra("id", postLists.get(position).getCollectId());
                intent.putExtra("logo", postLists.get(position).getTx());
                startActivity(intent);
            }

        });
        l_pojo.setAdapter(postListAdapter2);
    }

    //取消收藏
    public void Del(String id){
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            requestJsonObj.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection coon = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // getContext is null once the fragment is detached; the reply is then ignored,
                    // so no toast is shown and nothing in the list changes.
                    if (getContext() == null) {
                        return;
                    }
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    response.getData();
                    if (response.getRescode() == 200) {
                        // Removes only the first row whose id equals the deleted id; break stops
                        // the scan there.
                        for (int i = 0; i < postLists.size(); i++) {
                            if (id.equals(postLists.get(i).getId())) {
                                postLists.remove(i);
                                break;
                            }
                        }
                        // The adapter exists only after initPreparatory has run at least once.
                        if (postListAdapter2 != null) {
                            postListAdapter2.notifyDataSetChanged();
                        }
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, waitingTools);
            coon.postJsonbyString(requestJsonObj);
            pagenum = 1;
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    //收藏研究生
    public void initCollection(String item) {
        try {
            // The dialog is shown before the request and cannot be closed by touching outside it;
            // the handler cancels it once a reply is handled.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject params = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            // Requires the object from createRequestJsonObj to hold a "params" object; otherwise
            // the JSONException goes to the outer catch and shows the error toast.
            params.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            params.getJSONObject("params").put("insType", 4);
            if (!item.equals("2")) {
                postLists.clear();
            }
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection coon = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = response.getData();

                    System.out.println("研究生date=====" + date);
                    // With no data, the dialog closes, and postLists and the adapter are left as
                    // they are because initPreparatory is not called.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    // These are reset on each loop turn. A row whose field is empty or "null" keeps
                    // the default for that field.
                    String time = "";//时间
                    String logo = "";
                    String name = "";
                    String glod = "1";
                    String id = "";
                    String collectId="";
                    try {
                        if (!date.equals("null") && !date.equals("") && date != null) {
                            // A missing dataList, or any missing key read with get or
                            // getJSONObject below, throws JSONException. That aborts the rest of
                            // the parse, and rows added before it remain in postLists.
                            JSONArray array = date.getJSONArray("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                time = "";
                                name = "";
                                logo = "";
                                id = "";
                                collectId = "";
                                JSONObject obj2 = (JSONObject) array.get(i);
                                // Each row must carry an eduInterPostgraduatePo object; addTime,
                                // itemName and pgImage come from it, while id and collectId come
                                // from the outer row.
                                JSONObject obj = obj2.getJSONObject("eduInterPostgraduatePo");
                                if (!obj.get("addTime").toString().equals("") && !obj.get("addTime").toString().equals("null")) {
                                    time = GetCzz.getTime(obj.get("addTime").toString());
                                }
                                if (!obj.get("itemName").toString().equals("") && !obj.get("itemName").toString().equals("null")) {
                                    name = obj.get("itemName").toString();
                                }
                                if (!obj.get("pgImage").toString().equals("") && !obj.get("pgImage").toString().equals("null")) {
                                    // Turns each escaped "\/" into "/"; for example "img\/a.png"
                                    // becomes "img/a.png".
                                    logo = obj.get("pgImage").toString().replace("\\/", "/");
                                }
                                if (!obj2.get("id").toString().equals("") && !obj2.get("id").toString().equals("null")) {
                                    id = obj2.get("id").toString();
                                }
                                if (!obj2.get("collectId").toString().equals("") && !obj2.get("collectId").toString().equals("null")) {
                                    collectId = obj2.get("collectId").toString();
                                }
                                // A row without an id is skipped.
                                if (!id.equals("")) {
                                    // glod is always "1" here, because it is never reassigned.
                                    postLists.add(new Post(logo,time, name,glod,id,collectId));
                                }
                                // This only ever hides the list, after the last row and only when
                                // no row had an id.
                                if (postLists.size() == 0 && i == array.length() - 1) {
                                    l_pojo.setVisibility(View.GONE);
                                }
                                // Only in append mode, where the adapter from the earlier load
                                // already wraps postLists.
                                if (item.equals("2")) {
                                    postListAdapter2.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        progressDialog.cancel();
                    }
                    // Skipped when parsing failed, because the catch returns before this line.
                    initPreparatory();
                }
            }, waitingTools);
            coon.postJson(params);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    //根据名称查询收藏的研究生
    public void SelColl() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject params = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            params.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            params.getJSONObject("params").put("insType", 4);
            params.getJSONObject("params").put("titleName", selname);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection coon = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = response.getData();

                    System.out.println("s搜索的=====" + date);
                    // A null data object leaves the previous rows and adapter untouched.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    String time = "";//时间
                    String logo = "";
                    String name = "";
                    String glod = "1";
                    String id = "";
                    String collectId="";
                    try {
                        // Without dataList, the method returns with postLists unchanged. The
                        // finally block still cancels the dialog, and initPreparatory is not
                        // called.
                        if (!date.has("dataList")) {
                            return;
                        }
                        if (!date.equals("null") && !date.equals("") && date != null) {
                            JSONArray array = date.getJSONArray("dataList");
                            // Search results replace whatever postLists held before.
                            postLists.clear();
                            for (int i = 0; i < array.length(); i++) {
                                time = "";
                                name = "";
                                logo = "";
                                id = "";
                                collectId = "";
                                JSONObject obj2 = (JSONObject) array.get(i);
                                // Rows are read with the same rules as in initCollection: a
                                // missing key aborts the whole parse, and a row without an id is
                                // left out.
                                JSONObject obj = obj2.getJSONObject("eduInterPostgraduatePo");
                                if (!obj.get("addTime").toString().equals("") && !obj.get("addTime").toString().equals("null")) {
                                    time = GetCzz.getTime(obj.get("addTime").toString());
                                }
                                if (!obj.get("itemName").toString().equals("") && !obj.get("itemName").toString().equals("null")) {
                                    name = obj.get("itemName").toString();
                                }
                                if (!obj.get("pgImage").toString().equals("") && !obj.get("pgImage").toString().equals("null")) {
                                    logo = obj.get("pgImage").toString().replace("\\/", "/");
                                }
                                if (!obj2.get("id").toString().equals("") && !obj2.get("id").toString().equals("null")) {
                                    id = obj2.get("id").toString();
                                }
                                if (!obj2.get("collectId").toString().equals("") && !obj2.get("collectId").toString().equals("null")) {
                                    collectId = obj2.get("collectId").toString();
                                }
                                if (!id.equals("")) {
                                    postLists.add(new Post(logo,time, name,glod,id,collectId));
                                }
                                // Hides the list only when the last row has been read and no row
                                // had an id.
                                if (postLists.size() == 0 && i == array.length() - 1) {
                                    l_pojo.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        progressDialog.cancel();
                    }
                    // Rebuilds the adapter over the search results and updates no_data from their
                    // count.
                    initPreparatory();
                }
            }, waitingTools);
            // The reply is parsed later on the handler, so the code after this call does not wait
            // for the results.
            coon.postJson(params);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
