/*
 * Shows a profile page for the account whose id arrives in the "imark_id" intent extra. onCreate
 * binds the views and then sends several separate requests: one for the profile, one for a view
 * count, two for like counts, and one for the current user's existing likes. Their handlers fill
 * the header, hide sections that have no data, build the tab strip from insType and store
 * parentid. Tapping a tab swaps a new fragment into the content frame, chosen by the tab's text.
 * Two like toggles pick add or delete from a boolean flag and a stored record id, then adjust the
 * shown count on the spot.
 */
package com.zennemex.mecard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zennemex.adapter.Item_normal;
import com.zennemex.bean.MyViews;
import com.zennemex.bean.NormalItem;
import com.zennemex.bean.PreCourse;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.DisplayUtil;
import com.zennemex.core.GetCzz;
import com.zennemex.core.LineBreakLayout_blue;
import com.zennemex.core.LineBreakLayout_hs;
import com.zennemex.core.NoScrollListView;
import com.zennemex.im.util.ImUtil;
import com.zennemex.institutions.subpage.Fabu;
import com.zennemex.institutions.subpage.Huida;
import com.zennemex.institutions.subpage.Zan;
import com.zennemex.institutions.subpage.Zdgwd_zzxx;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Imak_lxgs extends AppCompatActivity {

	/**
	 * Set from the profile response; it picks the tab set and is passed as jgtype to the
	 * latest-news fragment, and it stays null until that response arrives.
	 */
	private String insType;
	private LinearLayout fwtd_ll ;
	private LinearLayout zysp_ll ;
	private CustomProgressDialog progressDialog;
	private ImageView back ;
	private ImageView fx ;
	private ImageView logo ;
	private TextView imark_name ;
	private TextView zysp;
	private TextView fwtd;
	private TextView t_ll;
	private NoScrollListView zdgwd;
	private LineBreakLayout_hs label_country;
	private TextView introduce;
	private TextView date_address;
	private TextView last_fy;
	private Item_normal item_normal ;
	private LineBreakLayout_blue label_gv;
	private RelativeLayout main1;
	private FrameLayout content;
	private Fragment expericence ;
	private LinearLayout scgj;
	private LinearLayout gwdbj;
	private LinearLayout gjsjjdj;
	private LinearLayout zdgwd_ll;
	private LinearLayout zhycfy;
	private RelativeLayout rl_top;
	private TextView sfxx;
	private LinearLayout sfxx_ll;
	/**
	 * Empty when the extra is absent. It is sent as accountId, subjectId or collectId in every
	 * request, and as insId for tabs 0 to 3.
	 */
	String imark_id = "";
	/**
	 * Country labels, refilled from handlingCountryName each time the profile handler runs.
	 */
	private List<MyViews> lable = new ArrayList<MyViews>();
	/**
	 * Tab labels for label_gv; sta 1 marks the selected tab and 0 the others.
	 */
	private List<MyViews> label2 = new ArrayList<MyViews>();
	/**
	 * Backing list of item_normal; the profile handler appends to it and then notifies the
	 * adapter.
	 */
	private List<PreCourse> list = new ArrayList<PreCourse>();
	/**
	 * insId from the profile response, empty until then; used by tabs 4 to 6 and sent with both
	 * like-add requests.
	 */
	private String parentid = "";
	private List<NormalItem> itemList = new ArrayList<NormalItem>();
	private Bundle bundle = null;

	// 点赞相关字段
	private boolean isZyspLiked = false;
	/**
	 * The flags start false and become true only when getLiked finds a record of the matching type
	 * or an add succeeds; changezysp and changefwtd read them to pick delete or add.
	 */
	private boolean isFwtdLiked = false;
	private String zyspLikeId = ""; // 职业水平点赞记录ID
	private String fwtdLikedId = ""; // 服务态度点赞记录ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imark_detail_lxgs);
		progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		Bundle extras = getIntent().getExtras();
		// Without the extra, imark_id stays "" and every request below goes out with an empty id.
		if (extras != null && extras.containsKey("imark_id")) {
			imark_id = extras.getString("imark_id") ;
		}

		// initView must come first, since the request handlers, the listeners and initFragment all
		// use the bound views and item_normal. initFragment(0) shows the answers tab, which
		// matches the first label that the profile handler later marks as selected.
		initView();
		initData() ;
		getlll() ;
		getLiked(); // 检查是否已点赞
		initListener() ;
		initFragment(0);
	}
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Imak_lxgs.this.onBackPressed();
				finish() ;
			}
		});
		label_gv.setOnClickListener(new LineBreakLayout_blue.MyClickListener() {

			@Override
			public void onClick(View v) {

			}

			// ps is the position of the tapped label inside label2.
			@Override
			public void ck(LineBreakLayout_blue flowLabelLayout, View view, int ps) {
				// Only index ps gets sta 1 and every other label gets 0, so exactly one tab shows
				// as selected after updatetv.
				for(int i = 0 ; i<label2.size();i++){
					MyViews mviews = label2.get(i) ;
					if(i == ps){
						mviews.setSta(1);
					}else{
						mviews.setSta(0);
					};
					label_gv.updatetv(label2);
					// Spaces are stripped so padded labels match, e.g. " 回 答 " becomes "回答" and "
					// 赞  " becomes "赞". A label with no branch below, such as "最新活动" from the hzbx
					// set, opens no fragment.
					String labels = label2.get(ps).getLabels().replace(" ", "") ;
					if(labels.equals("回答")){
						initFragment(0);
					}else if(labels.equals("发布")){
						initFragment(1);
					}else if(labels.equals("赞")){
						initFragment(2);
					}else if(labels.equals("考培指南")){
						initFragment(3);
					}else if(labels.equals("最新消息")){
						initFragment(4);
					}else if(labels.equals("最热线上试听课")){
						initFragment(5);
					}else if(labels.equals("近期开课计划")){
						initFragment(6);
					}
				}
			}
		});
		fx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared title is the current text of imark_name, which includes the two
				// trailing characters added for the icon span.
				GetCzz.share(Imak_lxgs.this, "imak", imark_id+"", imark_name.getText().toString());
			}
		});
		imark_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target id is the id prefixed with "imak", e.g. id "42" gives "imak42".
				ImUtil.goAddfriend(Imak_lxgs.this, "imak"+imark_id);

			}
		});
		
		// 职业水平点赞点击事件
		zysp_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changezysp();
			}
		});
		
		// 服务态度点赞点击事件
		fwtd_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changefwtd();
			}
		});
	}
	/**
	 * Each call first removes the previous fragment and then adds a new instance, so no fragment
	 * state survives a tab switch. Positions 0 to 3 key on imark_id, and 4 to 6 key on parentid.
	 */
	private void initFragment(int position){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// For a position outside 0 to 6, the old fragment is still removed but nothing replaces
		// it.
		hideFragment(transaction, position) ;
		switch (position) {
			//回答
			case 0:
				expericence = new Huida() ;
				bundle = new Bundle() ;
				bundle.putString("insId", ""+imark_id);
				bundle.putString("isimak", "1");
				expericence.setArguments(bundle);
				// The content frame comes from the com.yang.mytab resources, the same id that
				// initView looks up.
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;
			//发布
			case 1:
				expericence = new Fabu() ;
				bundle = new Bundle() ;
				bundle.putString("insId", ""+imark_id);
				expericence.setArguments(bundle);
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;
			//赞
			case 2:
				expericence = new Zan() ;
				bundle = new Bundle() ;
				bundle.putString("insId", ""+imark_id);
				bundle.putString("isimak", "1");
				expericence.setArguments(bundle);
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;
			//考培指南
			case 3:
				expericence = new Zn() ;
				bundle = new Bundle() ;
				bundle.putString("insId", ""+imark_id);
				bundle.putString("isimak", "1");
				expericence.setArguments(bundle);
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;
			//最新消息
			case 4:
				expericence = new Zdgwd_zzxx() ;
				bundle = new Bundle() ;
				// insType is set here because this position is reached only through a tab tap, and
				// the tabs exist only after the profile handler has set insType.
				bundle.putString("type", "2");
				bundle.putString("insId", ""+parentid);
				bundle.putString("jgtype", insType);
				bundle.putString("isimak", "1");
				expericence.setArguments(bundle);
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;
			//最热线上试听课
			case 5:
				expericence = new Zrstk() ;
				bundle = new Bundle() ;
				bundle.putString("insId", ""+parentid);
				expericence.setArguments(bundle);
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;
			//近期开课计划
			case 6:
				expericence = new Jqkkjh() ;
				bundle = new Bundle() ;
				bundle.putString("insId", ""+parentid);
				expericence.setArguments(bundle);
				transaction.add(com.yang.mytab.R.id.content, expericence);
				break;	
			default:
				break;
		}
		transaction.commit();
	}
	/**
	 * Hides and then removes the last added fragment, so the content frame never holds two of
	 * them. On the first call expericence is null and nothing happens.
	 */
	private void hideFragment(FragmentTransaction transaction,int position) {
		if(expericence!=null){
			transaction.hide(expericence);
			transaction.remove(expericence);
		}
	}
	/**
	 * Shows the progress dialog, posts the profile query with an "accountId=<id>" string through
	 * postJsonbyString, and fills the page in the handler. The finally block closes the dialog
	 * whether the handler succeeds or throws.
	 */
	private void initData() {
		try {
			progressDialog.show();
			JSONObject json = _F.createRequestJsonObj("/ebm/eduimakaccountmanage/queryByAccountId", "2");
			json.put("canshu","accountId="+imark_id);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						_M responseJson = _F.createResponseJsonObj(msg.obj.toString());
						if (null != responseJson && responseJson.getData()!=null) {
							JSONObject json = responseJson.getData();
							// org.json getString returns the text "null" for a JSON null, hence
							// the string checks; a missing key throws, and the catch below then
							// skips every field after it.
							if(!json.getString("headPortrait").equals("null")){
								Glide.with(Imak_lxgs.this)
										.asBitmap()
										.load("https://filebrowse.example/"+json.getString("headPortrait"))
										.error(R.drawable.nopic)
										.into(logo);
							}
							AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(Imak_lxgs.this,
									R.drawable.im_black);
							// Two trailing spaces are appended, and the span covers only the last
							// one, so the icon replaces it. For example, "A" + "B" gives "AB  "
							// with len 4, and the span runs from 3 to 4.
							String label = json.getString("insName") + json.getString("accountName") + "  ";

							int len = label.length();

							SpannableString ss = new SpannableString(label);
							ss.setSpan(imageSpan, len - 1, len, 18);

							imark_name.setText(ss.subSequence(0, len));
							// Counts above 99 are capped for display, e.g. 120 shows "99+" and 42
							// shows "42". The like toggles later parse this text back to a number.
							if(!json.getString("professionalLevel").equals("null")){
								if(json.getInt("professionalLevel")>99){
									zysp.setText("99+");
								}else{
									zysp.setText(json.getString("professionalLevel"));
								}
							}
							if(!json.getString("serviceAttitude").equals("null")){
								if(json.getInt("serviceAttitude")>99){
									fwtd.setText("99+");
								}else{
									fwtd.setText(json.getString("serviceAttitude"));
								}
							}
							// Names are split on "、", e.g. "A、B" gives two labels with sta 0; an
							// empty or null value hides the whole country section.
							if(!json.getString("handlingCountryName").equals("null")&&!json.getString("handlingCountryName").equals("")){
								lable.clear();
								String[] arr = json.getString("handlingCountryName").split("、");
								for(int i = 0; i<arr.length ;i++){
									lable.add(new MyViews(arr[i],0));
								}
								label_country.setLables(lable, false);
							}else{
								scgj.setVisibility(View.GONE);
							}
							// The four blocks below share one rule: a null or empty value hides
							// the matching section instead of showing blank text.
							if(!json.getString("consultantBackground").equals("null")&&!json.getString("consultantBackground").equals("")){
								introduce.setText(json.getString("consultantBackground"));
							}else{
								gwdbj.setVisibility(View.GONE);
							}
							if(!json.getString("workingDescription").equals("null")&&!json.getString("workingDescription").equals("")){
								date_address.setText(json.getString("workingDescription"));
							}else{
								gjsjjdj.setVisibility(View.GONE);
							}
							if(!json.getString("lastSpeakingTime").equals("null")&&!json.getString("lastSpeakingTime").equals("")){
								last_fy.setText(json.getString("lastSpeakingTime"));
							}else{
								zhycfy.setVisibility(View.GONE);
							}
							if(!json.getString("identifyName").equals("null")&&!json.getString("identifyName").equals("")){
								sfxx.setText(json.getString("identifyName"));
								sfxx_ll.setVisibility(View.VISIBLE);
							}else{
								sfxx_ll.setVisibility(View.GONE);
							}
							// Courses are appended to list and the adapter is refreshed; an empty
							// array, or a null poList, hides the section.
							if(!json.getString("poList").equals("null")){

								JSONArray array = (JSONArray) json.get("poList");
								for(int i = 0 ; i<array.length();i++){
									JSONObject json2 = (JSONObject) array.get(i);
									PreCourse course = new PreCourse() ;
									course.setId(json2.getInt("itemId"));
									course.setName(json2.getString("itemName"));
									list.add(course);
								}
								item_normal.notifyDataSetChanged();
								if(list.size() == 0){
									zdgwd_ll.setVisibility(View.GONE);
								}
							}else{
								zdgwd_ll.setVisibility(View.GONE);
							}
							// The first tab, " 回 答 ", always starts selected, matching
							// initFragment(0) from onCreate. Every type other than lxgs also hides
							// both like rows. An unmatched insType leaves label2 empty and the
							// strip blank.
							if(!json.getString("insType").equals("null")){
								insType = json.getString("insType");
								label2.clear();
								if(insType.equals("lxgs")){
									label2.add(new MyViews(" 回 答 ", 1));
									label2.add(new MyViews(" 发 布 ", 0));
									label2.add(new MyViews("   赞  ", 0));

									label2.add(new MyViews("最新消息", 0));
								}else if(insType.equals("gjxx")){
									label2.add(new MyViews(" 回 答 ", 1));
									label2.add(new MyViews(" 发 布 ", 0));
									label2.add(new MyViews("   赞  ", 0));

									label2.add(new MyViews("最新消息", 0));
									zysp_ll.setVisibility(View.GONE);
									fwtd_ll.setVisibility(View.GONE);
								}else if(insType.equals("lxpx")){
									label2.add(new MyViews(" 回 答 ", 1));
									label2.add(new MyViews(" 发 布 ", 0));
									label2.add(new MyViews("   赞  ", 0));

									label2.add(new MyViews("考培指南", 0));
									label2.add(new MyViews("最热线上试听课", 0));
									label2.add(new MyViews("近期开课计划", 0));

									label2.add(new MyViews("最新消息", 0));
									zysp_ll.setVisibility(View.GONE);
									fwtd_ll.setVisibility(View.GONE);
								}else if(insType.equals("hzbx")){
									label2.add(new MyViews(" 回 答 ", 1));
									label2.add(new MyViews(" 发 布 ", 0));

									label2.add(new MyViews("   赞  ", 0));
									label2.add(new MyViews("最新活动", 0));
									zysp_ll.setVisibility(View.GONE);
									fwtd_ll.setVisibility(View.GONE);
								}else if(insType.equals("gnyk")){
									label2.add(new MyViews(" 回 答 ", 1));
									label2.add(new MyViews(" 发 布 ", 0));

									label2.add(new MyViews("   赞  ", 0));
									label2.add(new MyViews("最新消息", 0));
									zysp_ll.setVisibility(View.GONE);
									fwtd_ll.setVisibility(View.GONE);
								}
								label_gv.setLables(label2, true);
							}
							// getHeight returns 0 for views that are not yet laid out, so the
							// heights are read after a 500 ms delay. For example, 1920 − 150
							// (rl_top) − 600 (main1) − 120 (tabs) − 350 gives a content height of
							// 700 px.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									WindowManager wm = Imak_lxgs.this.getWindowManager();
									ViewGroup.LayoutParams matchParent = content.getLayoutParams();
									matchParent.width = ViewGroup.LayoutParams.MATCH_PARENT ;
									matchParent.height = wm.getDefaultDisplay().getHeight()-rl_top.getHeight()-main1.getHeight()-label_gv.getCurrentHeight() - 350;;
									DisplayUtil.dp2px(Imak_lxgs.this, 90);
									content.setLayoutParams(matchParent);
								}
							}, 500);
							// Read last, so if any earlier field throws, parentid stays "" and
							// tabs 4 to 6 and the like-add requests send an empty insId.
							parentid = json.getString("insId");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						progressDialog.cancel();
					}
				}
			}, new AnsmipWaitingTools(this)).postJsonbyString(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends three independent requests: the view count (module "21", subModule "2") and the like
	 * counts for type 1 and type 2. The like counts overwrite the numbers the profile handler
	 * wrote, and whichever handler runs last decides the text.
	 */
	public void getlll() {
		try {
			JSONObject jsonobj=_F.createRequestJsonObj("edu/flowstatistics/queryCount","2");
			jsonobj.getJSONObject("params").put("module", "21");
			jsonobj.getJSONObject("params").put("subModule", "2");
			jsonobj.getJSONObject("params").put("subjectId", imark_id);
			new AnsmipHttpConnection(Imak_lxgs.this, new Handler(){
				public void handleMessage(android.os.Message msg) {
					try {
						// The response is parsed raw rather than through _F, and data is shown
						// exactly as returned.
						JSONObject json = new JSONObject(msg.obj.toString());
						t_ll.setText(json.getString("data"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(this)).postJson(jsonobj);
			
			// 获取职业水平点赞数量
			JSONObject zyspJsonObj = _F.createRequestJsonObj("cuser/eduimakliked/queryCount", "2");
			zyspJsonObj.getJSONObject("params").put("collectId", imark_id);
			zyspJsonObj.getJSONObject("params").put("type", "1");
			new AnsmipHttpConnection(Imak_lxgs.this, new Handler(){
				public void handleMessage(android.os.Message msg) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// The count text is left alone when data is missing, "null" or "{}".
						if (json.has("data") && !json.getString("data").equals("null") && !json.getString("data").equals("{}")) {
							zysp.setText(json.getString("data"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(this)).postJson(zyspJsonObj);
			
			// 获取服务态度点赞数量
			JSONObject fwtdJsonObj = _F.createRequestJsonObj("cuser/eduimakliked/queryCount", "2");
			fwtdJsonObj.getJSONObject("params").put("collectId", imark_id);
			fwtdJsonObj.getJSONObject("params").put("type", "2");
			new AnsmipHttpConnection(Imak_lxgs.this, new Handler(){
				public void handleMessage(android.os.Message msg) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.has("data") && !json.getString("data").equals("null") && !json.getString("data").equals("{}")) {
							fwtd.setText(json.getString("data"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(this)).postJson(fwtdJsonObj);
		} catch (Exception e) {e.printStackTrace();}
	}
	
	
	/**
	 * 查询是否已点赞
	 */
	public void getLiked() {
		// Lists this user's like records for the id. Each record of type "1" or "2" stores its id,
		// sets the matching flag and colours that counter. If several records share a type, the
		// last one wins, and no records leaves both flags false.
		try {
			JSONObject json = _F.createRequestJsonObj("cuser/eduimakliked/queryList", "2");
			json.getJSONObject("params").put("accountId", GetCzz.getUserId(Imak_lxgs.this));
			json.getJSONObject("params").put("collectId", imark_id);
			new AnsmipHttpConnection(Imak_lxgs.this, new Handler() {
				public void handleMessage(android.os.Message msg) {
					try {
						_M response = _F.createResponseJsonObj(msg.obj.toString());
						if (null != response && response.getData() != null) {
							JSONObject data = response.getData();
							if (data.has("dataList")) {
								JSONArray array = (JSONArray) data.get("dataList");
								for (int i = 0; i < array.length(); i++) {
									JSONObject item = (JSONObject) array.get(i);
									// 根据type判断是职业水平还是服务态度
									if (item.getString("type").equals("1")) {
										// 职业水平点赞
										zyspLikeId = item.getString("id");
										isZyspLiked = true;
										zysp.setTextColor(getResources().getColor(R.color.startcolor));
									} else if (item.getString("type").equals("2")) {
										// 服务态度点赞
										fwtdLikedId = item.getString("id");
										isFwtdLiked = true;
										fwtd.setTextColor(getResources().getColor(R.color.startcolor));
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(this)).postJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 职业水平点赞功能
	 */
	public void changezysp() {
		// The flag decides between delete and add. On success the count changes locally by one,
		// from the displayed text (e.g. "5" becomes "6"), instead of being fetched again, and the
		// finally block closes the dialog either way.
		try {
			if (isZyspLiked) {
				// 取消点赞操作
				progressDialog.show();
				JSONObject json = _F.createRequestJsonObj("cuser/eduimakliked/delete", "2");
				// Delete is keyed only by the stored record id, sent as an "id=" string through
				// postJsonbyString, while add sends fields in params through postJson.
				json.put("canshu", "id=" + zyspLikeId);
				new AnsmipHttpConnection(Imak_lxgs.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M responseJson = _F.createResponseJsonObj(msg.obj.toString());
							// Only result "ok" clears the state; any other result leaves the flag,
							// id and count as they were.
							if (responseJson.getResult().equals("ok")) {
								// 更新点赞状态
								zyspLikeId = "";
								isZyspLiked = false;
								
								// 更新UI
								zysp.setTextColor(getResources().getColor(R.color.white));
								zysp.setText((Integer.parseInt(zysp.getText().toString()) - 1) + "");
								
								Toast.makeText(Imak_lxgs.this, responseJson.getMsg(), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							progressDialog.cancel();
						}
					}
				}, new AnsmipWaitingTools(this)).postJsonbyString(json);
			} else {
				// 点赞操作
				progressDialog.show();
				JSONObject json = _F.createRequestJsonObj("cuser/eduimakliked/add", "2");
				json.getJSONObject("params").put("accountId", GetCzz.getUserId(Imak_lxgs.this));
				json.getJSONObject("params").put("collectId", imark_id);
				json.getJSONObject("params").put("collectType", "1");
				// parentid is still "" if the profile response has not arrived or failed partway.
				json.getJSONObject("params").put("insId", parentid);
				json.getJSONObject("params").put("type", "1"); // 1=职业水平
				new AnsmipHttpConnection(Imak_lxgs.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M responseJson = _F.createResponseJsonObj(msg.obj.toString());
							// Success is a non-null data object, and its id is kept for a later
							// delete.
							if (null != responseJson && responseJson.getData() != null) {
								JSONObject data = responseJson.getData();
								// 点赞成功，更新状态
								zyspLikeId = data.getString("id");
								isZyspLiked = true;
								
								// 更新UI
								zysp.setTextColor(getResources().getColor(R.color.startcolor));
								zysp.setText((Integer.parseInt(zysp.getText().toString()) + 1) + "");
								
								Toast.makeText(Imak_lxgs.this, responseJson.getMsg(), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							progressDialog.cancel();
						}
					}
				}, new AnsmipWaitingTools(this)).postJson(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 服务态度点赞功能
	 */
	public void changefwtd() {
		// Same flow as changezysp, but with fwtdLikedId, isFwtdLiked, fwtd, and "2" for both type
		// and collectType.
		try {
			if (isFwtdLiked) {
				// 取消点赞操作
				progressDialog.show();
				JSONObject json = _F.createRequestJsonObj("cuser/eduimakliked/delete", "2");
				json.put("canshu", "id=" + fwtdLikedId);
				new AnsmipHttpConnection(Imak_lxgs.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M responseJson = _F.createResponseJsonObj(msg.obj.toString());
							if (responseJson.getResult().equals("ok")) {
								// 更新点赞状态
								fwtdLikedId = "";
								isFwtdLiked = false;
								
								// 更新UI
								fwtd.setTextColor(getResources().getColor(R.color.white));
								fwtd.setText((Integer.parseInt(fwtd.getText().toString()) - 1) + "");
								
								Toast.makeText(Imak_lxgs.this, responseJson.getMsg(), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							progressDialog.cancel();
						}
					}
				}, new AnsmipWaitingTools(this)).postJsonbyString(json);
			} else {
				// 点赞操作
				progressDialog.show();
				JSONObject json = _F.createRequestJsonObj("cuser/eduimakliked/add", "2");
				json.getJSONObject("params").put("accountId", GetCzz.getUserId(Imak_lxgs.this));
				json.getJSONObject("params").put("collectId", imark_id);
				json.getJSONObject("params").put("collectType", "2");
				json.getJSONObject("params").put("insId", parentid); 
				json.getJSONObject("params").put("type", "2"); // 2=服务态度
				new AnsmipHttpConnection(Imak_lxgs.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M responseJson = _F.createResponseJsonObj(msg.obj.toString());
							if (null != responseJson && responseJson.getData() != null) {
								JSONObject data = responseJson.getData();
								// 点赞成功，更新状态
								fwtdLikedId = data.getString("id");
								isFwtdLiked = true;
								fwtd.setTextColor(getResources().getColor(R.color.startcolor));
								fwtd.setText((Integer.parseInt(fwtd.getText().toString()) + 1) + "");
								
								Toast.makeText(Imak_lxgs.this, responseJson.getMsg(), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							progressDialog.cancel();
						}
					}
				}, new AnsmipWaitingTools(this)).postJson(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds every view field and attaches item_normal to list, so later appends to list show up
	 * after notifyDataSetChanged. Focus is turned off for the course list.
	 */
	private void initView() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top) ;
		back = (ImageView) findViewById(R.id.back) ;
		fx = (ImageView) findViewById(R.id.fx) ;
		logo = (ImageView) findViewById(R.id.logo) ;
		t_ll = (TextView) findViewById(R.id.t_ll) ;
		imark_name = (TextView) findViewById(R.id.imark_name) ;
		zysp = (TextView) findViewById(R.id.zysp) ;
		fwtd = (TextView) findViewById(R.id.fwtd) ;
		zdgwd = (NoScrollListView) findViewById(R.id.zdgwd) ;
		label_country = (LineBreakLayout_hs) findViewById(R.id.label_country) ;
		introduce = (TextView) findViewById(R.id.introduce) ;
		date_address = (TextView) findViewById(R.id.date_address) ;
		last_fy = (TextView) findViewById(R.id.last_fy) ;
		item_normal = new Item_normal(Imak_lxgs.this, list);
		zdgwd.setAdapter(item_normal);
		label_gv = (LineBreakLayout_blue) findViewById(R.id.label_gv) ;
		main1 = (RelativeLayout) findViewById(R.id.main1) ;
		content = (FrameLayout) findViewById(com.yang.mytab.R.id.content) ;
		zysp_ll = (LinearLayout) findViewById(R.id.zysp_ll) ;
		fwtd_ll = (LinearLayout) findViewById(R.id.fwtd_ll) ;
		scgj = (LinearLayout) findViewById(R.id.scgj) ;
		gwdbj = (LinearLayout) findViewById(R.id.gwdbj) ;
		gjsjjdj = (LinearLayout) findViewById(R.id.gjsjjdj) ;
		zdgwd_ll = (LinearLayout) findViewById(R.id.zdgwd_ll) ;
		zhycfy = (LinearLayout) findViewById(R.id.zhycfy) ;
		zdgwd.setFocusable(false);
		zdgwd.setFocusableInTouchMode(false);
		sfxx = (TextView) findViewById(R.id.sfxx) ;
		sfxx_ll = (LinearLayout) findViewById(R.id.sfxx_ll) ;
	}
}
