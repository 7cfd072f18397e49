/*
 * Shows the signed-in account's extracurricular project entries in a slide list and lets the user
 * open, add, delete or switch the interface language. selectAcadmic posts a page query and, in its
 * response handler, rebuilds the shared list field and attaches a new MyListAdapter over it. Row
 * taps open AcadmicDetails and the add button opens AcadmicAdd, both for a result, and
 * onActivityResult reloads the list when they return. A delete is confirmed in a dialog, sent with
 * deleteAcadmic, and removed from the local list at once; the server response then triggers a
 * reload.
 */
package com.zennemex.Me.mecard.academicexperience;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.AcadmicBean;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Acadmic extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static Acadmic instance;
    private Button acad_close, acad_add;
    private SlideListView acad_list;
    private TextView acad_switch;
    private ArrayList<AcadmicBean> list;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Neither paging field is changed anywhere in this class, so every load asks for page 0 with
     * 20 entries.
     */
    private int pagenum = 0;
    private int pagesize = 20;
    private MyListAdapter myListAdapter;
    private Dialog_normal_notitle dialog_normal;
    public AnsmipWaitingTools ansmipTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acadmic);
        context = getApplicationContext();
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // The check matters when changeAppLanguage starts a new Acadmic: the new instance can
        // register itself before the old one is destroyed, and the old one must not clear it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        acad_close = findViewById(R.id.acad_close);
        acad_close.setOnClickListener(this);
        acad_switch = findViewById(R.id.acad_switch);
        acad_switch.setOnClickListener(this);
        acad_list = findViewById(R.id.acad_list);
        // The first load starts before the click listener is attached; until its response arrives
        // the list field is still null and no rows exist to click.
        selectAcadmic(pagenum,pagesize);
        acad_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Acadmic.this,AcadmicDetails.class);
                Bundle b =new Bundle();
                // The whole bean goes to the details screen under the key "acadmicBean", which
                // AcadmicDetails reads in its onCreate to get the entry id.
                b.putSerializable("acadmicBean",(Serializable) list.get(position));
                intent.putExtras(b);
                // Request code 1 makes onActivityResult reload whatever the details screen
                // returns.
                startActivityForResult(intent,1);
            }
        });
        acad_add = findViewById(R.id.acad_add);
        acad_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acad_close:
                finish();
                break;
            case R.id.acad_switch:
                // The current locale decides the direction of the switch: Chinese goes to US
                // English, anything else to Simplified Chinese.
                changeAppLanguage(getResources().getConfiguration().locale);
                break;
            case R.id.acad_add:
                Intent intent = new Intent(Acadmic.this,AcadmicAdd.class);
                // Request code 2; AcadmicAdd sets result code 2 after a successful save.
                startActivityForResult(intent,2);
                break;

            default:
                break;
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads after any return from the details screen (request 1) and after any result code
        // 2, which AcadmicAdd sends on a successful add.
        if(requestCode==1 || resultCode==2){
            selectAcadmic(pagenum,pagesize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询信息
     */
    public void selectAcadmic(int pageNum,int pageSize){
        try {
            // The request object from _F carries a "params" object, and the account and paging
            // fields are added to it.
            JSONObject json= _F.createRequestJsonObj("eduUser/eduusercextracurricular/queryPageList", "2");
            json.getJSONObject("params").put("accountId", User.accountId);
            json.getJSONObject("params").put("pageNum", pageNum);
            json.getJSONObject("params").put("pageSize", pageSize);
            System.out.println(json);
            // The Handler is created on the calling thread's Looper; since this method runs from
            // UI callbacks, the response is handled on the UI thread and may touch the views.
            AnsmipHttpConnection conn=new AnsmipHttpConnection(Acadmic.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                        JSONArray list1 = (JSONArray) apiResponse.getData().get("dataList");

                        // The list is replaced on every response rather than appended to, so a
                        // reload always shows only the latest page.
                        list = new ArrayList<AcadmicBean>();
                        for (int i = 0; i < list1.length(); i++) {
                            JSONObject bean = (JSONObject) list1.get(i);

                            String programName = bean.getString("programName");
                            String programRole = bean.getString("programRole");
                            String programDescription = bean.getString("programDescription");
                            String programStartDate = bean.getString("programStartDate");
                            String programEndDate = bean.getString("programEndDate");
                            String id = bean.getString("id");
                            SimpleDateFormat simpleDateFormat=new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                            // Start and end dates arrive as strings of milliseconds since the
                            // epoch; for example "0" becomes the epoch instant itself.
                            Date programStartDate1 = new Date(Long.parseLong(programStartDate));
                            Date programEndDate1 =new Date(Long.parseLong(programEndDate));

                            AcadmicBean sl = new AcadmicBean(id ,programName, programRole,programStartDate1 ,programEndDate1 ,programDescription);
                            list.add(sl);
                        }
                        // A fresh adapter is attached for each response, so the list view rebinds
                        // all rows against the new list.
                        myListAdapter = new MyListAdapter();
                        acad_list.setAdapter(myListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },ansmipTools);
            conn.postJson(json);

        }catch (Exception e){
        }
    }

    /**
     * 删除删除操作
     */
    public void deleteAcadmic(String id){
        try {
            // The id is sent both in the URL query and in the params object.
            JSONObject json= _F.createRequestJsonObj("eduUser/eduusercextracurricular/delete?id="+id, "2");
            json.getJSONObject("params").put("id", id);
            System.out.println(json);
            AnsmipHttpConnection conn=new AnsmipHttpConnection(Acadmic.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Reload from the server so an entry the server did not delete shows again.
                    selectAcadmic(pagenum,pagesize);
                    _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                }
            },ansmipTools);
            conn.postJson(json);

        }catch (Exception e){
        }
    }

    //切换语言
    public void changeAppLanguage(Locale l) {
        //选择要切换到的语言
        Locale locale;
        // endsWith("zh") matches a language code of "zh", so any Chinese locale switches to US
        // English.
        if (l.getLanguage().endsWith("zh")) {
            locale = Locale.US;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // updateConfiguration changes the app resources, but the views already on screen keep
        // their text, so the screen is finished and started again to inflate them in the new
        // language.
        resources.updateConfiguration(config, dm);
        //关闭当前的页面
        finish();
        final Intent refresh = new Intent(this, Acadmic.class);
        startActivity(refresh);
    }

    //listview适配器
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 before the first response has filled the list.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; callers that need the entry read the list field
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {return position;}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view and ViewHolder are made only when no view is passed
            // in, and otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(Acadmic.this).inflate(R.layout.acadmic_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.acad_number.setText(list.get(position).getNumber());
            holder.acad_name.setText(list.get(position).getName());
            holder.acad_text.setText(list.get(position).getShare());
            // Shows only the day part of the start and end dates, in the device's default time
            // zone.
            SimpleDateFormat sdf2 = new SimpleDateFormat( "yyyy-MM-dd" );
            String startTime=sdf2.format(list.get(position).getStartTime());
            holder.acad_start.setText(startTime);
            String endTime=sdf2.format(list.get(position).getEndTime());
            holder.acad_end.setText(endTime);
            // The delete listener is set again on every bind, so a recycled row always deletes the
            // entry at its current position.
            holder.eitem_deleter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_normal = new Dialog_normal_notitle(Acadmic.this, R.style.MyDialogStyle);
                    dialog_normal.setInfo("确定删除本次记录?");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The server delete is sent first, then the entry is removed locally
                            // so the row disappears before the response comes back and triggers a
                            // reload.
                            deleteAcadmic(list.get(position).getId());
                            list.remove(position);
                            MyListAdapter.this.notifyDataSetChanged();
                            // turnToNormal is called on the SlideListView once the row is gone.
                            acad_list.turnToNormal();
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }
            });
            return convertView;
        }


        /**
         * Holds the row's child views, found once per inflated row, so binding avoids repeated
         * findViewById calls.
         */
        class ViewHolder {
            private TextView acad_number, acad_name, acad_text, acad_start, acad_end;
            private ImageView eitem_deleter;
            public ViewHolder(View view){
                acad_number=view.findViewById(R.id.acad_number);
                acad_name=view.findViewById(R.id.acad_name);
                acad_text=view.findViewById(R.id.acad_text);
                acad_start=view.findViewById(R.id.acad_start);
                acad_end=view.findViewById(R.id.acad_end);
                eitem_deleter=view.findViewById(R.id.eitem_deleter);
            }
        }
    }
}
