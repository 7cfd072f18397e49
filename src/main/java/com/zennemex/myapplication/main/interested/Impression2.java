/*
 * Shows a list of school-impression topics loaded from the forum topic-list endpoint and opens a
 * detail screen when a row is tapped. onCreateView captures the context, starts the load with
 * topic type 1 and wires the click handler. The response handler later fills the shared impList,
 * builds a fresh adapter over it and registers the swipe refresh and load listeners. impList is
 * the single store read by both the adapter and the click handler, and each load clears it before
 * the request is sent.
 */
package com.zennemex.myapplication.main.interested;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.ImpBean;
import com.zennemex.community.takingschools.impression.ImpressionDetails;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Impression2 extends Fragment {
    private MySwipeRefreshLayout swip;
    private MyListView imprest;
    /**
     * Constant label returned by getSign.
     */
    public static final String SIGN="学校印象";
    /**
     * Read by position in both the adapter and the click handler, so a tapped position always maps
     * to the entry the adapter drew there.
     */
    private ArrayList<ImpBean> impList = new ArrayList<ImpBean>();
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=View. inflate(getActivity(), R.layout.activity_impression2, null);
        // mContext must be set before selectSystem, which passes it to the connection and uses it
        // for toasts.
        mContext = view.getContext();
        selectSystem(1);
        imprest = (MyListView)view. findViewById(R.id.imprest);
        imprest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped entry's id and topic, a fixed posttype of "3" and an empty
                // insId to the detail screen.
                Intent intent = new Intent(mContext ,ImpressionDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("topicid", impList.get(position).getId());
                bundle.putString("title", impList.get(position).getTopic());
                bundle.putString("posttype", "3");
                bundle.putString("insId", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        swip = (MySwipeRefreshLayout)view. findViewById(R.id.swip);


        return view;
    }

    // 按话题类型加载话题列表
    public void selectSystem(int topicType){
        try {
            // Requests the topic list filtered by topicType with an empty insId; the envelope is
            // printed before it is sent.
            JSONObject object =    _F.createRequestJsonObj("edu/forum/eduforumtopic/queryPageList","2");
            JSONObject params = object.getJSONObject("params");
            params.put("topicType", topicType);
            params.put("insId", "");
            System.out.println(object);
            // Clearing happens before the request, so the list stays empty until a response
            // arrives and stays empty if the request fails.
            impList.clear();
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONArray jsonArray;

                        _M appResp = _F.createResponseJsonObj(msg.obj.toString());

                        // A null response, null data or missing dataList shows a server-error
                        // toast and leaves the list cleared.
                        if (appResp == null || appResp.getData() == null || !appResp.getData().has("dataList")) {

                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        jsonArray = (JSONArray) appResp.getData().get("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // getString throws JSONException when a field is missing; the catch
                            // below then stops parsing and keeps only the entries already added.
                            String id = jsonObject.getString("id");
                            String topic = jsonObject.getString("topic");
                            String topicContent = jsonObject.getString("topicContent");
                            ImpBean impBean = new ImpBean(id, topic, topicContent);
                            impList.add(impBean);
                        }
                        System.out.println(impList.size());

                        // Each successful response creates a new adapter and reattaches both swipe
                        // listeners, replacing the earlier ones.
                        Mydapter mydapter = new Mydapter();
                        imprest.setAdapter(mydapter);
                        final Handler handler = new Handler();
                        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // selectSystem clears impList at once, so notifyDataSetChanged
                                // shows the emptied list until the new response installs a fresh
                                // adapter; the indicator is cleared without waiting for that
                                // response.
                                selectSystem(1);
                                mydapter.notifyDataSetChanged();
                                swip.setRefreshing(false);
                            }
                        }, null);

                        swip.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                            @Override
                            public void onLoad() {
                                // The zero-delay post clears the loading indicator on a later turn
                                // of the main loop.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        swip.setLoading(false);
                                    }
                                }, 0);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            },new AnsmipWaitingTools(mContext)).postJson(object);
        } catch (Exception e) {
            // request errors are ignored
        }
    }

    public String getSign(){
        return SIGN;
    }


    /**
     * Row adapter that reads impList directly; getItem and getItemId both return the position
     * rather than the bean.
     */
    class Mydapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a view is inflated only when none is supplied, and its ViewHolder
            // is kept in the tag so reuse skips the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.impre_item, parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.item_title.setText(impList.get(position).getTopic());
            holder.item_share.setText(impList.get(position).getTopicContent());
            return convertView;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return impList ==null ? 0 :impList.size();
        }

        class ViewHolder {
            private TextView item_title;
            private TextView item_share;
            public ViewHolder(View view) {
                this.item_title = (TextView) view.findViewById(R.id.item_title);
                this.item_share = (TextView) view.findViewById(R.id.item_share);

            }
        }
    }
}
