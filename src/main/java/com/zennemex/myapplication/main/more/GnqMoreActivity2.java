/*
 * Shows a catalogue of function modules as a four-column grid: eight fixed section titles, each
 * followed by the modules the server returns for it, each with an icon and a click target.
 * onCreate wires the back and edit buttons and then calls UrlDate, which posts a query for the
 * current account. In the response Handler, UrlDate rebuilds allList from the returned dataList
 * and only then calls initData. initData creates the adapter over that same list and attaches it
 * to the grid. Clicks are dispatched on the module id string, which picks the activity to open and
 * the extras to pass.
 */
package com.zennemex.myapplication.main.more;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.studyabroadnotice.alumni.Alumni;
import com.zennemex.community.studyabroadnotice.overseas.Overseas;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.Institutions_list_fw;
import com.zennemex.institutions.Institutions_list_main;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.main.InterestedActivity;
import com.zennemex.myapplication.main.interested.AchievementActivity;
import com.zennemex.myapplication.main.interested.OfferShowActivity;
import com.zennemex.myapplication.main.interested.SmartOfferActivity;
import com.zennemex.myapplication.main.more.adapter.MyRecycleViewAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GnqMoreActivity2 extends AppCompatActivity {

    private RecyclerView rec;
    private ImageView i_return;
    private MyRecycleViewAdapter adapter;

    /**
     * Icons are indexed by module id minus one, so id "1" uses the first entry and id "28" the
     * last. The response handler keeps only entries whose numeric id lies in 1..logo.length, which
     * keeps that lookup in bounds.
     */
    private int[] logo = {  R.drawable.g_smartoffer,
            R.drawable.g_sjz,
            R.drawable.g_gwyx,
            R.drawable.g_gjxx,
            R.drawable.g_lxpx,
            R.drawable.g_offer,
            R.drawable.g_gfb,
            R.drawable.g_lxxdl,
            R.drawable.g_lxbbm,
            R.drawable.g_lxxfx,
            R.drawable.g_ksgl,
            R.drawable.g_jyzd,
            R.drawable.g_bkct,
            R.drawable.g_xxjq,
            R.drawable.g_lxxxr,
            R.drawable.g_shcs,
            R.drawable.g_lxfcd,
            R.drawable.g_lxck,
            R.drawable.g_fgjx,
            R.drawable.g_qzcs,
            R.drawable.g_qzxdt,
            R.drawable.g_lxyw,
            R.drawable.g_lxyj,
            R.drawable.g_lxhd,
            R.drawable.g_xyhd,
            R.drawable.g_lxjz,
            R.drawable.g_stk,
            R.drawable.g_zsjz};

    /**
     * Section titles in display order. The title at index i collects the modules whose moduleType
     * is i + 1, so "成功案例" at index 2 takes moduleType "3". A moduleType outside 1..8 matches no
     * title and is never shown.
     */
    private String[] title = {"常用工具","院校/机构","成功案例","说说留学", "学学留学","签证法规" ,"资讯活动","线上讲座"};

    /**
     * The list is shared with the adapter: UrlDate clears and refills it, and initData hands this
     * same instance to MyRecycleViewAdapter, so it has to be built before initData runs.
     */
    private final List<Data> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gnq_more2);

        rec = findViewById(R.id.gnq_more);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 编辑: the user's own modules are added and removed in GnqMoreActivity
        findViewById(R.id.add_gnq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GnqMoreActivity2.this, GnqMoreActivity.class));
            }
        });
        // Stops the grid from dispatching nested scroll events to its parent views.
        rec.setNestedScrollingEnabled(false);

        // No adapter is set here; it is attached only once the server response arrives, so the
        // grid stays empty until then.
        UrlDate();
    }

    /**
     * Builds the adapter over allList and installs a four-column GridLayoutManager; it is called
     * from the response handler after allList is filled. The click listener maps the clicked
     * entry's id to a destination: most ids open InterestedActivity with a "type" extra, some open
     * dedicated activities, and 27, 28 or any unknown id only show a toast.
     */
    private void initData() {
        // A single Intent is shared by every branch that calls setClass on it; the branches for
        // ids 1, 2 and 9 create their own instead.
        Intent intent = new Intent();
        adapter = new MyRecycleViewAdapter(GnqMoreActivity2.this, R.layout.bj_title, R.layout.bj_content, allList, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> list) {
                // Ids are compared as strings and follow the same numbering as logo, so the row
                // showing the first icon is the one with id "1".
                if (list.get(position).getId().equals("1")) {
                    Intent intent = new Intent(GnqMoreActivity2.this, SmartOfferActivity.class);
                    startActivity(intent);
                } else if  (list.get(position).getId().equals("2")) {
                    // Access depends on the user source. "1" opens TimesActivity with the lxgj,
                    // rx_date, lxlb, sf2 and cqb values from User. "2" is refused with a toast,
                    // and any other value asks the user to log in.
                    if(GetCzz.getUserSource2(GnqMoreActivity2.this).equals("1")){
                        Intent intent = new Intent(GnqMoreActivity2.this, TimesActivity.class);
                        intent.putExtra("lxgj", User.lxgj);
                        intent.putExtra("rx_date", User.rx_date);
                        intent.putExtra("lxlb", User.lxlb);
                        intent.putExtra("sf", User.sf2);
                        intent.putExtra("cqb", User.cqb);
                        startActivity(intent);
                    }else if(GetCzz.getUserSource2(GnqMoreActivity2.this).equals("2")){
                        Toast.makeText(GnqMoreActivity2.this, "您没有权限", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(GnqMoreActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(list.get(position).getId().equals("3")) {
                    intent.setClass(GnqMoreActivity2.this, SchoolActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("4")) {
                    intent.setClass(GnqMoreActivity2.this, Institutions_list_main.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("5")) {
                    intent.setClass(GnqMoreActivity2.this, Institutions_list_fw.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("6")) {//秀秀offer
                    intent.setClass(GnqMoreActivity2.this, OfferShowActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("7")) {//查看成绩
                    intent.setClass(GnqMoreActivity2.this, AchievementActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("8")) {
                    // Ids 8, 10, 12 to 18, 20 to 23 and 26 pass the entry's content text as
                    // "type", so InterestedActivity receives the module name sent by the server.
                    intent.putExtra("type", list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("9")) {//留学把把脉
                    // This branch builds a fresh Intent and sends a fixed type string instead of
                    // the entry's content.
                    Intent intent = new Intent();
                    intent.putExtra("type","留学把把脉");
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("10")) {
                    intent.putExtra("type", list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("11")) {
                    // Opens InterestedActivity with fixed extras regardless of the entry's
                    // content: type "TOEFL", num "0" and examType "1".
                    intent.putExtra("type", "TOEFL");
                    intent.putExtra("num", "0");
                    intent.putExtra("examType", "1");
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("12")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("13")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("14")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("15")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("16")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("17")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("18")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("19")) {//签证法规
                    // Like id 9, this passes a fixed type string rather than the entry's content.
                    intent.putExtra("type",  "签证法规");
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("20")) {
                    intent.putExtra("type", list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("21")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("22")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("23")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("24")) {
                    // Ids 24 and 25 open Overseas and Alumni, and this branch adds no extras for
                    // them.
                    intent.setClass(GnqMoreActivity2.this, Overseas.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("25")) {
                    intent.setClass(GnqMoreActivity2.this, Alumni.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("26")) {
                    intent.putExtra("type",list.get(position).getContent());
                    intent.setClass(GnqMoreActivity2.this, InterestedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).getId().equals("27")) {
                    // UrlDate already drops ids 27 and 28, so these branches and the final else
                    // can only show the "暂无数据" toast.
                    Toast.makeText(GnqMoreActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }else if(list.get(position).getId().equals("28")) {
                    Toast.makeText(GnqMoreActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(GnqMoreActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this,4);
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);

    }

    /**
     * Asks the server for the account's module list and, on the response, rebuilds allList and
     * creates the adapter. The request object comes from _F.createRequestJsonObj with the query
     * path and "2", and the account id is put into its "params" object. An exception while
     * building or sending the request is swallowed, which leaves the grid without an adapter.
     */
    private void UrlDate()  {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("/edu/edumyfunctionmodule/queryList", "2");
            JSONObject params = jsonObj.getJSONObject("params");
            params.put("accountId", GetCzz.getUserId(GnqMoreActivity2.this));

            // Cleared before sending so that a repeated call does not append a second copy of
            // every section.
            allList.clear();
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(GnqMoreActivity2.this);
            // The raw response arrives in msg.obj. The waiting tool is passed to
            // AnsmipHttpConnection together with the handler.
            new AnsmipHttpConnection(GnqMoreActivity2.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date====="+date+"----msg.obj.toString()=="+msg.obj.toString());
                    JSONArray moreArray;
                    try {
                        moreArray = date.getJSONArray("dataList");
                        System.out.println("moreArray==="+moreArray);
                        // For each title i, a header row with group i + 1 is added, and then the
                        // whole dataList is scanned for entries of moduleType i + 1. Rows
                        // therefore come out grouped by section in title order and, within a
                        // section, in server order. With 8 titles the array is scanned 8 times.
                        for (int i = 0; i < title.length; i++) {
                            allList.add(new Data(0, title[i],null, null, String.valueOf(i + 1)));

                            for (int j = 0; j < moreArray.length(); j++) {
                                String moduleName,moduleType,id;
                                JSONObject oj = (JSONObject) moreArray.get(j);
                                if (oj.get("moduleType").toString().equals(String.valueOf((i + 1)))) {
                                    // An empty value or the literal text "null" becomes "", which
                                    // the filter below then rejects. A key that is absent makes
                                    // get throw a JSONException instead.
                                    if(!oj.get("moduleName").toString().equals("")&&!oj.get("moduleName").toString().equals("null")){
                                        moduleName = oj.get("moduleName").toString();
                                    }else{
                                        moduleName="";
                                    }
                                    if(!oj.get("moduleType").toString().equals("")&&!oj.get("moduleType").toString().equals("null")){
                                        moduleType = oj.get("moduleType").toString();
                                    }else{
                                        moduleType="";
                                    }
                                    if(!oj.get("id").toString().equals("")&&!oj.get("id").toString().equals("null")){
                                        id = oj.get("id").toString();
                                    }else{
                                        id="";
                                    }

                                    // An entry is kept only when moduleName, moduleType and id are
                                    // all present, the id is not 27 or 28 and the id has an icon
                                    // in logo.
                                    if(!(moduleName.equals("")||moduleType.equals("")||id.equals(""))
                                            //27-28屏蔽
                                            &&!(id.equals("27")||id.equals("28"))
                                            &&oj.getInt("id")>=1&&oj.getInt("id")<=logo.length){
                                        // The icon is decoded from logo[id - 1]. For example, an
                                        // entry with id "5" and moduleType "3" becomes an item
                                        // under the third title with the fifth icon. A non-numeric
                                        // id makes getInt throw, which ends the whole loop in the
                                        // catch below.
                                        allList.add(new Data(1, null, BitmapFactory.decodeResource(getResources(),
                                                logo[oj.getInt("id")-1]), moduleName,
                                                moduleType,
                                                id));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException, such as a missing dataList, stops filling partway, and
                        // the rows added up to that point stay in allList.
                        e.printStackTrace();
                    }
                    // initData runs whether or not parsing succeeded, so a failed parse still
                    // shows the partial or empty list.
                    initData();
                }
            }, ansmipWaitingTools).postJson(jsonObj);
        }catch (Exception e){

        }
    }
}
