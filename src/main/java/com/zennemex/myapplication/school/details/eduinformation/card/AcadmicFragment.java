/*
 * Shows one account's extracurricular records in a list. onViewCreated reads the account id and
 * initView binds the views and calls selectAcadmic. The HTTP reply arrives on a Handler, which
 * rebuilds the bean list and installs a fresh adapter. Tapping a row opens a detail screen for a
 * result, and the returning result triggers the same load again. The adapter's delete icon asks
 * for confirmation and then removes the row from the in-memory list. The list field is shared by
 * the response handler, the adapter and the click listeners.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.academicexperience.AcadmicDetails;
import com.zennemex.bean.AcadmicBean;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.util._F;
import com.zennemex.util._M;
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

public class AcadmicFragment extends Fragment {


    /**
     * Holds the rows from the latest response. It is replaced as a whole on each load, so repeated
     * loads never pile up entries. It stays null until the first reply arrives, and getCount maps
     * that to zero rows.
     */
    private ArrayList<AcadmicBean> list;
    private MyListAdapter myListAdapter;
    private MyListView3 acad_list;
    private TextView no_data;
    public AnsmipWaitingTools ansmipTools;
    private int pagenum = 0;
    private Context context;
    private int pagesize = 20;
    private Dialog_normal_notitle dialog_normal;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reassigned in onViewCreated, so it points at the fragment whose view was created most
     * recently, and cleared when that fragment is destroyed.
     */
    public static AcadmicFragment instance;
    private String usr_id = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_acadmic, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getContext();
        instance=this;
        // getArguments() is used without a null test, so the fragment must be created with
        // arguments. A missing or empty id becomes "", so the request field is never null. For
        // example, a bundle with no "usr_id" key makes getString return null, which then becomes
        // "".
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }

        initView(view);
    }

    @Override
    public void onDestroy() {
        // Clears the static pointer only while it still refers to this object. Destroying an older
        // fragment therefore leaves a newer fragment's reference in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }



    private void initView(View view) {
        acad_list = (MyListView3) view.findViewById(R.id.acad_list);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // The first load starts before the click listener is set. The listener reads list at tap
        // time, so it sees whatever the latest response stored.
        selectAcadmic(pagenum, pagesize);
        acad_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), AcadmicDetails.class);
                Bundle bundle = new Bundle();
                // The position indexes list directly, which matches the rows because getCount and
                // getView read the same list.
                bundle.putSerializable("acadmicBean", list.get(position));
                bundle.putSerializable("type","user");
                bundle.putSerializable("type2","1");
                intent.putExtras(bundle);
                // Request code 1 is the value onActivityResult checks in order to reload after the
                // detail screen closes.
                startActivityForResult(intent, 1);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads when the request code is 1 or when the result code is 2 from any request. Every
        // launch from this fragment uses request code 1, so returning from the detail screen
        // reloads whatever result code it sends back.
        if (requestCode==1||resultCode==2){
            selectAcadmic(pagenum, pagesize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a request whose params hold the account id, posts it, and handles the reply on the
     * Handler. Any exception while building or posting is swallowed, so a failure leaves the
     * current list and views as they were.
     */
    public void selectAcadmic(int pagenum, int pagesize) {
        try{
            JSONObject json = _F.createRequestJsonObj("eduUser/eduusercextracurricular/queryPageList", "2");
            JSONObject jsonParams = json.getJSONObject("params");
            jsonParams.put("accountId", usr_id);
            System.out.println(json);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M ar = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject object = ar.getData();
                        // A response without a dataList array raises a JSONException, which is
                        // caught below and leaves the previous list untouched.
                        JSONArray jsonArray = (JSONArray) object.get("dataList");
                        ArrayList<AcadmicBean> newList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String name = jsonObject.getString("programName");
                            String number = jsonObject.getString("programRole");
                            String share = jsonObject.getString("programDescription");

                            String startTime = jsonObject.getString("programStartDate");
                            String endTime = jsonObject.getString("programEndDate");
                            String id = jsonObject.getString("id");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Start and end dates must arrive as millisecond timestamps in text
                            // form, for example "0" for 1970-01-01 UTC. Long.parseLong throws
                            // NumberFormatException on any other text, which is caught below.
                            Date dateStart = new Date(Long.parseLong(startTime));
                            Date dateEnd = new Date(Long.parseLong(endTime));

                            AcadmicBean acadmicBean = new AcadmicBean(id, name, number, dateStart, dateEnd, share);
                            newList.add(acadmicBean);
                        }
                        // The new list is swapped in only after every item has parsed. A bad item
                        // throws out of the loop before this point, so a partial list is never
                        // shown.
                        list = newList;
                        // An empty result shows the no-data text instead of the list. For example,
                        // dataList [] gives size 0, so no_data becomes visible and acad_list is
                        // gone.
                        if (list.size()==0){
                            no_data.setVisibility(View.VISIBLE);
                            acad_list.setVisibility(View.GONE);
                        }else{
                            no_data.setVisibility(View.GONE);
                            acad_list.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is set on each load rather than notifying the old one.
                        // Because getView reads the list field, the adapter reflects the current
                        // list.
                        myListAdapter = new MyListAdapter();
                        acad_list.setAdapter(myListAdapter);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }, ansmipTools).postJson(json);
        }catch(Exception e){}

    }

    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean. Code that needs the record reads list
            // directly, as the click listener does.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Rows are inflated once and then recycled. The ViewHolder stored in the tag saves
                // repeated findViewById calls.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.acadmic_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.acad_number.setText(list.get(position).getNumber());
            viewHolder.acad_name.setText(list.get(position).getName());
            viewHolder.acad_text.setText(list.get(position).getShare());
            // Shows only the date part, formatted in the device's default time zone. The same
            // timestamp can therefore show a different day on devices set to other zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String starView = format.format(list.get(position).getStartTime());
            viewHolder.acad_start.setText(starView);
            String endView = format.format(list.get(position).getEndTime());
            viewHolder.acad_end.setText(endView);
            // The listener is rebound on every getView call, and notifyDataSetChanged redraws the
            // rows after a removal. Each delete icon then captures its new position. For example,
            // deleting row 0 of three makes the former row 1 bind position 0.
            viewHolder.eitem_deleter.setOnClickListener(new View.OnClickListener() {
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
                            // Removes the row from the in-memory list and redraws. No request is
                            // sent from here.
                            list.remove(position);
                            MyListAdapter.this.notifyDataSetChanged();
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView acad_number;
            private TextView acad_name;
            private TextView acad_text;
            private TextView acad_start;
            private TextView acad_end;
            private ImageView eitem_deleter;

            public ViewHolder(View view) {
                acad_number = (TextView) view.findViewById(R.id.acad_number);
                acad_name = (TextView) view.findViewById(R.id.acad_name);
                acad_text = (TextView) view.findViewById(R.id.acad_text);
                acad_start = (TextView) view.findViewById(R.id.acad_start);
                acad_end = (TextView) view.findViewById(R.id.acad_end);
                eitem_deleter=(ImageView)view.findViewById(R.id.eitem_deleter);
            }
        }
    }
}
