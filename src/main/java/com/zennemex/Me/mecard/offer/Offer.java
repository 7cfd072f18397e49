/*
 * Shows the signed-in user's offers in a list, with buttons to add an offer, close the screen and
 * switch the app language. Loading is a two-step chain: getgj fetches an area code to area name
 * table into jocountry, and only when that response holds a dataList does its handler call
 * getDetail, which fetches the offer records and appends one Offerbean per record to list. The
 * list field is shared: the request handlers write it and MyListAdapter reads it. The add and
 * details screens both start with request code 1, and any RESULT_OK return clears the list and
 * runs the whole chain again.
 */
package com.zennemex.Me.mecard.offer;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.Offerbean;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Offer extends AppCompatActivity implements View.OnClickListener{
    private Button offer_close,offer_switch,offer_add;
    private ListView offer_list;
    private MyListAdapter myListAdapter;
    /**
     * Backing rows for the adapter. Rows are added only in the getDetail handler and removed only
     * in onActivityResult, so row index equals list position.
     */
    private ArrayList<Offerbean> list = new ArrayList<>();
    private Dialog_normal_notitle dialog_normal;
    private TextView offerText;
    private int skill = 0;
    private CustomProgressDialog progressDialog;
    /**
     * Area code to area name lookup. It stays null until getgj's first successful response, and
     * getDetail reads it without a null check, so getDetail must run only after getgj has filled
     * it.
     */
    private JSONObject jocountry=null;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);//初始化ProgressDialog
        progressDialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
        initView();
        // Starts the load chain; getDetail is triggered from getgj's response handler, not from
        // here.
        getgj();
    }

    private void initView() {
        offer_close = findViewById(R.id.offer_close);
        offer_close.setOnClickListener(this);
        offer_switch = findViewById(R.id.offer_switch);
        offer_switch.setOnClickListener(this);
        offer_add = findViewById(R.id.offer_add);
        offer_add.setOnClickListener(this);
        offer_list=findViewById(R.id.offer_list);

        myListAdapter=new Offer.MyListAdapter();
        offer_list.setAdapter(myListAdapter);

        /**
         * 点击ListView项，打开Offer详情页
         */
        offer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes list directly, because the adapter shows list in
                // order.
                Offerbean offerbean = list.get(i);//选中item保存数据
                Intent intent = new Intent();
                intent.setClass(Offer.this, OfferDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("offerbean", offerbean);
                intent.putExtras(bundle);
                // onActivityResult does not check the request code, so this screen and the add
                // screen both trigger a reload on RESULT_OK.
                startActivityForResult (intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offer_add:
                startActivityForResult (new Intent(this, OfferDetailsAdd.class), 1);
                break;
            case R.id.offer_close:
                finish();
                break;
            case R.id.offer_switch:
                // Passes the current configuration locale; changeAppLanguage picks the other
                // language from it.
                changeAppLanguage(this.getResources().getConfiguration().locale);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The list must be emptied first, because getDetail only appends; without this, every
            // reload would duplicate the existing rows.
            list.clear();
            myListAdapter.notifyDataSetChanged();
            // Reloads the area table too, not just the offers.
            getgj();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void getgj() {
        try {
            // The dialog is closed in the handler's finally block, so it closes whether the area
            // response parses or fails.
            progressDialog.show();
            JSONObject jo = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            jo.getJSONObject("params").put("selectOpt", "1");
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M jr = _F.createResponseJsonObj(msg.obj.toString());
                        // On a missing or malformed response a toast is shown and getDetail is
                        // never called, so the list stays empty.
                        if (jr == null || jr.getData() == null || !jr.getData().has("dataList")) {
                            Toast.makeText(Offer.this, "服务异常", Toast.LENGTH_LONG).show();
                        }else if(jr.getData().has("dataList")){
                            JSONArray json = (JSONArray) jr.getData().get("dataList");
                            // A fresh object replaces any earlier table. If two entries share an
                            // areaCode, the later one wins.
                            jocountry=new JSONObject();
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jo = null;
                                jo = (JSONObject) json.get(i);
                                // For example, an entry with areaCode "US" and areaName "United
                                // States" makes the lookup return "United States" for "US".
                                jocountry.put(jo.getString("areaCode"), jo.getString("areaName"));
                            }
                            getDetail();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDetail() {
        try {
            JSONObject jo = _F.createRequestJsonObj("/cuser/eduuseroffer/queryPageList", "2");
            jo.getJSONObject("params").put("userId", GetCzz.getUserId(this));
            jo.getJSONObject("params").put("delSign", 0);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {

                        _M jr = _F.createResponseJsonObj(msg.obj.toString());
                        // Unlike getgj, jr itself is not null-checked. A null jr throws inside the
                        // try and ends in the catch block with the data error toast.
                        if (jr.getData() == null || !jr.getData().has("dataList")) {
                            Toast.makeText(Offer.this, "服务异常", Toast.LENGTH_LONG).show();
                        }else{
                            JSONArray json = (JSONArray)jr.getData().get("dataList");
                            // Any record missing one of the read keys makes getString throw, which
                            // stops the loop. Rows already added stay in list, and the catch block
                            // refreshes the adapter so they still appear.
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jo1 = null;
                                jo1 = (JSONObject) json.get(i);
                                Offerbean offerbean =new Offerbean();
                                offerbean.setId(jo1.getString("id"));
                                // A code missing from the lookup is shown as the code itself.
                                offerbean.setCountry(jocountry.optString(jo1.getString("country"), jo1.getString("country")));
                                offerbean.setSchool(jo1.getString("schoolNameEn"));
                                offerbean.setMajor(jo1.getString("majorName"));
                                offerbean.setStage(GetCzz.getjdjd(jo1.getString("level")));
                                list.add(offerbean);
                            }
                            myListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Refreshes the adapter so rows added before the failure are displayed.
                        myListAdapter.notifyDataSetChanged();
                        Toast.makeText(Offer.this, "数据异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson1(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义ListView的适配器
    class MyListAdapter extends BaseAdapter {
        private View view;

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Offerbean; code that needs the bean reads list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row layout only when no recycled view is offered. The ViewHolder stored
            // as the tag spares repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(Offer.this).inflate(R.layout.offer_item, parent,
                        false);
                viewHolder = new ViewHolder(convertView);
                view = convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // All four fields are set on every call, because a recycled view still shows the text
            // of the row it last displayed.
            viewHolder.offer_country.setText(list.get(position).getCountry());
            viewHolder.offer_school.setText(list.get(position).getSchool());
            viewHolder.offer_stage.setText(list.get(position).getStage());
            viewHolder.offer_major.setText(list.get(position).getMajor());

            return convertView;
        }

        /**
         * 自动获取item，绑定布局
         * 通过new ViewHolder(convertView)保存item中的控件，用setTag存于convertView上，
         * 再利用getTag方法去获取
         */
        class ViewHolder {
            private TextView offer_country,offer_school,offer_stage,offer_major;

            public ViewHolder(View convertView) {
                offer_country = convertView.findViewById(R.id.offer_country);
                offer_school = convertView.findViewById(R.id.offer_school);
                offer_stage = convertView.findViewById(R.id.offer_stage);
                offer_major = convertView.findViewById(R.id.offer_major);
            }
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only logs; the list is rebuilt by the network chain rather than restored from the
        // bundle.
        Log.e("TAG", "onRestoreInstanceState");
    }

    /**
     * 设置语言
     */
    public void changeAppLanguage(Locale locale) {
        Locale mlocale;
        // Toggles between two locales. A language code ending in "zh" switches to US English; any
        // other, for example "en", switches to Simplified Chinese.
        if (locale.getLanguage().endsWith("zh")) {
            mlocale = Locale.US;
        } else {
            mlocale = Locale.SIMPLIFIED_CHINESE;
        }
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获得手机系统配置
        final Configuration config = getResources().getConfiguration();
        // setLocale exists only from API 17; older versions assign the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(mlocale);
        } else {
            config.locale = mlocale;
        }
        // 给系统配置
        getResources().updateConfiguration(config, dm);
        // Finishing and starting a new instance makes the layouts and strings load under the new
        // locale. The new instance runs onCreate, so both requests are sent again.
        finish();
        startActivity(new Intent(this, Offer.class));
    }
}
