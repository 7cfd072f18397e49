/*
 * Shows a paged list of dynamic announcements for the signed-in user, filtered by a category
 * picked from a drop-down strip, and lets the user mark all of them as read. initAddNotice() posts
 * one page request built from the shared msgtype and pagenum; its reply handler appends rows to
 * mlist, advances pagenum and refreshes the adapter. Pull-to-refresh, load-more and each category
 * button reset or keep that state and then call initAddNotice() again. requestSeq is shared by all
 * requests so that only the reply to the most recent page request is applied. Back key and back
 * button both finish with result code 2000.
 */
package com.zennemex.Me.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Sys_notice_item_adapter;
import com.zennemex.bean.SysNotice;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态消息
 */
public class Dynamic_notice extends AppCompatActivity {
	private ImageView back;
	private ListView listView;
	private LinearLayout title_lay, other;
	private HorizontalScrollView category;
	private TextView title, all, school, institutions, activity, none, set_read;
	private ImageView title_iv;
	private Sys_notice_item_adapter sys_notice_item_adapter;
	/**
	 * Backing list of the adapter, handed over by reference, so clearing or appending here
	 * followed by notifyDataSetChanged() is how the list view is updated.
	 */
	private List<SysNotice> mlist = new ArrayList<SysNotice>();
	private CustomProgressDialog progressDialog;
	private MySwipeRefreshLayout swipeRefreshLayout;
	/**
	 * True while the category strip and its overlay are hidden; the title bar and the overlay
	 * toggle it back.
	 */
	boolean flag = true;
	/**
	 * Category sent as announceType; starts as "2", the value the school button also sets, and "5"
	 * is sent as an empty string.
	 */
	private String msgtype = "2";
	int x_down = 0;
	int x_up = 0;
	/**
	 * Zero-based page to request next; advanced only after a reply with a dataList is parsed.
	 */
	private int pagenum = 0;
	private int pagesize = 10;
	/**
	 * Increases on every page request; a reply is applied only if its captured seq still equals
	 * this value.
	 */
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_notice);
		progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		// The first page request is sent before initview(); its reply handler uses
		// sys_notice_item_adapter, swipeRefreshLayout and none, which initview() assigns.
		initAddNotice();
		initview();
		initListener();
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.commentstview);
		sys_notice_item_adapter = new Sys_notice_item_adapter(this, mlist);
		listView.setAdapter(sys_notice_item_adapter);
		title_lay = (LinearLayout) findViewById(R.id.title_lay);
		category = (HorizontalScrollView) findViewById(R.id.category);
		title = (TextView) findViewById(R.id.title);
		title_iv = (ImageView) findViewById(R.id.title_iv);
		other = (LinearLayout) findViewById(R.id.other);
		all = (TextView) findViewById(R.id.all);
		school = (TextView) findViewById(R.id.school);
		institutions = (TextView) findViewById(R.id.institutions);
		activity = (TextView) findViewById(R.id.activity);
		none = (TextView) findViewById(R.id.none);
		set_read = (TextView) findViewById(R.id.set_read);

		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
				android.R.color.black, android.R.color.darker_gray);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() { // 刷新
				// Refresh starts again from page 0 with an empty list, keeping the current
				// category.
				mlist.clear();
				pagenum = 0;
				sys_notice_item_adapter.notifyDataSetChanged();
				initAddNotice();
				// The pull spinner is stopped at once, without waiting for the reply; the progress
				// dialog covers the wait instead.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {  // 加载
				// Zero delay still defers the work to a later message on the main thread; the load
				// indicator is cleared and the page at the current pagenum is requested.
				new Handler().postDelayed(new Runnable() {
					public void run() { // 停止刷新
						swipeRefreshLayout.setLoading(false);
						initAddNotice();
					}
				}, 0);
			}
		});
	}

	/**
	 * Consumes the back key; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			Bundle b = new Bundle();
			intent.putExtras(b);
			// Same result as the back button: the launching intent with an empty bundle added,
			// returned with code 2000.
			setResult(2000, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				Bundle b = new Bundle();
				intent.putExtras(b);
				setResult(2000, intent);
				finish();
			}
		});

		set_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ignoreAll();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SysNotice tmp = mlist.get(position);
				new CategoryMap().gotodetail(Dynamic_notice.this, tmp.getId(), tmp.getInstype());
			}
		});

		title_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opening brings the overlay and then the strip to the front, so the strip ends up
				// above the overlay.
				if (flag) {
					category.setVisibility(View.VISIBLE);
					other.setVisibility(View.VISIBLE);
					other.bringToFront();
					category.bringToFront();
					title_iv.setImageResource(R.drawable.arrow_down_true);
					flag = false;
				} else {
					category.setVisibility(View.GONE);
					other.setVisibility(View.GONE);
					title_iv.setImageResource(R.drawable.arrow_down);
					flag = true;
				}
			}
		});
		// Tapping the dimmed overlay closes the strip the same way the title toggle does.
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				other.setVisibility(View.GONE);
				category.setVisibility(View.GONE);
				title_iv.setImageResource(R.drawable.arrow_down);
				flag = true;
			}
		});

		// Each category button runs the same steps: clear the list, highlight itself and reset the
		// other three, copy its label into the title, close the strip, set msgtype, restart at
		// page 0 and fetch.
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mlist.clear();
				sys_notice_item_adapter.notifyDataSetChanged();
				all.setBackgroundResource(R.drawable.bg_inst_category_true);
				all.setTextColor(Color.parseColor("#FFFFFF"));
				title.setText(all.getText());
				school.setBackgroundResource(R.drawable.bg_inst_category);
				school.setTextColor(Color.parseColor("#333333"));
				institutions.setBackgroundResource(R.drawable.bg_inst_category);
				institutions.setTextColor(Color.parseColor("#333333"));
				activity.setBackgroundResource(R.drawable.bg_inst_category);
				activity.setTextColor(Color.parseColor("#333333"));
				category.setVisibility(View.GONE);
				other.setVisibility(View.GONE);
				title_iv.setImageResource(R.drawable.arrow_down);
				flag = true;
				// "5" is the only category that initAddNotice() does not send as announceType; it
				// sends an empty string instead.
				msgtype = "5";
				pagenum = 0;
				initAddNotice();
			}
		});

		school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mlist.clear();
				sys_notice_item_adapter.notifyDataSetChanged();
				school.setBackgroundResource(R.drawable.bg_inst_category_true);
				school.setTextColor(Color.parseColor("#FFFFFF"));
				title.setText(school.getText());
				all.setBackgroundResource(R.drawable.bg_inst_category);
				all.setTextColor(Color.parseColor("#333333"));
				institutions.setBackgroundResource(R.drawable.bg_inst_category);
				institutions.setTextColor(Color.parseColor("#333333"));
				activity.setBackgroundResource(R.drawable.bg_inst_category);
				activity.setTextColor(Color.parseColor("#333333"));
				category.setVisibility(View.GONE);
				other.setVisibility(View.GONE);
				title_iv.setImageResource(R.drawable.arrow_down);
				flag = true;
				msgtype = "2";
				pagenum = 0;
				initAddNotice();
			}
		});

		institutions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mlist.clear();
				sys_notice_item_adapter.notifyDataSetChanged();
				institutions.setBackgroundResource(R.drawable.bg_inst_category_true);
				institutions.setTextColor(Color.parseColor("#FFFFFF"));
				title.setText(institutions.getText());
				school.setBackgroundResource(R.drawable.bg_inst_category);
				school.setTextColor(Color.parseColor("#333333"));
				all.setBackgroundResource(R.drawable.bg_inst_category);
				all.setTextColor(Color.parseColor("#333333"));
				activity.setBackgroundResource(R.drawable.bg_inst_category);
				activity.setTextColor(Color.parseColor("#333333"));
				category.setVisibility(View.GONE);
				other.setVisibility(View.GONE);
				title_iv.setImageResource(R.drawable.arrow_down);
				flag = true;
				msgtype = "4";
				pagenum = 0;
				initAddNotice();
			}
		});

		activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mlist.clear();
				sys_notice_item_adapter.notifyDataSetChanged();
				activity.setBackgroundResource(R.drawable.bg_inst_category_true);
				activity.setTextColor(Color.parseColor("#FFFFFF"));
				title.setText(activity.getText());
				school.setBackgroundResource(R.drawable.bg_inst_category);
				school.setTextColor(Color.parseColor("#333333"));
				all.setBackgroundResource(R.drawable.bg_inst_category);
				all.setTextColor(Color.parseColor("#333333"));
				institutions.setBackgroundResource(R.drawable.bg_inst_category);
				institutions.setTextColor(Color.parseColor("#333333"));
				category.setVisibility(View.GONE);
				other.setVisibility(View.GONE);
				title_iv.setImageResource(R.drawable.arrow_down);
				flag = true;
				msgtype = "3";
				pagenum = 0;
				initAddNotice();
			}
		});

		// Registering a listener, even an empty one, makes the strip clickable, so taps on it are
		// consumed by the strip.
		category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}


	/**
	 * Builds the page request from the current msgtype, pagenum and pagesize, shows the dialog,
	 * and posts it; the reply is handled on the Handler below.
	 */
	private void initAddNotice() {
		//获取动态通知
		try {
			progressDialog.show();
			// Captured per request so the reply handler can tell whether a newer request was sent
			// after it, for example after a category switch.
			final int seq = ++requestSeq;
			JSONObject jsonObject = _F.createRequestJsonObj("/edu/dynamicAnnounce/queryDynamicAnnounceList", "2");
			jsonObject.getJSONObject("params").put("userId", GetCzz.getUserId(Dynamic_notice.this));
			jsonObject.getJSONObject("params").put("userType", "client");
			jsonObject.getJSONObject("params").put("pageNum", pagenum);
			jsonObject.getJSONObject("params").put("pageSize", pagesize);
			if (!msgtype.equals("5")) {
				jsonObject.getJSONObject("params").put("announceType", msgtype);
			} else {
				jsonObject.getJSONObject("params").put("announceType", "");
			}
			// The token goes at the top level of the request object, not inside params.
			jsonObject.put("Authorization", GetCzz.getUsertoken(Dynamic_notice.this));

			AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
			AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A superseded reply returns before the try, so it neither adds rows nor
					// closes the dialog; the newest reply does both.
					if (seq != requestSeq) {
						return;
					}
					try {
						JSONObject js = new JSONObject(msg.obj.toString());
						// Without dataList the list is hidden, the empty view shown and a service
						// error toast raised, and pagenum stays unchanged.
						if (js.has("dataList")) {
							JSONArray ja = (JSONArray) js.get("dataList");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = (JSONObject) ja.get(i);
								SysNotice sysNotice = new SysNotice();
								// A non-numeric chooseInsId or a missing field throws; the catch
								// below keeps the rows already appended from this reply, but
								// pagenum is not advanced and the adapter is not notified.
								sysNotice.setId(Integer.parseInt(jo.get("chooseInsId").toString()));
								sysNotice.setContent(jo.getJSONObject("dynamicMsgParam").getString("targetName"));
								sysNotice.setTime(jo.getString("announceTime"));
								sysNotice.setType(Integer.parseInt(jo.getString("announceType")));
								sysNotice.setInstype(jo.getString("type"));
								sysNotice.setSta(0);
								mlist.add(sysNotice);
							}
							// Checked after appending, so an empty later page leaves earlier rows
							// visible; only a list with no rows at all shows the empty view.
							if (mlist.size() == 0) {
								swipeRefreshLayout.setVisibility(View.GONE);
								none.setVisibility(View.VISIBLE);
							} else {
								swipeRefreshLayout.setVisibility(View.VISIBLE);
								none.setVisibility(View.GONE);
							}
							// Example: the first reply for page 0 sets pagenum to 1, so the next
							// load requests pageNum 1 with pageSize 10.
							pagenum++;
							sys_notice_item_adapter.notifyDataSetChanged();
						} else {
							swipeRefreshLayout.setVisibility(View.GONE);
							none.setVisibility(View.VISIBLE);
							Toast.makeText(Dynamic_notice.this, "服务异常", Toast.LENGTH_LONG).show();
						}
					} catch (Exception es) {
						es.printStackTrace();
					} finally {
						// Runs for every current response, including parse failures, so the dialog
						// never stays open after the latest reply.
						progressDialog.cancel();
					}
				}
			}, tools);
			httpConnection.postJson1(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//标识全部未读为已读
	public void ignoreAll() {
		// Sends a single request with no sequence check; the list is not reloaded afterwards.
		try {
			progressDialog.show();
			JSONObject jsonObject = _F.createRequestJsonObj("/edu/usermsg/ignoreDynamicMsg", "2");
			// Parameters go as one query-style string, e.g. user id 42 gives
			// "accountId=42&userType=client".
			jsonObject.put("canshu", "accountId=" + GetCzz.getUserId(Dynamic_notice.this) + "&userType=client");
			AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
			AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						JSONObject js = new JSONObject(msg.obj.toString());
						System.out.println(msg.toString());
						// A reply without a result key shows no toast; the finally block still
						// closes the dialog.
						if (js.has("result")) {
							if (js.getString("result").equals("ok")) {
								Toast.makeText(Dynamic_notice.this, "标识已读成功", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(Dynamic_notice.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception es) {
						es.printStackTrace();
					} finally {
						progressDialog.cancel();
					}
				}
			}, tools);
			// Posted with postJsonbyString, unlike the page request, which uses postJson1.
			httpConnection.postJsonbyString(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
