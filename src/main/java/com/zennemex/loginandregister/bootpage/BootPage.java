/*
 * Runs a four-step guide in which the user picks up to four entries per step from lists fetched
 * from a server, then posts all the picks and moves on. onCreate checks a stored flag and either
 * forwards straight to Activity_public or builds the pager. initView inflates four pages, and
 * getView1 to getView4 each request their own list, wire item toggling and wire the next and
 * previous buttons. The shared stringList gathers the selected BootBean objects from every page,
 * while num1 to num4 count the selections per page and gate each next button. The last page's
 * button turns stringList into a guideList array, tags each entry with the wlan0 MAC from
 * getNewMac, and opens Activity_public once the server answers with rescode 200.
 */
package com.zennemex.loginandregister.bootpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.util.BootAdapter;
import com.zennemex.loginandregister.util.BootBean;
import com.zennemex.loginandregister.util.MyPagerAdapter;
import com.zennemex.loginandregister.util.MyViewPager;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootPage extends AppCompatActivity implements View.OnClickListener {

    //定义View调用
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    /**
     * Pages in pager order: indexes 0 to 3 match view1 to view4 and the dots point1 to point4.
     */
    private ArrayList<View> viewList;
    /**
     * In this class the page changes only through setCurrentItem calls in the next and previous
     * button handlers.
     */
    private MyViewPager viewPager;
    private View view1, view2, view3, view4;

    /**
     * Context used by every request, waiting dialog and adapter here; each getViewN sets it to
     * this activity before building its request.
     */
    private Context mContext;

    private Map<Integer, String> map;
    /**
     * Filled by selectCount with the selectName values of one module; stays null until the first
     * reply arrives.
     */
    private ArrayList<String> findList;
    private BootAdapter bootAdapter1, bootAdapter2, bootAdapter3, bootAdapter4;
    private int num = 0;
    /**
     * num1 to num4 count the selected items on pages one to four. The click handlers keep each
     * count between 0 and 4, and a page's next button requires its count to be above 0.
     */
    private int num1 = 0;
    private int num2 = 0;
    private int num3 = 0;
    private int num4 = 0;
    /**
     * Selections from all four pages, in click order. Deselecting removes the same BootBean
     * instance that was added, so this list always holds exactly the flagged items and becomes the
     * guideList sent by the last page.
     */
    private ArrayList<BootBean> stringList = new ArrayList<BootBean>();

    private MyPagerAdapter myPagerAdapter;

    /**
     * Assigned in onClick from the "User" preferences file.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity_public sets isFirst once the guide has been passed: later starts skip it.
        if (getSharedPreferences("coffee", MODE_PRIVATE).getBoolean("isFirst", false)) {
            startActivity(new Intent(this, Activity_public.class));
            finish();
            // Returning here keeps setContentView and initView from running on an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.bootpage);
        initView();
    }

    /**
     * Order matters here. The four dots are looked up before setPointImg runs, because it
     * dereferences all of them. Each page is also inflated before its getViewN, which looks up its
     * widgets inside that page's view.
     */
    private void initView() {
        point1 = findViewById(R.id.point1);
        point2 = findViewById(R.id.point2);
        point3 = findViewById(R.id.point3);
        point4 = findViewById(R.id.point4);
        // The guide starts on page one, so only the first dot is lit.
        setPointImg(true, false, false, false);
        viewPager = findViewById(R.id.viewPage);
        viewPager.setNoScroll(true);
        viewList = new ArrayList<>();

        view1 = View.inflate(this, R.layout.bootpage_one, null);
        getView1();

        view2 = View.inflate(this, R.layout.bootpage_two, null);
        getView2();

        view3 = View.inflate(this, R.layout.bootpage_three, null);
        getView3();

        view4 = View.inflate(this, R.layout.boot_four, null);
        getView4();

        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        // The adapter is created after all four pages are added, so pages appear in the order they
        // were added.
        myPagerAdapter = new MyPagerAdapter(viewList);
        viewPager.setAdapter(myPagerAdapter);
    }

    /**
     * Builds page one. It posts a queryList request for module "1", fills list1 and sets the
     * adapter when the reply arrives, and wires the item toggle and the next button. Until the
     * reply is handled, list1 is empty and the ListView has no adapter.
     */
    private void getView1() {
        mContext = BootPage.this;
        ListView oneList = view1.findViewById(R.id.onestView);
        ArrayList<BootBean> list1 = new ArrayList<>();
        try {
            // The module param chooses which preset list the server returns; pages two to four
            // send "2", "3" and "4".
            JSONObject request = _F.createRequestJsonObj("edu/eduguidepagespreset/queryList", "2");
            request.getJSONObject("params").put("module", "1");
            System.out.println(request);
            // A no-argument Handler binds to the Looper of the creating thread. Since this runs
            // from onCreate on the main thread, handleMessage can update the ListView directly.
            final AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The reply text in msg.obj is parsed. If the response is null, its data
                        // is null, or it has no dataList, the page stays empty and no message is
                        // shown.
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null) {
                            if (response.getData() != null) {
                                if (response.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                    // Each entry becomes an unselected BootBean. A missing module,
                                    // id or selectName throws JSONException, which ends the loop
                                    // before the adapter is set, so none of the entries are shown.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        String module = jsonObject.getString("module");
                                        String id = jsonObject.getString("id");
                                        String selectName = jsonObject.getString("selectName");
                                        BootBean bootBean = new BootBean();
                                        bootBean.setId(id);
                                        bootBean.setModule(module);
                                        bootBean.setName(selectName);
                                        bootBean.setFlag(false);
                                        list1.add(bootBean);
                                    }
                                    bootAdapter1 = new BootAdapter(list1, mContext);
                                    oneList.setAdapter(bootAdapter1);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            connection.postJson(request);
        } catch (Exception e) {
        }
        Map<Integer, String> map = new HashMap<>();
        // Each click flips the item's flag and its membership in stringList, which keeps num1
        // equal to the number of items flagged on this page.
        oneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String it = parent.getAdapter().getItem(position).toString();
                if (list1.get(position).isFlag()) {
                    num1--;
                    stringList.remove(list1.get(position));
                    list1.get(position).setFlag(false);
                    bootAdapter1.notifyDataSetChanged();
                } else if (!list1.get(position).isFlag()) {
                    num1++;
                    stringList.add(list1.get(position));
                    list1.get(position).setFlag(true);
                    bootAdapter1.notifyDataSetChanged();
                }
                // Example: with four items already chosen, a fifth click raises num1 to 5. This
                // block then shows a toast and undoes that same selection, leaving num1 at 4. A
                // deselect only lowers the count, so it never reaches this block.
                if (num1 > 4) {
                    Toast.makeText(BootPage.this, "只能选择四个！", Toast.LENGTH_SHORT).show();
                    num1--;
                    stringList.remove(list1.get(position));
                    list1.get(position).setFlag(false);
                    bootAdapter1.notifyDataSetChanged();
                }
            }
        });
        View oneBtn = view1.findViewById(R.id.one_btn);
        oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on is blocked until at least one item on this page is selected.
                if (num1 <= 0) {
                    Toast.makeText(BootPage.this, "请选择！", Toast.LENGTH_SHORT).show();
                } else {
                    // The page index and the lit dot change together, here to index 1 and the
                    // second dot.
                    viewPager.setCurrentItem(1);
                    num = 0;
                    setPointImg(false, true, false, false);
                }
            }
        });
    }

    /**
     * Mirrors page one for module "2", and adds a previous button that returns to page one.
     */
    private void getView2() {
        mContext = BootPage.this;
        ListView twoList = view2.findViewById(R.id.twostView);
        ArrayList<BootBean> list2 = new ArrayList<>();
        try {
            JSONObject request = _F.createRequestJsonObj("edu/eduguidepagespreset/queryList", "2");
            request.getJSONObject("params").put("module", "2");
            System.out.println(request);
            final AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null) {
                            if (response.getData() != null) {
                                if (response.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        String module = jsonObject.getString("module");
                                        String id = jsonObject.getString("id");
                                        String selectName = jsonObject.getString("selectName");
                                        BootBean bootBean = new BootBean();
                                        bootBean.setId(id);
                                        bootBean.setModule(module);
                                        bootBean.setName(selectName);
                                        bootBean.setFlag(false);
                                        list2.add(bootBean);
                                    }
                                    bootAdapter2 = new BootAdapter(list2, mContext);
                                    twoList.setAdapter(bootAdapter2);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            connection.postJson(request);
        } catch (Exception e) {
        }
        Map<Integer, String> map = new HashMap<>();
        // Uses the same toggle and four-item cap as page one, applied to list2, num2 and
        // bootAdapter2.
        twoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String it = parent.getAdapter().getItem(position).toString();
                if (list2.get(position).isFlag()) {
                    num2--;
                    stringList.remove(list2.get(position));
                    list2.get(position).setFlag(false);
                    bootAdapter2.notifyDataSetChanged();
                } else {
                    num2++;
                    stringList.add(list2.get(position));
                    list2.get(position).setFlag(true);
                    bootAdapter2.notifyDataSetChanged();
                }
                if (num2 > 4) {
                    Toast.makeText(BootPage.this, "只能选择四个！", Toast.LENGTH_SHORT).show();
                    num2--;
                    stringList.remove(list2.get(position));
                    list2.get(position).setFlag(false);
                    bootAdapter2.notifyDataSetChanged();
                }
            }
        });
        View twoBtn = view2.findViewById(R.id.two_btn);
        View one = view2.findViewById(R.id.previous1);
        // Going back changes only the page and the lit dot; list2 flags, num2 and stringList keep
        // this page's choices.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                setPointImg(true, false, false, false);
            }
        });
        twoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page three opens only when num2 is above 0.
                if (num2 <= 0) {
                    Toast.makeText(BootPage.this, "请选择！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(2);
                    num = 0;
                    setPointImg(false, false, true, false);
                }
            }
        });
    }

    /**
     * Page three reads from the area-code endpoint rather than the preset list. Its entries carry
     * id, areaName and areaNameEn instead of module and selectName.
     */
    private void getView3() {
        mContext = BootPage.this;
        ListView threeList = view3.findViewById(R.id.threestView);
        ArrayList<BootBean> list3 = new ArrayList<>();
        try {
            JSONObject request = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            request.getJSONObject("params").put("module", "3");
            System.out.println(request);
            final AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null) {
                            if (response.getData() != null) {
                                // A reply without dataList leaves list3 empty and threeList
                                // without an adapter, which keeps the next button blocked because
                                // num3 stays 0.
                                if (response.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        String id = jsonObject.getString("id");
                                        String areaName = jsonObject.getString("areaName");
                                        String areaNameEn = jsonObject.getString("areaNameEn");
                                        BootBean bootBean = new BootBean();
                                        bootBean.setId(id);
                                        // The module is set locally to "3" because these entries
                                        // are read without a module field, and it is later sent as
                                        // selectModule.
                                        bootBean.setModule("3");
                                        // The name shown joins the two area names with one space;
                                        // for example, areaName "A" and areaNameEn "B" give "A B".
                                        bootBean.setName(areaName + " " + areaNameEn);
                                        bootBean.setFlag(false);
                                        list3.add(bootBean);
                                    }
                                    bootAdapter3 = new BootAdapter(list3, mContext);
                                    threeList.setAdapter(bootAdapter3);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            connection.postJson(request);
        } catch (Exception e) {
        }
        Map<Integer, String> map = new HashMap<>();
        threeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String it = parent.getAdapter().getItem(position).toString();
                if (list3.get(position).isFlag()) {
                    num3--;
                    stringList.remove(list3.get(position));
                    list3.get(position).setFlag(false);
                    bootAdapter3.notifyDataSetChanged();
                } else {
                    num3++;
                    stringList.add(list3.get(position));
                    list3.get(position).setFlag(true);
                    bootAdapter3.notifyDataSetChanged();
                }
                // Uses the same cap as the other pages: a fifth pick is reverted, so num3 never
                // stays above 4.
                if (num3 > 4) {
                    Toast.makeText(BootPage.this, "只能选择四个！", Toast.LENGTH_SHORT).show();
                    num3--;
                    stringList.remove(list3.get(position));
                    list3.get(position).setFlag(false);
                    bootAdapter3.notifyDataSetChanged();
                }
            }
        });
        View twoBtn = view3.findViewById(R.id.three_btn);
        View two = view3.findViewById(R.id.previous2);
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to page two, whose selections and num2 are unchanged.
                viewPager.setCurrentItem(1);
                setPointImg(false, true, false, false);
            }
        });
        twoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (num3 <= 0) {
                    Toast.makeText(BootPage.this, "请选择！", Toast.LENGTH_SHORT).show();
                } else {
                    // Moves to the last page, whose button sends the collected choices.
                    num = 0;
                    viewPager.setCurrentItem(3);
                    setPointImg(false, false, false, true);
                }
            }
        });
    }

    /**
     * Page four reads program fields. Its request sends module "4" plus diplomaType, level and
     * schoolType, each set to "1", and it takes the id from fieldId.
     */
    private void getView4() {
        mContext = BootPage.this;
        ListView fourList = view4.findViewById(R.id.fourstView);
        ArrayList<BootBean> list4 = new ArrayList<>();
        try {
            JSONObject request = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryList", "2");
            request.getJSONObject("params").put("module", "4");
            request.getJSONObject("params").put("diplomaType", "1");
            request.getJSONObject("params").put("level", "1");
            request.getJSONObject("params").put("schoolType", "1");
            System.out.println(request);
            final AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null) {
                            if (response.getData() != null) {
                                if (response.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        String id = jsonObject.getString("fieldId");
                                        String nameZh = jsonObject.getString("nameZh");
                                        String nameEn = jsonObject.getString("nameEn");
                                        BootBean bootBean = new BootBean();
                                        bootBean.setId(id);
                                        // The module is fixed to "4" so the posted selectModule
                                        // marks these picks as page-four entries.
                                        bootBean.setModule("4");
                                        bootBean.setName(nameZh + " " + nameEn);
                                        bootBean.setFlag(false);
                                        list4.add(bootBean);
                                    }
                                    bootAdapter4 = new BootAdapter(list4, mContext);
                                    fourList.setAdapter(bootAdapter4);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            connection.postJson(request);
        } catch (Exception e) {
        }
        Map<Integer, String> map = new HashMap<>();
        fourList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String it = parent.getAdapter().getItem(position).toString();
                if (list4.get(position).isFlag()) {
                    num4--;
                    stringList.remove(list4.get(position));
                    list4.get(position).setFlag(false);
                    bootAdapter4.notifyDataSetChanged();
                } else {
                    num4++;
                    stringList.add(list4.get(position));
                    list4.get(position).setFlag(true);
                    bootAdapter4.notifyDataSetChanged();
                }
                // Same four-item cap as the earlier pages, applied to num4.
                if (num4 > 4) {
                    Toast.makeText(BootPage.this, "只能选择四个！", Toast.LENGTH_SHORT).show();
                    num4--;
                    stringList.remove(list4.get(position));
                    list4.get(position).setFlag(false);
                    bootAdapter4.notifyDataSetChanged();
                }
            }
        });
        View three = view4.findViewById(R.id.previous3);
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to page three and lights the third dot.
                viewPager.setCurrentItem(2);
                setPointImg(false, false, true, false);
            }
        });
        View fourBtn = view4.findViewById(R.id.four_btn);
        fourBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs at least one pick on this page; picks on earlier pages were
                // already enforced by their own next buttons.
                if (num4 <= 0) {
                    Toast.makeText(BootPage.this, "请选择！", Toast.LENGTH_SHORT).show();
                } else {
                    // Builds one object per entry in stringList, with selectModule, selectId and
                    // mac. For example, two picks on page one and one on page three give three
                    // objects, in click order. getNewMac runs once per entry, and when it returns
                    // null, org.json's put removes the mac key instead of storing a value.
                    JSONArray stringJSONObject = new JSONArray();
                    for (int i = 0; i < stringList.size(); i++) {
                        System.out.println(stringList.get(i).getName());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(
                                    "selectModule", stringList.get(i).getModule());
                            System.out.println();
                            jsonObject.put(
                                    "selectId", stringList.get(i).getId());
                            jsonObject.put(
                                    "mac", getNewMac());
                            stringJSONObject.put(jsonObject);
                            System.out.println(stringJSONObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        JSONObject request1 = _F.createRequestJsonObj("edu/eduguidepages/add", "2");
                        // All pages' picks go out together as the guideList param of a single
                        // edu/eduguidepages/add request.
                        request1.getJSONObject("params").put("guideList", stringJSONObject);
                        AnsmipHttpConnection connection1 = new AnsmipHttpConnection(mContext, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                // Only rescode 200 opens Activity_public and finishes the guide.
                                // Any other code leaves the user on page four with no message,
                                // free to press the button again.
                                if (response.getRescode() == 200) {
                                    Intent intent = new Intent(mContext, Activity_public.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, new AnsmipWaitingTools(mContext));
                        connection1.postJson(request1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // MAC address of the wlan0 interface as "XX:XX:...", or null if not found
    private static String getNewMac() {
        // Scans every network interface but acts only on the one named wlan0, ignoring case. It
        // returns null if there is no such interface, if that interface has no hardware address,
        // or if any exception occurs.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon; a negative byte is
                    // formatted as its unsigned value, so it still takes exactly two digits. Six
                    // bytes give 18 characters before the trailing colon is dropped.
                    res1.append(String.format("%02X:", b));
                }
                // An empty address yields an empty string, because the delete runs only when the
                // builder has text.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        switch (v.getId()) {
            case R.id.one_btn:
                break;
        }
    }

    /**
     * Each flag chooses the lit point_background or the off point_off drawable for the matching
     * dot. Every caller here passes exactly one true, at the index of the page it shows.
     */
    private void setPointImg(boolean isCheck0, boolean isCheck1, boolean isCheck2, boolean isCheck3) {
        if (isCheck0) {
            point1.setBackgroundResource(R.drawable.point_background);
        } else {
            point1.setBackgroundResource(R.drawable.point_off);
        }
        if (isCheck1) {
            point2.setBackgroundResource(R.drawable.point_background);
        } else {
            point2.setBackgroundResource(R.drawable.point_off);
        }
        if (isCheck2) {
            point3.setBackgroundResource(R.drawable.point_background);
        } else {
            point3.setBackgroundResource(R.drawable.point_off);
        }
        if (isCheck3) {
            point4.setBackgroundResource(R.drawable.point_background);
        } else {
            point4.setBackgroundResource(R.drawable.point_off);
        }
    }


    /**
     * Posts queryList for the given module and, when the reply arrives, replaces findList with
     * that module's selectName strings. mContext must already be set, which initView does through
     * getView1, because the connection and waiting dialog are built from it.
     */
    public void selectCount(String id) {
        try {
            JSONObject request = _F.createRequestJsonObj("edu/eduguidepagespreset/queryList", "2");
            request.getJSONObject("params").put("module", id);
            System.out.println(request);
            final AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null) {
                            if (response.getData() != null) {
                                if (response.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                    System.out.println("zzzzzzzzzzzzzzzz" + jsonArray.toString());
                                    // A new list is made per reply, so each response discards the
                                    // names from any earlier call.
                                    findList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        String selectName = jsonObject.getString("selectName");
                                        findList.add(selectName);
                                    }
                                    System.out.println(findList.size() + "zmzmzmzmzmzmmz");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            connection.postJson(request);
        } catch (Exception e) {
        }
    }
}
