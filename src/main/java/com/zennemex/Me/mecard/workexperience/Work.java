/*
 * Shows the signed-in account's work-experience entries in a swipeable list, fetched from the
 * server with the query built in selectWork. The response handler rebuilds the shared list field
 * and attaches a fresh adapter, and the item-click and delete code read that same list. Tapping a
 * row opens WorkDetails with that entry, and the add button opens WorkAdd, both with request code
 * 1. When either returns result code 2, this activity finishes and starts a new copy of itself,
 * which queries the server again. Deleting asks for confirmation, removes the row locally and
 * sends the delete, whose response triggers another full query.
 */
package com.zennemex.Me.mecard.workexperience;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.WorkBean;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Work extends AppCompatActivity implements View.OnClickListener {
    private Button work_close;
    private SlideListView work_list;
    private TextView work_switch;
    private Button work_add;
    private MyListAdapter myListAdapter;
    /**
     * Shared by the adapter, the item-click listener and the delete listener. Each load replaces
     * the field with a new list instead of clearing it, so all three read whichever list the field
     * points to at that moment.
     */
    private ArrayList<WorkBean> list = new ArrayList<>();
    /**
     * Passed unchanged to every query, and nothing in this class changes them, so each load asks
     * for page 0 with 20 entries.
     */
    private int pagenum = 0;
    private int pagesize = 20;
    private Dialog_normal_notitle dialog_normal;
    /**
     * Handed to every AnsmipHttpConnection this activity creates.
     */
    public AnsmipWaitingTools ansmipTools;
    private MySwipeRefreshLayout swipeRefreshLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        initView();
    }

    private void initView( ) {
        work_close = (Button) findViewById(R.id.work_close);
        work_close.setOnClickListener(this);

        work_switch = (TextView) findViewById(R.id.work_switch);
        work_switch.setOnClickListener(this);

        work_add = (Button) findViewById(R.id.work_add);
        work_add.setOnClickListener(this);

        work_list = (SlideListView) findViewById(R.id.work_list);
        // The request is asynchronous, so the list shows nothing until the handler attaches an
        // adapter.
        selectWork(pagenum,pagesize);

            work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(Work.this, WorkDetails.class);
                    Bundle bundle = new Bundle();
                    // Rows and list agree because the adapter reads the same list field by the
                    // same position.
                    WorkBean work = list.get(position);
                    bundle.putSerializable("workBean", work);
                    intent.putExtras(bundle);
                    // Uses the same request code as adding, so onActivityResult handles a return
                    // from details and a return from add the same way.
                    startActivityForResult(intent, 1);
                }
            });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_close:
                finish();
                break;

            case R.id.work_switch:
               // Passes the current locale, and changeAppLanguage chooses the opposite language
               // from it.
               changeAppLanguage(getResources().getConfiguration().locale);
                break;

            case R.id.work_add:
                Intent intent = new Intent(Work.this, WorkAdd.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WorkAdd sends result code 2 after a successful add, and WorkDetails sends it whenever
        // its own child activity returns. Finishing and relaunching runs onCreate again, and that
        // reloads the list.
        if (requestCode == 1) {
            if (resultCode == 2) {
                finish();
                Intent intent = new Intent(Work.this, Work.class);
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *工作经历查询

     */
    public void selectWork(int pagenum,int pagesize) {
        try {
            String method = "eduUser/eduusercwork/queryPageList";
            // The code relies on the returned object having a "params" object. A JSONException
            // from getJSONObject lands in the outer catch, and then no request is sent.
            JSONObject jsonObj = _F.createRequestJsonObj(method, "2");
            jsonObj.getJSONObject("params").put("accountId", User.accountId);
            jsonObj.getJSONObject("params").put("pageNum", pagenum);
            jsonObj.getJSONObject("params").put("pageSize", pagesize);
            System.out.println(jsonObj);

            AnsmipHttpConnection client = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        String resStr = msg.obj.toString();
                        _M obj = _F.createResponseJsonObj(resStr);
                        // dataList holds one JSON object per entry, and each becomes one WorkBean
                        // below.
                        JSONArray work_str = (JSONArray) obj.getData().get("dataList");

                        // Building a new list drops any rows that were removed locally or are out
                        // of date, so the screen matches the server's page exactly.
                        list = new ArrayList<>(); //创建一个对象数组list
                        for(int i = 0;i<work_str.length();i++){
                            JSONObject work = (JSONObject) work_str.get(i);
                            String companyName = work.getString("companyName");  //公司名称
                            String location = work.getString("location");//所在地
                            String position = work.getString("position");//职位
                            String description = work.getString("description");//描述
                            String workStartDate = work.getString("workStartDate");//开始时间
                            String workEndDate = work.getString("workEndDate");//结束时间
                            String id = work.getString("id");
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            // Both dates arrive as strings of epoch milliseconds. For example,
                            // "86400000" becomes one day after 1970-01-01 UTC.
                            Date tartdate =new Date(Long.parseLong(workStartDate));//开始时间转换
                            Date enddate =new Date(Long.parseLong(workEndDate));//结束时间
                            // The argument order is id, company, location, position, start, end,
                            // description. WorkDetails reads these back through getName,
                            // getAddress, getPosition, getStartTime, getEndTime and getDescribe.
                            WorkBean workBean = new WorkBean(id,companyName,location,position,tartdate,enddate,description);
                            list.add(workBean);
                        }
                        System.out.println( list.size());
                        // Attaches a new adapter on every response instead of notifying the old
                        // one. The adapter reads the list field, so it shows the list built just
                        // above.
                        myListAdapter = new MyListAdapter();
                        work_list.setAdapter(myListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, ansmipTools);

            client.postJson(jsonObj);
        }catch (Exception e) {

        }
    }

    /**
     * 删除工作经历

     */
    public void deleteWork(String id) {
        // The id is sent both in the URL query and in params. The caller removes the row locally
        // without waiting for the response, which then reloads the list from the server.
        try {
            String method = "eduUser/eduusercwork/delete?id=" + id;
            JSONObject jsonObj = _F.createRequestJsonObj(method, "2");
            jsonObj.getJSONObject("params").put("id", id);
            System.out.println(jsonObj);

            AnsmipHttpConnection client = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String resStr = msg.obj.toString();
                    _F.createResponseJsonObj(resStr);
                    // Reloads whatever the response says. The parsed result is not checked, so the
                    // list always reflects the server's state after the call.
                    selectWork(pagenum, pagesize);
                }
            }, ansmipTools);

            client.postJson(jsonObj);

        } catch (Exception ex) {

        }
    }


    class MyListAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            // Returns 0 when the list is null, so the ListView shows no rows instead of failing.
            return list == null ? 0 :list.size();
        }

        @Override
        public Object getItem(int i) {
            return i ;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Standard holder reuse: a recycled convertView keeps its ViewHolder in its tag, so
            // findViewById runs only when a row is first inflated.
            ViewHolder holder = null;
            View view = convertView;
            if(view ==null){
                view = LayoutInflater.from(Work.this).inflate(R.layout.work_item,parent,false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
             holder.work_name.setText(list.get(position).getName());
            holder.work_address.setText(list.get(position).getAddress());
            holder.work_position.setText(list.get(position).getPosition());

            // The listener is set again on every bind, so a recycled row's delete icon acts on the
            // position it currently shows.
            holder.eitem_deleter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is created on each tap and stored in the field, and both
                    // buttons dismiss whichever dialog the field holds.
                    dialog_normal = new Dialog_normal_notitle(Work.this, R.style.MyDialogStyle);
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
                            // The id must be read before the row is removed. Reversing the two
                            // lines would send the id of the following entry, or fail on the last
                            // row.
                            deleteWork(list.get(position).getId());
                            list.remove(position);
                            //更新列表
                            notifyDataSetChanged();
                            //一定要关闭菜单否则会出现顶部区域错乱
                            work_list.turnToNormal();
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }
            });


            return view;
        }

        class ViewHolder {
            private TextView work_name;
            private TextView work_address;
            private TextView work_position;
            private ImageView eitem_deleter;

            public ViewHolder(View itemView) {

                work_name = (TextView) itemView.findViewById(R.id.work_name);
                work_address = (TextView) itemView.findViewById(R.id.work_address);
                work_position = (TextView) itemView.findViewById(R.id.work_position);
                eitem_deleter = (ImageView) itemView.findViewById(R.id.eitem_deleter);

            }
        }


    }

    /**
     * 中英文切换
     */
    public void changeAppLanguage(Locale locale) {

        // Any language code ending in "zh" switches to US English, and every other code switches
        // to simplified Chinese. For example, "zh" becomes en_US and "en" becomes zh_CN.
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            locale = Locale.US;
        else
            locale = Locale.SIMPLIFIED_CHINESE;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        // setLocale exists from API 17 on, and older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        // Changes the app's shared Resources configuration. Restarting the activity then inflates
        // the layout again, so its strings appear in the new language.
        getResources().updateConfiguration(config, dm);
        finish();
        Intent intent=new Intent(Work.this, Work.class);
        startActivity(intent);
    }

}
