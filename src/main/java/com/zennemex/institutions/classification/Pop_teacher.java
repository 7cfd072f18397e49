/*
 * Shows a fragment with a list of teachers loaded from the server endpoint
 * "/edu/popularTeacher/queryPopTeacherList", filtered by the fragment arguments, a province/city
 * picked in a JDCityPicker, and a sort order chosen with two tabs. Every filter change stores its
 * value in a field and calls addQcourse, which reads all the filter fields, posts the JSON request
 * and rebuilds the list when the response message arrives on a Handler. The response's dataList
 * becomes PopTeacher entries shown through a fresh TeacherAdapter, and tapping a row opens
 * TeacherDetilActivity with that teacher's key. The inner MyAdapter is a row adapter that caches
 * row views in ViewHolder objects.
 */
package com.zennemex.institutions.classification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.Institutions;
import com.zennemex.bean.PopTeacher;
import com.zennemex.myapplication.myservice.mycourse.TeacherDetilActivity;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.TeacherAdapter;
import com.zennemex.myapplication.school.pojo.Views;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pop_teacher extends Fragment {
    /**
     * Filter values from the arguments "classItem", "classType" and "name"; they stay empty
     * strings when an argument is absent and are sent as classItem, classType and teacherName.
     */
    private String kcdx = "";
    private String kclb = "";
    private String name = "";
    private ArrayList<PopTeacher> list;
    TeacherAdapter myAdapter;
    /**
     * Picker configuration; initArea sets its show type to mWheelType before attaching it to the
     * picker.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private JDCityPicker cityPicker;
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private List<Institutions> institutionsArrayList = new ArrayList<>();
    /**
     * Region ids as strings; only city2 goes into the request, and both become "" when the region
     * filter is cleared.
     */
    private String province2 = "";
    private String city2 = "";
    private String countryid = "";
    /**
     * Region names, used only to build the label shown in the screening view.
     */
    private String province1 = "";
    private String city1 = "";
    /**
     * "1" when the r1 tab is selected and "2" when the r2 tab is selected; it starts at "1",
     * matching the bold t_rq tab set up in pxchanged.
     */
    private String sortBy = "1";
    /**
     * Replaced by each addQcourse call; the response handler reads this field when the response
     * arrives, so it cancels the dialog of the most recent call.
     */
    private CustomProgressDialog progressDialog1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before the first request, because addQcourse puts kcdx, kclb and name
        // into its parameters.
        View contentView=View.inflate(getActivity(), R.layout.popularity_teacher,null);
        if (getArguments() != null) {
            if (getArguments().get("classItem")!=null){
                kcdx = getArguments().get("classItem").toString();
            }
            if (getArguments().get("classType")!=null){
                kclb = getArguments().get("classType").toString();
            }
            if (getArguments().get("name")!=null){
                name = getArguments().get("name").toString();
            }
        }
        // Starts the first load with the default sort and no region; the handler that fills
        // mListView1 runs only when the response message is handled.
        addQcourse();
        pxchanged(contentView);
        mHead=(RelativeLayout)contentView.findViewById(R.id.head);
        textView1=(TextView)contentView.findViewById(R.id.textView1);
        textView2=(TextView)contentView.findViewById(R.id.textView2);
        textView3=(TextView)contentView.findViewById(R.id.textView3);
        textView4=(TextView)contentView.findViewById(R.id.textView4);
        title_lay=(LinearLayout) contentView.findViewById(R.id.title_lay);
        screening=(TextView)contentView.findViewById(R.id.screening);
        img_sc=(ImageView)contentView.findViewById(R.id.img_sc);
        // The clear-region icon stays hidden until a region has been picked.
        img_sc.setVisibility(View.GONE);
        img_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the region restores the default label, empties both region ids and
                // reloads, so the next request sends an empty city.
                screening.setText("所在地区");
                province2 = "";
                city2 = "";
                img_sc.setVisibility(View.GONE);
                addQcourse();
            }
        });
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJD();
            }
        });
        // The picker must be created here before the title_lay listener can call showJD, which
        // uses cityPicker.
        initArea();
        mListView1=(ListView)contentView.findViewById(R.id.listView1);
        return contentView;
    }
    RelativeLayout mHead;
    private TextView textView1,textView2,textView3,textView4;
    private LinearLayout title_lay;
    private TextView screening;
    private ImageView img_sc;

    private void showJD() {
        cityPicker.showCityPicker();
    }

    /**
     * Builds the region picker and sets what happens when a province and city are chosen.
     */
    private void initArea() {
        jdCityConfig.setShowType(mWheelType);
        /**
         * 实例化城市选择器
         */
        cityPicker = new JDCityPicker();
        cityPicker.init(getContext());
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // mWheelType is PRO_CITY, so this branch runs for each selection: it records names
                // for the label and ids for the request, then reloads.
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
                    institutionsArrayList.clear();
                    province1 = province.getName();
                    city1 = city.getName();
                    // Ids are turned into strings by concatenation so they can be put straight
                    // into the JSON parameters.
                    province2 = province.getId() + "";
                    city2 = city.getId() + "";
                    screening.setText(province1+" "+city1);
                    img_sc.setVisibility(View.VISIBLE);
                    addQcourse();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private RelativeLayout r1;
    private RelativeLayout r2;
    private TextView t_rq;
    private TextView t_hpd;
    private View v_rq;
    private View v_hpd;
    ListView mListView1;

    LinearLayout main;

    /**
     * Binds the two sort tabs; each click styles the chosen tab as selected (dark, bold, underline
     * visible) and the other as unselected, sets sortBy and reloads.
     */
    private void pxchanged(View view) {
        r1= (RelativeLayout)view.findViewById(R.id.r1);
        r2= (RelativeLayout)view.findViewById(R.id.r2);
        t_rq=(TextView)view.findViewById(R.id.t_rq);
        t_rq.getPaint().setFakeBoldText(true);
        t_hpd=(TextView)view.findViewById(R.id.t_hpd);
        v_rq = view.findViewById(R.id.v_rq);
        v_hpd = view.findViewById(R.id.v_hpd);
        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_rq.setTextColor(Color.parseColor("#222222"));
                t_rq.getPaint().setFakeBoldText(true);
                t_hpd.setTextColor(Color.parseColor("#999999"));
                t_hpd.getPaint().setFakeBoldText(false);
                v_rq.setVisibility(View.VISIBLE);
                v_hpd.setVisibility(View.INVISIBLE);
                sortBy = "1";
                addQcourse();
            }
        });
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_hpd.setTextColor(Color.parseColor("#222222"));
                t_hpd.getPaint().setFakeBoldText(true);
                t_rq.setTextColor(Color.parseColor("#999999"));
                t_rq.getPaint().setFakeBoldText(false);
                v_hpd.setVisibility(View.VISIBLE);
                v_rq.setVisibility(View.INVISIBLE);
                sortBy = "2";
                addQcourse();
            }
        });
    }
    /**
     * 更新列表
     */
    private void addQcourse() {
        // A new list object on each call; the item click listener reads the list field at click
        // time, so it uses the list built by the latest response.
        list=new ArrayList<PopTeacher>();

        try {

            progressDialog1 = new CustomProgressDialog(
                    getContext(), R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            // The helper returns an object holding a "params" object, which the next lines fill
            // with the filter fields.
            JSONObject js = _F.createRequestJsonObj("/edu/popularTeacher/queryPopTeacherList", "2");
            js.getJSONObject("params").put("city",city2);
            js.getJSONObject("params").put("classItem", kcdx);
            js.getJSONObject("params").put("classType", kclb);
            js.getJSONObject("params").put("sortBy",sortBy);
            js.getJSONObject("params").put("teacherName",name);
            System.out.println("人气教授==="+js);
            list.clear();
            AnsmipWaitingTools awt = new AnsmipWaitingTools(
                    getContext());
            // The no-argument Handler runs handleMessage on the thread that calls addQcourse, so
            // the views can be touched inside it.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message arg) {
                    // The message object is treated as the response text and unwrapped to its data
                    // object before dataList is read.
                    String ret2 = arg.obj.toString();
                    JSONObject json = _F.createResponseJsonObj(ret2).getData();
                    try {
                        JSONArray jsonArray = json.getJSONArray("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ArrayList<Views> aList=new ArrayList<>();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String url = "";
                            String mainTeacher = "";
                            String teacherName = "";
                            String hq = "";
                            String zrs = "";
                            String ll = "";
                            // getString returns the text "null" for a JSON null, hence the
                            // comparisons; an absent key throws JSONException, which ends parsing
                            // and leaves the list view without a new adapter.
                            if (!jsonObject.getString("logo").equals("null")&&!jsonObject.getString("logo").equals("")){
                                url = jsonObject.getString("logo").replaceAll("\\/", "/");
                            }
                            if (!jsonObject.getString("teacherKey").equals("null")){
                                mainTeacher = jsonObject.getString("teacherKey");
                            }
                            if (!jsonObject.getString("teacherName").equals("null")){
                                teacherName = jsonObject.getString("teacherName");
                            }
                            // The score is truncated, not rounded, to one decimal: "4.87" becomes
                            // 4.8 and "3" becomes 3.0.
                            if (!jsonObject.getString("scores").equals("null")&&!jsonObject.getString("scores").equals("")){
                                String score=jsonObject.getString("scores");
                                Double today_score = Double.valueOf(score);//转化为Double
                                BigDecimal b=BigDecimal.valueOf(today_score);//截断保留一位小数
                                double total_score = b.setScale(1,BigDecimal.ROUND_DOWN).doubleValue();
                                 hq = total_score+"";
                            }
                            if (!jsonObject.getString("hot").equals("null")&&!jsonObject.getString("hot").equals("")){
                                String hot=jsonObject.getString("hot");
                                Double today_score = Double.valueOf(hot);//转化为Double
                                // The hot value is truncated toward zero to a whole number:
                                // "123.9" becomes 123.
                                BigDecimal b=new BigDecimal(today_score);//截断为整数
                                int total_score = (int) b.setScale(0,BigDecimal.ROUND_DOWN).doubleValue();
                                zrs = total_score+"";
                            }
                            // Walks the teacher's videos; ll is set from the first video's
                            // hotCoverUrl, which is read again on each pass, whenever that value
                            // is neither "null" nor empty.
                            if (!jsonObject.getString("videoList").equals("null")){
                                JSONArray videoList = jsonObject.getJSONArray("videoList");
                                for (int j=0;j < videoList.length();j++){
                                    JSONObject jsons = videoList.getJSONObject(j);
                                    if (!videoList.getJSONObject(0).getString("hotCoverUrl").equals("null")&&!videoList.getJSONObject(0).getString("hotCoverUrl").equals("")){
                                        ll = videoList.getJSONObject(0).getString("hotCoverUrl").replaceAll("\\/", "/");
                                    }
                                    // Only videos whose teacherKey equals this teacher's key are
                                    // added to aList.
                                    if (jsons.getString("teacherKey").equals(jsonObject.getString("teacherKey"))){
                                        String videoName = "";
                                        String videoKey = "";
                                        if (!jsons.getString("videoName").equals("null")){
                                            videoName = jsons.getString("videoName");
                                        }
                                        if (!jsons.getString("id").equals("null")){
                                            videoKey = jsons.getString("id");
                                        }
                                        // at most three videos, then an ellipsis entry
                                        if (!videoKey.equals("")){
                                            // With five matching videos that have ids, aList ends
                                            // with the first three plus one "..." entry with an
                                            // empty key; the size is then 4, so later videos are
                                            // skipped.
                                            if (aList.size()<3){
                                                aList.add(new Views(videoName,videoKey));
                                            }else{
                                                if (aList.size()==3){
                                                    aList.add(new Views("...",""));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Empty strings stand for fields that were null or missing, and aList
                            // may be empty.
                            list.add(new PopTeacher(mainTeacher,teacherName,hq,zrs,url,ll,aList));
                        }

                        // A new adapter is made for each response and replaces the previous one on
                        // the list view.
                        myAdapter = new TeacherAdapter(getActivity(), list, new TeacherAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int i, View v) {
                                Intent intent = new Intent(getContext(), TeacherDetilActivity.class);
                                // Only the teacher key is passed to the detail screen.
                                intent.putExtra("mainTeacher", list.get(i).getTeacherKey());
                                startActivity(intent);
                            }
                        });
                        mListView1.setAdapter(myAdapter);
                    } catch (JSONException e) {
                        // The finally block below also cancels the dialog, so this path calls
                        // cancel on it twice.
                        progressDialog1.cancel();
                        e.printStackTrace();
                    } finally {
                        progressDialog1.cancel();
                    }
                }
            }, awt).postJson(js);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog may be null if the exception came before it was created on the first
            // call.
            if (progressDialog1 != null) {
                progressDialog1.cancel();
            }
        }
    }

    /**
     * Row adapter over a PopTeacher list; each row layout comes from the resource id passed in.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Keeps every ViewHolder created, one for each row view inflated.
         */
        public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();

        private List<PopTeacher> list;

        LayoutInflater mInflater;
        int id_row_layout;

        public MyAdapter(Context context, int resource, List<PopTeacher> list) {
            id_row_layout = resource;
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {

            return list.size();
        }

        public Object getItem(int position) {

            return list.get(position);
        }

        public long getItemId(int position) {

            // Every row reports id 0.
            return 0;
        }

        /**
         * Inflates a row only when there is no recycled view, finds its child views once and
         * stores them in a ViewHolder as the view's tag; recycled views get their holder back from
         * the tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            PopTeacher item = list.get(position);
            if (convertView == null) {

                // Inflation and the mHolderList append run while holding the fragment instance's
                // lock.
                synchronized (Pop_teacher.this) {
                    convertView = mInflater.inflate(id_row_layout, null);
                    holder = new ViewHolder();

                    holder.txt_hpd = (TextView) convertView
                            .findViewById(R.id.txt_hpd);
                    holder.txt_name = (TextView) convertView
                            .findViewById(R.id.txt_name);
                    holder.txt_jsrq = (TextView) convertView
                            .findViewById(R.id.txt_jsrq);
                    holder.rl1 = (RelativeLayout) convertView
                            .findViewById(R.id.rl1);
                    holder.stk_list = (MyListView3) convertView
                            .findViewById(R.id.stk_list);
                    convertView.setTag(holder);
                    mHolderList.add(holder);

                }

            } else {
                holder = (ViewHolder) convertView.getTag();


            }

            return convertView;
        }

        /**
         * Holds the row's child views so a recycled row needs no further findViewById calls.
         */
        class ViewHolder {
            TextView txt_hpd;
            TextView txt_name;
            TextView txt_jsrq;
            RelativeLayout rl1;

            MyListView3 stk_list;
        }
    }
}
