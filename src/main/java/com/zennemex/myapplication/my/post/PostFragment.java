/*
 * Shows the current account's collected forum posts in a swipeable list, either the full
 * collection or only the entries matching a title search term. When the view is created, the
 * optional "selname" argument picks the loader: initCollection loads everything, and SelColl sends
 * the same query with a titleName filter. Both loaders post JSON to one endpoint, turn the
 * "dataList" reply into Post objects in the shared postLists, and then call initPost. initPost
 * builds the adapter, whose callbacks open a post's details or, after a confirm dialog, drop the
 * row at once and ask the server through Del to remove it. Replies come back on Handler callbacks,
 * so the list only changes after each request answers.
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

import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PostListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFragment extends Fragment {
	/**
	 * Both default to empty, which is what is used when the fragment has no arguments (newInstance
	 * sets none): an empty selname means the full list, a non-empty one a title search, and sel
	 * only affects list visibility.
	 */
	private String selname = "",sel = "";
    /**
     * Static, so one value is shared by every instance of this fragment; Del resets it to 0, and
     * initCollection reads it to decide whether to refresh the adapter per parsed item.
     */
    private static int pagenum;
    private SlideListView slideListView;
    //数据list
    private ArrayList<Post> postLists = new ArrayList<Post>();
    /**
     * Null until the first initPost, and replaced by a new adapter on every later initPost.
     */
    private PostListAdapter postListAdapter;
    //进度条
    private CustomProgressDialog progressDialog;
	//空
    private TextView no_data;
	//删除dialog
    private Dialog_normal_notitle dialog_normal;
    //创建Fragment
    public static PostFragment newInstance() {
        PostFragment fragment = new PostFragment();
        return fragment;
    }
    //进行初始化
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {//在View中初始化切换布局
            // If inflation throws, the trace is printed and a null view is returned.
            rootView = inflater.inflate(R.layout.fragment_post, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
    @Override
    public void onViewCreated(View views,Bundle savedInstanceState){
    	super.onActivityCreated(savedInstanceState);
    	// Arguments are optional; without them selname and sel keep their empty defaults.
    	Bundle bundle = getArguments();
		if(bundle != null) {
		selname = bundle.getString("selname");
		sel = bundle.getString("sel");
		}
        no_data = views.findViewById(R.id.no_data);
        slideListView = views.findViewById(R.id.l_post);

        // Visibility is only touched when a non-empty sel is given; then the list is hidden while
        // there is no search term.
        if (sel != null && !sel.equals("")) {
            if (selname.equals("")) {//为空
                slideListView.setVisibility(View.GONE);
            } else {
                slideListView.setVisibility(View.VISIBLE);
            }
        }
        // Empty search term loads the whole collection with type "0"; otherwise the title-filtered
        // query runs.
        if (selname.equals("")) {
            initCollection("0");
        } else {
            SelColl();
        }
    }
    //列表展示
    public void initPost() {//初始化Post数据
        // Called only after a reply was parsed without error, so the empty-state view reflects
        // what the server returned.
        if (postLists.size() == 0) {//判断list有没有数据，展示不同的界面
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        //把数据list放进adapter
        postListAdapter = new PostListAdapter(getContext(), R.layout.post_item, postLists, slideListView);
        postListAdapter.setOnClickListener(new PostListAdapter.OnClick() {
            @Override//去详情
            public void Click(BaseAdapter a, View view, int position) {
                Intent intent = new Intent();
                // The details screen gets the post id, its reply count as "commNum", and the fixed
                // "skill" marker.
                intent.putExtra("id", postLists.get(position).getId());
                intent.putExtra("commNum", postLists.get(position).getReplycount());
                intent.putExtra("skill", "skill");
                intent.setClass(getActivity(), AbroadDetails.class);
                startActivity(intent);
            }

            @Override//删除
            public void Delete(BaseAdapter a, View view, final int position) {
            	// Kept in a field so the Yes and No listeners can dismiss this same dialog
            	// instance.
            	dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
            	dialog_normal.setInfo("确定删除吗？");
            	dialog_normal.setListenerNo(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog_normal.dismiss();
					}
				});
            	dialog_normal.setListenerYes(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//通过id把收藏删除
	                    Del(postLists.get(position), position);
	                    // The row disappears before the server answers. For example, deleting
	                    // position 2 from 5 rows leaves 4; if the server then rejects it, Del
	                    // re-inserts it at min(2, 4) = 2.
	                    postLists.remove(position);
	                    postListAdapter.notifyDataSetChanged();
						dialog_normal.dismiss();
					}
				});
            	dialog_normal.show();
            }

            @Override
            public void onClick(View v) {

            }
        });
        // Attaching the new adapter replaces any previously shown rows.
        slideListView.setAdapter(postListAdapter);
    }

    /**
     * Sends a removal of one collected post for the current account with collectType "1". Rescode
     * 200 shows a toast; any other code puts the row back at its position and shows an error toast.
     */
    public void Del(final Post post, final int position) {
        try {
            // Builds the request envelope for the delete path; the "params" object created by _F
            // is then filled with the account, post id and type.
            JSONObject reqObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/deleteByAccount", "2");
            reqObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            reqObject.getJSONObject("params").put("collectId", post.getId());
            reqObject.getJSONObject("params").put("collectType", "1");
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The reply can arrive after the fragment has left its host; without a context
                    // there is nothing to toast or refresh, so the reply is ignored.
                    if (getContext() == null) {
                        return;
                    }
                    String retMsg = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(retMsg);
                    JSONObject jsonObject1 = apiResponse.getData();
                    int rescode = apiResponse.getRescode();
                    if (rescode == 200) {
                    	Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Math.min keeps the index valid if the list shrank meanwhile: restoring
                        // position 3 into a 2-row list inserts at index 2, i.e. appends.
                        postLists.add(Math.min(position, postLists.size()), post);
                        postListAdapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(reqObject);
            // Runs right after the request is sent, not when it succeeds.
            pagenum = 0;
        } catch (Exception e) {
            // Thrown while building the JSON or starting the request; only the error toast is
            // shown here.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    public void initCollection(String type) {
        try {
        	// A new progress dialog per load, not closable by touching outside; the reply handler
        	// closes it on a null payload and in the finally block.
        	progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject reqObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            if (pagenum == 0) {
                postLists.clear();
            }
            // Emptying the list before the request means the reply replaces the old rows instead
            // of adding to them.
            postLists.clear();
            // The query is scoped to the signed-in account, with insType 1; no titleName is sent,
            // so every collected entry is requested.
            reqObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));//通过id账户
            reqObject.getJSONObject("params").put("insType", 1);//类型1
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String retMsg = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(retMsg);
                    JSONObject jsonObject1 = apiResponse.getData();//返回一个JSONObject数据
                    System.out.println("帖子=====" + jsonObject1);
                    // With no data payload the dialog closes and initPost is skipped, so whatever
                    // the list showed before stays on screen.
                    if (jsonObject1 == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {//把json格式数据取出存在变量内
                        if (!jsonObject1.equals("null") && !jsonObject1.equals("") && jsonObject1 != null) {
                            // A missing "dataList" key throws JSONException, which lands in the
                            // catch below.
                            JSONArray jsonArray = jsonObject1.getJSONArray("dataList");

                            String headPortrait = "", nickname = "", school = "", createtime = "", title = "", content = "", id = "", collectId = "", replycount = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Reset for every entry so a field absent from one entry does not
                                // carry the previous entry's value.
                                headPortrait = ""; nickname = ""; school = ""; createtime = ""; title = ""; content = ""; id = ""; collectId = ""; replycount = "";
                                JSONObject myCollection = (JSONObject) jsonArray.get(i);
                                // Each entry wraps the post in "eduForumPostPo"; a missing key
                                // here or in any get below throws, which stops parsing and leaves
                                // the entries added so far in the list.
                                JSONObject jsonObject = myCollection.getJSONObject("eduForumPostPo");
                                // Checking for the text "null" covers JSON null, whose toString in
                                // org.json is "null", so such fields stay empty.
                                if (!jsonObject.get("content").toString().equals("") && !jsonObject.get("content").toString().equals("null")) {
                                    content = HtmlUtil.delHTMLTag(jsonObject.get("content").toString());
                                }
                                if (!jsonObject.get("headPortrait").toString().equals("") && !jsonObject.get("headPortrait").toString().equals("null")) {
                                    // Turns escaped slashes into plain ones, e.g. "a\/b" becomes
                                    // "a/b".
                                    headPortrait = jsonObject.get("headPortrait").toString().replace("\\/", "/");
                                }
                                if (!jsonObject.get("nickname").toString().equals("") && !jsonObject.get("nickname").toString().equals("null")) {
                                    nickname = jsonObject.get("nickname").toString();
                                }
                                // In this loader the school shown comes from the post's
                                // "userSchool"; SelColl takes it from the collection entry
                                // instead.
                                if (!jsonObject.get("userSchool").toString().equals("") && !jsonObject.get("userSchool").toString().equals("null")) {
                                    school = jsonObject.get("userSchool").toString();
                                }
                                if (!jsonObject.get("createtime").toString().equals("") && !jsonObject.get("createtime").toString().equals("null")) {
                                    createtime = jsonObject.get("createtime").toString();
                                }
                                if (!jsonObject.get("title").toString().equals("") && !jsonObject.get("title").toString().equals("null")) {
                                    title = jsonObject.get("title").toString();
                                }
                                if (!jsonObject.get("id").toString().equals("") && !jsonObject.get("id").toString().equals("null")) {
                                    id = jsonObject.get("id").toString();
                                }
                                if (!myCollection.get("collectId").toString().equals("") && !myCollection.get("collectId").toString().equals("null")) {
                                    collectId = myCollection.get("collectId").toString();
                                }
                                if (!jsonObject.get("replycount").toString().equals("") && !jsonObject.get("replycount").toString().equals("null")) {
                                    replycount = jsonObject.get("replycount").toString();
                                }
                                // Entries without an id are dropped, since opening details and
                                // deleting both need it.
                                if (!id.equals("")) {//id不为空 new一个新的数据
                                    postLists.add(new Post(headPortrait, nickname, school, createtime, title, content, id, collectId, replycount));
                                }
                                // Only when pagenum is non-zero is the adapter refreshed after
                                // each entry; on the usual pagenum 0 path the adapter may not
                                // exist yet, and initPost shows the rows.
                                if (pagenum != 0) {
                                    postListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                    	progressDialog.cancel();
                    }
                    // Reached only after a parse without JSONException; it rebuilds the adapter
                    // over the freshly filled list.
                    initPost();
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(reqObject);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs the same query as initCollection but adds selname as "titleName", so only matching
     * collected posts come back.
     */
    public void SelColl() {
        try {
        	progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject reqObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            // Cleared before sending so search results replace the previous rows.
            postLists.clear();
            reqObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));//通过id账户
            reqObject.getJSONObject("params").put("insType", 1);//类型1
            reqObject.getJSONObject("params").put("titleName", selname);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String retMsg = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(retMsg);
                    JSONObject jsonObject1 = apiResponse.getData();//返回一个JSONObject数据
                    System.out.println("s搜索的=====" + jsonObject1);
                    // Same null-payload handling as the full load: the dialog closes and the list
                    // is not rebuilt.
                    if (jsonObject1 == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {//把json格式数据取出存在变量内
                        if (!jsonObject1.equals("null") && !jsonObject1.equals("") && jsonObject1 != null) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("dataList");

                            String headPortrait = "", nickname = "", school = "", createtime = "", title = "", content = "", id = "", collectId = "", replycount = "";
                            for (int i = 0; i < jsonArray.length(); i++) {//把json转换成字符串
                                headPortrait = ""; nickname = ""; school = ""; createtime = ""; title = ""; content = ""; id = ""; collectId = ""; replycount = "";
                                JSONObject myCollection = (JSONObject) jsonArray.get(i);
                                JSONObject jsonObject = myCollection.getJSONObject("eduForumPostPo");
                                if (!jsonObject.get("content").toString().equals("") && !jsonObject.get("content").toString().equals("null")) {
                                    content = HtmlUtil.delHTMLTag(jsonObject.get("content").toString());
                                }
                                if (!jsonObject.get("headPortrait").toString().equals("") && !jsonObject.get("headPortrait").toString().equals("null")) {
                                    headPortrait = jsonObject.get("headPortrait").toString().replace("\\/", "/");
                                }
                                if (!jsonObject.get("nickname").toString().equals("") && !jsonObject.get("nickname").toString().equals("null")) {
                                    nickname = jsonObject.get("nickname").toString();
                                }
                                // Unlike initCollection, the school text is read from the
                                // collection entry's "institutionName", not from the post.
                                if (!myCollection.get("institutionName").toString().equals("") && !myCollection.get("institutionName").toString().equals("null")) {
                                    school = myCollection.get("institutionName").toString();
                                }
                                if (!jsonObject.get("createtime").toString().equals("") && !jsonObject.get("createtime").toString().equals("null")) {
                                    createtime = jsonObject.get("createtime").toString();
                                }
                                if (!jsonObject.get("title").toString().equals("") && !jsonObject.get("title").toString().equals("null")) {
                                    title = jsonObject.get("title").toString();
                                }
                                if (!jsonObject.get("id").toString().equals("") && !jsonObject.get("id").toString().equals("null")) {
                                    id = jsonObject.get("id").toString();
                                }
                                if (!myCollection.get("collectId").toString().equals("") && !myCollection.get("collectId").toString().equals("null")) {
                                    collectId = myCollection.get("collectId").toString();
                                }
                                if (!jsonObject.get("replycount").toString().equals("") && !jsonObject.get("replycount").toString().equals("null")) {
                                    replycount = jsonObject.get("replycount").toString();
                                }
                                // No per-item adapter refresh here; rows appear only when initPost
                                // runs below.
                                if (!id.equals("")) {//id不为空 new一个新的数据
                                    postLists.add(new Post(headPortrait, nickname, school, createtime, title, content, id, collectId, replycount));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                    	progressDialog.cancel();
                    }
                    // Rebuilds the list from the search results, switching the empty-state view if
                    // nothing matched.
                    initPost();
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(reqObject);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
