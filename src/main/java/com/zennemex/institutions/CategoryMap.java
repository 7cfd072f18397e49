/*
 * Turns institution type codes and category codes into the matching detail screen, and shows the
 * app's info and login dialogs. gotodetail chooses an Activity from a type string and starts it at
 * once. gotodetailxm runs two chained asynchronous HTTP requests. The first resolves the item's
 * owning institution id. The second, sent from the first one's Handler callback, fetches that
 * institution's logo and sometimes its display name, then starts the screen with extras. Each
 * request shows its own AnsmipWaitingTools indicator. When a response has no data, the user sees a
 * "服务异常" toast. Exceptions inside callbacks are only printed, so the user gets no feedback for
 * them.
 */
package com.zennemex.institutions;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.dialog.Dialog_normal_tomast;
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.institutions.detail.Institutions_detail_cooperation;
import com.zennemex.institutions.detail.Institutions_detail_international;
import com.zennemex.institutions.detail.Institutions_detail_precourse;
import com.zennemex.institutions.detail.Institutions_detail_training;
import com.zennemex.institutions.detail.InternationalClass;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.mogao.DetailMogaoActivity;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds string category codes that callers compare with equals against server or caller strings.
 * The remaining members are stateless static helpers, except gotodetail, which needs an instance
 * but uses none of its state.
 */
public class CategoryMap {
	/**
	 * 通用分类key
	 */
	// 在海外
	public static final String additional_services = "6";// 预科-中学附加服务
	/**
	 * In gotodetailxm, "7" selects the eduinstinterclass query and the InternationalClass screen.
	 * In gotodetail it is one of the codes that opens SchoolDetailsActivity.
	 */
	public static final String normal_college = "7";// 预科-国际高中
	public static final String middle_school = "8";// 预科-初中
	/**
	 * Of the codes "1" to "5", only overseas_type_mba is checked in the shown code. gotodetailxm
	 * uses it to select the edupriorcourseprojectinfo branch.
	 */
	public static final String overseas_type_zx = "1";// 在校/大/本/专科
	public static final String overseas_type_yjyk = "2";// 院校预科
	public static final String overseas_type_wp = "3";// 外派机构
	public static final String overseas_type_yjs = "4";// 研究生/研修课程
	public static final String overseas_type_mba = "5";// MBA/MPA/EMBA

	// 院校体系
	public static final String art_college = "9";// 预科-艺术附加服务
	/**
	 * In gotodetailxm, "10" selects the high-school branch, which sends "hsId" and opens
	 * ProjectActivity labelled 公立学校.
	 */
	public static final String yuke_college = "10";// 预科-高中本科
	/**
	 * In gotodetailxm, "11" selects the mocId branch, which ends in DetailMogaoActivity.
	 */
	public static final String yuke_gn = "11";// 预科-国内预科本科
	public static final String yuke_gn_lxpx = "20";// 预科-国内预科专科
	public static final String lxgs_lxpx = "12";// 留学公司-留学培训
	public static final String lxgs_cgjr = "13";// 留学公司-出国金融

	// 留学
	public static final String course_type = "15";// 课程类型
	public static final String courese_type_content = "37";// 课程类型内容页
	public static final String nature_curriculum = "16";// 课程性质
	public static final String edu_sys = "28";// 学制
	public static final String international_class = "27";// 国际课程
	public static final String facing_country_content = "36";// 面向国家内容页
	public static final String fzjg = "35";// 分支机构
	public static final String study_abroad = "34";// 留学地点
	public static final String coop_cgjr = "33";// 出国金融
	public static final String other_coop = "32";// 其他合作项目
	public static final String cooperative_type = "31";// 合作类型
	public static final String training_course = "38";// 培训类型
	public static final String ZSAP_YKXM = "39";//预科项目
	//报名专区
	public static final String BMZG_YJS="41";    //报名专区  研究生
	public static final String BMZG_BK="40";		// 报名专区   本科
	//语言项目
	public static final String YYYQ="42";//语言项目
	/**
	 * 跳转到各个机构的详情页
	 */
	public void gotodetail(Context context, int insId, String insType) {
		// intent stays null when no branch matches, and the null check after the chain relies on
		// that to show the error toast.
		Intent intent = null;
		// insType must not be null, because equals is called on it and nothing here catches the
		// NullPointerException.
		if (insType.equals("lxgs")) {// 留学公司
			intent = new Intent(context, Institutions_detail_company.class);
			// In the first five branches, insId is passed as an int extra.
			intent.putExtra("insId", insId);
		} else if (insType.equals("lxpx")) {// 留学培训
			intent = new Intent(context, Institutions_detail_training.class);
			intent.putExtra("insId", insId);
		} else if (insType.equals("gnyk")) {// 國內預科
			intent = new Intent(context, Institutions_detail_precourse.class);
			intent.putExtra("insId", insId);
		} else if (insType.equals("gjxx")) {// 國際學校
			intent = new Intent(context,
					Institutions_detail_international.class);
			intent.putExtra("insId", insId);
		} else if (insType.equals("hzbx")) {// 合作办学
			intent = new Intent(context, Institutions_detail_cooperation.class);
			intent.putExtra("insId", insId);
		} else if (insType.equals(additional_services)
				|| insType.equals(normal_college) || insType.equals(middle_school)
				|| insType.equals(art_college) || insType.equals(yuke_college)
				|| insType.equals(yuke_gn)) {// 预科院校体系
			// The six numeric category codes all open the same school screen, which differs from
			// gotodetailxm, where each code has its own request chain.
			intent = new Intent(context, SchoolDetailsActivity.class);
			// Appending "" stores insId as a String extra, for example 42 becomes "42". The
			// receiving screen must therefore read a string here, not an int as in the other
			// branches.
			intent.putExtra("insId", insId + "");
		}
		// An unmatched type such as "abc", or a code like "15", leaves intent null and only shows
		// a long toast.
		if (intent == null) {
			Toast.makeText(context, "学校机构类型错误", Toast.LENGTH_LONG).show();
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 弹出可以取消的提示框
	 */
	public static void showerrMes(Context context, String info) {
		// The dialog is final so the anonymous listener can dismiss it.
		final Dialog_normal_tomast dialog_normal_tomast = new Dialog_normal_tomast(context, R.style.MyDialogStyle);
		dialog_normal_tomast.setInfo(info);
		// The single confirm button only closes the dialog, so the user dismisses it to
		// acknowledge the message.
		dialog_normal_tomast.setListenerYes(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_normal_tomast.dismiss();

			}
		});
		dialog_normal_tomast.show();

	}

	/**
	 * Two-button dialog titled 登录提示: the no button just closes it, and the yes button closes it
	 * and then opens Login.
	 */
	public static void showLogin(final Context context, final String info) {
		final Dialog_normal dialog_normal = new Dialog_normal(context, R.style.MyDialogStyle);
		dialog_normal.setInfo("登录提示", info);
		dialog_normal.setListenerNo(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_normal.dismiss();

			}
		});
		dialog_normal.setListenerYes(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_normal.dismiss();
				// Login is started 100 ms after the dismiss, through a Handler created on the
				// click thread. This call must run on a thread with a Looper, which holds for view
				// click callbacks.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent intent1 = new Intent(context, Login.class);
						// The "type" extra with value "logininside" is handed to Login along with
						// the launch.
						intent1.putExtra("type", "logininside");
						context.startActivity(intent1);
					}
				}, 100);

			}
		});
		dialog_normal.show();
	}
	/**
	 * insid is the clicked item's id, and category picks the branch. Branches that build
	 * Details_precourse or InternationalClass parse insid to an int, so it must hold digits there.
	 */
	public static void gotodetailxm(final Context mContext,final String insid,final String category) {
		// This try covers only building and sending the first request. Both callbacks run later on
		// the Handler and need their own try blocks.
		try {
			// Category codes without a branch fall through and do nothing, with no toast. A null
			// category throws a NullPointerException here, which the outer catch prints.
			if(category.equals(overseas_type_mba)){//预科项目
				// 项目详情
				final JSONObject submitParam = _F
						.createRequestJsonObj("/eduInstitution/edupriorcourseprojectinfo/query","2");
				// The first request carries userId and id inside the "params" object, so it is
				// sent with postJson, not postJsonbyString.
				submitParam.getJSONObject("params").put("userId", GetCzz.getUserId(mContext));
				submitParam.getJSONObject("params").put("id", insid);
				// The connection delivers the server reply through this Handler as msg.obj. Its
				// toString() is parsed by _F.createResponseJsonObj, and null or data-less results
				// lead to the toast.
				AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
						mContext, new Handler() {

							@Override
							public void handleMessage(Message msg) {
								try {
									_M response = _F
											.createResponseJsonObj(msg.obj
													.toString());
									if (response != null
											&& response.getData() != null) {
									// companyKey in the project record names the owning
									// institution. If it is missing, getString throws, the catch
									// below prints the error, and no toast or screen appears.
									String	companyid=response.getData().getString("companyKey");
									final JSONObject submitParam2 = _F
											.createRequestJsonObj("/eduInstitution/eduinstitution/query","2");
									// Requests built this way put the id in a top-level "canshu"
									// string such as "insId=57", and are sent with
									// postJsonbyString. Every branch pairs a "canshu" request with
									// postJsonbyString and a "params" request with postJson.
									submitParam2.put("canshu", "insId="+companyid);
									AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
											mContext, new Handler() {

												@Override
												public void handleMessage(Message msg) {
													try {
														_M response2 = _F
																.createResponseJsonObj(msg.obj
																		.toString());
														if (response2 != null
																&& response2.getData() != null) {
														// eduinstitution/query returns a single object, so
														// displayname and logo are read directly from data
														// without a dataList.
														JSONObject jsonObject = response2.getData();	
														Intent intent = new Intent(mContext,Details_precourse.class);
														intent.putExtra("yunyingming", jsonObject.getString("displayname"));
														intent.putExtra("logo", jsonObject.getString("logo"));
														// insid is parsed here, for example "123" becomes
														// 123. A non-numeric id throws
														// NumberFormatException, which the catch prints
														// without opening any screen.
														intent.putExtra("insId", Integer.parseInt(insid));
														mContext.startActivity(intent);
														}else {
															// Reached when the second reply parses to null or
															// lacks data, while the first request succeeded.
															Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												}

											},
											new AnsmipWaitingTools(mContext));
										connection2
											.postJsonbyString(submitParam2);
									} else {
										Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new AnsmipWaitingTools(mContext));
				connection2.postJson(submitParam);				
			}else if(category.equals(additional_services)){//预科语言项目
				// 项目详情
				final JSONObject submitParam = _F
						.createRequestJsonObj("/eduInstitution/eduinterlanguage/query","2");
				// This branch sends visitorId, languageId and visitorSource 1 in "params", unlike
				// the first branch, which sends userId and id.
				submitParam.getJSONObject("params").put("visitorId", GetCzz.getUserId(mContext));
				submitParam.getJSONObject("params").put("languageId", insid);
				submitParam.getJSONObject("params").put("visitorSource", 1);
				AnsmipHttpConnection connection = new AnsmipHttpConnection(
						mContext, new Handler() {

							@Override
							public void handleMessage(Message msg) {
								try {
									_M response = _F
											.createResponseJsonObj(msg.obj
													.toString());
									if (response != null
											&& response.getData() != null) {
										// The language record's insId becomes the institution id
										// for the second query and the ProjectActivity insId
										// extra. It is final so the nested Handler can read it.
										final	String	xmid=response.getData().getString("insId");
										final JSONObject submitParam2 = _F
												.createRequestJsonObj("/eduInstitution/eduinstuniversityglance/queryBasePageList","2");
										submitParam2.put("canshu", "insId="+xmid);
										AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
												mContext, new Handler() {

													@Override
													public void handleMessage(Message msg) {
														try {
															_M response2 = _F
																	.createResponseJsonObj(msg.obj
																			.toString());
															if (response2 != null
																	&& response2.getData() != null) {
																// Only the first dataList row is used, for its
																// logoPic. An empty list makes get(0) throw, and the
																// catch only prints it.
																JSONArray jsonArray1 = (JSONArray) response2.getData().get("dataList");
																JSONObject jsonObject = (JSONObject) jsonArray1
																		.get(0);
																
																Intent intent = new Intent(mContext,ProjectActivity.class);
																// Unlike the Details_precourse branch, insId goes to
																// ProjectActivity as the String read from JSON, and
																// the item id goes separately under "id".
																intent.putExtra("insId", xmid);
																intent.putExtra("type", "预科语言项目");
																// replyType passes the category code, "6" here, so
																// ProjectActivity gets the same code that chose this
																// branch.
																intent.putExtra("replyType", additional_services);
																intent.putExtra("id", insid+"");
																intent.putExtra("logo", jsonObject.getString("logoPic"));
																mContext.startActivity(intent);
																
															}else {
																Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													}

												},
												new AnsmipWaitingTools(mContext));
											connection2
												.postJsonbyString(submitParam2);
									} else {
										Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new AnsmipWaitingTools(mContext));
				connection.postJson(submitParam);	
				}
				
				else if(category.equals(normal_college)){//国际课程班
					// 项目详情
					final JSONObject submitParam = _F
							.createRequestJsonObj("/eduInstitution/eduinstinterclass/query","2");
					submitParam.getJSONObject("params").put("visitorId", GetCzz.getUserId(mContext));
					submitParam.getJSONObject("params").put("classId", insid);
					AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
							mContext, new Handler() {

								@Override
								public void handleMessage(Message msg) {
									try {
										_M response = _F
												.createResponseJsonObj(msg.obj
														.toString());
										if (response != null
												&& response.getData() != null) {
											// Prints the whole Message to standard output before
											// the institution id is read.
											System.out.println(msg+"0000000000000");
											// The class record's insId feeds the same
											// eduinstitution/query second step that the first
											// branch uses.
											String companyid=response.getData().getString("insId");
											final JSONObject submitParam2 = _F
													.createRequestJsonObj("/eduInstitution/eduinstitution/query","2");
											submitParam2.put("canshu", "insId="+companyid);
											AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
													mContext, new Handler() {

														@Override
														public void handleMessage(Message msg) {
															try {
																_M response2 = _F
																		.createResponseJsonObj(msg.obj
																				.toString());
																if (response2 != null
																		&& response2.getData() != null) {
																JSONObject jsonObject = response2.getData();	
																Intent intent = new Intent(mContext,InternationalClass.class);
																intent.putExtra("yunyingming", jsonObject.getString("displayname"));
																intent.putExtra("logo", jsonObject.getString("logo"));
																intent.putExtra("insId", Integer.parseInt(insid));
																mContext.startActivity(intent);
																}else {
																	Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}

													},
													new AnsmipWaitingTools(mContext));
												connection2
													.postJsonbyString(submitParam2);
										} else {
											Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, new AnsmipWaitingTools(mContext));
					// Here the class query uses "params" with visitorId and classId, so it is sent
					// with postJson.
					connection2.postJson(submitParam);	
				}
				
				else if(category.equals(middle_school)){//研究生项目
					// 项目详情
					final JSONObject submitParam = _F
							.createRequestJsonObj("/eduInstitution/eduinterpostgraduate/query","2");
					submitParam.getJSONObject("params").put("visitorId", GetCzz.getUserId(mContext));
					// The id goes under "pgId", and visitorSource 1 is sent as in the language
					// branch.
					submitParam.getJSONObject("params").put("pgId", insid);
					submitParam.getJSONObject("params").put("visitorSource", 1);
					AnsmipHttpConnection connection = new AnsmipHttpConnection(
							mContext, new Handler() {

								@Override
								public void handleMessage(Message msg) {
									try {
										_M response = _F
												.createResponseJsonObj(msg.obj
														.toString());
										if (response != null
												&& response.getData() != null) {
											// This record exposes the institution id under
											// "instId", not "insId". Reading the wrong key would
											// throw and stop the chain without a toast.
											final String xmid=response.getData().getString("instId");
											final JSONObject submitParam2 = _F
													.createRequestJsonObj("/eduInstitution/eduinstuniversityglance/queryBasePageList","2");
											submitParam2.put("canshu", "insId="+xmid);
											AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
													mContext, new Handler() {

														@Override
														public void handleMessage(Message msg) {
															try {
																_M response2 = _F
																		.createResponseJsonObj(msg.obj
																				.toString());
																if (response2 != null
																		&& response2.getData() != null) {
																	JSONArray jsonArray1 = (JSONArray) response2.getData().get("dataList");
																	JSONObject jsonObject = (JSONObject) jsonArray1
																			.get(0);
																	Intent intent = new Intent(mContext,ProjectActivity.class);
																	intent.putExtra("insId", xmid);
																	// Besides replyType, the display label passed as
																	// "type" tells ProjectActivity which kind of item it
																	// shows.
																	intent.putExtra("type", "研究生专业/研究方向");
																	intent.putExtra("replyType", middle_school);
																	intent.putExtra("id", insid+"");
																	intent.putExtra("logo", jsonObject.getString("logoPic"));
																	mContext.startActivity(intent);
																}else {
																	Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}

													},
													new AnsmipWaitingTools(mContext));
												connection2
													.postJsonbyString(submitParam2);
										} else {
											Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, new AnsmipWaitingTools(mContext));
					connection.postJson(submitParam);	
					}
				else if(category.equals(art_college)){//艺术：不跳转
				}
				else if(category.equals(yuke_college)){//公立学校
					// 项目详情
					final JSONObject submitParam = _F
							.createRequestJsonObj("/eduInstitution/eduinterhighschool/query","2");
					// The high-school id is sent as "hsId=<insid>" in canshu, so this first
					// request goes out with postJsonbyString.
					submitParam.put("canshu", "hsId="+insid);
					AnsmipHttpConnection connection = new AnsmipHttpConnection(
							mContext, new Handler() {

								@Override
								public void handleMessage(Message msg) {
									try {
										_M response = _F
												.createResponseJsonObj(msg.obj
														.toString());
										if (response != null
												&& response.getData() != null) {
										JSONObject	responseJSON=response.getData();
										System.out.println(msg
												.toString());
										// The school record's insId names the institution whose
										// base info supplies the logo.
										final String	xmid=responseJSON.getString("insId");
										final JSONObject submitParam2 = _F
												.createRequestJsonObj("/eduInstitution/eduinstitution/queryBaseInstitution","2");
										submitParam2.put("canshu", "insId="+xmid);
										AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
												mContext, new Handler() {

													@Override
													public void handleMessage(Message msg) {
														try {
															_M response2 = _F
																	.createResponseJsonObj(msg.obj
																			.toString());
															if (response2 != null
																	&& response2.getData() != null) {
																JSONObject	responseJSON=response2.getData();
																Intent intent = new Intent(mContext,ProjectActivity.class);
																intent.putExtra("insId", xmid);
																intent.putExtra("type", "公立学校");
																intent.putExtra("replyType", yuke_college);
																intent.putExtra("id", insid+"");
																// responseJSON here shadows the outer variable of
																// the same name and refers to the institution data
																// from the second reply.
																intent.putExtra("logo", responseJSON.getString("logo"));
																mContext.startActivity(intent);
															}else {
																Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													}

												},
												new AnsmipWaitingTools(mContext));
											connection2
												.postJsonbyString(submitParam2);
									} else {
										Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new AnsmipWaitingTools(mContext));
				connection.postJsonbyString(submitParam);				
				}	
				else if(category.equals(yuke_gn)){//mocId 对应的项目
					// 项目详情
					final JSONObject submitParam = _F
							.createRequestJsonObj("/eduInst/eduintermoctable/queryPageList", "2");
					submitParam.put("canshu", "mocId="+insid);
					AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
							mContext, new Handler() {

								@Override
								public void handleMessage(Message msg) {
									try {
										_M response = _F
												.createResponseJsonObj(msg.obj
														.toString());
										if (response != null
												&& response.getData() != null) {
											JSONArray feiyongArray = (JSONArray) response
													.getData().get("dataList");
											// The first row of the mocId page list supplies the
											// institution id. An empty list throws at get(0),
											// which the catch prints.
											JSONObject jsonObject = (JSONObject) feiyongArray
													.get(0);
											final String xmid=jsonObject.getString("insId");
											final JSONObject submitParam2 = _F
													.createRequestJsonObj("/eduInstitution/eduinstuniversityglance/queryBasePageList","2");
											// The second request sets insId inside "params" rather
											// than in canshu, which is why it is sent with
											// postJson below.
											submitParam2.getJSONObject("params").put("insId", xmid);
											AnsmipHttpConnection connection2 = new AnsmipHttpConnection(
													mContext, new Handler() {

														@Override
														public void handleMessage(Message msg) {
															try {
																_M response2 = _F
																		.createResponseJsonObj(msg.obj
																				.toString());
																if (response2 != null
																		&& response2.getData() != null) {
																	JSONArray jsonArray1 = (JSONArray) response2.getData().get("dataList");
																	JSONObject jsonObject = (JSONObject) jsonArray1
																			.get(0);
																	// DetailMogaoActivity receives the original id as
																	// "mocId", not "id", along with insId, replyType
																	// "11" and the first row's logoPic.
																	Intent intent = new Intent(mContext,DetailMogaoActivity.class);
																	intent.putExtra("insId", xmid);
																	intent.putExtra("replyType", yuke_gn);
																	intent.putExtra("mocId", insid+"");
																	intent.putExtra("logo", jsonObject.getString("logoPic"));
																	mContext.startActivity(intent);
																}else {
																	Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}

													},
													new AnsmipWaitingTools(mContext));
												connection2
													.postJson(submitParam2);
										} else {
											Toast.makeText(mContext,"服务异常", Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, new AnsmipWaitingTools(mContext));
					connection2.postJsonbyString(submitParam);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
