/*
 * Fragment that asks the server for a page of forum topics tied to an institution id and lists
 * each topic's title and content. onCreateView reads the id from the arguments and calls
 * selectSystem(1), which posts a JSON request. Its Handler parses the returned dataList into
 * impList and then attaches a new adapter. The adapter and the item click listener both index
 * impList by position, so that list is the shared state they rely on.
 */
package com.zennemex.community.takingschools.impression;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.ImpBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Impression extends Fragment {
	public static final String SIGN = "学校印象";
	private MyListView imprest;
	private ArrayList<ImpBean> impList = new ArrayList<ImpBean>();
	private Context mContext;
	private String insId = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final  View root = View.inflate(getActivity(), R.layout.activity_impression,null);
		Bundle bundle = getArguments();
		if(bundle != null){
			// Bundle.getString returns null when the key is absent, so insId can become null here;
			// without any arguments bundle it stays "".
			insId = bundle.getString("insId");
		}
		mContext = root.getContext();
		// The request is only sent here; the list view gets rows later, when the response handler
		// fills impList and sets the adapter.
		selectSystem(1);
		System.out.println(impList.size());
		imprest = (MyListView) root.findViewById(R.id.imprest);
		imprest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,ImpressionDetails.class);
				Bundle bundle = new Bundle();
				// Position indexes impList directly, which works because each adapter row maps
				// one-to-one onto impList.
				bundle.putString("topicid",impList.get(position).getId());
				bundle.putString("title",impList.get(position).getTopic());//话题名
				bundle.putString("posttype","3");//帖子种类
				bundle.putString("insId",insId);
				bundle.putString("type1","xxyx");
				bundle.putString("coin","2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return root;
	}
	public  void selectSystem(int i){
		try{
			JSONObject requestJson= _F.createRequestJsonObj("edu/forum/eduforumtopic/queryPageList", "2");
			// The params object made by createRequestJsonObj is changed in place, so topicType and
			// insId travel inside the same request body.
			requestJson.getJSONObject("params").put("topicType", i);
			requestJson.getJSONObject("params").put("insId",this.insId);
			System.out.println(requestJson);
			new AnsmipHttpConnection(mContext, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						// The raw response arrives as msg.obj and is parsed into _M before any
						// field is read.
						_M res = _F.createResponseJsonObj(msg.obj.toString());
						if (res == null || res.getData() == null
								|| !res.getData().has("dataList")) {
							// A null response, null data or missing dataList shows this toast and
							// leaves impList and the current adapter as they were.
							Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT)
									.show();
						} else {
							// Rows already listed are cleared before the new rows are added.
							impList.clear();
							JSONArray array = (JSONArray) res.getData().get("dataList");
							for (int a = 0; a < array.length(); a++) {
								JSONObject jsonObject = (JSONObject) array.get(a);
								// getString throws JSONException when a key is missing; with three
								// rows where the second lacks topic, only the first is added and
								// no adapter is set.
								String id = jsonObject.getString("id");
								String topic= jsonObject.getString("topic");
								String topicContent = jsonObject.getString("topicContent");
								ImpBean impBean = new ImpBean(id,topic,topicContent);
								impList.add(impBean);
							}
							System.out.println(impList.size());
							// A fresh adapter is attached on every successful response instead of
							// notifying an existing one.
							Mydapter mydapter = new Mydapter();
							imprest.setAdapter(mydapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},new AnsmipWaitingTools(mContext)).postJson(requestJson);
		}catch (Exception e){
		}
	}

	class Mydapter extends BaseAdapter{

		@Override
		public int getCount() {
			return  impList == null?0:impList.size();
		}

		@Override
		public Object getItem(int i) {
			// This returns the boxed position, not the ImpBean; code needing the bean reads
			// impList.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.impre_item, parent, false);
				holder = new ViewHolder(convertView);
				// The holder is stored in the tag so findViewById runs once per inflated row, and
				// recycled rows reuse it.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.item_title.setText(impList.get(i).getTopic());
			holder.item_share.setText(impList.get(i).getTopicContent());
			return convertView;
		}

		class ViewHolder{
			private TextView item_title;
			private TextView item_share;


			public ViewHolder(View view) {
				this.item_title = (TextView) view.findViewById(R.id.item_title);
				this.item_share = (TextView) view.findViewById(R.id.item_share);
			}
		}
	}
	public String getSign() {
		return SIGN;
	}
}
