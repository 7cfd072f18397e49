/*
 * Shows a paged list of forum replies for one account or adviser id, with two tabs: the default
 * tab loads replies that were posted (LoginPost) and the other loads replies that were received
 * (LoginPost2). Both loaders share mlist, pagenum and one adapter. A tab switch, a pull-down
 * refresh or onResume clears the list and resets pagenum to 0 before loading, while a pull-up load
 * appends the next page. Each response handler turns dataList entries into Comment rows, advances
 * pagenum and switches between the list and the end view. Tapping a row calls gotodetail, which
 * queries that reply and opens a screen chosen by its replyType.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Huida_item_adapter;
import com.zennemex.bean.Comment;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.interested.MyListView4;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * @ClassName Huida
 * @Description 这是我的回答的界面
 */
public class Huida extends Fragment {

	private MyListView4 listView;
	private MySwipeRefreshLayout swipeRefreshLayout ;
	/**
	 * Backing list shared with huida_item_adapter. Loaders append to it and every reset clears it,
	 * so the adapter is notified after each change.
	 */
	private List<Comment> mlist = new ArrayList<Comment>();
	private TextView end;
	private TextView newest;
	private TextView last;
	/**
	 * Zero-based page index sent as pageNum. Each parsed response adds 1, so after pages 0 and 1
	 * have loaded it holds 2 and the next load asks for the third page.
	 */
	private int pagenum = 0;
	private int pagesize = 10;
	/**
	 * False selects the posted-replies query (LoginPost) and true the received-replies query
	 * (LoginPost2). Refresh, load-more and onResume all read it to pick the loader.
	 */
	private boolean receivedTab = false;
	private Huida_item_adapter huida_item_adapter;
	public AnsmipWaitingTools ansmipTools;
	/**
	 * "1" when arguments exist, otherwise null. It is only passed to the swipe layout together
	 * with the refresh listener.
	 */
	private String type = null;
	/**
	 * When "1", queries go to the ByAccountId endpoints with an accountid param. Any other value,
	 * including the empty default, uses the ByAdviserId endpoints with adviserId.
	 */
	private String isimak="";
	/**
	 * Id sent as accountid or adviserId. It stays null when no arguments are given.
	 */
	private String insId;

	private Context mContext;
	private Bundle bundles;
	private CustomProgressDialog progressDialog; // 进度提示框

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.huida, null);
		mContext = view.getContext();
		// Arguments set type, insId and isimak. Without arguments insId stays null and isimak
		// keeps its empty default.
		bundles = getArguments();
		if(bundles!=null){
			type="1";
			insId = bundles.getString("insId");
			if(bundles.containsKey("isimak")){
				isimak = bundles.getString("isimak");
			}
		}else{
			type=null;
		}
		// Each request shows this dialog, and the response handlers cancel it in their finally
		// blocks.
		progressDialog = new CustomProgressDialog(mContext,
				R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		// initView must run first, because the listeners are attached to the views and the adapter
		// that it creates.
		this.initView(view);
		this.initListener();
		// The first page is loaded by onResume, which follows.
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 0 of the selected tab's query on every return to the foreground.
		this.mlist.clear();
		// Invalidating right after the clear drops the old rows from the list before the new page
		// arrives.
		this.huida_item_adapter.notifyDataSetInvalidated();
		pagenum = 0;
		if (receivedTab) {
			LoginPost2();
		} else {
			LoginPost();
		}
	}

	private void initListener() {
		this.newest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlight the posted tab, then restart the posted query from page 0.
				newest.setTextColor(getResources().getColor(R.color.startcolor));
				last.setTextColor(getResources().getColor(R.color.black_222));
				receivedTab = false;
				mlist.clear();
				huida_item_adapter.notifyDataSetInvalidated();
				pagenum = 0;
				LoginPost();
			}
		});
		this.last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Highlight the received tab, then restart the received query from page 0.
				newest.setTextColor(getResources().getColor(R.color.black_222));
				last.setTextColor(getResources().getColor(R.color.startcolor));
				receivedTab = true;
				mlist.clear();
				huida_item_adapter.notifyDataSetInvalidated();
				pagenum = 0;
				LoginPost2();
			}
		});

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes mlist directly, so rows and list entries must stay
				// in the same order.
				Comment comment=mlist.get(arg2);
				gotodetail(comment);
			}
		});
	}

	private void initView(View view) {
		this.listView = (MyListView4) view.findViewById(R.id.exper_list);
		this.listView.setFocusable(false);
		this.listView.setFocusableInTouchMode(false);
		this.huida_item_adapter = new Huida_item_adapter(mContext, this.mlist);
		this.listView.setAdapter(huida_item_adapter);
		// end is shown instead of the list when nothing loads. Its id comes from a different R
		// class than the other views.
		this.end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
		this.newest = (TextView) view.findViewById(R.id.newest);
		this.last = (TextView) view.findViewById(R.id.last);
		this.swipeRefreshLayout = (MySwipeRefreshLayout) view
				.findViewById(R.id.my_swipe);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
				android.R.color.background_light, android.R.color.black,
				android.R.color.darker_gray);
		// 设置下拉刷新监听
		swipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-down restarts the current tab from page 0. setRefreshing(false)
						// runs as soon as the request is sent, not when the response arrives.
						mlist.clear();
						huida_item_adapter.notifyDataSetInvalidated();
						pagenum = 0;
						if (receivedTab) {
							LoginPost2();
						} else {
							LoginPost();
						}
						swipeRefreshLayout.setRefreshing(false);
					}
				}, type);

		// 设置上拉加载监听
		swipeRefreshLayout.setOnLoadListener(
				new MySwipeRefreshLayout.OnLoadListener() {

					@Override
					public void onLoad() {
						// The load is posted with zero delay, so it runs on a later pass of the
						// main loop after onLoad returns. pagenum is not reset, so the next page
						// is appended to the rows already shown.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								swipeRefreshLayout.setLoading(false);
								if (receivedTab) {
									LoginPost2();
								} else {
									LoginPost();
								}
							}
						}, 0);

					}
				});

	}
	
	/**
	 * Requests one page of replies posted under insId, picking the endpoint by isimak and adding
	 * paging fields. Rows take originLogo as the logo and forumType as the forum type, and get sta
	 * 1.
	 */
	public void LoginPost() {
		// 提交
		try {
			progressDialog.show();
			JSONObject request;
			if(isimak.equals("1")){
				request = _F.createRequestJsonObj(
						"edu/forum/eduforumreply/queryPostReplyListByAccountId", "2");
				JSONObject params = request.getJSONObject("params");
				params.put("accountid", insId);
			}else{
				request = _F.createRequestJsonObj(
						"edu/forum/eduforumreply/queryPostReplyListByAdviserId", "2");
				JSONObject params = request.getJSONObject("params");
				params.put("adviserId", insId);
			}
			// Both branches already created params. This fetches the same object again to add the
			// paging fields they have in common.
			JSONObject params = request.getJSONObject("params");
			params.put("pageNum", pagenum);
			params.put("pageSize", pagesize);
			AnsmipHttpConnection router = new AnsmipHttpConnection( getActivity(),
					new Handler() {
						public void handleMessage(Message m) {
							try {
								_M resp = _F
										.createResponseJsonObj(m.obj
												.toString());
								// A response without data or dataList hides the list and shows
								// end, even on a later page, while rows already in mlist stay in
								// place.
								if (resp != null
										&& resp.getData() != null
										&& resp.getData()
												.has("dataList")) {
									JSONArray array = (JSONArray) resp
											.getData().get("dataList");
									// get and getString throw JSONException when a key is missing.
									// The catch below then ends the loop, keeping the rows added
									// so far but skipping the pagenum step and the adapter notify.
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = (JSONObject) array
												.get(i);
										Comment comment = new Comment();
										comment.setId(o.get("id").toString());
										comment.setLogo(o.get("originLogo").toString());
										// Html.fromHtml reduces the HTML content and title to
										// plain text.
										comment.setContent(Html.fromHtml(o.getString("content")).toString());
										comment.setPublisher(o.getString("originAccountName"));
										comment.setUsername(o.getString("accountName"));
										comment.setTime(o.getString("createTime"));
										// sta is 1 for rows from this query and 0 for rows from
										// LoginPost2.
										comment.setSta(1);
										comment.setType(Integer.parseInt(o.get("replyType").toString()));
										comment.setTitle(Html.fromHtml(o.getString("originTitle")).toString());
										comment.setForumType(o.getString("forumType"));
										mlist.add(comment);
									}
									// The check counts the whole list, so an empty later page
									// keeps the list visible when earlier rows exist.
									if(mlist.size()==0){
										end.setVisibility(View.VISIBLE);
										swipeRefreshLayout.setVisibility(View.GONE);
									}else{
										end.setVisibility(View.GONE);
										swipeRefreshLayout.setVisibility(View.VISIBLE);
									}
									// pagenum advances only after a page parses, for example from
									// 0 to 1, so the next pull-up asks for the second page.
									pagenum = pagenum + 1;
									huida_item_adapter
											.notifyDataSetChanged();
								}else{
									swipeRefreshLayout.setVisibility(View.GONE);
									end.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Cancels the dialog on every handled message, whether parsing
								// succeeded or threw.
								progressDialog.cancel();
							}
						};
					}, new AnsmipWaitingTools(mContext));

			router.postJson(request);
		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as LoginPost against the Receive endpoints. Rows read logo instead of originLogo,
	 * take the forum type from postType, and get sta 0.
	 */
	public void LoginPost2() {
		// 提交
		try {
			progressDialog.show();
			JSONObject request;
			if(isimak.equals("1")){
				request = _F.createRequestJsonObj(
						"edu/forum/eduforumreply/queryReceiveReplyListByAccountId", "2");
				JSONObject params = request.getJSONObject("params");
				params.put("accountid", insId);
			}else{
				request = _F.createRequestJsonObj(
						"edu/forum/eduforumreply/queryReceiveReplyListByAdviserId", "2");
				JSONObject params = request.getJSONObject("params");
				params.put("adviserId", insId);
			}
			JSONObject params = request.getJSONObject("params");
			params.put("pageNum", pagenum);
			params.put("pageSize", pagesize);
			AnsmipHttpConnection router = new AnsmipHttpConnection(mContext,
					new Handler() {
						public void handleMessage(Message m) {
							try {
								_M resp = _F
										.createResponseJsonObj(m.obj
												.toString());
								System.out.println("++++++++"+m);
								if (resp != null
										&& resp.getData() != null
										&& resp.getData()
												.has("dataList")) {
									JSONArray array = (JSONArray) resp
											.getData().get("dataList");
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = (JSONObject) array
												.get(i);
										Comment comment = new Comment();
										comment.setId(o.get("id").toString());
										comment.setLogo(o.get("logo").toString());
										comment.setContent(Html.fromHtml(o.getString("content")).toString());
										comment.setUsername(o.get("accountName").toString());
										comment.setTime(o.getString("createTime"));
										comment.setPublisher(o.getString("originAccountName"));
										comment.setSta(0);
										comment.setType(Integer.parseInt(o.get("replyType").toString()));
										comment.setTitle(Html.fromHtml(o.getString("originTitle")).toString());
										comment.setForumType(o.getString("postType"));
										mlist.add(comment);
									}
									if(mlist.size()==0){
										end.setVisibility(View.VISIBLE);
										swipeRefreshLayout.setVisibility(View.GONE);
									}else{
										end.setVisibility(View.GONE);
										swipeRefreshLayout.setVisibility(View.VISIBLE);
									}
									pagenum = pagenum + 1;
									huida_item_adapter
											.notifyDataSetChanged();
								}else{
									swipeRefreshLayout.setVisibility(View.GONE);
									end.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								progressDialog.cancel();
							}
						};
					}, new AnsmipWaitingTools(mContext));

			router.postJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Fetches one reply by id and routes on the result. delSign "1" shows a deleted toast and a
	 * missing delSign shows another toast. Otherwise replyType picks the target screen and postId
	 * is passed on as its id.
	 */
	public void gotodetail(final Comment entityItem) {
		// 提交
		try {
			progressDialog.show();
			JSONObject request = _F
					.createRequestJsonObj(
							"/edu/forum/eduforumreply/query", "2");

			// The id is sent as an "id=…" string under canshu, not inside params, and posted with
			// postJsonbyString.
			request.put(
					"canshu",
					"id="+entityItem.getId());
			AnsmipHttpConnection router = new AnsmipHttpConnection(
					mContext, new Handler() {
						public void handleMessage(Message m) {
							try {
								_M resp = _F
										.createResponseJsonObj(m.obj
												.toString());
								// 如果成功
								if (resp != null && resp.getData() != null) {
									JSONObject data = resp.getData();
									if(data.has("delSign")){
										if(data.getString("delSign").equals("1")){
											Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();
										}else{
											String replyType = data.getString("replyType");
											String id=data.getString("postId");

											// replyType 1 opens AbroadDetails. Types 4 and 12 both
											// open TakingDetails, and 4 also passes skill "1".
											if(replyType.equals("1")){
												Intent intent = new Intent(mContext,
														AbroadDetails.class);
												intent.putExtra("id", ""+id);
												intent.putExtra("replyType", ""+replyType);
												startActivity(intent);
											}else if(replyType.equals("4")){
												Intent intent = new Intent(mContext,
														TakingDetails.class);
												intent.putExtra("id", ""+id);
												intent.putExtra("replyType", ""+replyType);
												intent.putExtra("skill", "1");
												startActivity(intent);
											}else if(replyType.equals("12")){
												Intent intent = new Intent(mContext,
														TakingDetails.class);
												intent.putExtra("id", ""+id);
												intent.putExtra("replyType", ""+replyType);
												startActivity(intent);
											}else if(replyType.equals("2")){
												// replyType 2 looks up the reply named by commendId.
												// If that reply is not deleted, gotodetail runs
												// again with its id, so routing repeats on that
												// reply. The outer finally cancels the dialog once
												// this request is posted, and the recursive call
												// shows it again.
												JSONObject request = _F
														.createRequestJsonObj(
																"/edu/forum/eduforumreply/query", "2");

												request.put(
														"canshu",
														"id="+data.getString("commendId"));
												AnsmipHttpConnection router = new AnsmipHttpConnection(
														mContext, new Handler() {
													public void handleMessage(Message m) {
														try {
															_M resp = _F
																	.createResponseJsonObj(m.obj
																			.toString());
															// 如果成功
															if (resp != null && resp.getData() != null) {
																JSONObject data = resp.getData();
																// delSign is read with getString here, so a missing
																// key throws and is only logged.
																if(!data.getString("delSign").equals("1")){
																	Comment comment = new Comment();
																	comment.setId(data.getString("id"));
																	gotodetail(comment);
																}else{
																	Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();
																}
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													};
												}, new AnsmipWaitingTools(
														mContext));
												router.postJsonbyString(request);

											}else if(replyType.equals("3")){
												// Type 3 and any type not listed below both show the
												// post-deleted toast.
												Toast.makeText(mContext, "帖子已被删除", Toast.LENGTH_LONG).show();
											}else if(replyType.equals("5") || replyType.equals("6")
													|| replyType.equals("7")||replyType.equals("8")||replyType.equals("10")||replyType.equals("11")){
												// Types 5, 6, 7, 8, 10 and 11 go to
												// CategoryMap.gotodetailxm with the post id and the
												// type.
												CategoryMap.gotodetailxm(mContext,id,replyType);
											}else if(replyType.equals("17")){
												// Type 17 opens Video_enter2 with only video_id.
												// Type 13 below opens the same screen but adds id,
												// an empty picurl and type "0".
												Intent intent=new Intent(mContext,Video_enter2.class);
												intent.putExtra("video_id",id);
												startActivity(intent);
											}else if(replyType.equals("13")){
												Intent intent = new Intent();
												intent.putExtra("video_id",id);
												intent.putExtra("id",id);
												intent.putExtra("picurl","");
												intent.putExtra("type","0");
												intent.setClass(mContext,
														Video_enter2.class);
												startActivity(intent);
											}else if(replyType.equals("15")){
												Intent intent = new Intent();
												intent.putExtra("video_id",id);
												intent.putExtra("picurl","");
												intent.putExtra("type","5");
												intent.setClass(mContext,
														Video_enter3.class);
												startActivity(intent);
											}else if(replyType.equals("18")){
												Intent intent = new Intent(mContext,
														UtopiaDetail.class);
												intent.putExtra("id", ""+id);
												startActivity(intent);
											}else{
												Toast.makeText(mContext, "帖子已被删除", Toast.LENGTH_LONG).show();
											}

										}
									}else{
										// Shown when the reply data has no delSign key at all.
										Toast.makeText(mContext, "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								progressDialog.cancel();
							}
						};
					}, new AnsmipWaitingTools(mContext));
			router.postJsonbyString(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
