/*
 * Lists the user's albums and reloads them after any screen it starts returns. selectAcadmic posts
 * a page query with the account id, turns each dataList entry into a HistoricalBean in the shared
 * list field, and attaches a fresh MyListAdapter that reads that list. Tapping an item opens
 * HistoricalDetails with that bean, and the add button opens HistoricalAdd, both with request code
 * 1. onActivityResult then empties the list and queries again.
 */
package com.zennemex.Me.mecard.historicalmoment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.bean.HistoricalBean;
import com.zennemex.community.util.CustomRoundAngleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class: 历史时刻
 */
public class HistoricalMoment extends AppCompatActivity implements View.OnClickListener {

    private Button histor_close;//关闭
    private Button histor_add;//添加
    private ListView histor_list;//集合

    private MyListAdapter myListAdapter;
    /**
     * Shared by the fetch handler that appends to it, the adapter that draws it and the item click
     * that reads a bean by position, so it must match the adapter's rows.
     */
    private ArrayList<HistoricalBean> list = new ArrayList<HistoricalBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical);
        // The response handler writes to histor_list, which initView assigns.
        selectAcadmic();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        histor_close = (Button) findViewById(R.id.histor_close);
        histor_close.setOnClickListener(this);

        histor_add = (Button) findViewById(R.id.histor_add);
        histor_add.setOnClickListener(this);

        histor_list = (ListView) findViewById(R.id.histor_list);

        histor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, so list and adapter must not drift apart.
                HistoricalBean toBean = list.get(position);
                Intent intent = new Intent(HistoricalMoment.this, HistoricalDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("historicalBean", toBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }


    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.histor_close://关闭
                finish();
                break;

            case R.id.histor_add://add
                Intent intent = new Intent(this,HistoricalAdd.class);
                startActivityForResult(intent,1);
                break;

            default:
                break;
        }
    }

    public void selectAcadmic() {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduusercalbum/queryPageList", "2");
            // accountId is the only field this method adds to params.
            jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            System.out.println(jsonObj);
            new AnsmipHttpConnection(HistoricalMoment.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M jsonObject = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response or missing data returns without touching list or
                        // adapter.
                        JSONObject data = jsonObject == null ? null : jsonObject.getData();
                        if (data == null) {
                            return;
                        }
                        // data must hold a dataList array for any row to be added.
                        JSONArray array = (JSONArray) data.get("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            // getString throws JSONException when a key is missing. That ends the
                            // loop, items read so far stay in list, and the adapter below is not
                            // created, so nothing new shows for this response.
                            String id = object.getString("id");
                            String albumName = object.getString("albumName");
                            String albumDesc = object.getString("albumDesc");
                            String coverUrl = object.getString("coverUrl");

                            HistoricalBean historicalBean = new HistoricalBean();
                            historicalBean.setId(id);
                            historicalBean.setTitle(albumName);
                            historicalBean.setDescribe(albumDesc);
                            historicalBean.setCoverUrl(coverUrl);
                            list.add(historicalBean);
                        }
                        // A new adapter is made for each response rather than notifying the old
                        // one.
                        myListAdapter = new MyListAdapter();
                        histor_list.setAdapter(myListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(HistoricalMoment.this)).postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return on request code 1 reloads, whatever the result code. Clearing first keeps
        // rows from doubling: three albums before and three after give three rows, not six.
        if (requestCode == 1) {
            list.clear();
            if (myListAdapter != null) {
                // Notifying right after clearing keeps the ListView from asking for rows that are
                // gone while the new query is pending.
                myListAdapter.notifyDataSetChanged();
            }
            selectAcadmic();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; callers read beans from list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused. A new row inflates historical_item and stores its ViewHolder in the
            // tag, and a reused row takes the holder back, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(HistoricalMoment.this).inflate(R.layout.historical_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.hisitem_title.setText(list.get(position).getTitle());
            holder.hisitem_describe.setText(list.get(position).getDescribe());
            // The cover image is loaded by joining the stored cover id to a fixed base address.
            Glide.with(HistoricalMoment.this).load( "https://filebrowse.example/"+list.get(position).getCoverUrl()).into(holder.hisitem_cover);
            return convertView;
        }

        //ViewHolder 缓存的内部类
        class ViewHolder {
            private TextView hisitem_title;//相册名称
            private CustomRoundAngleImageView hisitem_cover;//相册封面
            private TextView hisitem_describe;  //描述


            //构造函数初始化
            public ViewHolder(View convertView) {
                hisitem_title = (TextView) convertView.findViewById(R.id.hisitem_title);
                hisitem_cover = (CustomRoundAngleImageView) convertView.findViewById(R.id.hisitem_cover);
                hisitem_describe = (TextView) convertView.findViewById(R.id.hisitem_describe);
            }
        }
    }
}
