/*
 * Shows one user's extracurricular activities as a list whose rows can be deleted. initView binds
 * the views and calls selectExtracu. Its Handler callback assigns a new list field of ExtracuBeans
 * parsed from "dataList" and installs a fresh MyListAdapter. Tapping a row opens ExtracuDetails
 * with the bean, and returning with request code 1 and result code 2 reloads the list. A row's
 * delete icon asks for confirmation, then calls deleteExtracu for that record and removes it from
 * the shared list without waiting for the server's reply.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.extracurricular.ExtracuDetails;
import com.zennemex.bean.ExtracuBean;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtracurricularFragment extends Fragment {
    private MyListView3 extracu_list;
    private TextView no_data;

    /**
     * Stays null until the first response. Each response then replaces it with a new list, and row
     * deletions remove items from it in place.
     */
    private ArrayList<ExtracuBean> list;

    /**
     * Sent as "accountId" in the query. A missing or empty argument is stored as "".
     */
    private String usr_id = "";

    /**
     * Public, and handed to every AnsmipHttpConnection this fragment creates.
     */
    public AnsmipWaitingTools ansmipTools;

    /**
     * Holds the confirmation dialog opened most recently. Each delete tap replaces it, and the Yes
     * and No listeners dismiss whatever this field holds when they are clicked.
     */
    private Dialog_normal_notitle dialog_normal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the stack trace is printed and null is returned. A fragment whose
        // onCreateView returns null gets no onViewCreated call.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_extracurricular, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. A missing key yields null, which is folded into "".
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }
        initView(view);
    }

    private void initView(View view) {
        no_data = view.findViewById(R.id.no_data);
        extracu_list = view.findViewById(R.id.extracu_list);

        // Loads the list as soon as the views are bound. The rows appear later, when the response
        // callback installs an adapter.
        selectExtracu(0, 10);

        extracu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ExtracuDetails.class);
                Bundle bundle = new Bundle();
                // The whole bean is passed as Serializable under "extracuBean", with "type2" set
                // to "1".
                bundle.putSerializable("extracuBean", (Serializable) list.get(position));
                bundle.putSerializable("type2", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only when the request-1 screen returns result code 2. Any other result
        // leaves the list as it is.
        if (requestCode == 1 && resultCode ==2) {
            selectExtracu(0, 10);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //查询课外活动列表
    public void selectExtracu(int page, int limit) {
        // Any exception while building or posting the request is swallowed, leaving the current
        // rows unchanged.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduuserclife/queryPageList", "2");
            jsonObj.getJSONObject("params").put("accountId", usr_id);
            System.out.println(jsonObj);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONArray json = null;

                        // msg.obj holds the response text, and its data must contain "dataList" as
                        // a JSON array.
                        json = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        System.out.println("zzzzzzzzzzzzzzzz" + json.toString());

                        //list
                        list = new ArrayList<>();
                        // A missing key makes getString throw JSONException. That ends parsing and
                        // skips the view update below.
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = (JSONObject) json.get(i);
                            String eventName = jsonObject.getString("eventName");
                            String role = jsonObject.getString("role");
                            String des = jsonObject.getString("eventDescription");
                            String startTime = jsonObject.getString("eventStartDate");
                            String endTime = jsonObject.getString("eventEndDate");
                            String id = jsonObject.getString("id");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Start and end dates arrive as millisecond timestamps in string form,
                            // so "0" becomes 1970-01-01 00:00 UTC. A non-numeric value throws
                            // NumberFormatException, which is caught below along with JSONException.
                            Date startdata = new Date(Long.parseLong(startTime));
                            Date enddata = new Date(Long.parseLong(endTime));
                            ExtracuBean item = new ExtracuBean(id, eventName, role, startdata, enddata, des);
                            list.add(item);
                        }
                        // The visibility of the no-data view and the list follows the number of
                        // parsed records.
                        if (list.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            extracu_list.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            extracu_list.setVisibility(View.VISIBLE);
                        }
                        System.out.println(list.size());
                        // Each response installs a new adapter that reads the list just assigned.
                        MyListAdapter adapter2 = new MyListAdapter();
                        extracu_list.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }, ansmipTools);
            httpConnection.postJson(jsonObj);
        } catch (Exception e) {

        }

    }

    //删除校外实践
    public void deleteExtracu(String eid) {
        try {
            // The record id is sent twice: as an "id" query parameter appended to the endpoint
            // path, and inside params.
            JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduuserclife/delete?id=" + eid, "2");
            jsonObj.getJSONObject("params").put("id", eid);
            System.out.println(jsonObj);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The reply is only parsed. Nothing here checks whether the delete succeeded
                    // or reloads the list.
                    _F.createResponseJsonObj(msg.obj.toString());
                }
            }, ansmipTools);
            httpConnection.postJson(jsonObj);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the enclosing fragment's list field on every call, so deletions made through the
     * dialog show up on the next notifyDataSetChanged.
     */
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A fresh row inflates the item layout and caches its views in a ViewHolder tag. A
            // recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.extracurricular_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.extracu_name.setText(list.get(position).getName());
            //格式化日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String startTime = sdf.format(list.get(position).getStratTime());
            vh.extracu_startTime.setText(startTime);
            String endtime = sdf.format(list.get(position).getEndTime());
            vh.extracu_endTime.setText(endtime);
            // A new listener is set on every bind, so a recycled row's delete icon always refers
            // to the position bound last.
            vh.eitem_deleter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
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
                            // The server request goes out first, then the item is removed locally
                            // and the adapter notified, so the row disappears before any reply
                            // arrives. notifyDataSetChanged rebinds the visible rows, which gives
                            // the rows below new listeners with their shifted positions.
                            deleteExtracu(list.get(position).getId());
                            list.remove(position);
                            notifyDataSetChanged();
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }
            });
            return convertView;
        }

        /**
         * Caches the three row TextViews and the delete icon, looked up once per inflated row.
         */
        class ViewHolder {
            private TextView extracu_name;
            private TextView extracu_startTime;
            private TextView extracu_endTime;
            private ImageView eitem_deleter;

            public ViewHolder(View convertView) {
                extracu_name = convertView.findViewById(R.id.extracu_name);
                extracu_startTime = convertView.findViewById(R.id.extracu_startTime);
                extracu_endTime = convertView.findViewById(R.id.extracu_endTime);
                eitem_deleter = convertView.findViewById(R.id.eitem_deleter);
            }
        }
    }
}
