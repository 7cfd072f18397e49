/*
 * Shows one admission offer record, handed in through the launching intent's "offerbean" extra,
 * and lets the user edit or delete it. onCreate reads the extras, calls selectResult and then
 * binds the views; selectResult's response handler passes the returned JSON to saveText, which
 * fills the views and calls initUrlGj to turn the country code into a name. The edit popup either
 * starts OfferDetailsEdit for a result, which leads to a re-query, or confirms a delete through
 * deleteOffer. The id field is shared by the query, edit and delete requests, and RESULT_OK is
 * passed back to the caller after any change.
 */
package com.zennemex.Me.mecard.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.Me.mecard.examinationresults.ExamImg;
import com.zennemex.bean.Offerbean;
import com.zennemex.community.util.CustomRoundAngleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: OfferDetails 
* @Description: OFFER详情界面
 */
public class OfferDetails extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Score views filled by saveText from each exam's sub-object: examScore goes to the _sum view,
	 * and scoreA onward go to the part views in the order they are declared here.
	 */
	private TextView odet_stage,odet_major,odet_attendSchool,GPA,
	TOEFL_sum,TOEFL_L,TOEFL_S,TOEFL_R,TOEFL_W,
	IELTS_sum,IELTS_L,IELTS_S,IELTS_R,IELTS_W,
	GRE_sum,GRE_L,GRE_Q,GRE_AW,
	GMAT_sum,GMAT_V,GMAT_Q,GMAT_AW,GMAT_IR,
	SAT_sum,SAT_EBRW,SAT_M,SAT_ER,SAT_EA,SAT_EW,
	ACT_sum,ACT_R,ACT_E,ACT_M,ACT_S,ACT_W;
	private EditText odet_share;
	private CustomRoundAngleImageView offer_img;
	/**
	 * imgUri stays null until saveText finds a non-empty offerImgUrl; it holds the raw path
	 * without the host prefix that Glide is given.
	 */
	private String type = "",imgUri;//临时类型,照片地址
	/**
	 * Taken from the passed Offerbean and reused for the query URL, the edit extras and the delete
	 * request.
	 */
	private String id;//ID
	private Bundle bundle;
	private Button odet_close;
	private Offerbean offerbean;
	/**
	 * jo keeps the last query's data object; the score objects keep the sub-objects read for each
	 * exam.
	 */
	private JSONObject gmatScore,satScore,jo,toeflScore,ieltsScore,greScore,actScore;
	private TextView odet_edit;
	private PopupWindow popupWindow;
	private Dialog_normal_notitle dialog_normal;
	/**
	 * Stage code table, rebuilt by getList at the start of every saveText call.
	 */
	private ArrayList<Major> list;


	private TextView odet_country,odet_school,odet_agentCompany,admission_time,admission_type,interview,time_type,odet_time;
	/**
	 * Read from the "type2" extra; when it is absent (null), initView shows the edit entry, and
	 * otherwise it hides it.
	 */
	private String type1 = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_details);
		// getExtras must be non-null and must carry "offerbean", or the next two lines throw a
		// NullPointerException.
		bundle = this.getIntent().getExtras();
		offerbean = (Offerbean)bundle.getSerializable("offerbean");
		type = bundle.getString("type");
		id = offerbean.getId();

		//获取跳转方式
		type1 = this.getIntent().getStringExtra("type2");

		// The query is started before the views are looked up; the views are only written from
		// saveText, which runs from the response handler.
		selectResult();
		initView();

		// Runs after initView, so type "1" hides the edit entry even when type2 was absent. For
		// example, type "1" with no type2 is first shown and then hidden here; a null type leaves
		// initView's choice in place.
		if (type!=null){
			if (type.equals("1")){
				odet_edit.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {

		odet_close = (Button)findViewById(R.id.odet_close);
		odet_close.setOnClickListener(this);
		odet_edit = (TextView)findViewById(R.id.odet_edit);
		odet_edit.setOnClickListener(this);


		System.out.println("type1========================="+type1);
		if (type1 == null){
			odet_edit.setVisibility(View.VISIBLE);
		}else {
			odet_edit.setVisibility(View.GONE);
		}


		odet_country = (TextView)findViewById(R.id.odet_country);//地区
		odet_school = (TextView)findViewById(R.id.odet_school);//学校
		odet_stage = (TextView)findViewById(R.id.odet_stage);//学段
		odet_major = (TextView)findViewById(R.id.odet_major);//专业
		odet_agentCompany = (TextView)findViewById(R.id.odet_agentCompany);
		odet_attendSchool = (TextView)findViewById(R.id.odet_attendSchool);
		GPA = (TextView)findViewById(R.id.GPA);
		odet_share = (EditText)findViewById(R.id.odet_share);
		odet_time = (TextView)findViewById(R.id.odet_time);
		time_type = (TextView)findViewById(R.id.time_type);
		
		//语言考试
		TOEFL_sum = (TextView)findViewById(R.id.TOEFL_sum);
		TOEFL_L = (TextView)findViewById(R.id.TOEFL_L);
		TOEFL_S = (TextView)findViewById(R.id.TOEFL_S);
		TOEFL_R = (TextView)findViewById(R.id.TOEFL_R);
		TOEFL_W = (TextView)findViewById(R.id.TOEFL_W);
		IELTS_sum = (TextView)findViewById(R.id.IELTS_sum);
		IELTS_L = (TextView)findViewById(R.id.IELTS_L);
		IELTS_S = (TextView)findViewById(R.id.IELTS_S);
		IELTS_R = (TextView)findViewById(R.id.IELTS_R);
		IELTS_W = (TextView)findViewById(R.id.IELTS_W);
		//标准考试
		GRE_sum = (TextView)findViewById(R.id.GRE_sum);
		GRE_L = (TextView)findViewById(R.id.GRE_L);
		GRE_Q = (TextView)findViewById(R.id.GRE_Q);
		GRE_AW = (TextView)findViewById(R.id.GRE_AW);
		GMAT_sum = (TextView)findViewById(R.id.GMAT_sum);
		GMAT_V = (TextView)findViewById(R.id.GMAT_V);
		GMAT_Q = (TextView)findViewById(R.id.GMAT_Q);
		GMAT_AW = (TextView)findViewById(R.id.GMAT_AW);
		GMAT_IR = (TextView)findViewById(R.id.GMAT_IR);
		SAT_sum = (TextView)findViewById(R.id.SAT_sum);
		SAT_EBRW = (TextView)findViewById(R.id.SAT_EBRW);
		SAT_M = (TextView)findViewById(R.id.SAT_M);
		SAT_ER = (TextView)findViewById(R.id.SAT_ER);
		SAT_EA = (TextView)findViewById(R.id.SAT_EA);
		SAT_EW = (TextView)findViewById(R.id.SAT_EW);
		ACT_sum = (TextView)findViewById(R.id.ACT_sum);
		ACT_R = (TextView)findViewById(R.id.ACT_R);
		ACT_E = (TextView)findViewById(R.id.ACT_E);
		ACT_M = (TextView)findViewById(R.id.ACT_M);
		ACT_S = (TextView)findViewById(R.id.ACT_S);
		ACT_W = (TextView)findViewById(R.id.ACT_W);

		offer_img = (CustomRoundAngleImageView)findViewById(R.id.offer_img);
		offer_img.setOnClickListener(this);

		//面试经历
		interview = (TextView)findViewById(R.id.interview);

		//录取时间
		admission_time = (TextView)findViewById(R.id.admission_time);
		admission_type = (TextView)findViewById(R.id.admission_type);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.odet_close://关闭当前界面
			finish();
			break;
			
		case R.id.odet_edit://编辑 

			// A new popup is inflated on every edit click, and the field keeps only the latest
			// one.
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.result_more, null, false);
			popupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);

			// The negative x offset moves the popup 200 pixels to the left of the edit anchor.
			popupWindow.showAsDropDown(odet_edit, -200, 0);

			// Touches that reach the content view dismiss the popup and clear the field; returning
			// false leaves the event unconsumed.
			contentView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					return false;
				}
			});

			LinearLayout more_say = (LinearLayout) contentView
					.findViewById(R.id.more_say);
			LinearLayout more_report = (LinearLayout) contentView
					.findViewById(R.id.more_report);

			//编辑点击事件
			more_say.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup is closed before OfferDetailsEdit starts, and that screen gets the
					// id, country and stage.
					popupWindow.dismiss();
					Intent intent = new Intent(OfferDetails.this, OfferDetailsEdit.class);
					//用Bundle携带数据
					Bundle bundle = new Bundle();
					//传递id参数
					bundle.putString("id", id);
					//传递国家参数
					bundle.putString("countryName", offerbean.getCountry());
					//传递学段
					bundle.putString("stage", offerbean.getStage());
					intent.putExtras(bundle);
					// Request code 1; onActivityResult reacts only to resultCode, so the code
					// itself is not checked there.
					startActivityForResult(intent, 1);
				}
			});

			//删除点击事件
			more_report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
					// A new confirmation dialog is made on each delete click; only its Yes button
					// sends the delete.
					dialog_normal = new Dialog_normal_notitle(OfferDetails.this,R.style.MyDialogStyle);
					dialog_normal.setInfo("是否确认删除信息？");
					dialog_normal.setListenerNo(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_normal.dismiss();
						}
					});
					dialog_normal.setListenerYes(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog stays open until the response handler sees success and
							// dismisses it.
							deleteOffer(id);
						}
					});
					dialog_normal.show();
				}
			});

			break;
			
		case R.id.offer_img://点击查看OFFER信息
			// ExamImg receives imgUri, which is null if the record had no offer image.
			Intent intent1 =  new Intent(this,ExamImg.class);
			Bundle b = new Bundle();
			b.putString("str", imgUri);
			intent1.putExtras(b);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	//删除offer
	public void deleteOffer(String id) {
		try {
			// The "params" object of the returned JSON gets the current user's id and the offer id
			// before it is posted.
			JSONObject jo = _F.createRequestJsonObj("cuser/eduuseroffer/softDeleteById", "2");
			jo.getJSONObject("params").put("userId", GetCzz.getUserId(OfferDetails.this));
			jo.getJSONObject("params").put("id", id);
			System.out.println(jo);
			AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(OfferDetails.this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only rescode 200 counts as success; any other code shows the server's
					// message and leaves the dialog and the screen open.
					_M m = _F.createResponseJsonObj(msg.obj.toString());
					if (m.getRescode() == 200) {
						Toast.makeText(OfferDetails.this, "删除成功", Toast.LENGTH_LONG).show();
						//刷新
						dialog_normal.dismiss();
						// The launching intent is returned with RESULT_OK so the caller can
						// refresh before this screen closes.
						OfferDetails.this.setResult(RESULT_OK,getIntent());//通知原界面刷新
						finish();
					} else {
						Toast.makeText(OfferDetails.this, m.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			}, new AnsmipWaitingTools(OfferDetails.this));
			ansmipHttpConnection.postJson(jo);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// On RESULT_OK the record is queried again, and RESULT_OK is set for this screen's own
		// caller, so an edit made further down also reaches it.
		if(resultCode == RESULT_OK){
			selectResult();
			setResult(RESULT_OK,getIntent());
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	//查询offer详情
	private void selectResult() {
		try {
			// The offer id travels in the URL query string, not in params.
			JSONObject jo = _F.createRequestJsonObj("cuser/eduuseroffer/query?id="+id, "2");
			System.out.println(jo);
			AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(OfferDetails.this, new Handler() {

				@Override
				public void handleMessage(Message msg) {
					_M response = _F.createResponseJsonObj(msg.obj
							.toString());
					// A null response or null data gives a toast and leaves the views as they are;
					// otherwise the data is stored and rendered.
					if (response!=null && response.getData()!=null) {
						JSONObject jo = response.getData();

						// The handler's local jo shadows the field, so the field is set
						// explicitly.
						OfferDetails.this.jo = jo;
						saveText(jo,id);

					} else {
						Toast.makeText(OfferDetails.this, "服务器异常！",Toast.LENGTH_SHORT).show();
					}
				}
			}, new AnsmipWaitingTools(OfferDetails.this));
			ansmipHttpConnection.postJson(jo);
		} catch (Exception e) {
		}
	}

	//数据回显
	public void saveText(JSONObject offerbean,String id){

		//查询学段
		this.list = getList();

		// Blocks run in order inside one try, so any exception, such as a score object missing
		// scoreD, a bad date or a non-numeric enrollmentDate, skips every field after it. A JSON
		// null prints as "null", so null and empty values are filtered out by the string checks.
		try {
			//地区
			if (offerbean.has("country") && !offerbean.get("country").toString().equals("null")  && !offerbean.get("country").toString().equals("")){
				// The country is stored as a code; initUrlGj fetches the area list and writes the
				// matching name.
				initUrlGj(offerbean.get("country").toString());
			}
			//学段
			if (offerbean.has("level") && !offerbean.get("level").toString().equals("null")  && !offerbean.get("level").toString().equals("")){
				// The level is compared with each entry's getNr(); getList builds entries with
				// codes "6" to "11". For example, level "8" shows the getBt() text of the entry
				// built with "8", and a code that matches nothing leaves the view unchanged.
				for (int i = 0; i <this.list.size() ; i++) {
					if (offerbean.get("level").toString().equals(list.get(i).getNr())){
						odet_stage.setText(list.get(i).getBt());
					}
				}
			}
			//专业
			if (offerbean.has("majorName") && !offerbean.get("majorName").toString().equals("null")  && !offerbean.get("majorName").toString().equals("")){
				odet_major.setText(offerbean.get("majorName").toString());
			}

			//机构
			if (offerbean.has("agencyCompanyName")){
				// Unlike majorName, a present but null or empty agency clears the view, so stale
				// text from an earlier query does not remain.
				if (!offerbean.get("agencyCompanyName").toString().equals("null")  && !offerbean.get("agencyCompanyName").toString().equals("")){
					odet_agentCompany.setText(offerbean.get("agencyCompanyName").toString());
				}else {
					odet_agentCompany.setText("");
				}
			}

			//学校
			if (offerbean.has("internationalSchoolName")){
				if (!offerbean.get("internationalSchoolName").toString().equals("null")  && !offerbean.get("internationalSchoolName").toString().equals("")){
					odet_attendSchool.setText(offerbean.get("internationalSchoolName").toString());
				}else {
					odet_attendSchool.setText("");
				}
			}

			//院校
			if (offerbean.has("schoolNameEn") && !offerbean.get("schoolNameEn").toString().equals("null")  && !offerbean.get("schoolNameEn").toString().equals("")){
				odet_school.setText(offerbean.get("schoolNameEn").toString());
			}

			//GPA
			if (offerbean.has("gpaScore")){
				if (!offerbean.get("gpaScore").toString().equals("null")  && !offerbean.get("gpaScore").toString().equals("")){
					GPA.setText(offerbean.get("gpaScore").toString());
				}else {
					GPA.setText("");
				}
			}

			//Offer心得
			if (offerbean.has("examDesc") && !offerbean.get("examDesc").toString().equals("null")  && !offerbean.get("examDesc").toString().equals("")){
				odet_share.setText(offerbean.get("examDesc").toString());
			}

			//托福
			if (offerbean.has("toeflScore") && !offerbean.get("toeflScore").toString().equals("null")  && !offerbean.get("toeflScore").toString().equals("")){
				// getJSONObject throws if toeflScore is not an object; any missing score key
				// throws from get.
				toeflScore = offerbean.getJSONObject("toeflScore");

				TOEFL_sum.setText(toeflScore.get("examScore").toString());

				// TOEFL parts map scoreA to L, scoreB to S, scoreC to R and scoreD to W.
				TOEFL_L.setText(toeflScore.get("scoreA").toString());
				TOEFL_S.setText(toeflScore.get("scoreB").toString());
				TOEFL_R.setText(toeflScore.get("scoreC").toString());
				TOEFL_W.setText(toeflScore.get("scoreD").toString());

			}

			//IELTS
			if (offerbean.has("ieltsScore") && !offerbean.get("ieltsScore").toString().equals("null")  && !offerbean.get("ieltsScore").toString().equals("")){
				ieltsScore = offerbean.getJSONObject("ieltsScore");
				IELTS_sum.setText(ieltsScore.get("examScore").toString());

				IELTS_L.setText(ieltsScore.get("scoreA").toString());
				IELTS_S.setText(ieltsScore.get("scoreB").toString());
				IELTS_R.setText(ieltsScore.get("scoreC").toString());
				IELTS_W.setText(ieltsScore.get("scoreD").toString());
			}
				
			//GRE
			if (offerbean.has("greScore") && !offerbean.get("greScore").toString().equals("null")  && !offerbean.get("greScore").toString().equals("")){
				greScore = offerbean.getJSONObject("greScore");
				GRE_sum.setText(greScore.get("examScore").toString());

				// GRE reads only three parts, so no scoreD is needed.
				GRE_L.setText(greScore.get("scoreA").toString());
				GRE_Q.setText(greScore.get("scoreB").toString());
				GRE_AW.setText(greScore.get("scoreC").toString());
			}

			//GMAT
			if (offerbean.has("gmatScore") && !offerbean.get("gmatScore").toString().equals("null")  && !offerbean.get("gmatScore").toString().equals("")){

				gmatScore = offerbean.getJSONObject("gmatScore");

				GMAT_sum.setText(gmatScore.get("examScore").toString());
				GMAT_V.setText(gmatScore.get("scoreA").toString());
				GMAT_Q.setText(gmatScore.get("scoreB").toString());
				GMAT_AW.setText(gmatScore.get("scoreC").toString());
				GMAT_IR.setText(gmatScore.get("scoreD").toString());
			}

			//SAT
			if (offerbean.has("satScore") && !offerbean.get("satScore").toString().equals("null")  && !offerbean.get("satScore").toString().equals("")){
				// SAT and ACT each read five parts, scoreA through scoreE.
				satScore = offerbean.getJSONObject("satScore");

				SAT_sum.setText(satScore.get("examScore").toString());
				SAT_EBRW.setText(satScore.get("scoreA").toString());
				SAT_M.setText(satScore.get("scoreB").toString());
				SAT_ER.setText(satScore.get("scoreC").toString());
				SAT_EA.setText(satScore.get("scoreD").toString());
				SAT_EW.setText(satScore.get("scoreE").toString());
			}

			//ACT
			if (offerbean.has("actScore") && !offerbean.get("actScore").toString().equals("null")  && !offerbean.get("actScore").toString().equals("")){
				actScore = offerbean.getJSONObject("actScore");

				ACT_sum.setText(actScore.get("examScore").toString());
				ACT_R.setText(actScore.get("scoreA").toString());
				ACT_E.setText(actScore.get("scoreB").toString());
				ACT_M.setText(actScore.get("scoreC").toString());
				ACT_S.setText(actScore.get("scoreD").toString());
				ACT_W.setText(actScore.get("scoreE").toString());

			}
			
				//照片
			if (offerbean.has("offerImgUrl") && !offerbean.get("offerImgUrl").toString().equals("null")  && !offerbean.get("offerImgUrl").toString().equals("")){
				imgUri = offerbean.get("offerImgUrl").toString();
				// Glide gets the prefixed full URL, while imgUri keeps the relative value for the
				// image viewer.
				Glide.with(this).load("https://files.example/"+offerbean.get("offerImgUrl").toString()).into(offer_img);
			}

			//GPA类型
			if (offerbean.has("gpaType") && !offerbean.get("gpaType").toString().equals("null")  && !offerbean.get("gpaType").toString().equals("")){
				// gpaType "1" shows spring intake text; any other non-empty value shows autumn.
				if (offerbean.get("gpaType").toString().equals("1")){
					//时间类型
					time_type.setText("春季班");
				}else {
					//时间类型
					time_type.setText("秋季班");
				}
			}

			//GPA考试时间,转换为yyyy-MM-dd
			if (offerbean.has("gpaDate") && !offerbean.get("gpaDate").toString().equals("null")  && !offerbean.get("gpaDate").toString().equals("")){
				String data = offerbean.get("gpaDate").toString();

				// gpaDate must be in the text form of Date.toString(), parsed with US month and
				// day names; a ParseException skips the later fields.
				SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
				Date dd = sdf1.parse(data);
				// The reformatted day uses the device's default time zone.
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf2.format(dd);
				odet_time.setText(time);
			}

			//面试经历 interviewed 1:是 其他:否
			if (offerbean.has("interviewed") && !offerbean.get("interviewed").toString().equals("null")  && !offerbean.get("interviewed").toString().equals("")){
				// interviewed "1" shows yes; any other non-empty value shows no.
				if (offerbean.get("interviewed").toString().equals("1")){
					interview.setText("是");
				}else {
					interview.setText("否");
				}
			}

			//录取时间
			if (offerbean.has("enrollmentDate") && !offerbean.get("enrollmentDate").toString().equals("null")  && !offerbean.get("enrollmentDate").toString().equals("")){
				// enrollmentDate is read as epoch milliseconds and formatted as a day in the
				// default time zone.
				Date d = new Date(Long.parseLong(offerbean.get("enrollmentDate").toString()));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(d);
				admission_time.setText(time);
			}

			//录取类型
			if (offerbean.has("offerType") && !offerbean.get("offerType").toString().equals("null")  && !offerbean.get("offerType").toString().equals("")){

				// offerType "1" shows conditional admission; any other non-empty value shows
				// formal admission.
				if (offerbean.get("offerType").toString().equals("1")){
					//条件录取
					admission_type.setText("条件录取");
				}else {
					//正式录取
					admission_type.setText("正式录取");
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	//初始化国家地区
	public void initUrlGj(final String code ) {
		try {

			// Requests the area code list for the current user as accountId, with selectOpt "1";
			// the code argument is only used in the handler to pick a row.
			JSONObject jo = _F
					.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
			jo.getJSONObject("params").put("accountId",
					GetCzz.getUserId(OfferDetails.this));

			jo.getJSONObject("params").put("selectOpt","1");

			AnsmipWaitingTools tool = new AnsmipWaitingTools(
					OfferDetails.this);
			AnsmipHttpConnection conn = new AnsmipHttpConnection(
					OfferDetails.this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					_M m = _F.createResponseJsonObj(msg.obj
							.toString());
					// Null data returns silently, leaving the country view unchanged.
					JSONObject jo = m.getData();
					if (jo == null) {
						return;
					}
					try {
						if (jo != null && !jo.equals("")) {
							if (jo.has("dataList")) {

								JSONArray ja = jo.getJSONArray("dataList");
								if (ja != null) {
									// Every row is scanned with no break, so if several rows share
									// the code, the last one wins; no match leaves the view
									// unchanged.
									for (int i = 0; i < ja.length(); i++) {
										JSONObject user_jo = (JSONObject) ja.get(i);

										if (code.equals(user_jo.get("areaCode").toString())){
											odet_country.setText(user_jo.get("areaName").toString());
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Raised when a row lacks areaCode or areaName, or a row is not an object.
						Toast.makeText(OfferDetails.this, "服务异常，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}

				}
			}, tool);
			conn.postJson(jo);
		} catch (Exception e) {
			// Covers failures while building or posting the request, such as a JSONException from
			// a missing params entry.
			Toast.makeText(OfferDetails.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT)
					.show();
		}
	}



	//查询学段
	private ArrayList<Major> getList() {
		// Maps stage codes (second argument) to display text; a fresh list is built on each call,
		// which saveText matches against the record's level.
		ArrayList<Major> list = new ArrayList<Major>();
		list.add(new Major("文凭/本科:普通 UnderGraduate(University)", "6"));
		list.add(new Major("文凭/本科:艺术 UnderGraduate(Art school)", "7"));
		list.add(new Major("研究生:普通 Graduate(University)", "8"));
		list.add(new Major("研究生:艺术 Graduate(Art school)", "9"));
		list.add(new Major("MBA:普通 MBA(University)", "10"));
		list.add(new Major("MBA:艺术 MBA(Art school)", "11"));
		return list;
	}

}
