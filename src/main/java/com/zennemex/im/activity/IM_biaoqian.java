/*
 * Shows the tags the logged-in user has saved for one chat partner, and opens an edit screen for
 * them. onCreate first binds the views, reads the partner id from the "chatId" extra and hides the
 * rows that do not apply to the institution type. It then sets up the title bar, queries the
 * server and wires the edit button. The first record of each response fills the TextViews and is
 * kept in jo_biaoqian, which the edit screen receives as a JSON string. onResume runs the query
 * again, so changes made on the edit screen appear when the user returns.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.model.QDLoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class IM_biaoqian extends QDBaseActivity {

	/**
	 * Partner id taken from the "chatId" extra in initView. It stays null if the extra is absent,
	 * and that null is then sent as friendId and passed on to the edit screen.
	 */
	String chatid;
	View view_title;
	/**
	 * Value labels that initData fills. Each label keeps its previous text when the response lacks
	 * its key or holds the literal "null".
	 */
	TextView country, country1, shooltime, identity, sqjd, remark, bdkc,
	bxph, bmjd, zsfs, lxlb, zyfx, dxczd, bblb,sksj,yxd,khly ,jhjdjd,mbkc,wfyxph,xjdjd,yklx;
	private TextView shooltime_label;
	/**
	 * Row containers that initView hides according to the institution type. They are never shown
	 * again once hidden.
	 */
	private RelativeLayout country_re, zyfx_re, shooltime_re, identity_re, kclb_re, dxczd_re,
	sksj_re, bxph_re , kcxz_re,lxlb_re,mbkc_re,jhjdjd_re,bmjd_re,zsfs_re,wfyxph_re,
	xjdjd_re,yklx_re,country_re1;
	/**
	 * First record of the most recent non-empty response. Until one arrives it is null, and the
	 * edit screen then receives the string "null", because jo_biaoqian+"" concatenates a null
	 * reference.
	 */
	JSONObject jo_biaoqian;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_biaoqian);
		 // One dialog is reused across requests. initData shows it, and the response handler
		 // cancels it in its finally block; touching outside the dialog does not dismiss it.
		 progressDialog = new CustomProgressDialog(this,
					R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
		// initView must run before initData because it sets chatid, which the request sends. init
		// must run before initListener because initTitle binds tvTitleRight.
		initView();
		init();
		initData();
		initListener();
	}
	
	@Override
	protected void onResume(){
	  super.onResume();
	  // Refreshes the labels each time the screen returns to the foreground, for example after
	  // IM_biaoqian_edit closes.
	  initData();
	}

	private void initListener() {
		tvTitleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 Intent intent = new Intent(context,IM_biaoqian_edit.class);
				 intent.putExtra("chatId", chatid);
				 // The record is passed as text; the edit screen must parse it back into JSON
				 // itself.
				 intent.putExtra("json", jo_biaoqian+"");
				 startActivity(intent);
			}
		});
	}

	private void initData() {
		try {
			 progressDialog.show();
			// The request names the tag query endpoint. Its "params" object gets the current user
			// id and the partner id, and the server filters by that pair.
			JSONObject jo_send = _F.createRequestJsonObj("im/eduimtaginfo/queryList", "2");
			jo_send.getJSONObject("params").put("myId",QDLoginInfo.getInstance().getUserId());
			jo_send.getJSONObject("params").put("friendId", chatid);
			// The handler receives the response; msg.obj is turned into a string and parsed with
			// _F.createResponseJsonObj.
			new AnsmipHttpConnection(context, new Handler() {

				public void handleMessage(Message msg) {

					try {
						_M apiResponse = _F.createResponseJsonObj(msg.obj
								.toString());
						// A response without "dataList", or with an empty one, leaves every label
						// and jo_biaoqian unchanged. Only index 0 is read, so any further records
						// are ignored.
						if (apiResponse.getData().has("dataList")) {
							JSONArray ja = (JSONArray) apiResponse.getData().get(
									"dataList");
							if (ja.length() > 0) {
								jo_biaoqian = (JSONObject) ja.get(0);
								// Name and free-text fields are checked against "null", because
								// getString returns that literal for a JSON null. The country name
								// goes into both country rows.
								if(jo_biaoqian.has("countryName") && !jo_biaoqian.getString("countryName").equals("null")){
							      country.setText(jo_biaoqian.getString("countryName"));
							      country1.setText(jo_biaoqian.getString("countryName"));
								}
								if(jo_biaoqian.has("professionalDirectionName") && !jo_biaoqian.getString("professionalDirectionName").equals("null")){
								  zyfx.setText(jo_biaoqian.getString("professionalDirectionName"));
								}
								if(jo_biaoqian.has("startYear")&& !jo_biaoqian.getString("startYear").equals("null")){
								   shooltime.setText(jo_biaoqian.getString("startYear"));
								}
								// Coded fields are not checked for "null". Their raw value goes to
								// a GetCzz converter, and the converter's return value becomes the
								// label text.
								if(jo_biaoqian.has("customerIdentity")){
								   identity.setText(GetCzz.getIdentity(jo_biaoqian.getString("customerIdentity")));
								}
								if(jo_biaoqian.has("applicationCategory")){
								   lxlb.setText(GetCzz.getSqjd(jo_biaoqian.getString("applicationCategory")));
								}
								if(jo_biaoqian.has("enrollmentCourse")){
								   bdkc.setText(GetCzz.getJdCourse(jo_biaoqian.getString("enrollmentCourse")));
								}
								if(jo_biaoqian.has("singleFocus")){
								   dxczd.setText(GetCzz.getczd(jo_biaoqian.getString("singleFocus")));
								}
								if(jo_biaoqian.has("classClass")){
								   bblb.setText(GetCzz.getbblx(jo_biaoqian.getString("classClass")));
								}
								if(jo_biaoqian.has("classTime")){
								   sksj.setText(GetCzz.getsksj(jo_biaoqian.getString("classTime")));
								}
								if(jo_biaoqian.has("intentionality")){
								   yxd.setText(GetCzz.getyxd(jo_biaoqian.getString("intentionality")));
								}
								if(jo_biaoqian.has("customerSource")){
								   khly.setText(GetCzz.getykhly(jo_biaoqian.getString("customerSource")));
								}
								if(jo_biaoqian.has("remarks") && !jo_biaoqian.getString("remarks").equals("null")){
									remark.setText(jo_biaoqian.getString("remarks"));
								}
								if(jo_biaoqian.has("classPreference")){
							       bxph.setText(GetCzz.getbxph(jo_biaoqian.getString("classPreference")));
								}
								if(jo_biaoqian.has("registrationStage")){
								   bmjd.setText(GetCzz.getbmjd(jo_biaoqian.getString("registrationStage")));
								}
								// This check repeats the one just above, and the second setText
								// gives the same result.
								if(jo_biaoqian.has("registrationStage")){
									   bmjd.setText(GetCzz.getbmjd(jo_biaoqian.getString("registrationStage")));
								}
								if(jo_biaoqian.has("enrollmentMethod")){
									zsfs.setText(GetCzz.getzsjh(jo_biaoqian.getString("enrollmentMethod")));
								}
								if(jo_biaoqian.has("nowStudying")){
							    	xjdjd.setText(GetCzz.getxjdjd(jo_biaoqian.getString("nowStudying")));
								}
								if(jo_biaoqian.has("foundationType")){
								 	yklx.setText(GetCzz.getyklx(jo_biaoqian.getString("foundationType")));
								 }
								if(jo_biaoqian.has("foreignPreferencesName") && !jo_biaoqian.getString("foreignPreferencesName").equals("null")){
								    wfyxph.setText(jo_biaoqian.getString("foreignPreferencesName"));
								}
								// The target-course label needs both readingStage and
								// targetCurriculumSystem, because GetCzz.getmbkc converts the pair
								// together. Without readingStage, mbkc is not set at all.
								if(jo_biaoqian.has("readingStage")){
								   jhjdjd.setText(GetCzz.getKsjd(jo_biaoqian.getString("readingStage")));
								   if(jo_biaoqian.has("targetCurriculumSystem")){
									      mbkc.setText(GetCzz.getmbkc(jo_biaoqian.getString("readingStage"),jo_biaoqian.getString("targetCurriculumSystem")));	
								   }
								}
							}
						}
					} catch (Exception e) {
						// An exception part-way through, such as a failed cast or lookup, stops
						// the filling there. Labels set before it keep their new text, and labels
						// after it keep their old text.
						e.printStackTrace();
					}finally{
						 // Cancels the dialog on success, on an empty result and on a parse
						 // failure alike.
						 progressDialog.cancel();
					}

				}
			}, new AnsmipWaitingTools(context)).postJson(jo_send);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		view_title = findViewById(R.id.view_title);
		country = (TextView)findViewById(R.id.country);
		country1 = (TextView)findViewById(R.id.country1);
		shooltime = (TextView)findViewById(R.id.shooltime);
		identity = (TextView)findViewById(R.id.identity);
		sqjd = (TextView)findViewById(R.id.sqjd);
		bdkc = (TextView)findViewById(R.id.bdkc);
		dxczd = (TextView)findViewById(R.id.dxczd);
		bblb = (TextView)findViewById(R.id.bblb);
		sksj = (TextView)findViewById(R.id.sksj);
		yxd = (TextView)findViewById(R.id.yxd);
		khly = (TextView)findViewById(R.id.khly);
		remark = (TextView)findViewById(R.id.remark);
		bxph = (TextView)findViewById(R.id.bxph);
		zyfx = (TextView)findViewById(R.id.zyfx);
		country_re = (RelativeLayout)findViewById(R.id.country_re);
		country_re1 = (RelativeLayout)findViewById(R.id.country_re1);
		zyfx_re = (RelativeLayout)findViewById(R.id.zyfx_re);
		shooltime_re = (RelativeLayout)findViewById(R.id.shooltime_re);
	    identity_re = (RelativeLayout)findViewById(R.id.identity_re);
		kclb_re = (RelativeLayout)findViewById(R.id.kclb_re);
		dxczd_re = (RelativeLayout)findViewById(R.id.dxczd_re);
		sksj_re = (RelativeLayout)findViewById(R.id.sksj_re);
		bxph_re = (RelativeLayout)findViewById(R.id.bxph_re);
		kcxz_re = (RelativeLayout)findViewById(R.id.kcxz_re);
		lxlb = (TextView)findViewById(R.id.lxlb);
		lxlb_re = (RelativeLayout)findViewById(R.id.lxlb_re);
		mbkc_re = (RelativeLayout)findViewById(R.id.mbkc_re);
		mbkc = (TextView)findViewById(R.id.mbkc);
		jhjdjd = (TextView)findViewById(R.id.jhjdjd);
		jhjdjd_re = (RelativeLayout)findViewById(R.id.jhjdjd_re);
		bmjd = (TextView)findViewById(R.id.bmjd);
		bmjd_re = (RelativeLayout)findViewById(R.id.bmjd_re);
		zsfs = (TextView)findViewById(R.id.zsfs);
		zsfs_re = (RelativeLayout)findViewById(R.id.zsfs_re);
		wfyxph_re = (RelativeLayout)findViewById(R.id.wfyxph_re);
		wfyxph = (TextView)findViewById(R.id.wfyxph);
		shooltime_label = (TextView)findViewById(R.id.shooltime_label);
		xjdjd = (TextView)findViewById(R.id.xjdjd);
		xjdjd_re = (RelativeLayout) findViewById(R.id.xjdjd_re);
		yklx = (TextView)findViewById(R.id.yklx);
		yklx_re = (RelativeLayout) findViewById(R.id.yklx_re);
		
		// The extras are read here so that chatid is ready before onCreate calls initData.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("chatId")) {
			chatid = bundle.getString("chatId");
		}
		
		// The institution type chooses which rows are hidden. A null type, or a type none of the
		// branches below matches, leaves every row visible. Each branch hides its own set of rows.
		if(GetCzz.getInsType(context) != null){
		  String  insType = GetCzz.getInsType(context);
		  if(insType.equals("lxgs")){
			    zyfx_re.setVisibility(View.GONE);
			    kclb_re.setVisibility(View.GONE);
			    dxczd_re.setVisibility(View.GONE);
			    sksj_re.setVisibility(View.GONE);
			    bxph_re.setVisibility(View.GONE);
				kcxz_re.setVisibility(View.GONE);
				mbkc_re.setVisibility(View.GONE);
				jhjdjd_re.setVisibility(View.GONE);
				country_re1.setVisibility(View.GONE);
				bmjd_re.setVisibility(View.GONE);
				zsfs_re.setVisibility(View.GONE);
				wfyxph_re.setVisibility(View.GONE);
				yklx_re.setVisibility(View.GONE);
				xjdjd_re.setVisibility(View.GONE);
		  }else if(insType.equals("lxpx")){
			    zyfx_re.setVisibility(View.GONE);
			    lxlb_re.setVisibility(View.GONE);
			    mbkc_re.setVisibility(View.GONE);
				jhjdjd_re.setVisibility(View.GONE);
				country_re1.setVisibility(View.GONE);
				bmjd_re.setVisibility(View.GONE);
				zsfs_re.setVisibility(View.GONE);
				wfyxph_re.setVisibility(View.GONE);
				yklx_re.setVisibility(View.GONE);
				xjdjd_re.setVisibility(View.GONE);
		  }else if(insType.equals("gnyk")){
			    wfyxph_re.setVisibility(View.GONE);
			    // For this type the start-year row keeps its visibility, but its label text is
			    // replaced.
			    shooltime_label.setText("留学年份");
				kclb_re.setVisibility(View.GONE);
			    dxczd_re.setVisibility(View.GONE);
			    sksj_re.setVisibility(View.GONE);
			    bxph_re.setVisibility(View.GONE);
				kcxz_re.setVisibility(View.GONE);
				mbkc_re.setVisibility(View.GONE);
				jhjdjd_re.setVisibility(View.GONE);
				country_re1.setVisibility(View.GONE);
				bmjd_re.setVisibility(View.GONE);
				zsfs_re.setVisibility(View.GONE);
				wfyxph_re.setVisibility(View.GONE);
				lxlb_re.setVisibility(View.GONE);
		  }else if(insType.equals("gjxx")){
				country_re.setVisibility(View.GONE);
			    zyfx_re.setVisibility(View.GONE);
			    kclb_re.setVisibility(View.GONE);
			    dxczd_re.setVisibility(View.GONE);
			    sksj_re.setVisibility(View.GONE);
			    bxph_re.setVisibility(View.GONE);
				kcxz_re.setVisibility(View.GONE);
				lxlb_re.setVisibility(View.GONE);
				bmjd_re.setVisibility(View.GONE);
				zsfs_re.setVisibility(View.GONE);
				wfyxph_re.setVisibility(View.GONE);
				yklx_re.setVisibility(View.GONE);
				xjdjd_re.setVisibility(View.GONE);
		  }else if(insType.equals("hzbx")){
				country_re.setVisibility(View.GONE);
				country_re1.setVisibility(View.GONE);
				jhjdjd_re.setVisibility(View.GONE);
				mbkc_re.setVisibility(View.GONE);
			    kclb_re.setVisibility(View.GONE);
			    dxczd_re.setVisibility(View.GONE);
			    sksj_re.setVisibility(View.GONE);
			    bxph_re.setVisibility(View.GONE);
				kcxz_re.setVisibility(View.GONE);
				lxlb_re.setVisibility(View.GONE);
				yklx_re.setVisibility(View.GONE);
				xjdjd_re.setVisibility(View.GONE);
		  }
		}
	}
	
	private void init() {
		// initTitle binds the title-bar widgets that the lines below and initListener use. The
		// back arrow is swapped for the second back control, and the right-hand text becomes the
		// edit button.
		initTitle(view_title);
		tvTitleBack.setVisibility(View.GONE);
		tvTitleback1.setVisibility(View.VISIBLE);
		tvTitleRight.setVisibility(View.VISIBLE);
		tvTitleRight.setText("修改标签");
		tvTitleName.setText("标签");
	}
}
