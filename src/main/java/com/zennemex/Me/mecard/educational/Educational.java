/*
 * Shows the education history for the account id from GetCzz.getUserId as a list, and lets the
 * user open an entry, add one, or restart the screen in the other language. On creation the
 * buttons are bound and selectEduc posts a query. Its response handler turns each returned row
 * into an EducBean, stores the rows in the shared list field, and installs a new MyListAdapter
 * that reads that field. Tapping a row sends its bean to EducDetails, and the add button opens
 * EducatAdd, both with request code 1. A result code of 1 from either clears the list and runs the
 * query again.
 */
package com.zennemex.Me.mecard.educational;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.EducBean;
import com.zennemex.bean.TypeBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Educational extends AppCompatActivity implements View.OnClickListener {

    private Button educ_close,educ_switch,educ_add;
    /**
     * Passed as the last argument to the AnsmipHttpConnection built in selectEduc.
     */
    public AnsmipWaitingTools ansmipTools;
    /**
     * Stage lookup table, refilled from getList each time a row is drawn.
     */
    private ArrayList<TypeBean> typeBeans = new ArrayList<>();
    private ListView educ_list;
    /**
     * Rows from the latest query, read by position by MyListAdapter and by the row click listener;
     * null until the first response arrives.
     */
    private ArrayList<EducBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educational);
        initView();

    }

    private void initView() {
        educ_close = (Button) findViewById(R.id.educ_close);
        educ_close.setOnClickListener(this);

        educ_switch = (Button) findViewById(R.id.educ_switch);
        educ_switch.setOnClickListener(this);

        educ_add = (Button) findViewById(R.id.educ_add);
        educ_add.setOnClickListener(this);

        educ_list = (ListView) findViewById(R.id.educ_list);

        // Rows appear only once the response handler installs an adapter; until then the list view
        // has none.
        selectEduc();
        educ_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Educational.this, EducDetails.class);
                Bundle bundle = new Bundle();
                // The bean is passed whole as a Serializable extra under the key educBean;
                // position indexes the list field, which is the same list the current adapter
                // draws from.
                bundle.putSerializable("educBean",list.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.educ_close://回退到主界面
                finish();
                break;
            case R.id.educ_switch://切换语言
                changeAppLanguage(getResources().getConfiguration().locale);
                break;
            case R.id.educ_add://添加教育经历
                Intent intent = new Intent(this, EducatAdd.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so a result of 1 from either EducDetails or EducatAdd
        // triggers a reload, while any other result, such as a plain back press, keeps the rows as
        // they are.
        if(resultCode == 1){
            if (list != null) {
                // Clearing in place empties the list the current adapter reads, before selectEduc
                // replaces the field with a new list.
                list.clear();
            }
            selectEduc();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a fresh list of the eleven stage names with ids 1 to 11, in id order; getView calls
     * it for every row drawn.
     */
    private ArrayList<TypeBean> getList(){
        ArrayList<TypeBean> list = new ArrayList<>();
        TypeBean bean1 = new TypeBean(1,"中学") ;
        TypeBean bean2 = new TypeBean(2,"国际学校") ;
        TypeBean bean3 = new TypeBean(3,"本科（语言/预科") ;
        TypeBean bean4 = new TypeBean(4,"研究生（语言/预科）") ;
        TypeBean bean5 = new TypeBean(5,"合作办学") ;
        TypeBean bean6 = new TypeBean(6,"普通（文凭/本科）") ;
        TypeBean bean7 = new TypeBean(7,"艺术（文凭/本科）") ;
        TypeBean bean8 = new TypeBean(8,"普通（研究生）") ;
        TypeBean bean9 = new TypeBean(9,"艺术（研究生）") ;
        TypeBean bean10 = new TypeBean(10,"普通（MBA）") ;
        TypeBean bean11 = new TypeBean(11,"艺术（MBA）") ;
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        list.add(bean10);
        list.add(bean11);
        return list;
    }

    public void selectEduc(){
        try {
            // The request targets the paged education query; the account id goes into its nested
            // params object, and put changes that object in place inside object.
            JSONObject object = _F.createRequestJsonObj("cuser/eduuserceducation/queryPageList","2");
            JSONObject jsonObject  = object.getJSONObject("params");
            jsonObject.put("accountId",GetCzz.getUserId(Educational.this));

            System.out.println(object);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Educational.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The response body is parsed from msg.obj, and its data map must hold a
                        // JSON array under dataList or the cast fails.
                        JSONArray jsonArray= (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        // A new list replaces the field on every response, so rows from an earlier
                        // query are never kept.
                        list  = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                            // getString throws JSONException when a field is missing, which leaves
                            // the whole loop, skips the new adapter and drops every later row,
                            // unlike a bad date, which drops only its own row.
                            String countryNameEn = jsonObject1.getString("countryNameEn");
                            String countryName = jsonObject1.getString("countryName");
                            String institutionName = jsonObject1.getString("institutionName");
                            String status = jsonObject1.getString("status");
                            String startDate = jsonObject1.getString("startDate");
                            String graduationDate = jsonObject1.getString("graduationDate");
                            String degreeType = jsonObject1.getString("degreeType");
                            String id = jsonObject1.getString("id");
                            String displayHome = jsonObject1.getString("displayHome");
                            String grades = jsonObject1.getString("grades");
                            System.out.println(grades);
                            String level = jsonObject1.getString("level");
                            String major = jsonObject1.getString("major");
                            startDate = startDate.replace("-",".");
                            graduationDate = graduationDate.replace("-",".");
                            // Dashes are turned into dots, so dates parse as e.g. "2019.09.01". A row whose
                            // startDate or graduationDate does not parse is dropped, and the other
                            // rows are still shown.
                            SimpleDateFormat format =new SimpleDateFormat("yyyy.MM.dd");
                            try {
                                Date dateS = format.parse(startDate);
                                Date dateG = format.parse(graduationDate);
                                // Country is the two names joined with no separator, so
                                // countryName A and countryNameEn B give AB.
                                EducBean bean = new EducBean(id,countryName+countryNameEn,institutionName,level,dateS,dateG,degreeType,major,grades,status,displayHome);
                                list.add(bean);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println(list.size());
                        // A new adapter is created for each response instead of notifying the old
                        // one; it reads the list field, so it sees the list just built.
                        MyListAdapter adapter =new MyListAdapter();
                        educ_list.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },ansmipTools);
            ansmipHttpConnection.postJson(object);
        } catch (Exception e) {
        }
    }

    public  void changeAppLanguage(Locale locale) {
        Locale local;
        // A language ending in zh switches to US English; every other language, for example en,
        // switches to Simplified Chinese.
        if(locale.getLanguage().endsWith("zh")){
            local =Locale.US;
        }else {
            local =Locale.SIMPLIFIED_CHINESE;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();

        Configuration conf = getResources().getConfiguration();
        // setLocale exists from API 17, so older versions set the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(local);
        } else {
            conf.locale = local;
        }
        getResources().updateConfiguration(conf, dm);
        // Finishing and starting a new instance re-inflates the layout, so text resources load in
        // the new locale.
        finish();
        startActivity(new Intent(this, Educational.class));
    }

    class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Before the first response the list is null, so the adapter reports no rows.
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
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // once per inflated row.
            if(convertView == null){
                convertView = LayoutInflater.from(Educational.this).inflate(R.layout.educational_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Stage is matched as text against the ids 1 to 11, e.g. stage "3" shows "本科（语言/预科".
            // If nothing matches, educ_stage is left empty.
            typeBeans = getList();
            // Cleared first because a recycled row would otherwise keep the stage text of the row
            // it last showed.
            holder.educ_stage.setText("");
            for (int i = 0; i < typeBeans.size(); i++) {
                if (list.get(position).getStage().equals(typeBeans.get(i).getId()+"")){
                    holder.educ_stage.setText(typeBeans.get(i).getName());
                }
            }
            holder.educ_country.setText(list.get(position).getCountry());
            holder.educ_school.setText(list.get(position).getSchool());
            holder.educ_state.setText(list.get(position).getState());
            return convertView;
        }

        /**
         * Holds the four text views of one educational_item row, looked up once when the row is
         * inflated.
         */
        class ViewHolder{
            private TextView educ_country,educ_school,educ_stage,educ_state;
            public ViewHolder(View view){
                educ_country = (TextView)view.findViewById(R.id.educ_country);
                educ_school = (TextView)view.findViewById(R.id.educ_school);
                educ_stage = (TextView)view.findViewById(R.id.educ_stage);
                educ_state = (TextView)view.findViewById(R.id.educ_state);
            }
        }
    }
}
