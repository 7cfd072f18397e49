/*
 * Shows one institution's videos in a paged grid, fetching pages from one of two server list
 * endpoints chosen by the "type" extra. onCreate reads the extras and calls initview, which wires
 * the grid, back button, pull-to-refresh and scroll listeners; then getlist or getlist2 posts a
 * page request. Each response handler appends items to the shared list, advances pagenum and
 * switches between the grid and the empty view. The fields list, pagenum, totle and flag are
 * shared by the listeners and both handlers: refresh resets list and pagenum, and scrolling to the
 * bottom fetches the next page while flag is true and totle exceeds list.size().
 */
package com.zennemex.institutions.classification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zennemex.adapter.Video_item_adapter;
import com.zennemex.bean.LbPic;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MyGridView;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Video_enter;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video_list extends AppCompatActivity {
	private Bundle bundle = null;
	private int insId;
	private String yunyingming_tv = "";
	private String p_logo = "";
	private String jigouming;
	/**
	 * Backing list handed to the adapter; it is mutated in place and never reassigned, so each
	 * change followed by notifyDataSetChanged shows in the grid.
	 */
	private List<LbPic> list = new ArrayList<LbPic>();
	private String type = "";
	/**
	 * Page number sent as pageNum; starts at 0, grows by one after each response that carries a
	 * dataList, and returns to 0 on refresh.
	 */
	private int pagenum = 0;
	private int pagesize = 10;
	/**
	 * totalCount from the latest response; it is 0 until the first reply, so the guard totle >=
	 * list.size() passes for the first request (0 >= 0).
	 */
	private int totle = 0;
	private TextView name_en;
	private TextView name_ch;
	private ImageView jg_logo;
	private MyGridView mgv;
	private View view;
	private ImageView back;
	private TextView end;
	private TextView title;
	private Video_item_adapter video_item_adapter;
	private MySwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Gate for scroll-triggered loads: it is set false when a delayed load is scheduled and set
	 * true again in both response handlers, including their catch blocks, so later scroll events
	 * schedule nothing until a reply is handled.
	 */
	private Boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the intent has no extras, bundle is null and the exception is only printed, so no
		// list is requested.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.video_list);
			bundle = this.getIntent().getExtras();
			insId = bundle.getInt("insId");
			yunyingming_tv = bundle.getString("yunyingming");
			jigouming = bundle.getString("jigouming");
			p_logo = bundle.getString("logo");
			type = bundle.getString("type");
			// Runs after the extras are read because it uses p_logo and both names, and before a
			// fetch because the response handlers touch the adapter, end and swipeRefreshLayout.
			initview();
			// Only the value "1" selects getlist; any other type uses getlist2, and the refresh
			// and scroll paths repeat the same choice.
			if (type.equals("1")) {
				getlist();
				title.setText("官方视频");
			} else {
				getlist2();
				title.setText("在线讲座");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initview() {
		name_en = (TextView) findViewById(R.id.name_en);
		name_ch = (TextView) findViewById(R.id.name_ch);
		jg_logo = (ImageView) findViewById(R.id.jg_logo);
		mgv = (MyGridView) findViewById(R.id.mgv);
		title = (TextView) findViewById(androidx.media.R.id.title);
		back = (ImageView) findViewById(R.id.back);
		end = (TextView) findViewById(com.yang.mytab.R.id.end);
		Glide.with(this).load("https://files.example/" + p_logo).into(jg_logo);
		name_en.setText(yunyingming_tv);
		name_ch.setText(jigouming);
		video_item_adapter = new Video_item_adapter(this, list);
		mgv.setAdapter(video_item_adapter);
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Only items whose transcodeStatus was "3" open the player; any other status shows
				// an error message instead.
				if (list.get(position).getTyp().equals("3")) {
					String url = list.get(position).getVideourl();
					// The player receives the item's videoUploadUrl under "url"; it stays unset
					// when the response lacked that field.
					Intent intent = new Intent(Video_list.this, Video_enter.class);
					intent.putExtra("url", url);
					startActivity(intent);
				} else {
					CategoryMap.showerrMes(Video_list.this, "视频转码错误");
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				onBackPressed();
			}
		});
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
				android.R.color.black, android.R.color.darker_gray);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh empties the grid and restarts at page 0; totle is left as is, but the
				// fetch guard still passes because list.size() is now 0. The spinner is stopped
				// right away since the request completes asynchronously.
				list.clear();
				video_item_adapter.notifyDataSetChanged();
				pagenum = 0;
				if (type.equals("1")) {
					getlist();
				} else {
					getlist2();
				}
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// No data is fetched here; this only clears the loading indicator after 3000 ms,
				// and paging is driven by the scroll listener below.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout.setLoading(false);
					}
				}, 3000);
			}
		});
		mgv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (view.getCheckedItemPosition() != 0) {
					swipeRefreshLayout.setEnabled(false);
				}
				// Pull-to-refresh is enabled only when the first item is shown with its top flush
				// against the grid's top, so pulling down mid-list scrolls the grid instead of
				// refreshing.
				if (firstVisibleItem == 0) {
					View firstVisibleChild = mgv.getChildAt(0);
					if (firstVisibleChild != null && firstVisibleChild.getTop() == 0) {
						swipeRefreshLayout.setEnabled(true);
					} else {
						swipeRefreshLayout.setEnabled(false);
					}
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
				// Load the next page once the last item is visible and more items remain
				if (view.getLastVisiblePosition() == view.getCount() - 1 && (flag)) {
					// An empty list means nothing to page past; the first page comes from onCreate
					// or refresh.
					if (list.size() == 0) {
						return;
					}
					// Example: totle 25 with 20 loaded schedules a fetch; totle 20 with 20 loaded
					// stops here.
					if (totle <= list.size()) {
						return;
					}
					flag = false;
					// The next page is fetched 3000 ms after the bottom is reached.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							System.out.println("!!!!!!!!!!!!!!!");
							if (type.equals("1")) {
								getlist();
							} else {
								getlist2();
							}
						}
					}, 3000);
				}
			}
		});
	}

	/**
	 * 官方视频
	 */
	public void getlist() {
		try {
			// Always true on the first call, since both values start at 0.
			if (totle >= list.size()) {
				// Request for one page of size pagesize for this insId, with publishPlate "8" and
				// reviewStatus "1".
				JSONObject request = _F.createRequestJsonObj("/edu/eduvideo/queryPageList ", "2");
				request.getJSONObject("params").put("publishPlate", "8");
				request.getJSONObject("params").put("insId", insId);
				request.getJSONObject("params").put("reviewStatus", "1");
				request.getJSONObject("params").put("pageNum", pagenum);
				request.getJSONObject("params").put("pageSize", pagesize);
				AnsmipHttpConnection http = new AnsmipHttpConnection(Video_list.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M msgback = _F.createResponseJsonObj(msg.obj.toString());
							System.out.println(msg);
							if (msgback.getData().has("dataList")) {
								JSONArray jsonArr = (JSONArray) msgback.getData().get("dataList");
								// totalCount goes through GetCzz.NumZer0 before parsing; if
								// parsing throws, the catch block still resets flag.
								totle = Integer.parseInt(GetCzz.NumZer0(msgback.getData().getString("totalCount")));
								for (int i = 0; i < jsonArr.length(); i++) {
									// Stops appending once the list reaches totle; with totle 23,
									// 20 loaded and a page of 10, only 3 items are added.
									if (totle > list.size()) {
										JSONObject obj = (JSONObject) jsonArr.get(i);
										LbPic pic = new LbPic();
										// Each field is copied only when present and not empty or
										// the literal text "null"; otherwise the LbPic field keeps
										// its default.
										if (obj.has("coverUrl") && !obj.getString("coverUrl").equals("null")
												&& !obj.getString("coverUrl").equals("")) {
											pic.setPicurl(obj.getString("coverUrl"));
										}
										if (obj.has("videoUploadUrl") && !obj.getString("videoUploadUrl").equals("null")
												&& !obj.getString("videoUploadUrl").equals("")) {
											pic.setVideourl(obj.getString("videoUploadUrl"));
										}
										if (obj.has("videoName") && !obj.getString("videoName").equals("null")
												&& !obj.getString("videoName").equals("")) {
											pic.setName(obj.getString("videoName"));
										}
										if (obj.has("videoDesc") && !obj.getString("videoDesc").equals("null")
												&& !obj.getString("videoDesc").equals("")) {
											pic.setUsername(obj.getString("videoDesc"));
										}
										if (obj.has("transcodeStatus") && !obj.getString("transcodeStatus").equals("null")
												&& !obj.getString("transcodeStatus").equals("")) {
											// Stored as typ, which the click listener compares
											// with "3".
											pic.setTyp(obj.getString("transcodeStatus"));
										}
										list.add(pic);
									}
								}
							}
							video_item_adapter.notifyDataSetChanged();
							// The page counter advances only after a response with a dataList.
							if (msgback.getData().has("dataList")) {
								pagenum++;
							}
							// An empty result hides the grid and shows the end view; a non-empty
							// one shows the grid and a toast once every item has been loaded.
							if (list.size() == 0) {
								swipeRefreshLayout.setVisibility(View.GONE);
								end.setVisibility(View.VISIBLE);
							} else {
								end.setVisibility(View.GONE);
								swipeRefreshLayout.setVisibility(View.VISIBLE);
								if (totle <= list.size()) {
									Toast.makeText(Video_list.this, "已经到底了", Toast.LENGTH_LONG).show();
								}
							}
							// Re-opens scroll-triggered loading after this reply.
							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
							flag = true;
						}
					}
				}, new AnsmipWaitingTools(Video_list.this));
				http.postJson(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在线讲座
	 */
	public void getlist2() {
		try {
			if (totle >= list.size()) {
				// Same flow as getlist with a different endpoint and params: type "1" instead of
				// publishPlate and reviewStatus; the reply is parsed identically.
				JSONObject request = _F.createRequestJsonObj("/edu/eduonlinelecture/queryComboList", "2");
				request.getJSONObject("params").put("type", "1");
				request.getJSONObject("params").put("insId", insId);
				request.getJSONObject("params").put("pageNum", pagenum);
				request.getJSONObject("params").put("pageSize", pagesize);
				AnsmipHttpConnection http = new AnsmipHttpConnection(Video_list.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M msgback = _F.createResponseJsonObj(msg.obj.toString());
							System.out.println(msg);
							if (msgback.getData().has("dataList")) {
								JSONArray jsonArr = (JSONArray) msgback.getData().get("dataList");
								totle = Integer.parseInt(GetCzz.NumZer0(msgback.getData().getString("totalCount")));
								for (int i = 0; i < jsonArr.length(); i++) {
									// Same cap as getlist: items past totalCount are dropped.
									if (totle > list.size()) {
										JSONObject obj = (JSONObject) jsonArr.get(i);
										LbPic pic = new LbPic();
										if (obj.has("coverUrl") && !obj.getString("coverUrl").equals("null")
												&& !obj.getString("coverUrl").equals("")) {
											pic.setPicurl(obj.getString("coverUrl"));
										}
										if (obj.has("videoUploadUrl") && !obj.getString("videoUploadUrl").equals("null")
												&& !obj.getString("videoUploadUrl").equals("")) {
											pic.setVideourl(obj.getString("videoUploadUrl"));
										}
										if (obj.has("videoName") && !obj.getString("videoName").equals("null")
												&& !obj.getString("videoName").equals("")) {
											pic.setName(obj.getString("videoName"));
										}
										if (obj.has("videoDesc") && !obj.getString("videoDesc").equals("null")
												&& !obj.getString("videoDesc").equals("")) {
											pic.setUsername(obj.getString("videoDesc"));
										}
										if (obj.has("transcodeStatus") && !obj.getString("transcodeStatus").equals("null")
												&& !obj.getString("transcodeStatus").equals("")) {
											pic.setTyp(obj.getString("transcodeStatus"));
										}
										list.add(pic);
									}

								}
							}
							video_item_adapter.notifyDataSetChanged();
							// pagenum advances only when the reply carries a dataList, so a reply
							// without one re-requests the same page.
							if (msgback.getData().has("dataList")) {
								pagenum++;
							}
							if (list.size() == 0) {
								swipeRefreshLayout.setVisibility(View.GONE);
								end.setVisibility(View.VISIBLE);
							} else {
								end.setVisibility(View.GONE);
								swipeRefreshLayout.setVisibility(View.VISIBLE);
								if (totle <= list.size()) {
									Toast.makeText(Video_list.this, "已经到底了", Toast.LENGTH_LONG).show();
								}
							}
							// Re-opens scroll-triggered loading after this reply.
							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
							flag = true;
						}

					}
				}, new AnsmipWaitingTools(Video_list.this));
				http.postJson(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
