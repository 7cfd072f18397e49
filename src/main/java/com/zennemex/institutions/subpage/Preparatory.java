/*
 * Shows a short list for one institution, whose content depends on the "type" argument: "1" to "4"
 * each pick one paged endpoint, one detail screen and one "more" screen. onCreateView clears the
 * list, reads the arguments and sends the request in initList, then finds the views and sets up
 * the adapter and click listeners. Each request's Handler parses the response's dataList into
 * Course objects, appends them to list1, notifies adapter1, and shows the "more" row only when
 * there are more than three items. The type, insId, jgtype, yunyingming and p_logo fields are set
 * once in initList and then read by the click handlers.
 */
package com.zennemex.institutions.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Item_normal_preparatory_adapter;
import com.zennemex.bean.Course;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.List_more;
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.institutions.detail.InternationalClass;
import com.zennemex.institutions.detail.News_datail;
import com.zennemex.institutions.detail.News_datail2;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Preparatory extends Fragment {
	private View view;
	private NoScrollListView preparatory_course;
	private TextView more;
	private RelativeLayout more_re;
	private Item_normal_preparatory_adapter adapter1;
	/**
	 * Created once per fragment instance and shared by the adapter and every response handler.
	 */
	private List<Course> list1=new ArrayList<Course>();
	/**
	 * Argument that chooses the endpoint in initList, the detail screen on a row tap and the
	 * extras sent to List_more.
	 */
	private String type;
	/**
	 * These stay empty strings unless initList reads them from the arguments.
	 */
	private String yunyingming="";
	private String p_logo="";
	private String insId="";
	private String jgtype="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			if (view == null)
				view =  inflater.inflate(R.layout.preparatory, container, false);
			// Each onCreateView sends a new request that appends to list1, so without this clear a
			// recreated view would show rows from the earlier load followed by duplicates.
			list1.clear();
			// initList sends the request before initView and initAdapter run; handleMessage uses
			// adapter1 and more_re, which those two methods assign.
			initList();
			initView(view);
			initAdapter();
			initListener();
		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}

	//一般列表的适配器
	private void initAdapter() {
		adapter1 = new Item_normal_preparatory_adapter(getActivity(), list1);
		preparatory_course.setAdapter(adapter1);
		adapter1.setOnClickListener(new Item_normal_preparatory_adapter.MyClickListener() {
			@Override
			public void detail(BaseAdapter parentAdapter, View view, int position) {
				// Routing uses the fragment's type, not the Course's own type tag; for example,
				// type "3" opens InternationalClass with the row id, yunyingming and logo.
				if(type.equals("1")){
					Intent ii=new Intent(getActivity(),Details_precourse.class);
					ii.putExtra("insId", list1.get(position).getId());
					ii.putExtra("yunyingming", yunyingming);
					startActivity(ii);
				}else if(type.equals("2")){
					Intent ii=new Intent(getActivity(),News_datail.class);
					ii.putExtra("zxxxid", list1.get(position).getId());
					ii.putExtra("jgtype", jgtype);
					startActivity(ii);
				}else if(type.equals("3")){
					Intent ii=new Intent(getActivity(),InternationalClass.class);
					ii.putExtra("insId", list1.get(position).getId());
					ii.putExtra("yunyingming", yunyingming);
					ii.putExtra("logo", p_logo);
					startActivity(ii);
				}else if(type.equals("4")){
					// Type "4" sends the item's title, time and content in the intent instead of
					// an id.
					Intent ii=new Intent(getActivity(),News_datail2.class);
					ii.putExtra("title", list1.get(position).getTitle());
					ii.putExtra("time", list1.get(position).getTime());
					ii.putExtra("content",  list1.get(position).getContent());
					startActivity(ii);
				}
			}
			@Override
			public void onClick(View v) {
			}
		});
		// Opens List_more with the same type and insId; types "1" and "3" also pass yunyingming
		// and logo, and type "2" passes jgtype.
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type.equals("1")){
					Intent ii=new Intent(getActivity(),List_more.class);
					ii.putExtra("type", "1");
					ii.putExtra("insId", insId);
					ii.putExtra("yunyingming", yunyingming);
					ii.putExtra("logo", p_logo);
					startActivity(ii);
				}else if(type.equals("2")){
					Intent ii=new Intent(getActivity(),List_more.class);
					ii.putExtra("type", "2");
					ii.putExtra("insId", insId);
					ii.putExtra("jgtype", jgtype);
					startActivity(ii);
				}else if(type.equals("3")){
					Intent ii=new Intent(getActivity(),List_more.class);
					ii.putExtra("type", "3");
					ii.putExtra("insId", insId);
					ii.putExtra("yunyingming", yunyingming);
					ii.putExtra("logo", p_logo);
					startActivity(ii);
				}else if(type.equals("4")) {
					Intent ii = new Intent(getActivity(), List_more.class);
					ii.putExtra("type", "4");
					ii.putExtra("insId", insId);
					startActivity(ii);
				}
			}
		});
	}

	//初始化组件
	private void initView(View view) {
		preparatory_course = view.findViewById(R.id.preparatory_course);
		more = view.findViewById(R.id.more);
		more_re = view.findViewById(R.id.more_re);
	}

	//初始化list
	private void initList() {
		type = (String) this.getArguments().get("type");
		insId = (String) this.getArguments().get("insId");
		if (this.getArguments()!=null) {
			type = (String) this.getArguments().get("type");
			insId = (String) this.getArguments().get("insId");
			// jgtype keeps its empty default when the argument is absent.
			if(this.getArguments().get("jgtype")!=null){
				jgtype=(String) this.getArguments().get("jgtype");
			}
		}
			// type must be non-null here; a value other than "1" to "4" sends no request, so the
			// list stays empty and the "more" row is never updated.
			if (type.equals("1")) {
				addyk();
				// yunyingming and p_logo are read only for types "1" and "3", the two types whose
				// tap and "more" handlers send them on.
				yunyingming=(String) this.getArguments().get("yunyingming");
				p_logo=(String) this.getArguments().get("p_logo");
			} else if (type.equals("2")) {
				addzxxx();
			} else if (type.equals("3")) {
				addgjb();
				yunyingming=(String) this.getArguments().get("yunyingming");
				p_logo=(String) this.getArguments().get("p_logo");
			} else if (type.equals("4")) {
				addcnxh();
			}
	}

	private void addyk(){
		try {
			// Asks for page 0 with page size 6, filtered by companyKey and online = 1.
			JSONObject reqJson = _F.createRequestJsonObj("/eduInstitution/edupriorcourseprojectinfo/queryPageList", "2");
			reqJson.getJSONObject("params").put("companyKey", insId);
			reqJson.getJSONObject("params").put("pageNum", 0);
			reqJson.getJSONObject("params").put("online", 1);
			reqJson.getJSONObject("params").put("pageSize", 6);
			AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						// The rows come from the dataList array in the response's data; if it is
						// missing or not an array, the catch logs it and nothing is added.
						JSONArray arr1 = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
						for (int i=0; i<arr1.length(); i++){
							JSONObject obj1 = (JSONObject) arr1.get(i);
							Course course=new Course();
							// Each field is copied only when present and not "null" or empty;
							// otherwise the Course keeps its defaults. The Integer cast expects
							// the id to have been parsed as an int.
							if(obj1.has("id")&&!obj1.get("id").toString().equals("null")&&!obj1.get("id").toString().equals("")){
								course.setId((Integer) obj1.get("id"));
							}
							if(obj1.has("projectName")&&!obj1.get("projectName").toString().equals("null")&&!obj1.get("projectName").toString().equals("")){
								course.setTitle(obj1.get("projectName").toString());
							}
							if(obj1.has("registrationStartTime")&&!obj1.get("registrationStartTime").toString().equals("null")&&!obj1.get("registrationStartTime").toString().equals("")){
								course.setTime(GetCzz.getTime(obj1.get("registrationStartTime").toString()));
							}
							// If any entry throws, the catch ends the loop, so entries already
							// added stay in list1 but the adapter is not notified and more_re is
							// left unchanged.
							list1.add(course);
						}
						adapter1.notifyDataSetChanged();
						// With a page size of 6, six results show the "more" row, while three or
						// fewer hide it.
						if(list1.size()>3){
							more_re.setVisibility(View.VISIBLE);
						}else{
							more_re.setVisibility(View.GONE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(getActivity()));
			connection.postJson(reqJson);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void addgjb(){
		try {
			// This request filters by insId rather than companyKey; the row id comes from classId,
			// and enrollDate is stored without passing through GetCzz.getTime.
			JSONObject reqJson = _F.createRequestJsonObj("/eduInstitution/eduinstinterclass/queryPageList", "2");
			reqJson.getJSONObject("params").put("insId", insId);
			reqJson.getJSONObject("params").put("pageNum", 0);
			reqJson.getJSONObject("params").put("pageSize", 6);
			AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						JSONArray arr1 = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
						for (int i=0; i<arr1.length(); i++){
							JSONObject obj1 = (JSONObject) arr1.get(i);
							Course course=new Course();
							if(obj1.has("classId")&&!obj1.get("classId").toString().equals("null")&&!obj1.get("classId").toString().equals("")){
								course.setId((Integer) obj1.get("classId"));
							}
							if(obj1.has("name")&&!obj1.get("name").toString().equals("null")&&!obj1.get("name").toString().equals("")){
								course.setTitle(obj1.get("name").toString());
							}
							if(obj1.has("enrollDate")&&!obj1.get("enrollDate").toString().equals("null")&&!obj1.get("enrollDate").toString().equals("")){
								course.setTime(obj1.get("enrollDate").toString());
							}
							// Tag stored on the Course only; taps are routed by the fragment's
							// type field.
							course.setType("2");
							list1.add(course);
						}
						adapter1.notifyDataSetChanged();
						if(list1.size()>3){
							more_re.setVisibility(View.VISIBLE);
						}else{
							more_re.setVisibility(View.GONE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(getActivity()));
			connection.postJson(reqJson);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void addzxxx(){
		try {
			// News request filtered by companyKey; the item's "context" field becomes the Course
			// content.
			JSONObject reqJson = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
			reqJson.getJSONObject("params").put("companyKey", insId);
			reqJson.getJSONObject("params").put("pageNum", 0);
			reqJson.getJSONObject("params").put("pageSize", 6);
			AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						JSONArray arr1 = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
						for (int i=0; i<arr1.length(); i++){
							JSONObject obj1 = (JSONObject) arr1.get(i);
							Course course=new Course();
							if(obj1.has("id")&&!obj1.get("id").toString().equals("null")&&!obj1.get("id").toString().equals("")){
								course.setId((Integer) obj1.get("id"));
							}
							if(obj1.has("title")&&!obj1.get("title").toString().equals("null")&&!obj1.get("title").toString().equals("")){
								course.setTitle(obj1.get("title").toString());
							}
							if(obj1.has("addTime")&&!obj1.get("addTime").toString().equals("null")&&!obj1.get("addTime").toString().equals("")){
								course.setTime(GetCzz.getTime(obj1.get("addTime").toString()));
							}
							if(obj1.has("context")&&!obj1.get("context").toString().equals("null")&&!obj1.get("context").toString().equals("")){
								course.setContent(obj1.getString("context"));
							}
							course.setType("1");
							list1.add(course);
						}
						adapter1.notifyDataSetChanged();
						if(list1.size()>3){
							more_re.setVisibility(View.VISIBLE);
						}else{
							more_re.setVisibility(View.GONE);
						}

					}catch (Exception e){
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(getActivity()));
			connection.postJson(reqJson);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void addcnxh(){
		try {
			// The row id here is the item's own insId field; its topicTitle and topic become the
			// title and content that type "4" taps pass to News_datail2.
			JSONObject reqJson = _F.createRequestJsonObj("/eduInter/eduinstuniversitynews/queryPageList", "2");
			reqJson.getJSONObject("params").put("insId", insId);
			reqJson.getJSONObject("params").put("pageNum", 0);
			reqJson.getJSONObject("params").put("pageSize", 6);
			AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						JSONArray arr1 = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
						for (int i=0; i<arr1.length(); i++){
							JSONObject obj1 = (JSONObject) arr1.get(i);
							Course course=new Course();
							if(obj1.has("insId")&&!obj1.get("insId").toString().equals("null")&&!obj1.get("insId").toString().equals("")){
								course.setId((Integer) obj1.get("insId"));
							}
							if(obj1.has("topicTitle")&&!obj1.get("topicTitle").toString().equals("null")&&!obj1.get("topicTitle").toString().equals("")){
								course.setTitle(obj1.get("topicTitle").toString());
							}
							if(obj1.has("createTime")&&!obj1.get("createTime").toString().equals("null")&&!obj1.get("createTime").toString().equals("")){
								course.setTime(GetCzz.getTime(obj1.get("createTime").toString()));
							}
							if(obj1.has("topic")&&!obj1.get("topic").toString().equals("null")&&!obj1.get("topic").toString().equals("")){
								course.setContent(obj1.getString("topic"));
							}
							// Same tag as addgjb uses; it has no effect on routing, which depends
							// on the fragment's type field.
							course.setType("2");
							list1.add(course);
						}
						adapter1.notifyDataSetChanged();
						if(list1.size()>3){
							more_re.setVisibility(View.VISIBLE);
						}else{
							more_re.setVisibility(View.GONE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(getActivity()));
			connection.postJson(reqJson);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initListener() {

	}
}
