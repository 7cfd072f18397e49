/*
 * Shows the signed-in user's award or skill entries in one list, with two tabs that choose which
 * kind the list holds. Each tab click, and each returned result code of 1 or 2, restyles the tabs,
 * empties the shared list and calls selectAward or selectSkill. Those methods post a query and
 * fill the list from the response, then attach a fresh adapter. Tapping a row opens AwardDetails
 * with that row's PrizeBean, and the add button opens AwardAdd; both are started for a result so
 * the list can be reloaded afterwards. The switch button swaps the app language and restarts the
 * screen.
 */
package com.zennemex.Me.mecard.awardandsjills;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.PrizeBean;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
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

public class AwardSkill extends AppCompatActivity implements View.OnClickListener {
    private Button award_close, award_add;
    private TextView award_switch, award, skill;
    private ListView listView;
    /**
     * Backing data for MyListAdapter, shared by both tabs. The response handlers only append to
     * it, so every caller of selectAward or selectSkill clears it first.
     */
    private ArrayList<PrizeBean> list = new ArrayList<>();
    private MyListAdapter myListAdapter;
    /**
     * Shown at the start of each query and cancelled in the response handler's finally block, so
     * it also closes when parsing throws a JSONException.
     */
    private CustomProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awardskill);
        progressDialog = new CustomProgressDialog(AwardSkill.this, R.style.progressDialog);
        // Touching outside does not dismiss it, so it stays up until the response handler cancels
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        // The awards tab is the default, so the first load queries awards while the list is still
        // empty.
        selectAward();
    }

    private void initView() {
        award_close = findViewById(R.id.award_close);
        award_close.setOnClickListener(this);
        award_switch = findViewById(R.id.award_switch);
        award_switch.setOnClickListener(this);
        award_add = findViewById(R.id.award_add);
        award_add.setOnClickListener(this);
        award = findViewById(R.id.award);
        award.setOnClickListener(this);
        skill = findViewById(R.id.skill);
        skill.setOnClickListener(this);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入所有奖项界面，详情界面
                Intent intent = new Intent(AwardSkill.this, AwardDetails.class);
                Bundle bundle = new Bundle();
                // position indexes the list directly, because the adapter shows the list in its
                // own order.
                bundle.putSerializable("prizeBean", list.get(position));
                intent.putExtras(bundle);
                // Request code 1 is not checked in onActivityResult, which reacts only to result
                // codes 1 and 2.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_close:
                finish();
                break;
            case R.id.award_switch:
                //切换语言
                changeAppLanguage(getResources().getConfiguration().locale);
                break;
            case R.id.award_add:
                Intent intent = new Intent(AwardSkill.this, AwardAdd.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.award:
                //设置背景、字体颜色
                award.setBackgroundResource(R.drawable.tablayout_item_pressed);
                // Selected tab gets the pressed background and white text, and the other gets the
                // normal background and #333333 text; onActivityResult repeats the same styling.
                award.setTextColor(Color.parseColor("#FFFFFF"));
                skill.setBackgroundResource(R.drawable.tablayout_item_normal);
                skill.setTextColor(Color.parseColor("#333333"));
                // Clearing here matters: without it the new query's rows would be appended after
                // the rows already shown.
                list.clear();
                //查询数据，显示
                selectAward();
                break;
            case R.id.skill:
                skill.setBackgroundResource(R.drawable.tablayout_item_pressed);
                skill.setTextColor(Color.parseColor("#FFFFFF"));
                award.setBackgroundResource(R.drawable.tablayout_item_normal);
                award.setTextColor(Color.parseColor("#333333"));
                list.clear();
                selectSkill();
                break;
        }
    }

    /**
     * 添加，修改删除，重新载入数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result 1 shows and reloads the awards tab, and result 2 the skills tab. Any other
        // result, such as the canceled result a plain back press gives, leaves the list as it is.
        if (resultCode == 1) {
            award.setBackgroundResource(R.drawable.tablayout_item_pressed);
            award.setTextColor(Color.parseColor("#FFFFFF"));
            skill.setBackgroundResource(R.drawable.tablayout_item_normal);
            skill.setTextColor(Color.parseColor("#333333"));
            list.clear();
            selectAward();
        } else if (resultCode == 2) {
            skill.setBackgroundResource(R.drawable.tablayout_item_pressed);
            skill.setTextColor(Color.parseColor("#FFFFFF"));
            award.setBackgroundResource(R.drawable.tablayout_item_normal);
            award.setTextColor(Color.parseColor("#333333"));
            list.clear();
            selectSkill();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * listview作为adapter
     */
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the PrizeBean; getView reads the bean from
            // list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the ListView offers no recycled view. The ViewHolder
            // stored as the tag saves the findViewById lookups when a row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(AwardSkill.this).inflate(R.layout.all_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.prize_name.setText(list.get(position).getName());
            // Times show as a four-digit year, two-digit month and two-digit day, in the device's
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = simpleDateFormat.format(list.get(position).getTime());
            holder.prize_time.setText(format);
            return convertView;
        }

        /**
         * 优化listview
         */
        class ViewHolder {
            private TextView prize_name;
            private TextView prize_time;

            public ViewHolder(View view) {
                prize_name = view.findViewById(R.id.prize_name);
                prize_time = view.findViewById(R.id.prize_time);
            }
        }
    }

    /**
     * 设置app语言
     *
     * @param locale
     */
    public void changeAppLanguage(Locale locale) {
        //本地语言设置
        Locale myLocale;
        // A Chinese locale switches to US English, and any other language, English included,
        // switches to Simplified Chinese, so repeated clicks toggle between those two.
        if (locale.getLanguage().endsWith("zh")) { //中文
            myLocale = Locale.US;
        } else {
            myLocale = Locale.SIMPLIFIED_CHINESE;
        }
        Resources resources = getResources();
        //获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();
        //获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();
        //获得设置对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setLocale exists from API 17; older versions assign the public locale field instead.
            config.setLocale(myLocale);
        } else {
            config.locale = myLocale;
        }
        // Applies the new locale to this Resources object. The screen is then finished and started
        // again so its layout is inflated with strings in the new language.
        resources.updateConfiguration(config, dm);
        //删除之前的界面
        finish();
        //重新启动AwardSkill
        startActivity(new Intent(this,AwardSkill.class));
    }


    /**
     * Queries the current user's awards and appends one PrizeBean per returned entry. The caller
     * must have cleared list.
     */
    public void selectAward() {
        try {
            progressDialog.show();
            // 将参数要素转为JSONObject格式
            JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduusercaward/queryPageList", "2");
            //填写参数
            jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            System.out.println(jsonObj);
            // 连接HTTP
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(AwardSkill.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                //获取data中的dataList的内容。
                                JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                                //遍历数据。
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject data = (JSONObject) dataList.get(i);
                                    String name = data.getString("awardName");//获奖
                                    String id = data.getString("id");//id
                                    String awardDate = data.getString("awardDate");//时间
                                    // awardDate must be a decimal count of milliseconds since the
                                    // epoch. Long.parseLong throws NumberFormatException on
                                    // anything else; the JSONException catch does not cover that,
                                    // though the finally block still cancels the dialog.
                                    Date date = new Date(Long.parseLong(awardDate));
                                    String rankOrLevel = data.getString("rankOrLevel");//等级
                                    //创造PrizeBean
                                    PrizeBean prizeBean = new PrizeBean(id, name, date, rankOrLevel, 1);
                                    //加入到list中
                                    list.add(prizeBean);
                                }
                                // A new adapter is attached after every response, so the ListView
                                // rebinds to the whole refilled list.
                                myListAdapter = new MyListAdapter();
                                listView.setAdapter(myListAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(AwardSkill.this));
            ansmipHttpConnection.postJson(jsonObj);

        } catch (Exception e) {

        }
    }


    /**
     * Works like selectAward against the skill query, reading skillDesc as the name and skillDate
     * as the millisecond time. It tags each bean with 2, and the caller must again clear list
     * first.
     */
    public void selectSkill() {
        try {
            progressDialog.show();
            // 将参数要素转为JSONObject格式
            JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduusercskill/queryPageList", "2");
            //填写参数
            jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            System.out.println(jsonObj);
            // 连接HTTP
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(AwardSkill.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                //获取data中的dataList的内容。
                                JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                                //遍历数据。
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject data = (JSONObject) dataList.get(i);
                                    String name = data.getString("skillDesc");//技能
                                    String id = data.getString("id");//id
                                    String awardDate = data.getString("skillDate");//时间
                                    Date date = new Date(Long.parseLong(awardDate));
                                    String rankOrLevel = data.getString("rankOrLevel");//等级
                                    //创造PrizeBean
                                    PrizeBean prizeBean = new PrizeBean(id, name, date, rankOrLevel, 2);
                                    //加入到list中
                                    list.add(prizeBean);
                                }
                                // Attaching a fresh adapter redraws the list with only the skill
                                // rows appended since the last clear.
                                myListAdapter = new MyListAdapter();
                                listView.setAdapter(myListAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(AwardSkill.this));
            ansmipHttpConnection.postJson(jsonObj);

        } catch (Exception e) {

        }
    }
}
