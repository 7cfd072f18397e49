/*
 * Shows an institution's header, a logo and two names, above a list of offers linked to it.
 * onCreateView creates two progress dialogs, reads the arguments and header views, attaches the
 * adapter and click listener, then calls initjs, which queries the institution for its type. Only
 * after that response does initList request the offers, because type decides which parameter
 * carries insId and whether school names are filled in. Tapping the first name queries the
 * institution again and passes its type to CategoryMap to open the matching detail page. Tapping
 * an offer opens Offer_show_detail with its id.
 */
package com.zennemex.institutions.classification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zennemex.adapter.Hwyxlq_item_adapter;
import com.zennemex.bean.Hwyxlq;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.mecard.Offer_show_detail;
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

public class Inst_list_hwyxlq extends Fragment {
	
	private View view;
	private NoScrollListView lv;
	private TextView end;
	private Hwyxlq_item_adapter hwyxlq_item_adapter;
	private CustomProgressDialog progressDialog;
	/**
	 * Used only by initjs, so its show and cancel are kept apart from the dialog used by initList
	 * and the name click.
	 */
	private CustomProgressDialog progressDialog1;
	private List<Hwyxlq> list =new ArrayList<Hwyxlq>();
	private String yunyingming="";
	private String jigouming="";
	private String logo="";

	private ImageView jg_logo;
	private TextView name_en;
	private TextView name_ch;
	private String insId="";
	/**
	 * Institution type from the query response; empty until initjs gets a response, and read by
	 * initList.
	 */
	private String type = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.inst_list_hwyxlq,null);
		progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog1 = new CustomProgressDialog(getActivity(), R.style.progressDialog);
		progressDialog1.setCanceledOnTouchOutside(false);
		initview(view);
		initadapter();
		initListener();
		// Must run after initview and initadapter, because its handler calls initList, which uses
		// insId, end and the adapter.
		initjs();

		return view;
	}


	private void initListener() {
		hwyxlq_item_adapter.setOnClickListener(new Hwyxlq_item_adapter.MyClickListener() {
			@Override
			public void offer(BaseAdapter adapter, View view, int po) {
				Intent it = new Intent(getContext(),Offer_show_detail.class);
				// po indexes list, which is the list the adapter displays, and the offer's id is
				// passed as the extra.
				it.putExtra("offerid",list.get(po).getId());
				startActivity(it);
			}

			@Override
			public void onClick(View view) {

			}
		});
	}


	private void initadapter() {
		hwyxlq_item_adapter = new Hwyxlq_item_adapter(getActivity(),list);
		lv.setAdapter(hwyxlq_item_adapter);
	}

	private void initview(View v) {
		lv = (NoScrollListView) v.findViewById(R.id.lv);
		end = (TextView) v.findViewById(com.yang.mytab.R.id.end);

		// Absent arguments keep the empty-string defaults, so the logo load and the insId queries
		// then use empty values.
		if (this.getArguments() != null) {
			if (this.getArguments().get("yunyingming") != null) {
				yunyingming = this.getArguments().get("yunyingming").toString();
			}
			if (this.getArguments().get("jigouming") != null) {
				jigouming = this.getArguments().get("jigouming").toString();
			}
			if (this.getArguments().get("logo") != null) {
				logo = this.getArguments().get("logo").toString();
			}
			if (this.getArguments().get("insId") != null) {
				insId = this.getArguments().get("insId").toString();
			}
		}

		jg_logo = (ImageView) v.findViewById(R.id.jg_logo);
		name_en = (TextView) v.findViewById(R.id.name_en);
		name_ch = (TextView) v.findViewById(R.id.name_ch);
		// The logo path is appended to a fixed base address, and Glide loads it into jg_logo
		// asynchronously.
		Glide.with(getActivity())
				.load("https://files.example/" + logo)
				.into(jg_logo);

		name_en.setText(yunyingming);
		name_ch.setText(jigouming);

		// Look up the institution type, then open its detail page
		name_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					progressDialog.show();
					JSONObject sendValues = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
					// insId is sent as a query-string value under canshu rather than inside
					// params, and the request goes out through postJsonbyString.
					sendValues.put("canshu", "insId=" +insId);
					new AnsmipHttpConnection(getActivity(),
							new Handler() {
								public void handleMessage(Message msg) {
									try {
										_M r = _F.createResponseJsonObj(msg.obj.toString());
										if (r != null && r.getData() != null) {
											JSONObject values = r.getData();
											CategoryMap map = new CategoryMap();
											// insId must be numeric text; parseInt throws
											// otherwise, the catch only logs it and no page opens,
											// while finally still hides the dialog.
											map.gotodetail(getActivity(), Integer.parseInt(insId), values.getString("type"));
										} else {
											Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										progressDialog.cancel();
									}
								}
							}, new AnsmipWaitingTools(getActivity())
					).postJsonbyString(sendValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	private void initList(){
		try {
			// Cleared before the request so a repeated call replaces the rows instead of appending
			// to them.
			list.clear();
			progressDialog.show();
			JSONObject sendValues = _F.createRequestJsonObj("/cuser/eduuseroffer/queryLeaderBoardOffers", "2");
			// Type lxgs sends insId as agencyCompany; every other type, including gjxx and an
			// empty type, sends it as internationalSchool.
			if(type.equals("lxgs")){
				sendValues.getJSONObject("params").put("agencyCompany",insId);
			}else if(type.equals("gjxx")){
				sendValues.getJSONObject("params").put("internationalSchool",insId);
			}else {
				sendValues.getJSONObject("params").put("internationalSchool",insId);
			}
			new AnsmipHttpConnection(getActivity(),
					new Handler() {
						public void handleMessage(Message msg) {
							try {
								_M r = _F.createResponseJsonObj(msg.obj.toString());
								if (r != null && r.getData() != null && r.getData().has("dataList")) {
									JSONArray values = (JSONArray) r.getData().get("dataList");
									for (int j = 0; j < values.length(); j++) {
										JSONObject value = (JSONObject) values.get(j);
										Hwyxlq bean = new Hwyxlq();

										// The id is set only when present and neither empty nor
										// the text null; org.json's JSONObject.NULL prints as
										// null, so a JSON null is skipped too.
										if (value.has("id")
												&& !value.get("id").toString().equals("null")
												&& !value.get("id").toString().equals(""))
											bean.setId(value.getString("id"));
										// A userName that is empty or null gets placeholder text;
										// a missing key leaves the username unset.
										if (value.has("userName")) {
											if (!value.get("userName").toString().equals("null")
													&& !value.get("userName").toString().equals(""))
												bean.setUsername(value.getString("userName"));
											 else
												bean.setUsername("无数据");
										}
										// School names are filled in only for types gjxx and lxgs,
										// with a placeholder for empty or null values; any other
										// type leaves them unset.
										if(type.equals("gjxx")){
											if (value.has("schoolNameEn")) {
												if (!value.get("schoolNameEn").toString().equals("null")
														&& !value.get("schoolNameEn").toString().equals(""))
													bean.setSchoolname(value.getString("schoolNameEn"));
												else
													bean.setSchoolname("无");
											}
										}else if(type.equals("lxgs")){
											if (value.has("schoolNameEn")) {
												if (!value.get("schoolNameEn").toString().equals("null")
														&& !value.get("schoolNameEn").toString().equals(""))
													bean.setSchoolname(value.getString("schoolNameEn"));
												else
													bean.setSchoolname("无");
											}
										}
										list.add(bean);

									}
									// Shows the end view when the response held no offers.
									if(list.size() == 0){
										end.setVisibility(View.VISIBLE);
									}else {
										end.setVisibility(View.GONE);
									}
									hwyxlq_item_adapter.notifyDataSetChanged();
								} else {

									// The end view keeps its current visibility on this path.
									Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								progressDialog.cancel();
							}
						}
					}, new AnsmipWaitingTools(getActivity())
			).postJson(sendValues);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the institution type first; initList depends on it, so offers are requested only
	 * after a response whose data contains type.
	 */
	public void initjs(){
		try {
			progressDialog1.show();
			JSONObject sendValues = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
			sendValues.put("canshu", "insId=" +insId);
			new AnsmipHttpConnection(getActivity(),
					new Handler() {
						public void handleMessage(Message msg) {
							try {
								_M r = _F.createResponseJsonObj(msg.obj.toString());
								if (r != null && r.getData() != null) {
									JSONObject values = r.getData();
									// getString throws when type is missing, so initList is
									// skipped and the catch only logs the error.
									type = values.getString("type");
									initList();
								} else {
									Toast.makeText(getActivity(),"服务异常",Toast.LENGTH_LONG).show();
								}

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Cancels only progressDialog1; the dialog initList shows is
								// closed by its own handler.
								progressDialog1.cancel();
							}
						}
					}, new AnsmipWaitingTools(getActivity())
			).postJsonbyString(sendValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
