/*
 * Shows the work-experience records of one account as a list, with a detail screen per row and a
 * delete action per row. onViewCreated reads the account id from the arguments, and initView binds
 * the views and calls selectWork. The selectWork response handler replaces the shared list and
 * sets a fresh MyListAdapter, and that adapter and the row click listener both read the same list
 * field. When the detail screen returns result code 2, the list reloads. A confirmed delete sends
 * a request through deleteWork and removes the row locally straight away, without waiting for the
 * reply.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.workexperience.WorkDetails;
import com.zennemex.bean.WorkBean;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkFragment extends Fragment {
    /**
     * Shared by the response handler, the adapter and the click listener. Each response assigns a
     * new list to this field, so readers must go through the field rather than keep a reference to
     * an old list.
     */
    private ArrayList<WorkBean> list = new ArrayList<>();
    private int pagenum = 0;
    private int pagesize = 20;
    /**
     * Sent as accountId in every query. A missing or null argument is stored as "" so the field is
     * never null when it is put into params.
     */
    private String usr_id = "";

    private MyListView3 work_list;
    public AnsmipWaitingTools ansmipTools;
    private MyListAdapter myListAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private TextView no_data;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;

        try {
            rootView = inflater.inflate(R.layout.fragment_work, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //用于将传过来的id取出
        usr_id = this.getArguments().getString("usr_id");
        if(usr_id==null||usr_id.equals("")){
            usr_id = "";
        }
        initView(view);
    }
    private void initView(View view) {

        work_list=(MyListView3) view.findViewById(R.id.work_list);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // The first load starts before the click listener is set. That order is harmless because
        // the listener looks up list only when a row is tapped.
        selectWork(pagenum, pagesize);

        work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent=new Intent(getContext(), WorkDetails.class);
                Bundle bundle=new Bundle();
                // Row position i indexes list directly. This matches the rows because the adapter
                // reads the same list in the same order. The "type2" extra is passed through as
                // the fixed string "1".
                bundle.putSerializable("workBean", list.get(i));
                bundle.putSerializable("type2", "1");
                intent.putExtras(bundle);
                // Request code 1 is the code that onActivityResult checks for to decide on a
                // reload.
                startActivityForResult(intent,1);

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A reload happens only when request code 1 comes back with result code 2. Any other
        // result leaves the current list and adapter in place.
        if(requestCode==1&&resultCode==2){
            selectWork(pagenum, pagesize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void selectWork( int pagenum, int pagesize) {
        try {
            // The page arguments are not put into params. Only the account id below narrows the
            // query.
            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduusercwork/queryPageList", "2");
            JSONObject params = jsonObject.getJSONObject("params");
            params.put("accountId", usr_id);


            System.out.println(jsonObject);

            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        // Any failure while parsing the response or an item is caught below. In
                        // that case the old adapter stays attached.
                        JSONObject dataObj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        JSONArray array = (JSONArray) dataObj.get("dataList");
                        // The list is replaced before the loop runs. If an item fails partway
                        // through, the field keeps only the items parsed so far and the adapter
                        // step is skipped.
                        list = new ArrayList<WorkBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject job = (JSONObject) array.get(i);
                            String companyName = job.getString("companyName");      //单位名称
                            String location = job.getString("location");      //所在地区
                            String position = job.getString("position");      //职位
                            String job_content = job.getString("description");        //工作描述

                            String beginDate = job.getString("workStartDate");     //开始时间
                            String overDate = job.getString("workEndDate");    //结束时间
                            String id = job.getString("id");

                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Both dates must arrive as epoch milliseconds in string form, for
                            // example "1577836800000". A non-numeric value such as "null" makes
                            // parseLong throw, which ends the whole parse.
                            Date date1 = new Date(Long.parseLong(beginDate));
                            Date date2 = new Date(Long.parseLong(overDate));
                            WorkBean workBean = new WorkBean(id,companyName, location, position,date1,date2, job_content);
                            list.add(workBean);


                        }
                        // An empty result shows the no_data text in place of the list, and a
                        // non-empty result reverses this, so the state from the last load never
                        // lingers.
                        if (list.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            work_list.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            work_list.setVisibility(View.VISIBLE);
                        }
                        System.out.println(list.size());


                        // A new adapter is attached on every load instead of notifying the old
                        // one, so the list view rebinds from scratch against the new list.
                        myListAdapter = new MyListAdapter();
                        work_list.setAdapter(myListAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, ansmipTools).postJson(jsonObject);
        } catch (Exception ex) {
        }
    }

    /**
     * The record id goes both into the path query and into params. The reply is parsed but nothing
     * is done with it, and the caller has already removed the row whatever the server answers.
     */
    public void deleteWork(String id) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduusercwork/delete?id="+id, "2");
            JSONObject params = jsonObject.getJSONObject("params");
            params.put("id", id);
            System.out.println(jsonObject);

            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString());

                }
            }, ansmipTools).postJson(jsonObject);
        } catch (Exception ex) {
        }
    }


    /**
     * Holds the dialog most recently opened from any row. Each delete tap builds a new dialog and
     * overwrites this field, and the yes and no buttons dismiss whatever dialog this field holds
     * at the moment they are clicked.
     */
    private Dialog_normal_notitle dialog_normal;

    class MyListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The null check keeps the list view from failing if it asks for a count while the
            // field is unset.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            // This returns the position itself, not the WorkBean. Code that needs the record reads
            // list.get(position) instead.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A view recycled by the list view already carries a ViewHolder in its tag, so only a
            // new view is inflated and looked up.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.work_item, viewGroup,false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.work_name.setText(list.get(position).getName());
            holder.work_address.setText(list.get(position).getAddress());
            holder.work_position.setText(list.get(position).getPosition());
            // The listener is set again on each bind so that it captures this row's current
            // position, not the position the recycled view had before.
            holder.eitem_deleter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
                    dialog_normal.setInfo("确定删除本次记录?");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The id is read before the row is removed, because after
                            // remove(position) that index points to the next record.
                            // notifyDataSetChanged then rebinds the rows so each listener captures
                            // its new position.
                            deleteWork(list.get(position).getId());
                            list.remove(position);
                            MyListAdapter.this.notifyDataSetChanged();
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }
            });

            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        //item的view
        class ViewHolder {
            private TextView work_name;
            private TextView work_address;
            private TextView work_position;
            private ImageView eitem_deleter;//删除

            public ViewHolder(View view) {

                work_name = (TextView) view.findViewById(R.id.work_name);
                work_address = (TextView) view.findViewById(R.id.work_address);
                work_position = (TextView) view.findViewById(R.id.work_position);
                eitem_deleter = (ImageView) view.findViewById(R.id.eitem_deleter);
            }
        }


    }

}
