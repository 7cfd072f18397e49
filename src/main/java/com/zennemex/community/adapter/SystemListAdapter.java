/*
 * Lists system notices with a title, a collect count and a short timestamp, and lets the user
 * collect or uncollect each one from its row. arrayList holds the ids collected through this
 * adapter. getView draws each row's button from it, and the button's click handler toggles it
 * while calling addWork or deleteWork. Both methods build a request with _F.createRequestJsonObj,
 * fill its params object and post it through AnsmipHttpConnection, passing the reply text to
 * _F.createResponseJsonObj. arrayList starts empty, so every row first shows the uncollected
 * button.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zennemex.community.entity.ListSystem;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SystemListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<ListSystem> list;
	private String subModule;
	private int skill=0;
	/**
	 * Holds ids collected during this adapter's life; it is not filled from the list's own data.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	public SystemListAdapter(Context context, ArrayList<ListSystem> list,
			String subModule) {
		super();
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.subModule = subModule;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.system_item, null);
			holder = new ViewHolder();
			holder.system_text = (TextView) convertView
					.findViewById(R.id.system_text);
			holder.look_text = (TextView) convertView
					.findViewById(R.id.look_text);
			holder.system_time = (TextView) convertView
					.findViewById(R.id.system_time);
			holder.system_collection = (Button) convertView
					.findViewById(R.id.system_collection);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.system_text.setText(list.get(position).getTitle());
		holder.look_text.setText(list.get(position).getCollectNum());
		Date da = list.get(position).getSysTime();// 日期
		
		Calendar calendar = Calendar.getInstance(); //得到日历
		calendar.setTime(da);
		
		// Prints month-day and a 24-hour time with no year, so an afternoon time shows as 15:05
		// after the month and day.
		SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");  
		String time=sdf.format(da);  
		holder.system_time.setText(time);
		// Set on every bind because a recycled button keeps the drawable of its previous row.
		holder.system_collection.setBackgroundResource(arrayList.contains(list.get(position).getId())
				? R.drawable.collection2 : R.drawable.sys_coll);
		// holder is assigned in two branches, so it is not effectively final; this copy lets the
		// anonymous listener capture it.
		final ViewHolder finalHolder=holder;
		
		/**
		 * 收藏
		 */
		holder.system_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Each tap alternates. It adds and shows collection2, or it shows sys_coll and
				// deletes. The row's collected state is updated after the request is started.
				if(!arrayList.contains(list.get(position).getId())) {
					addWork(list.get(position).getId());
					finalHolder.system_collection.setBackgroundResource(R.drawable.collection2);
					arrayList.add(list.get(position).getId());
				}else {
					finalHolder.system_collection.setBackgroundResource(R.drawable.sys_coll);
					deleteWork(list.get(position).getId());
					arrayList.remove(list.get(position).getId());
				}
	}
		});
		return convertView;
	}

	class ViewHolder {
		TextView system_text;
		TextView look_text;
		TextView system_time;
		Button system_collection;
	}
	
	/**
	 * Sends the id twice, in the request path's query string and in params.id.
	 */
	public void deleteWork(String id) {
		try {
			JSONObject obj = _F.createRequestJsonObj(
					"eduuserccollect/delete?id="
							+ id, "2");
			JSONObject params = obj.getJSONObject("params");
			params.put("id", id);
			// Prints the whole request object to standard output before it is posted.
			System.out.println(obj);
			new AnsmipHttpConnection(context,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// The reply message's obj is turned into a string and parsed by
							// _F.createResponseJsonObj.
							_F.createResponseJsonObj(msg.obj
									.toString());
						}
					}, new AnsmipWaitingTools(context)).postJson(obj);
		} catch (Exception e) {
		}
		}
	
	
	/**
	 * Adds a collect record for id under the current user, whose id comes from GetCzz.getUserId.
	 */
	public void addWork(String id) {
		try {
			JSONObject obj = _F.createRequestJsonObj(
					"eduUser/eduuserccollect/add", "2");
			JSONObject params = obj.getJSONObject("params");
			params.put("accountId", GetCzz.getUserId(context));
			// collectId is the row's id and accountId the logged-in user's. collectType and subType
			// are the same for every add.
			params.put("collectId",id);
			params.put("collectType","2");
			params.put("subType","1");
			System.out.println(obj);
			new AnsmipHttpConnection(context,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							_F.createResponseJsonObj(msg.obj
									.toString());
						}
					}, new AnsmipWaitingTools(context)).postJson(obj);
		} catch (Exception e) {
		}
		}

}
