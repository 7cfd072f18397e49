/*
 * Lists a user's awards and lets the user open or delete each one. onCreateView reads the user id,
 * clears the shared list, starts the award query and sets up the list. The reply appends one
 * PrizeBean per row, switches between the list and a no-data label, and notifies the adapter. A
 * tap opens AwardDetails. A long press asks for confirmation, then sends a delete request and
 * removes the row locally without waiting for the reply. Returning from the details screen with
 * result 2 empties the list and queries again.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.awardandsjills.AwardDetails;
import com.zennemex.bean.PrizeBean;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.school.MyListView3;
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

public class Prize2 extends Fragment {


	/**
	 * Constant label returned by getSign.
	 */
	public static final String SIGN=  "所有奖项" ;
	/**
	 * Taken from the inflated view in onCreateView and used for the dialog, the details intent,
	 * the row inflater and the HTTP helpers. It is null until onCreateView runs.
	 */
	private Context mContext;
	private MyListAdapter myListAdapter;
	private MyListView3 prize_list;
	private TextView no_data;
	/**
	 * pagenum and pagesize are passed to selectArticle on each load, and pagenum grows by one
	 * after each reply that parses fully.
	 */
	private int pagenum=0;
	private int pagesize=10;
	private Dialog_normal_notitle dialog_normal;	//内含的自定义dialog
	private ArrayList<PrizeBean> list;	//奖项
	private String usr_id;

	public Prize2(){
		list=new ArrayList<>();
		usr_id = "";		 //用户的id
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// View.inflate with a null root inflates the layout without a parent, so layout attributes
		// that depend on a parent are not applied to the root.
		View view = View.inflate(getActivity(), R.layout.all_prize2, null);
		// Requires an arguments bundle. A missing or empty "usr_id" ends as an empty string.
		usr_id = getArguments().getString("usr_id");
		if (usr_id == null || usr_id.equals("")) {
			usr_id = "";
		}
		System.out.println("usr_id===" + usr_id);


		mContext=view.getContext();
		// Replies append rather than replace, so the list is emptied before each query. Without
		// this step, a recreated view on the same fragment would show every row twice.
		list.clear();
		// The query starts before initView. The Handler delivers the reply only after this method
		// returns, by which time prize_list and no_data are set.
		selectArticle(pagenum,pagesize);

		initView(view);
		return view;
	}

	private void initView(View view) {
		prize_list=view.findViewById(R.id.prize_list);
		no_data= view.findViewById(R.id.no_data);

		myListAdapter = new MyListAdapter();
		prize_list.setAdapter(myListAdapter);

		prize_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent=new Intent(mContext, AwardDetails.class);

				Bundle bundle=new Bundle();
				bundle.putSerializable("prizeBean",list.get(position));		//跳到的活动具体的信息
				bundle.putSerializable("type2","1");
				intent.putExtras(bundle);
				startActivityForResult(intent,1);
			}

		});


		prize_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A new dialog is built on each long press and stored in dialog_normal, so both
				// button listeners dismiss that same dialog.
				dialog_normal = new Dialog_normal_notitle(mContext, R.style.MyDialogStyle);
				dialog_normal.setInfo("确定删除本次记录?");
				dialog_normal.setListenerNo(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_normal.dismiss();
					}
				});
				dialog_normal.setListenerYes(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id is read before the row is removed. The server call and the local
						// removal run independently, and the server reply is parsed but not acted
						// on, so the row disappears whatever the delete returns.
						deleteExtracu(list.get(position).getId());
						list.remove(position);
						myListAdapter.notifyDataSetChanged();
						dialog_normal.dismiss();
					}
				});
				dialog_normal.show();
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}
		});
	}

	public void deleteExtracu(String id) {
		try{
			// The id goes both into the path's query string and into params.
			JSONObject object = _F.createRequestJsonObj("eduUser/eduusercaward/delete?id="+id, "2");
			object.getJSONObject("params").put("id", id );
			System.out.println(object);

			new AnsmipHttpConnection(mContext, new Handler() {
				@Override
				public void handleMessage(Message msg) {
						_F.createResponseJsonObj(msg.obj.toString());
				}
			},new AnsmipWaitingTools(mContext)).postJson(object);

		}catch (Exception e){ }
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only for request 1 with result 2. Clearing first keeps the reload from repeating
		// rows; the view is notified of the clear and again when the new response arrives.
		if(requestCode==1&&resultCode==2)
		{
			list.clear();
			myListAdapter.notifyDataSetChanged();

			selectArticle(pagenum,pagesize);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void selectArticle(int page, int size) {
		try{
			JSONObject object = _F.createRequestJsonObj("eduUser/eduusercaward/queryPageList", "2");
			object.getJSONObject("params").put("accountId", usr_id );	//key-value
			System.out.println(object);

			new AnsmipHttpConnection(getActivity(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					try {
						_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
						// A missing key or a non-numeric awardDate throws. Rows added before that
						// stay, but the visibility switch, the pagenum step and the notify are
						// skipped.
						JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");

						for (int i=0;i<dataList.length();i++){
							JSONObject objj = (JSONObject) dataList.get(i);
							String  title=objj.getString("awardName");
							String  id=objj.getString("id"); 	//ID
							String ddl = objj.getString("awardDate");
							// awardDate is read as epoch milliseconds in string form.
							Date anotherDate = new Date(Long.parseLong(ddl));
							String level = objj.getString("rankOrLevel");

							PrizeBean prizeBean=new PrizeBean(id,title,anotherDate,level,1);
							list.add(prizeBean);
						}

						// For example, a reply with no rows on an emptied list shows the no-data
						// label; any row shows the list.
						if(list.size()==0)
						{
							no_data.setVisibility(View.VISIBLE);
							prize_list.setVisibility(View.GONE);
						}
						else {
							no_data.setVisibility(View.GONE);
							prize_list.setVisibility(View.VISIBLE);
						}
						pagenum=pagenum+1;
						myListAdapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			},new AnsmipWaitingTools(mContext)).postJson(object);

		}catch (Exception e){ }

	}

	// 获取页面的Sign
	public  String getSign() {
		return SIGN;
	}

	/**
	 * Reads the shared list by position. getItem and getItemId return the position, not the bean.
	 */
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			ViewHolder oneSubjectViewHolder = null;
			// A row view is inflated only when no recycled view is passed in. Its ViewHolder is
			// kept in the tag, so later calls reuse the looked-up TextViews.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.all_item, parent, false);
				oneSubjectViewHolder = new ViewHolder(convertView);
				convertView.setTag(oneSubjectViewHolder);	//一个视图对应一个holder
			} else {
				oneSubjectViewHolder = (ViewHolder) convertView.getTag();
			}

			oneSubjectViewHolder.prize_name.setText(list.get(i).getName());	 //名称
			// A new formatter is built for each row and uses the device's default time zone. For
			// example, an awardDate of 0 shows as 1970-01-01 where that zone is UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");			//格式
			String dateString = sdf.format(list.get(i).getTime());
			oneSubjectViewHolder.prize_time.setText(dateString);
			return convertView;
		}

		class ViewHolder {
			private TextView prize_name;
			private TextView prize_time;
			public ViewHolder(View view) {
				prize_name = (TextView) view.findViewById(R.id.prize_name);
				prize_time =  (TextView) view.findViewById(R.id.prize_time);
			}
		}
	}
}
