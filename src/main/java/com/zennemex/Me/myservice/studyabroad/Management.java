/*
 * Shows a paged list of entries fetched from the server endpoint
 * edu/eduarticleinfo/queryComboList, filtered by a status code and a type code. selectMange posts
 * one page request and its handler appends parsed MangBean rows to the shared list, advances
 * page_num and notifies MangeAdapter. Pull-to-refresh, the status popup (showdd) and the type
 * popup (showSuccessType with refresh) each clear the list, reset page_num to 0 and request again
 * with the current status_l and type_l. Loading more at the bottom requests the current page_num,
 * which the last successful response has already advanced. Tapping a row opens TakingDetails with
 * that row's id and type.
 */
package com.zennemex.Me.myservice.studyabroad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.MangeAdapter;
import com.zennemex.bean.MangBean;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Management extends AppCompatActivity implements View.OnClickListener{
    /**
     * pop holds the full-screen status popup built by showdd; popupWindow holds the type drop-down
     * built by showSuccessType and is set to null when a touch dismisses it.
     */
    private PopupWindow pop,popupWindow;
    private Button close, btn_xxys, btn_shys, btn_ndzys, btn_cancel;
    private ListView management_list;
    /**
     * Backing list shared by the adapter, the response handler and every reset path; it is mutated
     * in place so the adapter always reads the same instance.
     */
    private ArrayList<MangBean> list = new ArrayList<>();
    private MangeAdapter mangeAdapter;
    /**
     * Next page to request: 0 after any reset, incremented once per successful response, so after
     * two loaded pages it is 2 and a load-more asks for page 2.
     */
    private int page_num = 0;
    private int page_size = 10;
    private LinearLayout linear_xl;
    private RelativeLayout linear;
    private TextView xl_text,concern_text, screen;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current filters sent with every request; status "1" matches the default "处理中" choice in
     * showdd, and an empty type matches "全部" in mListener.
     */
    private String status_l = "1", type_l ="";
    private CustomProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management);
        // Shown at the start of each selectMange call and cancelled in the response handler's
        // finally block, so it covers the time a request is in flight.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        // The first page loads with the default filters, status "1" and type "", before any user
        // choice.
        selectMange(page_num, status_l, type_l);
    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        linear_xl = (LinearLayout) findViewById(R.id.linear_xl);
        linear_xl.setOnClickListener(this);
        xl_text = (TextView) findViewById(R.id.xl_text);
        linear = (RelativeLayout) findViewById(R.id.linear);
        linear.setOnClickListener(this);
        screen = (TextView) findViewById(com.yang.mytab.R.id.screen);
        concern_text = (TextView) findViewById(R.id.concern_text);

        management_list = (ListView) findViewById(R.id.management_list);
        mangeAdapter = new MangeAdapter(this, list);
        management_list.setAdapter(mangeAdapter);
        management_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both branches pass the row's id and type; only rows of type "99" add the extra
                // "skill" key, so TakingDetails can tell them apart.
                if(list.get(i).getType().equals("99")){
                    Intent intent = new Intent(Management.this, TakingDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(i).getId());
                    bundle.putString("type", list.get(i).getType());
                    bundle.putString("skill","skill");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(Management.this, TakingDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(i).getId());
                    bundle.putString("type", list.get(i).getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //刷新
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.my_swipe);

        swipeRefreshLayout.setColorScheme(
                android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //每次刷新需要把list清空在加载
                list.clear();
                // The rows are cleared at once so old rows do not stay on screen while the new
                // request is pending.
                mangeAdapter.notifyDataSetInvalidated();
                page_num = 0;
                selectMange(page_num, status_l, type_l);
                // The spinner is stopped right away rather than when the response arrives; the
                // progress dialog shows the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, "1");
        //底部刷新调用此方法
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // A zero delay still defers the request to a later turn of the main message loop,
                // after the load callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //把上拉样式隐藏，再加载下一页
                        swipeRefreshLayout.setLoading(false);
                        selectMange(page_num, status_l, type_l);
                    }
                }, 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.linear:
                showSuccessType();
                break;
            case R.id.linear_xl:
                showdd();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the given page and filters and posts it; results arrive
     * asynchronously in the Handler below, which appends to list instead of replacing it.
     */
    private void selectMange(int pageNum, String status, String type) {
        try {
            progressDialog.show();
            // The "params" object created here is filled with the owner id, status, page number,
            // page size (always 10) and type.
            JSONObject json = _F.createRequestJsonObj("edu/eduarticleinfo/queryComboList", "2");
            json.getJSONObject("params").put("ownerId",GetCzz.getUserId(Management.this));
            json.getJSONObject("params").put("status", status);
            json.getJSONObject("params").put("pageNum", pageNum);
            json.getJSONObject("params").put("pageSize", page_size);
            json.getJSONObject("params").put("type", type);
            System.out.println(json);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // A response without data or without a dataList key shows the server-error
                        // toast and leaves list and page_num unchanged.
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        if (api != null && api.getData() != null && api.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) api.getData().get("dataList");

                            // Each field is read with getString, so one row missing a key throws
                            // JSONException and ends the loop; rows added before it stay in list,
                            // and page_num is not incremented.
                            for (int i = 0; i < dataList.length(); i++) {

                                JSONObject jsA = (JSONObject) dataList.get(i);

                                String id = jsA.getString("id");
                                String add_time = jsA.getString("addTime");
                                String title = jsA.getString("title");
                                String type = jsA.getString("type");
                                String pubType = jsA.getString("pubType");
                                MangBean mangBean = new MangBean();
                                mangBean.setId(id);
                                mangBean.setTime(add_time);
                                mangBean.setTitle(title);
                                mangBean.setType(type);
                                mangBean.setPubType(pubType);
                                list.add(mangBean);
                            }
                            // This checks the total size of list across all pages, so the
                            // empty-state text appears only when the very first page is empty, not
                            // when a later page adds nothing.
                            if(list.size()==0){
                                concern_text.setVisibility(View.VISIBLE);
                                management_list.setVisibility(View.GONE);
                            }else {
                                concern_text.setVisibility(View.GONE);
                                management_list.setVisibility(View.VISIBLE);
                            }
                            // This runs even when dataList is empty, so the next load-more asks
                            // for the page after it.
                            page_num++;
                            mangeAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(Management.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every exit from the try, including the JSONException path, so
                        // the dialog is cancelled whether or not parsing succeeds.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(json);
        } catch (Exception e) {
        }
    }

    /**
     * The status popup reuses a generic layout and relabels its three buttons; each button sets
     * status_l to "1", "2" or "3", resets paging, re-queries, and passes the same number to
     * mangeAdapter.selSkill.
     */
    private void showdd() {
        View v = getLayoutInflater().inflate(R.layout.pop_ys_type, null);
        btn_xxys = (Button) v.findViewById(R.id.btn_xxys);
        btn_shys = (Button) v.findViewById(R.id.btn_shys);
        btn_ndzys = (Button) v.findViewById(R.id.btn_ndzys);
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_xxys.setText("处理中");
        btn_shys.setText("已采纳");
        btn_ndzys.setText("未采纳");
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(linear_xl, Gravity.BOTTOM, 0, 10);
        btn_xxys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xl_text.setText("处理中");
                // selectMange returns before its response arrives, so the notifyDataSetChanged
                // after it redraws the list while it is still empty; the rows appear when the
                // handler adds them.
                list.clear();
                page_num = 0;
                status_l ="1";
                selectMange(page_num,status_l,type_l);
                mangeAdapter.selSkill(1);
                mangeAdapter.notifyDataSetChanged();
                pop.dismiss();
            }
        });
        btn_shys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xl_text.setText("已采纳");
                list.clear();
                mangeAdapter.notifyDataSetChanged();
                page_num = 0;
                status_l = "2";
                selectMange(page_num,status_l,type_l);
                mangeAdapter.selSkill(2);
                mangeAdapter.notifyDataSetChanged();
                pop.dismiss();
            }
        });
        btn_ndzys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xl_text.setText("未采纳");
                list.clear();
                mangeAdapter.notifyDataSetChanged();
                page_num = 0;
                status_l = "3";
                selectMange(page_num,status_l,type_l);
                mangeAdapter.selSkill(3);
                mangeAdapter.notifyDataSetChanged();
                pop.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pop.dismiss();
            }
        });

        // The popup fills the screen, so only an ACTION_UP whose y is above the top of the sya
        // view counts as outside the menu; returning true consumes every touch on the root view.
        v.setOnTouchListener(new View.OnTouchListener() { //点击弹出下拉栏之外区域则下拉栏消失
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.sya).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        pop.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Maps each type button to a type code: "" for all, "99" for 百科词条 (the type that adds the
     * "skill" extra in the item click), and "2" through "7" for the others; refresh then reloads
     * with that code.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.all:              //全部
                    screen.setText("全部");
                    refresh("");
                    break;
                case R.id.btn_one:              //百科词条
                    screen.setText("百科词条");
                    refresh("99");
                    break;
                case R.id.btn_two:              //签证常识
                    screen.setText("签证常识");
                    refresh("2");
                    break;
                case R.id.btn_three:              //学习技巧
                    screen.setText("学习技巧");
                    refresh("3");
                    break;
                case R.id.btn_four:              //留学新鲜人
                    screen.setText("留学新鲜人");
                    refresh("4");
                    break;
                case R.id.btn_five:             //海外生活常识
                    screen.setText("海外生活常识");
                    refresh("5");
                    break;
                case R.id.btn_six:              //留学非常道
                    screen.setText("留学非常道");
                    refresh("6");
                    break;
                case R.id.btn_seven:                //留学参考
                    screen.setText("留学参考");
                    refresh("7");
                    break;
            }

        }
    };

    /**
     * The drop-down has the same width as the linear filter bar and opens directly below it; all
     * eight type buttons share mListener.
     */
    private void showSuccessType() {
        View view = LayoutInflater.from(Management.this).inflate(R.layout.activity_screen_item, null, false);
        // 宽度与筛选栏相同，高度自适应，可获取焦点
        popupWindow = new PopupWindow(view, linear.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        popupWindow.showAsDropDown(findViewById(R.id.linear), 0, 0);
        //popupWindow消失监听方法
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        ((LinearLayout) view.findViewById(R.id.all)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_one)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_two)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_three)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_four)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_five)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_six)).setOnClickListener(mListener);

        ((LinearLayout) view.findViewById(R.id.btn_seven)).setOnClickListener(mListener);


    }

    /**
     * Changes only the type filter and keeps status_l, so a status chosen in showdd stays in force
     * after a type is picked.
     */
    private void refresh(String p_type) {
        //每次刷新需要把list清空在加载
        list.clear();
        page_num = 0;
        type_l = p_type;
        // page_num is reset to 0 before this call, so the first page of the new type is requested;
        // the handler then advances page_num for later load-more calls.
        selectMange(page_num, status_l, type_l);
        mangeAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

}
