/*
 * Lists an account's skill records. Tapping a record opens it in AwardDetails, and a long press
 * deletes it after a confirmation dialog. onCreateView reads usr_id from the arguments and sends a
 * query; its inline handler turns each dataList entry into a PrizeBean appended to list. Deletion
 * sends the delete request but removes the row locally right away without waiting for the answer.
 * When AwardDetails returns result code 2 for request code 1, the list is emptied and fetched
 * again.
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

public class Skill2 extends Fragment {
    public static final String SIGN = "所获技能";
    private MyListView3 skill_list;
    private TextView no_data;
    private MyListAdapter myListAdapter;
    private Context mContext;
    /**
     * Read by MyListAdapter and by both click listeners. Their positions index straight into it.
     */
    private ArrayList<PrizeBean> list = new ArrayList<>();
    /**
     * Goes up by one after each response that parsed fully. onActivityResult reloads using its
     * current value.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * A new dialog is created on every long press, and its Yes and No listeners close over that
     * instance.
     */
    private Dialog_normal_notitle dialog_normal;
    private String usr_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.all_skill2, null);

        // Arguments must have been set. If they are missing, getString is called on null and
        // onCreateView throws before any view is returned.
        usr_id = getArguments().getString("usr_id");// 获取传来的参数
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }

        System.out.println("usr_id=22=="+usr_id);
        mContext = view.getContext();
        // The fragment instance and its list can outlive the view, so clearing here stops an
        // earlier view's rows from being repeated.
        list.clear();
        selectArticle(pagenum, pagesize);
        initView(view);
        return view;
    }

    private void initView(View view) {
        skill_list = (MyListView3) view.findViewById(R.id.skill_list);
        no_data = (TextView) view.findViewById(R.id.no_data);
        myListAdapter = new MyListAdapter();
        skill_list.setAdapter(myListAdapter);
        skill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AwardDetails.class);
                Bundle bundle = new Bundle();
                // The whole PrizeBean is passed as a Serializable along with type2 "1". Request
                // code 1 is what onActivityResult checks for.
                bundle.putSerializable("prizeBean", list.get(position));
                bundle.putSerializable("type2", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        skill_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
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
                        // The server delete runs on its own. The row is removed from list and the
                        // view refreshed at once, whatever the response turns out to be.
                        deleteExtracu(list.get(position).getId());
                        // position was captured when the dialog opened, so it must still point at
                        // the same row when Yes is pressed.
                        list.remove(position);
                        myListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();


                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Sends the id twice, in the endpoint's query string and as params.id. The handler parses the
     * response and does nothing else with it, and any exception while building or sending is
     * dropped.
     */
    public void deleteExtracu(String id) {

        try {

            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduusercskill/delete?id=" + id, "2");
            JSONObject params = jsonObject.getJSONObject("params");
            params.put("id", id);
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _F.createResponseJsonObj(msg.obj.toString());
                        }
                    }, new AnsmipWaitingTools(mContext));

            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from AwardDetails triggers a full reload. Clearing and notifying before
        // the query removes the old rows from the screen at once.
        if (requestCode == 1 && resultCode == 2) {
            list.clear();
            myListAdapter.notifyDataSetChanged();
            selectArticle(pagenum, pagesize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the account's skills with accountId in params. The inline handler builds one
     * PrizeBean per dataList entry from skillDesc, id, skillDate and rankOrLevel, plus the
     * constant 2, then switches between no_data and the list.
     */
    public void selectArticle(int pageNum, int pageSize) {
        try {

            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduusercskill/queryPageList", "2");
            JSONObject params = jsonObject.getJSONObject("params");
            params.put("accountId", usr_id);
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getActivity(),
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M communityResponse = _F.createResponseJsonObj(msg.obj.toString());
                                JSONArray jsonArray = (JSONArray) communityResponse.getData().get("dataList");
                                System.out.println("zzzzzzzzzzzzzzzz" + jsonArray.toString());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    String name = jsonObject.getString("skillDesc");
                                    String messageid = jsonObject.getString("id");
                                    String time = jsonObject.getString("skillDate");
                                    // skillDate must be a string of epoch milliseconds; for
                                    // example, "86400000" is one day after the epoch. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch prints. Earlier entries stay in list and the
                                    // visibility update is skipped.
                                    Date date = new Date(Long.parseLong(time));
                                    String level = jsonObject.getString("rankOrLevel");
                                    // Every bean from this query is given the same trailing value
                                    // 2.
                                    PrizeBean prizeBean = new PrizeBean(messageid, name, date, level, 2);
                                    list.add(prizeBean);
                                }
                                if (list.size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    skill_list.setVisibility(View.GONE);
                                } else {
                                    no_data.setVisibility(View.GONE);
                                    skill_list.setVisibility(View.VISIBLE);
                                }
                                pagenum = pagenum + 1;
                                myListAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(mContext));

            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    public String getSign() {
        return SIGN;
    }

    /**
     * Binds list to all_item rows. getItem and getItemId return the position, so the click
     * listeners read beans from list rather than through the adapter.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.all_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.prize_name.setText(list.get(position).getName());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // No null check is needed here, because every bean built by selectArticle gets a Date
            // created from skillDate.
            String str = simpleDateFormat.format(list.get(position).getTime());
            holder.prize_time.setText(str);

            return convertView;
        }

        /**
         * Holds the name and date views of one row, looked up once and reused through the view's
         * tag.
         */
        class ViewHolder {
            private TextView prize_name;
            private TextView prize_time;

            public ViewHolder(View itemView) {
                prize_name = (TextView) itemView.findViewById(R.id.prize_name);
                prize_time = (TextView) itemView.findViewById(R.id.prize_time);
            }
        }
    }
}
