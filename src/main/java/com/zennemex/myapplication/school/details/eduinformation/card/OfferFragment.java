/*
 * Shows a user's admission offers as a list by chaining two requests. It first shows a progress
 * dialog and loads the area list, building jocountry as a map from area code to area name. Only
 * when that succeeds does it request the user's offers, so each offer's country code can be shown
 * as a name. The offer reply refills the shared list, switches between the list and a no-data
 * label, and notifies the adapter set up in initView. Tapping a row opens OfferDetails with that
 * offer.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.offer.OfferDetails;
import com.zennemex.bean.Offerbean;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferFragment extends Fragment {
    /**
     * Refilled by the offer reply handler and read by the adapter and the click listener. It is
     * created in the constructor, so it is never null.
     */
    private ArrayList<Offerbean> list;
    private MyListView3 offer_list;
    private MyListAdapter myListAdapter;
    private TextView no_data;

    private CustomProgressDialog progressDialog;
    private TextView q;
    private int skill;
    /**
     * Map from area code to area name. It stays null until the area reply is parsed, and getDetail
     * reads it, so getDetail runs only after that reply.
     */
    private JSONObject jocountry=null;
    private Dialog_normal_notitle dialog_normal;
    private String usr_id;

    public OfferFragment(){     //构造函数
        usr_id = "";
        list=new ArrayList<>();
        skill=0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,     //这个函数是公共的
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_offer, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an arguments bundle. A missing or empty "usr_id" ends as an empty string, which
        // is still sent as userId.
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }

        // The dialog must exist before getgj runs, because getgj shows it and its reply handler
        // cancels it.
        progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);      //进度圈圈
        progressDialog.setCanceledOnTouchOutside(false);

        // initView runs first, so the adapter and views exist before any reply handler touches
        // them.
        initView(view);
        getgj();
    }


    private void initView(View view) {
        offer_list=view.findViewById(R.id.offer_list);
        no_data= view.findViewById(R.id.no_data);

        // The adapter is set once here. Later replies only refill the list and call
        // notifyDataSetChanged.
        myListAdapter = new MyListAdapter();
        offer_list.setAdapter(myListAdapter);

        offer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list, the same index the adapter uses to draw the
                // row.
                Offerbean offerbean=list.get(position);
                Intent intent=new Intent(getContext(), OfferDetails.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("offerbean",offerbean);
                bundle.putSerializable("type2","1");
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }

        });
    }

    private void getgj() {  //用来获取国家，之后再加载详情
        try {
            // The dialog stays up for the area request. The reply handler cancels it in finally,
            // whether parsing succeeds, returns early after the error toast, or throws.
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            object.getJSONObject("params").put("selectOpt", "1");   //JSON操作 客户端向后台发送json

            new AnsmipHttpConnection(getContext(),new Handler(){
                @Override
                public void handleMessage(Message msg){

                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                        // A null reply, missing data or no dataList key shows a service-error
                        // toast and stops here, so the offers are never requested.
                        if(apiResponse==null||apiResponse.getData()==null||!apiResponse.getData().has("dataList")){
                            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(apiResponse.getData().has("dataList")){
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                            // A fresh map is built for each reply. If two rows share an areaCode,
                            // the later name overwrites the earlier one: rows CN→X then CN→Y leave
                            // CN→Y.
                            jocountry=new JSONObject();
                            for (int i=0;i<dataList.length();i++){
                                JSONObject objj = (JSONObject) dataList.get(i);
                                jocountry.put(objj.getString("areaCode"),objj.getString("areaName"));   //地区代码 -> 地区名称
                            }
                            // Starts the offer request only after the map is complete.
                            getDetail();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(getContext())).postJson(object);
        }catch(Exception e){
           e.printStackTrace();
        }
    }


    public void getDetail(){
        try{
            // 主体信息
            JSONObject object = _F.createRequestJsonObj("/cuser/eduuseroffer/queryPageList", "2");
            // The offer query is filtered by userId and by a delSign of 0.
            object.getJSONObject("params").put("userId",usr_id);
            object.getJSONObject("params").put("delSign",0);

            new AnsmipHttpConnection(getContext(),new Handler() {


                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                        // A reply without data or without dataList shows the service-error toast
                        // and leaves the current list and views unchanged.
                        if(apiResponse.getData()==null||!apiResponse.getData().has("dataList")){
                            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        list.clear();

                        for (int i=0;i<dataList.length();i++){
                            JSONObject objj = (JSONObject) dataList.get(i);
                            Offerbean offerbean=new Offerbean();
                            // getString throws on any missing field, which ends the loop. Rows
                            // added before that stay in the list, and the data-error toast is
                            // shown while the visibility and notify steps are skipped.
                            offerbean.setId(objj.getString("id"));
                            // A code missing from the lookup is shown as the code itself.
                            offerbean.setCountry(jocountry.optString(objj.getString("country"), objj.getString("country")));
                            offerbean.setSchool(objj.getString("schoolNameEn"));
                            offerbean.setMajor(objj.getString("majorName"));
                            offerbean.setStage(GetCzz.getjdjd(objj.getString("level")));

                          // Rows are appended. The list is cleared before each response is
                          // read, so calling getDetail again does not repeat rows.
                          list.add(offerbean);    //add到 ArrayList<Offerbean> list;


                        }
                        // For example, an empty dataList leaves size 0, which shows the no-data
                        // label and hides the list; one offer shows the list.
                        if(list.size()==0)
                       {
                            no_data.setVisibility(View.VISIBLE);
                            offer_list.setVisibility(View.GONE);
                        }
                        else {
                            no_data.setVisibility(View.GONE);
                            offer_list.setVisibility(View.VISIBLE);
                        }
                   // Runs after the visibility switch, so the list redraws with the refilled rows.
                   myListAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        // Any parse failure is printed and shows a data-error toast, which stays
                        // up for about 3.5 seconds.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "数据异常", Toast.LENGTH_LONG).show();  //LENGTH_LONG  长期显示，大约3.5秒
                    }


                }

            } ,new AnsmipWaitingTools(getContext())).postJson1(object);


        }catch(Exception e){
                e.printStackTrace();
            }
    }



    /**
     * Reads the shared list by position. getItem and getItemId return the position, not the bean.
     */
    class MyListAdapter extends BaseAdapter {   //构建了一个新类
        private View view;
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
            // kept in the tag, so recycled views reuse the looked-up TextViews.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.offer_item, parent, false);
                oneSubjectViewHolder = new ViewHolder(convertView);
                view = convertView;
                convertView.setTag(oneSubjectViewHolder);
            } else {
                oneSubjectViewHolder = (ViewHolder) convertView.getTag();
            }

            // The country text was already resolved through jocountry when the reply was parsed,
            // so the adapter never reads the map.
            oneSubjectViewHolder.offer_country.setText(list.get(i).getCountry());
            oneSubjectViewHolder.offer_school.setText(list.get(i).getSchool());
            oneSubjectViewHolder.offer_stage.setText(list.get(i).getStage());
            oneSubjectViewHolder.offer_major.setText(list.get(i).getMajor());

            return convertView;
        }


        class ViewHolder {
            private TextView offer_country;
            private TextView offer_school;
            private TextView offer_major;
            private TextView offer_stage;
            public ViewHolder(View view) {
                offer_country = (TextView) view.findViewById(R.id.offer_country);
                offer_school = (TextView) view.findViewById(R.id.offer_school);
                offer_stage = (TextView) view.findViewById(R.id.offer_stage);
                offer_major = (TextView) view.findViewById(R.id.offer_major);
            }
        }
    }
}
