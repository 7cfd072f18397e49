/*
 * Shows the signed-in user's extracurricular records in a sliding list, and lets the user open,
 * add or delete a record or switch the screen's language. selectExtracu posts a paged query for
 * the first ten records and replaces the list field with the parsed reply. The inner adapter reads
 * that field directly. Opening a record and opening the add screen both use request code 1, and a
 * result code of 2 from either one triggers a fresh query. A delete removes the row at once after
 * a confirmation dialog, then reloads from the server, and a language switch restarts this screen
 * in the other locale.
 */
package com.zennemex.Me.mecard.extracurricular;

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

import com.zennemex.bean.ExtracuBean;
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

/**
 * 综合素质
 */
public class Extracurricular extends AppCompatActivity implements View.OnClickListener {

    private Button extracu_close;//关闭按钮
    private TextView extracu_switch;//切换语言
    private Button extracu_add;//添加按钮
    private SlideListView extracu_list;//显示列表
    /**
     * Records of the last loaded page. Each query reply replaces the whole list. It stays null
     * until the first reply arrives, and the adapter's getCount treats that as empty.
     */
    private ArrayList<ExtracuBean> list;
    /**
     * Confirmation dialog for a delete. A new one is built on each tap of a row's delete icon and
     * kept here so its button listeners can dismiss it.
     */
    private Dialog_normal_notitle dialog_normal;
    /**
     * Waiting helper passed unchanged to every request this screen makes.
     */
    public AnsmipWaitingTools ansmipTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extracurricular);
        initView();
    }

    private void initView() {

        extracu_close = (Button) findViewById(R.id.extracu_close);
        extracu_close.setOnClickListener(this);

        extracu_switch = (TextView) findViewById(R.id.extracu_switch);
        extracu_switch.setOnClickListener(this);

        extracu_add = (Button) findViewById(R.id.extracu_add);
        extracu_add.setOnClickListener(this);

        extracu_list = (SlideListView) findViewById(R.id.extracu_list);

        // Loads page 0 with a page size of 10; the list stays empty until the reply arrives.
        selectExtracu(0, 10);

        extracu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Extracurricular.this, ExtracuDetails.class);

                Bundle bundle = new Bundle();

                // The record at the tapped position is passed whole as a Serializable extra under
                // the key extracuBean, so the position must still match the list field at the
                // moment of the tap.
                bundle.putSerializable("extracuBean", (Serializable) list.get(position));
                intent.putExtras(bundle);
                // Request code 1 is shared with the add screen, so onActivityResult can tell the
                // two screens apart only by their result code.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extracu_close:
                finish();
                break;

            case R.id.extracu_switch:
                //切换语言
                changeAppLanguage(getResources().getConfiguration().locale);
                break;

            case R.id.extracu_add:
                Intent intent1 = new Intent(this, ExtracuAdd.class);

                startActivityForResult(intent1, 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 2 from either child screen reloads; a back press or any other code
        // leaves the shown list as it is.
        if (requestCode == 1 && resultCode == 2) {
            selectExtracu(0, 10);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询综合素质（分页）
     * i：页码
     * j：一页展示的数据
     * accountId：用户id
     */
    public void selectExtracu(int i, int j) {
        try {
            // Builds the request envelope for the paged query; the static User.accountId value is
            // sent as it stands.
            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduuserclife/queryPageList", "2");
            jsonObject.getJSONObject("params").put("accountId", User.accountId);
            jsonObject.getJSONObject("params").put("pageNum", i);
            jsonObject.getJSONObject("params").put("pageSize", j);
            System.out.println(jsonObject);
            // The reply is handled on this Handler, which is bound to the thread that created it.
            // Every caller in this class runs on the main thread.
            new AnsmipHttpConnection(this, new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());

                        JSONArray arrayList = (JSONArray) response.getData().get("dataList");

                        System.out.println("zzzzzzzzzzzzzzzz" + arrayList.toString());

                        // The field is swapped for a fresh list before parsing starts. If a later
                        // entry fails with a JSONException or NumberFormatException, the field
                        // keeps only the entries read before it, and no new adapter is attached.
                        list = new ArrayList<>();
                        for (int i = 0; i < arrayList.length(); i++) {
                            JSONObject indexObject = (JSONObject) arrayList.get(i);
                            String eventName = indexObject.getString("eventName");
                            String role = indexObject.getString("role");
                            String eventDescription = indexObject.getString("eventDescription");
                            String eventStartDate = indexObject.getString("eventStartDate");
                            String eventEndDate = indexObject.getString("eventEndDate");
                            String id = indexObject.getString("id");

                            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            // Start and end dates arrive as epoch milliseconds in string form. A
                            // value such as "3600000" becomes a Date one hour after the epoch, and
                            // a non-numeric value throws NumberFormatException, which ends the
                            // loop.
                            Date date = new Date(Long.parseLong(eventStartDate));
                            Date date1 = new Date(Long.parseLong(eventEndDate));

                            ExtracuBean extracuBean = new ExtracuBean(id, eventName, role, date, date1, eventDescription);
                            list.add(extracuBean);
                        }

                        System.out.println(list.size());
                        // A new adapter is attached on each reply so the list redraws from the
                        // replaced field.
                        MyListAdapter myListAdapter = new MyListAdapter();
                        extracu_list.setAdapter(myListAdapter);
                        myListAdapter.notifyDataSetChanged();
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }, this.ansmipTools).postJson(jsonObject);
        } catch (Exception ex) {
        }
    }

    /**
     * 删除综合素质
     * 记录id
     */
    public void deleteExtracu(String id) {

        try {
            // The record id is sent twice: in the query string of the path and again in params.
            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduuserclife/delete?id=" + id, "2");

            jsonObject.getJSONObject("params").put("id", id);
            System.out.println(jsonObject);

            new AnsmipHttpConnection(this, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // The reply is parsed but its code is never checked.
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // Reload from the server so an entry the server did not delete shows again.
                    selectExtracu(0, 10);
                }
            }, this.ansmipTools).postJson(jsonObject);
        } catch (Exception ex) {
        }
    }

    /**
     * 切换语言
     */
    public void changeAppLanguage(Locale loc) {
        Locale locale;
        // A language code that ends in zh switches to US English, and any other language switches
        // to simplified Chinese, so repeated taps toggle between the two.
        if (loc.getLanguage().endsWith("zh")) {
            locale = Locale.US;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        // 获取到 应用 resources 的示例
        Resources resources = this.getResources();
        // 获取到 应用 DisplayMetrics 实例
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 获取到应用配置
        Configuration config = resources.getConfiguration();

        // set the language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setLocale is used from API 17 on; older versions assign the public locale field
            // instead.
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }


        // 更新配置
        resources.updateConfiguration(config, dm);
        // Finishing and then starting a new instance re-inflates the layout, so its strings load
        // in the new locale. The new instance runs onCreate and queries page 0 again.
        finish();
        startActivity(new Intent(this, Extracurricular.class));
    }

    /**
     * Rows read the activity's list field live, so the row count and row content follow whichever
     * list the last query reply stored.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, before the first reply, reports zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both the position itself. The item click reads the record from the
            // list field instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {//第一次加载的时候，填充布局
                //填充布局
                convertView = LayoutInflater.from(Extracurricular.this).inflate(R.layout.extracurricular_item, parent, false);
                //创建Holder类的对象
                viewHolder = new ViewHolder(convertView);
                //设置标签，并且用holder进行初始化
                convertView.setTag(viewHolder);
            } else {//不是第一次加载的时候，直接拿到标签
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the record's name and its start and end dates as yyyy-MM-dd, without
            // the time of day.
            viewHolder.extracu_name.setText(list.get(position).getName());


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            String startTime = simpleDateFormat.format(list.get(position).getStratTime());


            viewHolder.extracu_startTime.setText(startTime);
            String endTime = simpleDateFormat.format(list.get(position).getEndTime());
            viewHolder.extracu_endTime.setText(endTime);

            // The listener is set again on each bind, so the delete icon of a recycled row acts on
            // the position that row now shows.
            viewHolder.eitem_deleter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_normal = new Dialog_normal_notitle(Extracurricular.this, R.style.MyDialogStyle);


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
                            // The server delete is sent first and the row is then dropped locally
                            // at once. The reload started by deleteExtracu's reply later replaces
                            // the list with what the server returns.
                            deleteExtracu(list.get(position).getId());
                            list.remove(position);
                            notifyDataSetChanged();
                            extracu_list.turnToNormal();
                            dialog_normal.dismiss();

                        }
                    });
                    dialog_normal.show();
                }
            });


            return convertView;
        }

        /**
         * Caches the four child views of one inflated row, so rebinding a recycled row skips the
         * findViewById lookups.
         */
        class ViewHolder {

            private TextView extracu_name;//活动名称
            private TextView extracu_startTime;//开始时间
            private TextView extracu_endTime;//结束时间
            private ImageView eitem_deleter;//删除按钮


            public ViewHolder(View view) {

                extracu_name = (TextView) view.findViewById(R.id.extracu_name);
                extracu_startTime = (TextView) view.findViewById(R.id.extracu_startTime);
                extracu_endTime = (TextView) view.findViewById(R.id.extracu_endTime);
                eitem_deleter = (ImageView) view.findViewById(R.id.eitem_deleter);


            }
        }
    }
}
