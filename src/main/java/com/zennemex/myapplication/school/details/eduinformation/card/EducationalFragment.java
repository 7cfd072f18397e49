/*
 * Shows one user's education records as a tappable list. onViewCreated reads the "usr_id" argument
 * and calls initView, which binds the views and calls selectEduc. selectEduc posts a query for
 * that account, and its Handler callback assigns a fresh list field from the "dataList" array and
 * installs a new MyListAdapter. Tapping a row opens EducDetails with that record, and when the
 * screen returns result code 1 the rows are cleared and fetched again. MyListAdapter reads the
 * shared list field at call time and turns each record's stage into a label from getList.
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

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.educational.EducDetails;
import com.zennemex.bean.EducBean;
import com.zennemex.bean.TypeBean;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationalFragment extends Fragment {
    private MyListView3 educ_list;
    private TextView no_data;

    /**
     * Stays null until the first response arrives. Each response then assigns a brand-new list
     * rather than refilling the old one, and getCount treats null as zero rows.
     */
    private ArrayList<EducBean> list;

    /**
     * Overwritten with a fresh getList() result on every getView call.
     */
    private ArrayList<TypeBean> typeBeans = new ArrayList<>();

    /**
     * Sent as "accountId" in the query. A missing or empty argument is stored as "".
     */
    private String usr_id = "";

    /**
     * Public, and handed to every AnsmipHttpConnection this fragment creates.
     */
    public AnsmipWaitingTools ansmipTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the stack trace is printed and null is returned. A fragment whose
        // onCreateView returns null gets no onViewCreated call.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_educational, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. getString gives null for an absent key, and the check below folds that into "".
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }
        initView(view);
    }

    private void initView(View view) {
        educ_list = view.findViewById(R.id.educ_list);
        no_data = view.findViewById(R.id.no_data);

        // Sends the query right away. The rows appear later, when the Handler callback installs an
        // adapter.
        selectEduc();

        educ_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list field directly, which lines up with getItemId
                // returning the position. The whole bean goes under "educBean", with "type2" set
                // to "1".
                Intent intent = new Intent(getContext(), EducDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("educBean", (Serializable) list.get(position));
                bundle.putSerializable("type2", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is tested, so any screen started here that returns 1 causes a
        // reload. Clearing the list and setting an empty adapter first blanks the rows while the
        // new query is in flight.
        if (resultCode == 1) {
            list.clear();
            educ_list.setAdapter(new MyListAdapter());
            selectEduc();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取列表数据
    private ArrayList<TypeBean> getList() {
        // Builds a new list of eleven id/label pairs with ids 1 through 11. getView compares a
        // record's stage against these ids.
        ArrayList<TypeBean> relationBeans = new ArrayList<>();
        relationBeans.add(new TypeBean(1, "中学"));
        relationBeans.add(new TypeBean(2, "国际学校"));
        relationBeans.add(new TypeBean(3, "本科（语言/预科"));
        relationBeans.add(new TypeBean(4, "研究生（语言/预科）"));
        relationBeans.add(new TypeBean(5, "合作办学"));
        relationBeans.add(new TypeBean(6, "普通（文凭/本科）"));
        relationBeans.add(new TypeBean(7, "艺术（文凭/本科）"));
        relationBeans.add(new TypeBean(8, "普通（研究生）"));
        relationBeans.add(new TypeBean(9, "艺术（研究生）"));
        relationBeans.add(new TypeBean(10, "普通（MBA）"));
        relationBeans.add(new TypeBean(11, "艺术（MBA）"));
        return relationBeans;
    }

    //获取教育信息列表、
    public void selectEduc() {
        // The request body comes from _F.createRequestJsonObj and carries a "params" object, into
        // which accountId is added. Any exception while building or posting is swallowed, so the
        // current rows stay as they are.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduuserceducation/queryPageList", "2");
            jsonObj.getJSONObject("params").put("accountId", usr_id);
            System.out.println(jsonObj);
            // The no-argument Handler binds to the Looper of the thread that constructs it, so
            // handleMessage runs on that thread and can update views from there.
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONArray json = null;

                        // msg.obj holds the response text. Its data must contain "dataList" as a
                        // JSON array, because the value is cast to JSONArray.
                        json = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");

                        //list
                        list = new ArrayList<>();
                        // Every field is read with getString, which throws JSONException if a key
                        // is absent. That exception ends the loop and skips the view update below,
                        // leaving list with only the records parsed before it.
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = (JSONObject) json.get(i);
                            String countryNameEn = jsonObject.getString("countryNameEn");
                            String countryName = jsonObject.getString("countryName");
                            String institutionName = jsonObject.getString("institutionName");
                            String status = jsonObject.getString("status");
                            String startDate = jsonObject.getString("startDate");
                            String graduationDate = jsonObject.getString("graduationDate");
                            String degreeType = jsonObject.getString("degreeType");
                            String id = jsonObject.getString("id");
                            String displayHome = jsonObject.getString("displayHome");
                            String grades = jsonObject.getString("grades");//绩点
                            System.out.println(grades);
                            String level = jsonObject.getString("level");
                            String major = jsonObject.getString("major");
                            //格式化日期
                            String sdate = startDate.replace("-", ".");
                            // SimpleDateFormat is lenient by default, so an out-of-range field
                            // rolls over instead of failing. For example, "2019.13.01" parses as
                            // January 2020.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                            Date sd;
                            try {
                                // Both dates, with dashes turned into dots, must parse as
                                // yyyy.MM.dd, for example "2019.09.01".
                                // If either fails, only this record is skipped and the rest are
                                // still added.
                                sd = sdf.parse(sdate);

                                Date ed = null;

                                ed = sdf.parse(graduationDate.replace("-", "."));

                                // The country text is countryName followed directly by
                                // countryNameEn, with no separator between them.
                                EducBean item = new EducBean(id, countryName + countryNameEn, institutionName, level, sd, ed, degreeType, major, grades,  status, displayHome);
                                list.add(item);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }


                        // The check counts parsed records, not raw entries. A response whose
                        // entries all fail date parsing therefore shows the no-data view.
                        if (list.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            educ_list.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            educ_list.setVisibility(View.VISIBLE);
                        }
                        System.out.println(list.size());
                        // A new adapter is installed on each response instead of notifying the old
                        // one. It reads the list field just assigned.
                        MyListAdapter adapter2 = new MyListAdapter();
                        educ_list.setAdapter(adapter2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, ansmipTools);
            httpConnection.postJson(jsonObj);
        } catch (Exception e) {

        }

    }


    /**
     * Reads the enclosing fragment's list field on every call, so it always reflects the list from
     * the latest response.
     */
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean. Click handling reads list directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A fresh row inflates the item layout and stores a ViewHolder as its tag. A recycled
            // row reuses the holder already attached.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.educational_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // getStage() is compared as text against each id, so a stage of "3" shows the label
            // for id 3. With no match, educ_stage is left empty on this pass.
            typeBeans = getList();
            // The stage field is reset for every row because a recycled row would otherwise keep
            // the previous record's label.
            vh.educ_stage.setText("");

            for (int i = 0; i < typeBeans.size(); i++) {
                if (list.get(position).getStage().equals("" + typeBeans.get(i).getId())) {
                    vh.educ_stage.setText(typeBeans.get(i).getName());
                }
            }


            vh.educ_country.setText(list.get(position).getCountry());
            vh.educ_school.setText(list.get(position).getSchool());
            vh.educ_state.setText(list.get(position).getState());
            return convertView;
        }

        /**
         * Caches the four row TextViews so they are looked up once per inflated row.
         */
        class ViewHolder {
            private TextView educ_country;
            private TextView educ_stage;
            private TextView educ_school;
            private TextView educ_state;

            public ViewHolder(View convertView) {
                educ_country = convertView.findViewById(R.id.educ_country);
                educ_school = convertView.findViewById(R.id.educ_school);
                educ_stage = convertView.findViewById(R.id.educ_stage);
                educ_state = convertView.findViewById(R.id.educ_state);
            }
        }
    }
}
