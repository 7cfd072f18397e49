/*
 * Shows the detail page of an exam notice for the examType passed in the fragment arguments, along
 * with a list of related items and a favorite toggle. onCreateView binds the views and calls
 * selectDetails. Its response handler calls saveText, which fills the date, view count and HTML
 * body, records id, isCollect and collect_id, and then calls selectacr to load the related list
 * into guessList. Clicking the favorite button runs isCollectId, which sends a delete or an add
 * request depending on isCollect and then updates that flag, collect_id and the icon. The
 * favorite, guess and item-click paths all read the shared fields that the detail response fills
 * in first.
 */
package com.zennemex.community.examinationstrategy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.ArticleKey;
import com.zennemex.community.adapter.CommentGridAdapter;
import com.zennemex.community.entity.ClassifyBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.InterestedActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：托福、雅思（界面）
 */
public class Toefl extends Fragment implements View.OnClickListener {
	private Context mContext;
	private TextView time, views, context;
	private LinearLayout strategy, share, collect;
	private ImageView collect_img;
	/**
	 * Constant returned by getSign; it does not change with examType.
	 */
	public static final String SIGN = "TOEFL";
	private Bundle bundle;
	//问答列表
	private MyListView guess;
	/**
	 * A new adapter is created on every guess-list response, always wrapping the same guessList
	 * instance.
	 */
	private CommentGridAdapter commentGridAdapter;
	//保存解析对象、id
	private JSONObject jo; private String id, collect_id = "";
	
	private CustomProgressDialog progressDialog;//进度条
	//是否收藏，默认未收藏
	private boolean isCollect = false;
	/**
	 * Filled by selectacr and indexed by position in the item click handler, so it must stay the
	 * list the adapter shows.
	 */
	private ArrayList<ArticleKey> guessList = new ArrayList<ArticleKey>();
	private int bare=1;
    /**
     * Read from the arguments; sent in the detail query and forwarded to StrategyList.
     */
    private String examType = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params come from whatever container the
		// fragment is attached to.
		View view = View.inflate(getActivity(), R.layout.activity_toefl, null);
		mContext = view.getContext();
		bundle = getArguments();
        // The fragment must be created with an arguments bundle; getArguments returns null
        // otherwise and this line throws.
        examType = bundle.getString("examType");
		initView(view);
		// Runs after initView because the response handlers write straight into the bound views.
		selectDetails(examType);
		return view;
	}

	/**
	 * 初始化控件
	 */
	private void initView(View view) {
		time = (TextView) view.findViewById(R.id.time);
		views = (TextView) view.findViewById(R.id.views);
		strategy = (LinearLayout) view.findViewById(R.id.strategy);
		strategy.setOnClickListener(this);
		context = (TextView) view.findViewById(R.id.context);
		share = (LinearLayout) view.findViewById(R.id.share);
		share.setOnClickListener(this);
		/**
		 * 猜你喜欢
		 */
		guess = (MyListView) view.findViewById(R.id.guess);
		// 设置监听
		guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击的时候触发
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转到对应详情
				if(guessList.get(position).getType().equals("talkstudy")||guessList.get(position).getType().equals("forum")){
					// "talkstudy" and "forum" items open AbroadDetails with only the id.
					Intent i1 = new Intent(mContext, AbroadDetails.class);
					Bundle b = new Bundle();
					b.putString("id", guessList.get(position).getId());
					i1.putExtras(b);
					startActivity(i1);
				}else if(guessList.get(position).getType().equals("iteminfo")){
					// "iteminfo" items also carry a "skill" extra, which the "article" and
					// fallback branches do not send.
					Intent i1 = new Intent(mContext, TakingDetails.class);
					Bundle b = new Bundle();
					b.putString("id", guessList.get(position).getId());
					b.putString("type", guessList.get(position).getType());
					b.putString("skill","skill");
					i1.putExtras(b);
					startActivity(i1);
				}else if(guessList.get(position).getType().equals("aboutexam")){
					// exam_type is mapped through the getList2 table. For example, "2" gives type
					// "IELTS" and num "1".
					Intent intent = new Intent(mContext, InterestedActivity.class);
					intent.putExtra("type", getType(guessList.get(position).getExam_type()));
					intent.putExtra("num", getNum(guessList.get(position).getExam_type()));
					intent.putExtra("examType", guessList.get(position).getExam_type());
					startActivity(intent);
				}else if(guessList.get(position).getType().equals("article")){
					// Sends the same extras as the final else branch.
					Intent i1 = new Intent(mContext, TakingDetails.class);
					Bundle b = new Bundle();
					b.putString("id", guessList.get(position).getId());
					b.putString("type", guessList.get(position).getType());
					i1.putExtras(b);
					startActivity(i1);
				}else{
					Intent i1 = new Intent(mContext, TakingDetails.class);
					Bundle b = new Bundle();
					b.putString("id", guessList.get(position).getId());
					b.putString("type", guessList.get(position).getType());
					i1.putExtras(b);
					startActivity(i1);
				}
			}
		});
		collect = (LinearLayout) view.findViewById(R.id.collect);
		collect.setOnClickListener(this);
		collect_img = (ImageView) view.findViewById(R.id.collect_img);
	}

	/**
	 * 设置监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect://点击收藏图标：收藏/取消收藏
			// Passes the stored favorite record id, which is what the delete request uses.
			isCollectId(collect_id);
			break;
		case R.id.strategy://跳转到攻略列表
			Intent intent = new Intent(mContext, StrategyList.class);
			Bundle b = new Bundle();
			b.putString("examType", examType);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.share://分享彈窗
			// Opens the share dialog with a fixed key and empty remaining arguments.
			GetCzz.share(mContext,"fourkslx","","");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 描述：详情列表
	 */
	public void selectDetails(String type){
		try{
			JSONObject json = _F.createRequestJsonObj("/trade/eduexamnotice/queryDetail", "2");
			// The detail is looked up by exam type, not by article id; the article id only becomes
			// known from this response.
			json.getJSONObject("params").put("examType", type);
			json.getJSONObject("params").put("source", GetCzz.getVisiSource(mContext));
			json.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));
			System.out.println(json);
			// A Handler built with no arguments binds to the calling thread's looper, here the
			// main thread, so handleMessage may touch views.
			new AnsmipHttpConnection(mContext, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// A null response or a response without data counts as a server error and only
					// shows a toast.
					_M response =_F.createResponseJsonObj(msg.obj.toString());
					if (response!= null&& response.getData()!=null)
					{
						jo = response.getData();
						// Starts the rest of the chain; saveText sets this.id before it triggers
						// the related-list request.
						saveText(jo,id);
					}else{
						//超时异常处理
						Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
					}
				}
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Each field is applied only when its key exists and its string form is neither "null" nor
	 * empty. JSONObject.NULL prints as "null", so explicit JSON nulls are skipped.
	 */
	private void saveText(JSONObject jo,String id) {
		try {
			if (jo.has("addTime") 
					&& !jo.get("addTime").toString().equals("null")
					&& !jo.get("addTime").toString().equals("")) {
				String times = jo.get("addTime").toString();
				// addTime is read as epoch milliseconds and formatted as a date in the device time
				// zone. For example, "0" prints as 1970-01-01 in UTC.
				Date date = new Date(Long.parseLong(times));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = sdf.format(date);
				time.setText(dateString);
			}
			if (jo.has("visitCount") 
					&& !jo.get("visitCount").toString().equals("null")
					&& !jo.get("visitCount").toString().equals("")) {
				String visitCount = jo.get("visitCount").toString();
				views.setText(visitCount);
			}
			if (jo.has("content")){
				if (!jo.get("content").toString().equals("null")&&!jo.get("content").toString().equals("")) {
					// On API 24 and above, the compact mode puts single line breaks around div and
					// list elements; older releases use the one-argument form.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						 context.setText(Html.fromHtml(jo.get("content").toString(),Html.FROM_HTML_MODE_COMPACT|Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV|Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
					} else {
						context.setText(Html.fromHtml(jo.get("content").toString()));
					}
				}else{
					// A blank body shows a centered placeholder. If the key is absent, the text
					// view is left untouched.
					context.setText("暂无内容");
					context.setGravity(Gravity.CENTER);
				}
			}
			if (jo.has("id") 
					&& !jo.get("id").toString().equals("null")
					&& !jo.get("id").toString().equals("")) {
				// Stored in a field so that the favorite add request and selectacr can use it
				// later.
				this.id = jo.get("id").toString();
			}
			//收藏状态：true 已收藏，false 未收藏
			if(jo.has("isCollect")
					&& !jo.get("isCollect").toString().equals("null")
					&& !jo.get("isCollect").toString().equals("")){
				// The value must be a JSON boolean; the cast rejects strings such as "true" with a
				// ClassCastException, which this catch block does not handle.
				isCollect = (Boolean) jo.get("isCollect");
				if(isCollect){
					collect_img.setImageResource(R.drawable.collection2);
				}else{
					collect_img.setImageResource(R.drawable.collection1);
				}
			}
			// A present but blank collectId sets collect_id to null. An absent key keeps the
			// previous value, initially "".
			if (jo.has("collectId")){
				if (!jo.get("collectId").toString().equals("null")&&!jo.get("collectId").toString().equals(""))
				{
					collect_id = jo.get("collectId").toString();
				}else
				{
					collect_id = null;
				}
			}
			// The related list is requested only when the response has an articleKey key; a blank
			// value is sent as null.
			if (jo.has("articleKey")){
				if (!jo.get("articleKey").toString().equals("null")&&!jo.get("articleKey").toString().equals(""))
				{
					selectacr(jo.get("articleKey").toString(), this.id);
				}else
				{
					selectacr(null, this.id);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 描述：猜你喜欢
	 */
	public void selectacr(String articleKey, String id){
		try{
			JSONObject json = _F.createRequestJsonObj("cuser/guessLike/queryList", "2");
			// org.json drops a key whose value is null, so a null articleKey or id is simply left
			// out of params.
			json.getJSONObject("params").put("articleKey", articleKey);
			json.getJSONObject("params").put("id", id);
			System.out.println(json);
			new AnsmipHttpConnection(mContext, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					try {
					_M response =_F.createResponseJsonObj(msg.obj.toString());
					if (response!= null&& response.getData()!=null)
					{
						if (response.getData().has("dataList"))
						{
							// dataList must be a JSON array, or this cast throws.
							JSONArray ja= (JSONArray) response.getData().get("dataList");
							// 1、保存数据到列表
							guessList.clear();
							for (int i = 0; i < ja.length();i++)
							{
								//取出数据
								JSONObject jo = (JSONObject) ja.get(i);
								// A missing id, title, article_key or type throws JSONException.
								// The catch below then leaves guessList partly filled and the
								// adapter unchanged.
								String ids = jo.getString("id");//id
								String title = jo.getString("title");//标题
								String articleKeys = jo.getString("article_key");//文章id
								String types = jo.getString("type");//类型
								String exam_type = null;
								if(jo.has("exam_type")
										&& !jo.get("exam_type").toString().equals("null")
										&& !jo.get("exam_type").toString().equals("")){
									// exam_type stays null when it is absent or blank.
									exam_type = jo.getString("exam_type");//类型
								}
								ArticleKey key = new ArticleKey(ids, articleKeys, title, types, exam_type);
								
								//保存数据到列表
								guessList.add(key);
							}
							System.out.println("guessList========="+guessList.size());
							// Attaching the adapter only after the loop means the list shows the
							// complete batch at once.
							commentGridAdapter = new CommentGridAdapter(guessList, mContext);
							guess.setAdapter(commentGridAdapter);
						}
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 根据用户id判断是否需要操作收藏
	 */
	private void isCollectId(String id) {//收藏/取消收藏
		// An empty user id opens the login prompt and sends nothing.
		if (GetCzz.getUserId(mContext) == null||GetCzz.getUserId(mContext).equals("")) {
			CategoryMap.showLogin(mContext, "您未登录，无法点赞，是否登录");
		} else if (GetCzz.getUserSource(mContext) == null||GetCzz.getUserSource(mContext).equals("")) {
			Toast.makeText(mContext, "您无权限收藏", Toast.LENGTH_LONG).show();
		} else {
			// The request chosen depends on the local isCollect flag, which comes from the detail
			// response or the last successful toggle.
			if (isCollect) {
				try {
					// The favorite record id is sent both in the URL query and in params.
					JSONObject json = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id="+id, "2");
					json.getJSONObject("params").put("id", id);
					new AnsmipHttpConnection(
							mContext, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									_M response = _F
											.createResponseJsonObj(msg.obj.toString());
									if (response != null&& response.getData() != null) {
										// Only rescode 200 changes the state; any other code with
										// data leaves the icon and flag as they were, without a
										// message.
										if (response.getRescode()==200)
										{
											isCollect = false;
											collect_img
													.setImageResource(R.drawable.collection1);
											Toast.makeText(mContext, "取消收藏",
													Toast.LENGTH_LONG).show();
										}

									} else {
										Toast.makeText(mContext, "服务异常",
												Toast.LENGTH_LONG).show();
									}
								}
							}, new AnsmipWaitingTools(mContext))
							.postJson(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					// The add request uses this.id, the article id from the detail response, as
					// the item to favorite. The collectType, subType and type values are fixed
					// codes.
					JSONObject json = _F.createRequestJsonObj("eduUser/eduuserccollect/add","2");
					json.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));									//当前用户id
					json.getJSONObject("params").put("collectId", this.id);//文章id
					json.getJSONObject("params").put("collectType", "2");
					json.getJSONObject("params").put("subType", "10");
					json.getJSONObject("params").put("type", "1");
					System.out.println(json);
					new AnsmipHttpConnection(mContext, 
							new Handler() {
								@Override
								public void handleMessage(Message msg) {
									_M response = _F.createResponseJsonObj(msg.obj.toString());
									if (response!= null&& response.getData()!=null)
									{
										if (response.getRescode()==200)
										{
											try {
												// The returned id is the new favorite record, so
												// storing it in collect_id lets the next click
												// delete exactly that record.
												JSONObject jo = new JSONObject(response.getData()
																.toString());
												String collects = jo.getString("id");
												isCollect = true;
												collect_id = collects;
												collect_img.setImageResource(R.drawable.collection2);
												Toast.makeText(mContext, "已收藏",
														Toast.LENGTH_LONG).show();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}else{
										Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
									}
								}
							}, new AnsmipWaitingTools(mContext))
							.postJson(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Scans getList2 for an entry whose id equals type and returns that id minus one, a zero-based
	 * index. For example, "3" gives "2". With no match num stays "" and Integer.valueOf throws
	 * NumberFormatException.
	 */
	private String getNum(String type){
		ArrayList<ClassifyBean> list2 = getList2();
		String num = "";
		for (int i = 0; i < list2.size(); i++) {
			if(type.equals(list2.get(i).getId())){
				num = list2.get(i).getId();
			}
		}
		return (Integer.valueOf(num)-1)+"";
	}

	/**
	 * Returns the exam type name of the entry whose id equals type, e.g. "1" gives "TOEFL", or ""
	 * when nothing matches. A null type throws on equals.
	 */
	private String getType(String type){
		ArrayList<ClassifyBean> list2 = getList2();
		String num = "";
		for (int i = 0; i < list2.size(); i++) {
			if(type.equals(list2.get(i).getId())){
				num = list2.get(i).getExamType();
			}
		}
		return num;
	}
	/**
	 * 分类数据
	 */
	private ArrayList<ClassifyBean> getList2(){
		// A fixed table with ids "1" to "15", rebuilt on each call. Only the last entry, a
		// collapse label, has its flag set to true.
		ArrayList<ClassifyBean> list = new ArrayList<ClassifyBean>();
		
		ClassifyBean commonLanguage = new ClassifyBean();
		commonLanguage.setId("1");
		commonLanguage.setExamType("TOEFL");
		commonLanguage.setFlag(false);
		list.add(commonLanguage);
		
		ClassifyBean business = new ClassifyBean();
		business.setId("2");
		business.setExamType("IELTS");
		business.setFlag(false);
		list.add(business);
		
		ClassifyBean consulting = new ClassifyBean();
		consulting.setId("3");
		consulting.setExamType("GRE");
		consulting.setFlag(false);
		list.add(consulting);
		
		ClassifyBean finance = new ClassifyBean();
		finance.setId("4");
		finance.setExamType("GMAT");
		finance.setFlag(false);
		list.add(finance);
		
		ClassifyBean higher = new ClassifyBean();
		higher.setId("5");
		higher.setExamType("SAT");
		higher.setFlag(false);
		list.add(higher);
		
		ClassifyBean education = new ClassifyBean();
		education.setId("6");
		education.setExamType("ACT");
		education.setFlag(false);
		list.add(education);
		
		ClassifyBean professional = new ClassifyBean();
		professional.setId("7");
		professional.setExamType("SSAT");
		professional.setFlag(false);
		list.add(professional);
		
		ClassifyBean legitimate = new ClassifyBean();
		legitimate.setId("8");
		legitimate.setExamType("A-LEVEL");
		legitimate.setFlag(false);
		list.add(legitimate);
		
		ClassifyBean newConcept = new ClassifyBean();
		newConcept.setId("9");
		newConcept.setExamType("AP");
		newConcept.setFlag(false);
		list.add(newConcept);
		
		ClassifyBean occupation = new ClassifyBean();
		occupation.setId("10");
		occupation.setExamType("IB");
		occupation.setFlag(false);
		list.add(occupation);
		
		ClassifyBean computer = new ClassifyBean();
		computer.setId("11");
		computer.setExamType("GCSE");
		computer.setFlag(false);
		list.add(computer);
		
		ClassifyBean other = new ClassifyBean();
		other.setId("12");
		other.setExamType("BC");
		other.setFlag(false);
		list.add(other);
		
		ClassifyBean VCE = new ClassifyBean();
		VCE.setId("13");
		VCE.setExamType("VCE");
		VCE.setFlag(false);
		list.add(VCE);
		
		ClassifyBean NCEA = new ClassifyBean();
		NCEA.setId("14");
		NCEA.setExamType("NCEA");
		NCEA.setFlag(false);
		list.add(NCEA);
		
		ClassifyBean Collapse = new ClassifyBean();
		Collapse.setId("15");
		Collapse.setExamType("收起");
		Collapse.setFlag(true);
		list.add(Collapse);
		
		return list;
	}

	/**
	 * Always returns "TOEFL", even when the page was opened for another examType.
	 */
	public String getSign(){
		return SIGN;
	}
}
