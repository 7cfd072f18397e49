/*
 * Lets a signed-in user review an institution, posting a course category, per-item course scores,
 * four general ratings, a 0–5 course-effect star value and free text as one JSON request. Tapping
 * a category tag refills list1 with that category's score items. Score taps recompute the stars as
 * the average of the included items. The stars can be set by hand only when the category has no
 * score items. onCreateView must bind views first, then build the lists, then the adapters, then
 * the listeners, since each step uses what the one before it created.
 */
package com.zennemex.institutions.classification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Px1_item_adapter;
import com.zennemex.adapter.Px2_item_adapter;
import com.zennemex.bean.MyViews;
import com.zennemex.bean.Px;
import com.zennemex.core.GetCzz;
import com.zennemex.core.LineBreakLayout;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户点评
 * **/

public class User_eva extends Fragment {
	/**
	 * Shows the course-category tags held in lable; tapping one decides which score items list1
	 * holds.
	 */
	private LineBreakLayout label_type;
	private NoScrollListView px1,px2;
	private Px1_item_adapter px1_itemadapter_adapter;
	private Px2_item_adapter px2_itemadapter_adapter;
	private EditText t_msg;
	/**
	 * Selection state of the tags: ck gives the tapped entry sta 1 and every other entry 0, and
	 * submission sends the label whose sta is 1.
	 */
	private List<MyViews> lable=new ArrayList<MyViews>();
	/**
	 * list1 holds the score items for the chosen category and list2 the four general ratings; both
	 * are created in addlabel and are null before it runs.
	 */
	private List<Px> list1,list2;
	private ImageView xing1,xing2,xing3,xing4,xing5;
	/**
	 * Written only by setxing, so the lit stars and the submitted courseeffect always match.
	 */
	private int kcxg=0;//课程效果
	private TextView yes;
	private CustomProgressDialog progressDialog;
	/**
	 * Read from the "insId" argument; stays null when the fragment has no arguments.
	 */
	private String insId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=View.inflate(getActivity(), R.layout.user_eva, null);
		progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		// initview must run before setxing because setxing touches the star views; addlabel must
		// run before initadapter because it creates list1 and list2; initadapter must run before
		// initListener because listeners are attached to the adapters.
		initview(view);

		if(getArguments()!=null){
			insId=getArguments().getString("insId");
		}
		
		setxing(0);
		addlabel();
		initadapter();
		initListener();
		return view;
	}
	private void initadapter() {
		label_type.setLables(lable, true);
		px2_itemadapter_adapter=new Px2_item_adapter(getActivity(), list2);
		px1_itemadapter_adapter=new Px1_item_adapter(getActivity(), list1);
		px1.setAdapter(px1_itemadapter_adapter);
		px2.setAdapter(px2_itemadapter_adapter);
	}

	private void initListener() {
		label_type.setOnClickListener(new LineBreakLayout.MyClickListener() {
			@Override
			public void onClick(View v) {
			}
			@Override
			public void ck(LineBreakLayout name, View v, int p) {
				// p is the index of the tapped tag; only that entry ends with sta 1.
				for (int i = 0; i < lable.size(); i++) {
					MyViews m=lable.get(i);
					if (i==p) {
						m.setSta(1);
					}else {
						m.setSta(0);
					}
				}
				String label=lable.get(p).getLabels();
				// Clearing list1 and zeroing the stars drops the scores and course effect of the
				// previous category before the new items are added.
				list1.clear();
				setxing(0);
				// Tags with no branch here (for example "AP辅导班" or "国际学校备考班") leave list1 empty,
				// which unlocks manual star selection in mOnClickListener.
				if (label.equals("TOEFL")) {
					list1.add(new Px("词汇", 0,0));
					list1.add(new Px("听力", 0,0));
					list1.add(new Px("口语", 0,0));
					list1.add(new Px("阅读", 0,0));
					list1.add(new Px("写作", 0,0));
				} else {
					if (label.equals("IELTS")) {
						list1.add(new Px("词汇", 0,0));
						list1.add(new Px("听力", 0,0));
						list1.add(new Px("口语", 0,0));
						list1.add(new Px("阅读", 0,0));
						list1.add(new Px("写作", 0,0));
					}else {
						if (label.equals("GRE")) {
							list1.add(new Px("词汇", 0,0));
							list1.add(new Px("填空", 0,0));
							list1.add(new Px("阅读", 0,0));
							list1.add(new Px("写作", 0,0));
							list1.add(new Px("数学", 0,0));
						}else {
							if (label.equals("GMAT")) {
								list1.add(new Px("词汇", 0,0));
								list1.add(new Px("填空", 0,0));
								list1.add(new Px("阅读", 0,0));
								list1.add(new Px("写作", 0,0));
								list1.add(new Px("数学", 0,0));
							}else {
								if (label.equals("SAT")) {
									list1.add(new Px("词汇", 0,0));
									list1.add(new Px("填空", 0,0));
									list1.add(new Px("语法", 0,0));
									list1.add(new Px("阅读", 0,0));
									list1.add(new Px("写作", 0,0));
									list1.add(new Px("数学", 0,0));
								}else {
									if (label.equals("SSAT")) {
										list1.add(new Px("词汇", 0,0));
										list1.add(new Px("填空", 0,0));
										list1.add(new Px("语法", 0,0));
										list1.add(new Px("阅读", 0,0));
										list1.add(new Px("写作", 0,0));
										list1.add(new Px("数学", 0,0));
									}else {
										if (label.equals("ACT")) {
											list1.add(new Px("词汇", 0,0));
											list1.add(new Px("语法", 0,0));
											list1.add(new Px("阅读", 0,0));
											list1.add(new Px("科学推理", 0,0));
											list1.add(new Px("写作", 0,0));
											list1.add(new Px("数学", 0,0));
										}else {
											if (label.equals("英语综合实力班")) {
												list1.add(new Px("听力", 0,0));
												list1.add(new Px("口语", 0,0));
												list1.add(new Px("阅读", 0,0));
												list1.add(new Px("写作", 0,0));
											}
										}
									}
								}
							}
						}
					}
				}
				// list1 was refilled in place, so the adapter built from it only needs a refresh;
				// updatetv redraws the tags with their new sta values.
				px1_itemadapter_adapter.notifyDataSetChanged();
				label_type.updatetv(lable);
			}
		});
		px1_itemadapter_adapter.setOnClickListener(new Px1_item_adapter.MyClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
			
			@Override
			public void ck4(BaseAdapter baseAdapter, View parent, int position) {
				list1.get(position).getCount();
				 list1.get(position).setCount(4);
				px1_itemadapter_adapter.notifyDataSetChanged();
				setxing2();
			}
			
			@Override
			public void ck3(BaseAdapter baseAdapter, View parent, int position) {
				list1.get(position).getCount();
				 list1.get(position).setCount(3);
				px1_itemadapter_adapter.notifyDataSetChanged();
				setxing2();
			}

			@Override
			public void ck5(BaseAdapter baseAdapter, View parent, int position) {
				list1.get(position).getCount();
				 list1.get(position).setCount(5);
				px1_itemadapter_adapter.notifyDataSetChanged();
				setxing2();
			}
			
			@Override
			public void ck2(BaseAdapter baseAdapter, View parent, int position) {
				list1.get(position).getCount();
				 list1.get(position).setCount(2);
				px1_itemadapter_adapter.notifyDataSetChanged();
				setxing2();
			}
			
			@Override
			public void ck1(BaseAdapter baseAdapter, View parent, int position) {
				list1.get(position).getCount();
				 list1.get(position).setCount(1);
				px1_itemadapter_adapter.notifyDataSetChanged();
				setxing2();
			}
			
			@Override
			public void cj(BaseAdapter baseAdapter, View parent, int position) {
				int count=list1.get(position).getCj();
				if (count==0) {
					 list1.get(position).setCj(1);
				}else {
					list1.get(position).setCj(0);
				}
				px1_itemadapter_adapter.notifyDataSetChanged();
				setxing2();
			}
		});
		// General ratings only change their own counts and never affect the course-effect stars.
		px2_itemadapter_adapter.setOnClickListener(new Px2_item_adapter.MyClickListener() {
			
			@Override
			public void onClick(View v) {
			}
			
			@Override
			public void ck4(BaseAdapter baseAdapter, View parent, int position) {
				list2.get(position).getCount();
				 list2.get(position).setCount(4);
				px2_itemadapter_adapter.notifyDataSetChanged();
			}
			
			@Override
			public void ck3(BaseAdapter baseAdapter, View parent, int position) {
				list2.get(position).getCount();
				 list2.get(position).setCount(3);
				px2_itemadapter_adapter.notifyDataSetChanged();
			}

			@Override
			public void ck5(BaseAdapter baseAdapter, View parent, int position) {
				list2.get(position).getCount();
				 list2.get(position).setCount(5);
				px2_itemadapter_adapter.notifyDataSetChanged();
			}
			
			@Override
			public void ck2(BaseAdapter baseAdapter, View parent, int position) {
				list2.get(position).getCount();
				 list2.get(position).setCount(2);
				px2_itemadapter_adapter.notifyDataSetChanged();
			}
			
			@Override
			public void ck1(BaseAdapter baseAdapter, View parent, int position) {
				list2.get(position).getCount();
				 list2.get(position).setCount(1);
				px2_itemadapter_adapter.notifyDataSetChanged();
			}
		});
		// All five stars share one listener that picks the value from the tapped view's id.
		xing1.setOnClickListener(mOnClickListener);
		xing2.setOnClickListener(mOnClickListener);
		xing3.setOnClickListener(mOnClickListener);
		xing4.setOnClickListener(mOnClickListener);
		xing5.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//只有没有成绩项时才能手动设置课程效果
			if (!(list1.size()==0)) {}else {
				// This local only feeds setxing, which writes the field that gets submitted.
				int kcxg;
				switch (v.getId()) {
				case R.id.xing1:
					kcxg=1;
					setxing(kcxg);
					break;
				case R.id.xing2:
					kcxg=2;
					setxing(kcxg);
					break;
				case R.id.xing3:
					kcxg=3;
					setxing(kcxg);
					break;
				case R.id.xing4:
					kcxg=4;
					setxing(kcxg);
					break;
				case R.id.xing5:
					kcxg=5;
					setxing(kcxg);
					break;
				}
			}
		}
	};
	
	
	private void initview(View view) {
		label_type=(LineBreakLayout) view.findViewById(R.id.label_type);
		px1=(NoScrollListView) view.findViewById(R.id.px1);
		px2=(NoScrollListView) view.findViewById(R.id.px2);
		t_msg=(EditText) view.findViewById(R.id.t_msg);
		xing1= (ImageView) view.findViewById(R.id.xing1);
		xing2=(ImageView) view.findViewById(R.id.xing2);
		xing3=(ImageView) view.findViewById(R.id.xing3);
		xing4=(ImageView) view.findViewById(R.id.xing4);
		xing5=(ImageView) view.findViewById(R.id.xing5);
		yes=(TextView) view.findViewById(R.id.yes);
		// Submission checks login, then account source, then the text, then builds params, then
		// validates every rating before anything is sent.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String user_id=GetCzz.getUserId(getActivity());//获取账户id
					// An empty or null user id counts as not signed in and offers the login prompt
					// instead of posting.
					if (user_id == null || user_id.equals("")) {
						CategoryMap.showLogin(getActivity(),"您未登录，无法点评，是否登录");
					}else {
						String source=GetCzz.getUserSource(getActivity());//获取账户来源
						if (source==null||source.equals("")) {
							Toast.makeText(getActivity(), "您无权限点评", Toast.LENGTH_LONG).show();
						}else {
							if (t_msg.getText().toString().equals("")) {
								Toast.makeText(getActivity(), "存在未填项", Toast.LENGTH_LONG).show();
							}else {
								// Every field is added to the "params" object inside the request
								// object this call returns.
								JSONObject user_point=_F.createRequestJsonObj("/edu/forum/eduforumcomment/add", "2");
								user_point.getJSONObject("params").put("insid", insId);//机构id
								user_point.getJSONObject("params").put("accountid", GetCzz.getUserId(getActivity()));//账户id
								user_point.getJSONObject("params").put("forumtype", 3);
								user_point.getJSONObject("params").put("posttype", 1);
								user_point.getJSONObject("params").put("content", t_msg.getText().toString());
								// Only the entry with sta 1 is written; if several had sta 1, the
								// last one would win.
								for (int i = 0; i < lable.size(); i++) {//课程标签
									MyViews m=lable.get(i);
									if (m.getSta()==1) {
										user_point.getJSONObject("params").put("coursecategory", m.getLabels());
									}
								}
								user_point.getJSONObject("params").put("courseeffect", kcxg);//课程效果
								// Any general rating still at 0 aborts with a toast before the
								// request is sent; a name matching none of the four branches adds
								// nothing.
								for (int i = 0; i < list2.size(); i++) {//其他评分
									Px p=list2.get(i);
									if (p.getCount()==0) {
										Toast.makeText(getActivity(), "存在未填项", Toast.LENGTH_LONG).show();
										return;
									}else {
										if (p.getName().equals("教学环境")) {
											user_point.getJSONObject("params").put("environment", p.getCount());
										}else {
											if (p.getName().equals("师资力量")) {
												user_point.getJSONObject("params").put("faculty", p.getCount());
											}else {
												if (p.getName().equals("地理位置")) {
													user_point.getJSONObject("params").put("position", p.getCount());
												}else {
													if (p.getName().equals("课程性价比")) {
														user_point.getJSONObject("params").put("costperformance", p.getCount());
													}
												}
											}
										}
									}
								}
								//课程成绩
								user_point.getJSONObject("params").put("blanksData", 0);
								user_point.getJSONObject("params").put("grammarData", 0);
								user_point.getJSONObject("params").put("listen", 0);
								user_point.getJSONObject("params").put("mathData", 0);
								user_point.getJSONObject("params").put("oral", 0);
								user_point.getJSONObject("params").put("read", 0);
								user_point.getJSONObject("params").put("scientific", 0);
								user_point.getJSONObject("params").put("vocabulary", 0);
								user_point.getJSONObject("params").put("write", 0);
								// Overwrites the zero defaults set just above only for items whose
								// names match. Example: a GRE item "数学" scored 3 sets mathData to
								// 3, while listen stays 0 because GRE has no such item.
								for (int i = 0; i < list1.size(); i++) {
									Px p=list1.get(i);
									if (p.getCj()==1) {
										
									}else {
										// An included item (cj 0) that was never scored aborts the
										// whole submission. Items excluded with cj 1 pass even at
										// 0.
										if (p.getCount()==0) {
											Toast.makeText(getActivity(), "存在未填项", Toast.LENGTH_LONG).show();
											return;
										}else {
											if (p.getName().equals("填空")) {
												user_point.getJSONObject("params").put("blanksData", p.getCount());
											}else {
												if (p.getName().equals("语法")) {
													user_point.getJSONObject("params").put("grammarData", p.getCount());
												}else {
													if (p.getName().equals("听力")) {
														user_point.getJSONObject("params").put("listen", p.getCount());
													}else {
														if (p.getName().equals("数学")) {
															user_point.getJSONObject("params").put("mathData", p.getCount());
														}else {
															if (p.getName().equals("口语")) {
																user_point.getJSONObject("params").put("oral", p.getCount());
															}else {
																if (p.getName().equals("阅读")) {
																	user_point.getJSONObject("params").put("read", p.getCount());
																}else {
																	if (p.getName().equals("科学推理")) {
																		user_point.getJSONObject("params").put("scientific", p.getCount());
																	}else {
																		if (p.getName().equals("词汇")) {
																			user_point.getJSONObject("params").put("vocabulary", p.getCount());
																		}else {
																			if (p.getName().equals("写作")) {
																				user_point.getJSONObject("params").put("write", p.getCount());
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
								// The dialog is shown only after all validation passes, and the
								// response handler's finally block cancels it.
								progressDialog.show();
								// The handler receives the server reply in msg.obj as text and
								// parses it before checking the result.
								new AnsmipHttpConnection(getActivity(), new Handler(){
									@Override
									public void handleMessage(Message msg) {
										try {

											_M apiResponse =_F.createResponseJsonObj(msg.obj.toString());
											System.out.println("22"+msg.toString());
											// On "ok" the form is rebuilt: tags and stars reset,
											// addlabel makes new list objects, initadapter makes
											// new adapters for them, and initListener attaches
											// listeners to those new adapters.
											if(apiResponse.getResult().equals("ok")){
												// 重新加载页面
												Toast.makeText(getActivity(), "发表成功", Toast.LENGTH_LONG).show();
												lable.clear();
												label_type.updatetv(lable);
												setxing(0);
												addlabel();
												initadapter();
												initListener();
											}else{
												Toast.makeText(getActivity(), "发表失败，服务异常", Toast.LENGTH_LONG).show();
											}
										}catch (Exception e){
											e.printStackTrace();
											Toast.makeText(getActivity(), "发表失败，服务异常", Toast.LENGTH_LONG).show();
										}finally{
											// Runs on success, failure and parse errors alike, so
											// the dialog never stays up after a reply arrives.
											progressDialog.cancel();
										}
									}
								},new AnsmipWaitingTools(getActivity())).postJson(user_point);
							}
						}
					}
				} catch (Exception e) {
					// Exceptions thrown while building the request, such as JSON errors, are only
					// printed, and the user sees no message.
					e.printStackTrace();
				}
			}
		});
		t_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//有内容时切换按钮背景
				if (t_msg.getText().toString().length()>0) {
					yes.setBackgroundResource(R.drawable.login_btn);
				}else {
					yes.setBackgroundResource(R.drawable.relayout_bg_bluelight);
				}
			}
		});
	}

	/**
	 * Resets all form data: eleven tags with only TOEFL created with 1, default score items
	 * matching the TOEFL branch of ck, and the four general ratings. list1 and list2 are new
	 * objects, so initadapter must run afterwards to bind them.
	 */
	private void addlabel() {
		lable.clear();
		lable.add(new MyViews("TOEFL",1));
		lable.add(new MyViews("IELTS",0));
		lable.add(new MyViews("GRE",0));
		lable.add(new MyViews("GMAT",0));
		lable.add(new MyViews("SAT",0));
		lable.add(new MyViews("SSAT",0));
		lable.add(new MyViews("ACT",0));
		lable.add(new MyViews("AP辅导班",0));
		lable.add(new MyViews("英语综合实力班",0));
		lable.add(new MyViews("A-Level辅导班",0));
		lable.add(new MyViews("国际学校备考班",0));
		list1=new ArrayList<>();
		list1.add(new Px("词汇", 0,0));
		list1.add(new Px("听力", 0,0));
		list1.add(new Px("口语", 0,0));
		list1.add(new Px("阅读", 0,0));
		list1.add(new Px("写作", 0,0));
		list2=new ArrayList<>();
		list2.add(new Px("教学环境", 0,0));
		list2.add(new Px("师资力量", 0,0));
		list2.add(new Px("地理位置", 0,0));
		list2.add(new Px("课程性价比", 0,0));
	}
	public void setxing(int kcxg) {//设置星星（kcxg 0-5）
		// Turns all stars off, then lights the first kcxg. For example, 3 lights xing1 to xing3; 0
		// or less lights none and anything above 5 lights all five.
		xing1.setImageResource(R.drawable.xing_false);
		xing2.setImageResource(R.drawable.xing_false);
		xing3.setImageResource(R.drawable.xing_false);
		xing4.setImageResource(R.drawable.xing_false);
		xing5.setImageResource(R.drawable.xing_false);
		if(kcxg>0){xing1.setImageResource(R.drawable.xing_true);}
		if(kcxg>1){xing2.setImageResource(R.drawable.xing_true);}
		if(kcxg>2){xing3.setImageResource(R.drawable.xing_true);}
		if(kcxg>3){xing4.setImageResource(R.drawable.xing_true);}
		if(kcxg>4){xing5.setImageResource(R.drawable.xing_true);}
		this.kcxg=kcxg;
	}
	public void setxing2() {//设置课程效果
		// Sums the scores of items with cj 0 and divides with integer division, so 5 and 4 give
		// 9/2 = 4.
		int kcxg = 0;
		int cj = 0;
		for (int i = 0; i < list1.size(); i++) {//只统计cj为0的成绩项的平均分
			if (!(list1.get(i).getCj()==0)) {
			}else {
				kcxg = kcxg + list1.get(i).getCount();
				cj++;
			}
		}
		// With no included items the sum is 0 and the divisor is forced to 1 to avoid division by
		// zero, giving 0 stars.
		if (cj==0) {
			cj=1;
		}
		kcxg=kcxg/cj;
		setxing(kcxg);
	}
}
