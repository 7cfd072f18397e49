/*
 * Shows the details of one signed-up course and fills the screen through a chain of HTTP requests.
 * onCreate reads "classid" from the launching intent and binds the views, then getdetail queries
 * the sign-up record; its course key feeds GetDetil2, whose record sets insId for selxx
 * (institution name and logo) and zjjs for getzjjs (main teacher). Each response arrives in a
 * Handler that writes straight into the views. The fields insId and zjjs carry one response's
 * values into the next request. Five tab rows scroll the ScrollView to a matching section:
 * changelabel greys every tab, then gotofram highlights the chosen one.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose view fields are bound in initview and initView2 and later written by the response
 * handlers.
 */
public class MyCourse_detail extends AppCompatActivity{
	private ImageView logo;
	private TextView name_en,name_ch;
	private TextView jg;
	private TextView t_materials;
	private TextView t_courestype;
	private TextView t_courseno;
	private TextView t_teachingmethods;
	private TextView t_shooltime;
	private TextView t_courseduration;
	private TextView t_starttime;
	private TextView t_endtime;
	private TextView t_pricenow;
	private TextView priceold;
	private TextView residualtime;
	private RelativeLayout info5,rr1,rr2,rr3,rr4,rr5;
	private TextView tv_shxy,tv_jxd,tv_bjgm,tv_kctd,tv_zjjs;
	private View ve_shxy,ve_jxd,ve_bjgm,ve_kctd,ve_zjjs;
	private ScrollView sv;
	private TextView suitablestu;//适合人群
	private TextView teachingpoint;//培训机构名称
	private TextView classsize;//班级规模
	private TextView coursecharacteristics;//课程特色
	private TextView teacher;//导师
	private TextView teacherintroduction;//导师简介
	private TextView coursename_tv;
	private TextView t_couresenature;//课程性质
	private CustomProgressDialog progressDialog;
	private RelativeLayout jssj_label;
	private Bundle bundle = null;
	private ImageView i_return;
	/**
	 * Taken from the intent extras and sent to the server as "id=<classid>" in getdetail's canshu
	 * value.
	 */
	private String classid = "";
	/**
	 * Empty until GetDetil2 copies companyKey into it; selxx and the name_en tap both read it.
	 */
	private String insId = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycourse_detail);
		
		// Shown by getdetail and cancelled in the finally blocks of the getdetail and GetDetil2
		// handlers; touches outside the dialog do not dismiss it.
		progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		
		bundle = this.getIntent().getExtras();
		
		// The launching intent must carry extras holding "classid"; with no extras at all, bundle
		// is null and this line throws.
		classid = bundle.getString("classid");
		
		
		
		// Views are bound before initListener and initCondition use rr1–rr5 and priceold, and
		// getdetail runs last because its handlers write into those views.
		initview();
		initView2();
		initListener();
		initCondition();
		getdetail();
	}
	
	private void initCondition() {
		// The strike-through bit is added to the paint's existing flags, so the old price is drawn
		// crossed out.
		priceold.setPaintFlags(priceold.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * All five tab rows share insListener, which maps each row's id to a section index from 0 to
	 * 4.
	 */
	private void initListener() {
		rr1.setOnClickListener(insListener);
		rr2.setOnClickListener(insListener);
		rr3.setOnClickListener(insListener);
		rr4.setOnClickListener(insListener);
		rr5.setOnClickListener(insListener);
	}
	
	/**
	 * Binds the course detail views, the five tab rows with their labels and underlines, and the
	 * return icon, which closes the activity.
	 */
	private void initview() {
		sv = findViewById(R.id.sv);
		
		jg = findViewById(R.id.jg);
		t_materials = (TextView) findViewById(R.id.t_materials);
		t_courestype = (TextView) findViewById(R.id.t_courestype);
		t_courseno = (TextView) findViewById(R.id.t_courseno);
		t_teachingmethods = (TextView) findViewById(R.id.t_teachingmethods);
		t_shooltime = (TextView) findViewById(R.id.t_shooltime);
		t_courseduration = (TextView) findViewById(R.id.t_courseduration);
		t_starttime = (TextView) findViewById(R.id.t_starttime);
		t_endtime = (TextView) findViewById(R.id.t_endtime);
		t_pricenow = findViewById(R.id.t_pricenow);
		priceold = findViewById(R.id.priceold);
		residualtime = findViewById(R.id.residualtime);
		
		info5 = (RelativeLayout) findViewById(R.id.info5);
		rr1 = findViewById(R.id.rr1);
		rr2 = findViewById(R.id.rr2);
		rr3 = findViewById(R.id.rr3);
		rr4 = findViewById(R.id.rr4);
		rr5 = findViewById(R.id.rr5);
		
		tv_shxy = findViewById(R.id.tv_shxy);
		tv_jxd = findViewById(R.id.tv_jxd);
		tv_bjgm = findViewById(R.id.tv_bjgm);
		tv_kctd = findViewById(R.id.tv_kctd);
		tv_zjjs = findViewById(R.id.tv_zjjs);
		
		ve_shxy = findViewById(R.id.ve_shxy);
		ve_jxd = findViewById(R.id.ve_jxd);
		ve_bjgm = findViewById(R.id.ve_bjgm);
		ve_kctd = findViewById(R.id.ve_kctd);
		ve_zjjs = findViewById(R.id.ve_zjjs);
		
		suitablestu = findViewById(R.id.suitablestu);
		teachingpoint = findViewById(R.id.teachingpoint);
		classsize = findViewById(R.id.classsize);
		coursecharacteristics = findViewById(R.id.coursecharacteristics);
		teacher = findViewById(R.id.teacher);
		teacherintroduction = findViewById(R.id.teacherintroduction);
		coursename_tv = findViewById(R.id.couresename);
		
		i_return = (ImageView) this.findViewById(R.id.i_return);

		i_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}

	/**
	 * num 0–4 picks section info7–info11 and its tab. The scroll target is the section's top minus
	 * the ScrollView's measured height plus the display height minus 150. For example, top 1200,
	 * ScrollView 1600, display 1920 gives 1200 − 1600 + 1920 − 150 = 1370. Any other num leaves
	 * top at 0, so the view scrolls to the top with every tab grey.
	 */
	private void gotofram(int num) {
		// Resetting all tabs first means only the tab chosen below ends up dark (#222222) with its
		// underline visible.
		changelabel();
		int s = 0;
		//得到要跳转的view的高度坐标
		int top = 0;
		//得到屏幕控件的坐标
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		if(num == 0){
			top = this.findViewById(R.id.info7).getTop() - sv.getMeasuredHeight() + display.getHeight() - 150;
			tv_shxy.setTextColor(Color.parseColor("#222222"));
			ve_shxy.setVisibility(View.VISIBLE);
		}else if(num == 1){
			top = this.findViewById(R.id.info8).getTop() - sv.getMeasuredHeight() + display.getHeight() - 150;
			tv_jxd.setTextColor(Color.parseColor("#222222"));
			ve_jxd.setVisibility(View.VISIBLE);
		}else if(num == 2){
			top = this.findViewById(R.id.info9).getTop() - sv.getMeasuredHeight() + display.getHeight() - 150;
			tv_bjgm.setTextColor(Color.parseColor("#222222"));
			ve_bjgm.setVisibility(View.VISIBLE);
		}else if(num == 3){
			top = this.findViewById(R.id.info10).getTop() - sv.getMeasuredHeight() + display.getHeight() - 150;
			tv_kctd.setTextColor(Color.parseColor("#222222"));
			ve_kctd.setVisibility(View.VISIBLE);
		}else if(num == 4){
			top = this.findViewById(R.id.info11).getTop() - sv.getMeasuredHeight() + display.getHeight() - 150;
			tv_zjjs.setTextColor(Color.parseColor("#222222"));
			ve_zjjs.setVisibility(View.VISIBLE);
		}
		
		// A negative target is clamped to 0. For example, top 100, ScrollView 1600, display 1400
		// gives −250, so the view scrolls to the top.
		if(top < 0){
			s = 0;
		}else {
			s = top;
		}
		//滚动到所在的坐标
		sv.scrollTo(0, s);
	}
	//根据点击置灰色
	private void changelabel(){
		System.out.println("22222222222222222");
		// Each of the five labels turns grey and its underline is removed from layout with GONE,
		// not just hidden.
		tv_shxy.setTextColor(Color.parseColor("#999999"));
		ve_shxy.setVisibility(View.GONE);
		tv_jxd.setTextColor(Color.parseColor("#999999"));
		ve_jxd.setVisibility(View.GONE);
		tv_bjgm.setTextColor(Color.parseColor("#999999"));
		ve_bjgm.setVisibility(View.GONE);
		tv_kctd.setTextColor(Color.parseColor("#999999"));
		ve_kctd.setVisibility(View.GONE);
		tv_zjjs.setTextColor(Color.parseColor("#999999"));
		ve_zjjs.setVisibility(View.GONE);
		
	}
	
	/**
	 * Ids other than rr1–rr5 fall to default and do nothing.
	 */
	private View.OnClickListener insListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rr1:
					gotofram(0);
					break;
				case R.id.rr2:
					gotofram(1);
					break;
				case R.id.rr3:
					gotofram(2);
					break;
				case R.id.rr4:
					gotofram(3);
					break;
				case R.id.rr5:
					gotofram(4);
					break;
				default:
					break;
			}
		}
	};
	
	
	/**
	 * 初始化与课程信息相关的控件
	 */
	boolean flag = false;
	/**
	 * Binds the institution header (logo, name_en, name_ch) and the course-nature views. Tapping
	 * name_en opens the institution detail through CategoryMap.gotodetail with the "lxpx" tag,
	 * once insId has arrived.
	 */
	public void initView2(){
		logo = (ImageView) this.findViewById(R.id.logo);
		name_en = (TextView) this.findViewById(R.id.name_en);
		name_ch = (TextView) this.findViewById(R.id.name_ch);
		t_couresenature = findViewById(R.id.t_couresenature);
		jssj_label = findViewById(R.id.jssj_label);
		name_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CategoryMap categoryMap = new CategoryMap();
				// insId stays empty until the course response sets it, and the tap does nothing
				// until then. Once set, it must be a numeric string, or parseInt throws here.
				if(insId.isEmpty()){
					return;
				}
				categoryMap.gotodetail(MyCourse_detail.this, Integer.parseInt(insId),"lxpx");
			}
		});
	}

	private int limitNum = 1;
	private int remainder = 1;
	/**
	 * First teacher key from the record's mainTeacher list, stored by GetDetil2 just before
	 * getzjjs reads it.
	 */
	private String zjjs = "";
	private String grabType = "";
    /**
     * Shows the progress dialog and posts the sign-up query through postJsonbyString, with canshu
     * set to "id=<classid>". The handler shows the certificate text in residualtime and passes the
     * first course key to GetDetil2.
     */
    public void getdetail() {
		try{
            progressDialog.show();
            JSONObject requestObj = _F.createRequestJsonObj("/edu/course/usercoursesignup/query","2");
			requestObj.put("canshu", "id="+classid);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						String reString=msg.obj.toString();
                        _M response = _F.createResponseJsonObj(reString);
						// 资质
						if(response!=null&&response.getData()!=null){
                            JSONObject dataObject = response.getData();
							// Each field is used only if it is present, is not the text "null"
							// (org.json's getString turns a JSON null into that string) and is not
							// empty.
							if((dataObject.has("certificate"))&&(!dataObject.getString("certificate").equals("null"))&&(!dataObject.getString("certificate").equals(""))){
								residualtime.setText(dataObject.getString("certificate"));
							}
							// CourseKey 培训课程的id
							if((dataObject.has("courseKey"))&&(!dataObject.getString("courseKey").equals("null"))&&(!dataObject.getString("courseKey").equals(""))){
								// courseKey may list several keys separated by commas, and only
								// the first is used. For example, "12,34" gives "12".
								String courseKey = dataObject.getString("courseKey").split(",")[0];
								GetDetil2(courseKey);
							}
						}else{
							// A null response or a response without data shows a "service error"
							// toast, and nothing is filled.
							Toast.makeText(MyCourse_detail.this, "服务异常", Toast.LENGTH_LONG).show();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally {
						// The dialog is cancelled whether the response was used, rejected with the
						// toast, or threw.
						progressDialog.cancel();
					};
				}
			},new AnsmipWaitingTools(this)).postJsonbyString(requestObj);
		}catch (Exception e) {
			e.printStackTrace();
		};
	}

	/**
	 * 获得培训课程的具体详细信息
	 * @param courseKey
	 */
	public void GetDetil2(String courseKey){
		// Fetches the course record for courseKey and fills the course fields. Unlike getdetail
		// and selxx, the key goes into the nested "params" object and is sent with postJson.
		try{
            JSONObject requestObj = _F.createRequestJsonObj("/ebm/courseManagement/eduSchoolCourseInfo/queryPageList","2");
			// createRequestJsonObj must return an object that already holds "params", or
			// getJSONObject throws and the request is never sent.
			requestObj.getJSONObject("params").put("courseKey", courseKey);
			
			new AnsmipHttpConnection(this,new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						String reString=msg.obj.toString();
                        _M response = _F.createResponseJsonObj(reString);
						if(response!=null&&response.getData()!=null){
                            JSONObject data = response.getData();
							JSONArray dataList = (JSONArray)data.get("dataList");
							// Only the first record in dataList is read.
							JSONObject jsonObject = dataList.getJSONObject(0);
							//培训机构名称
							if((jsonObject.has("companyName"))&&(!jsonObject.get("companyName").toString().equals("null"))&&(!jsonObject.get("companyName").toString().equals(""))){
								teachingpoint.setText(jsonObject.getString("companyName"));
							}
							//培训课程名称
							if((jsonObject.has("courseName"))&&(!jsonObject.getString("courseName").equals("null"))&&(!jsonObject.getString("courseName").equals(""))){
								coursename_tv.setText(jsonObject.getString("courseName"));
							}
							//培训机构id
							if(jsonObject.has("companyKey")&&(!jsonObject.getString("companyKey").equals("null"))&&(!jsonObject.getString("companyKey").equals(""))){
								// insId is assigned before selxx runs, because selxx builds its
								// request from the field.
								insId = jsonObject.getString("companyKey");
								selxx();
							}
							// 教材名称 TextView t_materials
							if((jsonObject.has("teachingMaterial"))&&(!jsonObject.getString("teachingMaterial").equals("null"))&&(!jsonObject.getString("teachingMaterial").equals(""))){
								t_materials.setText(jsonObject.getString("teachingMaterial"));
							}
							// 类别
							if((jsonObject.has("courseType"))&&(!jsonObject.getString("courseType").equals("null"))&&(!jsonObject.getString("courseType").equals(""))){
								// courseType must be an integer string. A NumberFormatException
								// jumps to the catch below and skips every field after this one.
								t_courestype.setText(GetCzz.getCourseType(Integer.parseInt(jsonObject.getString("courseType"))));
							}
							// 课程编号
							if((jsonObject.has("courseCode"))&&(!jsonObject.getString("courseCode").equals("null"))&&(!jsonObject.getString("courseCode").equals(""))){
								t_courseno.setText(jsonObject.getString("courseCode"));
							}
							// 授课方式
							if((jsonObject.has("courseStyle"))&&(!jsonObject.getString("courseStyle").equals("null"))&&(!jsonObject.getString("courseStyle").equals(""))){
								t_teachingmethods.setText(jsonObject.getString("courseStyle"));
							}
							// 授课时间
							if((jsonObject.has("teacherTime"))&&(!jsonObject.getString("teacherTime").equals("null"))&&(!jsonObject.getString("teacherTime").equals(""))){
								t_shooltime.setText(jsonObject.getString("teacherTime"));
							}
							// 授课课时
							if((jsonObject.has("classNum"))&&(!jsonObject.getString("classNum").equals("null"))&&(!jsonObject.getString("classNum").equals(""))){
								t_courseduration.setText(jsonObject.getString("classNum"));
							}
							// 课程性质
							if((jsonObject.has("courseProperty"))&&(!jsonObject.getString("courseProperty").equals("null"))&&(!jsonObject.getString("courseProperty").equals(""))){
								// Like courseType, courseProperty is parsed as an integer before
								// GetCzz turns it into display text.
								t_couresenature.setText(GetCzz.getCourseProperty(Integer.parseInt(jsonObject.getString("courseProperty"))));
							}
							// 开课时间
							if((jsonObject.has("startTime"))&&(!jsonObject.getString("startTime").equals("null"))&&(!jsonObject.getString("startTime").equals(""))){
								// GetCzz.getTime turns the raw start and end values into the text
								// shown.
								t_starttime.setText(GetCzz.getTime(jsonObject.getString("startTime")));
							}
							// 结课时间
							if((jsonObject.has("takeEndTime"))&&(!jsonObject.getString("takeEndTime").equals("null"))&&(!jsonObject.getString("takeEndTime").equals(""))){
								t_endtime.setText(GetCzz.getTime(jsonObject.getString("takeEndTime")));
							}
							// 现价
							if((jsonObject.has("takePrice"))&&(!jsonObject.getString("takePrice").equals("null"))&&(!jsonObject.getString("takePrice").equals(""))){
								// The current price is shown as received, without the ¥ prefix
								// that the old price gets.
								t_pricenow.setText(jsonObject.getString("takePrice"));
							}
							// 原价
							if((jsonObject.has("oldPrice"))&&(!jsonObject.getString("oldPrice").equals("null"))&&(!jsonObject.getString("oldPrice").equals(""))){
								// The old price gets a ¥ prefix and goes into both priceold, drawn
								// struck through, and jg.
								priceold.setText("¥"+jsonObject.getString("oldPrice"));
								jg.setText("¥"+jsonObject.getString("oldPrice"));
							}
							// 适合人群
							if((jsonObject.has("courseObject"))&&(!jsonObject.getString("courseObject").equals("null"))&&(!jsonObject.getString("courseObject").equals(""))){
								suitablestu.setText(jsonObject.getString("courseObject"));
							}
							// 班级规模
							if((jsonObject.has("classSize"))&&(!jsonObject.getString("classSize").equals("null"))&&(!jsonObject.getString("classSize").equals(""))){
									classsize.setText(jsonObject.getString("classSize"));
							}
							// 课程特色
							if((jsonObject.has("classTrait"))&&(!jsonObject.getString("classTrait").equals("null"))&&(!jsonObject.getString("classTrait").equals(""))){
									coursecharacteristics.setText(jsonObject.getString("classTrait"));
							}
							// 主讲教师数组
							if((jsonObject.has("mainTeacher"))&&(!jsonObject.getString("mainTeacher").equals("null"))&&(!jsonObject.getString("mainTeacher").equals(""))){
									// Only the first key in the comma-separated mainTeacher list
									// is looked up.
									zjjs = jsonObject.getString("mainTeacher").split(",")[0];
									getzjjs();
							}
							// courseKey 培训课程的id，将其传递给 GetDetil2
							if((jsonObject.has("courseKey"))&&(!jsonObject.getString("courseKey").equals("null"))&&(!jsonObject.getString("courseKey").equals(""))&&(!jsonObject.getString("courseKey").split(",")[0].equals(courseKey))){
								String courseKey = jsonObject.getString("courseKey").split(",")[0];
								GetDetil2(courseKey);
							}
						}else{
							Toast.makeText(MyCourse_detail.this, "服务异常", Toast.LENGTH_LONG).show();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally {
						// The dialog is cancelled here too, whatever path the handler took.
						progressDialog.cancel();
					};
				}
			},new AnsmipWaitingTools(this)).postJson(requestObj);
		}catch (Exception e) {
			e.printStackTrace();
		};
	}
	
	/**
	 * Looks up the institution with canshu "insId=<insId>". On rescode 200 it fills name_en from
	 * displayname and name_ch from name, and loads the logo.
	 */
	private void selxx() {
		try{
            JSONObject requestObj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query","2");
            requestObj.put("canshu", "insId="+insId);
			System.out.println(requestObj);
			AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String reString = msg.obj.toString();
                    _M ergodicMap = _F.createResponseJsonObj(reString);
					// A response without data leaves the header views unchanged.
					if(ergodicMap.getData() == null){
						return;
					}
					JSONObject data = ergodicMap.getData();
					try{
						if(ergodicMap.getRescode()==200){
							if(data.has("displayname") && !data.get("displayname").toString().equals("null") && !data.get("displayname").toString().equals("")){
								name_en.setText(data.get("displayname").toString());}
							if(data.has("name") && !data.get("name").toString().equals("null") && !data.get("name").toString().equals("")){
								name_ch.setText(data.get("name").toString());}
							// The logo is loaded only while the activity is not destroyed, since
							// Glide.with does not accept a destroyed activity.
							if(data.has("logo") && !data.get("logo").toString().equals("null") && !data.get("logo").toString().equals("") && !isDestroyed()){
								// Escaped "\/" sequences in the logo path become plain slashes
								// before the path is added to the file host prefix; if loading
								// fails, sch_logo is shown.
								Glide.with(MyCourse_detail.this)
										.load("https://files.example/"+data.get("logo").toString().replace("\\/", "/"))
										.error(R.drawable.sch_logo)
										.into(logo);
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},tools).postJsonbyString(requestObj);
		}catch (Exception e) {
		};
	}



	/**
	 * Looks up the teacher whose key is in zjjs, sent as params.teacherKey through postJson. The
	 * first list entry fills teacher and teacherintroduction. This request does not touch the
	 * progress dialog.
	 */
	public void getzjjs(){
		try{
            JSONObject requestObj = _F.createRequestJsonObj("/ebm/teacher/eduSchoolTeacherInfo/queryList","2");
			requestObj.getJSONObject("params").put("teacherKey", zjjs);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						String reString = msg.obj.toString();
                        _M response = _F.createResponseJsonObj(reString);
						if(response != null && response.getData() != null){
                            JSONObject data = response.getData();
							if(data.has("dataList")){
								JSONArray jsonObjectList = (JSONArray)data.get("dataList");
								// A missing or empty dataList leaves the teacher views unchanged.
								if(jsonObjectList.length() > 0){
									JSONObject jsonObject = (JSONObject) jsonObjectList.get(0);
									if((jsonObject.has("teacherName"))&&(!jsonObject.getString("teacherName").equals("null"))&&(!jsonObject.getString("teacherName").equals(""))){
										teacher.setText(jsonObject.getString("teacherName"));
									}
									if((jsonObject.has("background"))&&(!jsonObject.getString("background").equals("null"))&&(!jsonObject.getString("background").equals(""))){
											teacherintroduction.setText(jsonObject.getString("background"));
									}
								}
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					};
				}
			},new AnsmipWaitingTools(this)).postJson(requestObj);
		}catch (Exception e) {
			e.printStackTrace();
		};
	}
}
