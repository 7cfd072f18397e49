/*
 * Shows a paged list of entries from the contentManage/edurepublic/queryPageList endpoint, plus a
 * short notice text, and lets the user filter the list by area through a bottom dialog.
 * onCreateView builds the views, then sends the notice request and the first page request with an
 * empty country. More pages come from the swipe layout's load callback or from scrolling the outer
 * ScrollView to its end. Both go through selectUtopia, which appends parsed rows to the shared
 * list and advances page_Num. Picking an area in the dialog clears the list, sets page_Num back to
 * zero and stores the area id in country_id, so later refreshes and pages keep that filter.
 */
package com.zennemex.community.sayoverseastudy.utopia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.CountryAdater;
import com.zennemex.community.adapter.UtopiaAdapter;
import com.zennemex.community.entity.CountryBean;
import com.zennemex.community.entity.UtopiaBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.ElipsisArrowTextView;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留学百科
 */

public class Utopia extends Fragment implements View.OnClickListener {
    /**
     * Tag that getSign returns.
     */
    public static final String SIGN = "留学访谈";
    private Context mContext;
    private UtopiaAdapter utopiaAdapter;
    private MyListView utopia_list;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private CustomProgressDialog progressDialog;

    /**
     * Rows shown by utopiaAdapter and by each adapter built later over this same list. Each page
     * response appends to it, and refresh or an area change clears it. Item clicks index straight
     * into it, so its order must match what the adapter shows.
     */
    private ArrayList<UtopiaBean> list = new ArrayList<>();
    /**
     * Next page to request, zero-based. It advances only in the list response handler after a
     * batch parses, so load triggers are skipped while a page request is still pending.
     */
    private int page_Num = 0;
    /**
     * Stays true from the moment selectUtopia starts building a request until its response handler
     * runs, or until building the request throws. Both load triggers check it, so a second page
     * request is not sent in the meantime.
     */
    private boolean loading = false;
    /**
     * Passed as the extra argument when the swipe layout's refresh listener is set; nothing else
     * in this class reads it.
     */
    private String type = "1";

    private LinearLayout country_btn;
    private ListView country_list;
    private ListView other;
    private TextView country;
    /**
     * Area filter used by refresh and paging. It is null until an area is picked, and picking the
     * "All" entry sets it back to null.
     */
    private String country_id;
    private CountryAdater countryAdater;
    private CountryAdater countryAdater2;
    /**
     * Top-level area rows; selectCountry() rebuilds it with the "All" entry at position 0.
     */
    private ArrayList<CountryBean> clist = new ArrayList<>();
    /**
     * Child areas loaded by selectCountry(String) for a flagged top-level row.
     */
    private ArrayList<CountryBean> arrayList = new ArrayList<>();
    /**
     * Set row by row while the top-level area list is parsed, so afterwards it holds the last
     * row's value; selectCountry(String) copies that value onto every child row.
     */
    private boolean flag = false;
    private TextView countryName_EN;

    private TextView dynamic_text;
    private ElipsisArrowTextView content;
    private ScrollView xt_scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_utopia, null);
        mContext = view.getContext();
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView(view);
        // The notice request and the first page request go out one after the other without
        // waiting, and each handler updates only its own views.
        selectDetails();

        // An empty string is sent as the country here. A refresh before any area pick sends
        // country_id, which is null, and org.json's put with a null value removes the key. So only
        // this first request carries an empty "country" entry.
        selectUtopia("", page_Num);
        return view;
    }

    private void initView(View view) {
        utopia_list = (MyListView) view.findViewById(R.id.utopia_list);
        utopiaAdapter = new UtopiaAdapter(mContext, list);
        utopia_list.setAdapter(utopiaAdapter);

        utopia_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, UtopiaDetail.class);
                Bundle bundle = new Bundle();
                // The click position indexes list directly, and UtopiaDetail receives the row's id
                // under the key "id".
                bundle.putString("id", list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The old rows are cleared and the adapter notified before the request, so they
                // disappear at once. page_Num goes back to 0, so the request asks for the first
                // page of the current country_id.
                list.clear();
                utopiaAdapter.notifyDataSetChanged();
                page_Num = 0;
                selectUtopia(country_id, page_Num);
                // The spinner is hidden right after the request is sent, not when the response
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still runs the body on a later turn of the main looper, not inside
                // onLoad. The footer's loading state is cleared there whether or not a request is
                // sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        if (!loading) {
                            selectUtopia(country_id, page_Num);
                        }
                    }
                }, 0);
            }
        });

        xt_scroll = (ScrollView) view.findViewById(R.id.xt_scroll);
        xt_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                xt_scroll.getScrollY();
                // The bottom test needs exact equality. For example, with a child measured at 2000
                // and a ScrollView 800 high, it fires only at scrollY 1200. The loading guard
                // keeps repeated scroll events at that point from sending more requests.
                View view = xt_scroll.getChildAt(0);
                // Scrolled to the bottom: load the next page
                if (!loading && view != null && view.getMeasuredHeight() == xt_scroll.getScrollY() + xt_scroll.getHeight()) {
                    selectUtopia(country_id, page_Num);
                }
            }
        });

        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);
        country_btn = (LinearLayout) view.findViewById(R.id.country_btn);
        country_btn.setOnClickListener(this);
        country = (TextView) view.findViewById(R.id.country);
        countryName_EN = (TextView) view.findViewById(R.id.countryName_EN);

        // The content id comes from com.yang.mytab.R rather than the app's R, and onClick compares
        // against that same id.
        content = (ElipsisArrowTextView) view.findViewById(com.yang.mytab.R.id.content);
        content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The notice text opens UtopiaIntroduce and the area button opens the dialog; clicks on
        // any other view do nothing.
        if (id != com.yang.mytab.R.id.content) {
            if (id == R.id.country_btn) {
                showCountry();
            }
        } else {
            startActivity(new Intent(mContext, UtopiaIntroduce.class));
        }
    }

    /**
     * 百科接口
     */
    public void selectUtopia(String countryId, int pageNum) {
        // Set before the request is built, so the catch below can clear it if building or sending
        // fails.
        loading = true;
        try {
            // The request object must hold a "params" object, which is read back next; if it is
            // missing, the code throws and lands in the outer catch.
            JSONObject object = _F.createRequestJsonObj("contentManage/edurepublic/queryPageList", "1");
            JSONObject params = object.getJSONObject("params");
            params.put("country", countryId);
            params.put("delSign", "0");
            params.put("pageNum", pageNum);
            // With 10 rows per page, list holds at most 10 × page_Num rows after page_Num
            // successful responses.
            params.put("pageSize", 10);      //每次显示的数量
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //列表
                    loading = false;
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            // A parse error adds no rows from this batch to list and skips
                            // page_Num++ and the adapter notify, so the next trigger asks
                            // for the same page again.
                            JSONArray array = (JSONArray) apiResponse.getData().get("dataList");
                            // Rows are collected here first, so list gains none of them unless
                            // every row in the array parses.
                            ArrayList<UtopiaBean> batch = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                String id = jsonObject.getString("id");
                                String title = jsonObject.getString("title");
                                // modTime is parsed with the day-only pattern and then formatted
                                // again. DateFormat.parse(String) ignores any text after the
                                // matched prefix, so a value shaped like yyyy-MM-dd HH:mm:ss keeps
                                // only its day part. A value that does not start with a date
                                // throws ParseException and drops the whole batch.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String time = dateFormat.format(dateFormat.parse(jsonObject.get("modTime").toString()));
                                String img = jsonObject.getString("coverImage");
                                UtopiaBean utopiaBean = new UtopiaBean();
                                utopiaBean.setId(id);
                                utopiaBean.setTitle(title);
                                utopiaBean.setTime(time);
                                utopiaBean.setImg(img);
                                batch.add(utopiaBean);
                            }
                            list.addAll(batch);
                            // The check uses the whole list, so the empty text shows only when no
                            // rows at all are loaded; an empty later page leaves the list visible.
                            if (list.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                utopia_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                utopia_list.setVisibility(View.VISIBLE);
                            }
                            // Advances even when the batch was empty.
                            page_Num++;
                            utopiaAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(object);
        } catch (Exception e) {
            // The request was never sent, so no response handler will clear the flag.
            loading = false;
            e.printStackTrace();
        }
    }

    // 国家Dialog
    public void showCountry() {
        // A new dialog is made on each call. The fields country_list and other are pointed at this
        // dialog's lists, and the area response handlers write into whichever lists those fields
        // hold when they run.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        View view = View.inflate(mContext, R.layout.country_dialog, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置显示
        dialog.show();

        Button close = (Button) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        country_list = (ListView) view.findViewById(R.id.country);
        other = (ListView) view.findViewById(R.id.other);
        // Called only after both list views are found, because selectCountry and the flagged-row
        // path set adapters on these fields.
        selectCountry();

        /***
         * 国家接口
         */
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A flagged row loads its children into the other list and keeps the dialog open.
                // Any other row applies the filter and closes the dialog.
                if (clist.get(position).isFlag() == true) {
                    selectCountry(clist.get(position).getId());
                } else {
                    // Clears the rows, resets paging and requests page 0 for the chosen id. It
                    // then binds a fresh adapter over the same list, updates both labels and keeps
                    // the id in country_id for later refresh and paging. The "All" entry has a
                    // null id, so its requests drop the "country" key.
                    list.clear();
                    utopiaAdapter.notifyDataSetChanged();
                    page_Num = 0;
                    selectUtopia(clist.get(position).getId(), page_Num);
                    utopiaAdapter = new UtopiaAdapter(mContext, list);
                    utopia_list.setAdapter(utopiaAdapter);
                    country.setText(clist.get(position).getNameZh());
                    country_id = clist.get(position).getId();
                    countryName_EN.setText(clist.get(position).getNameEn());
                    dialog.dismiss();
                }
            }
        });
        other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                utopiaAdapter.notifyDataSetChanged();
                page_Num = 0;
                selectUtopia(arrayList.get(position).getId(), page_Num);
                utopiaAdapter = new UtopiaAdapter(mContext, list);
                utopia_list.setAdapter(utopiaAdapter);
                country.setText(arrayList.get(position).getNameZh());
                country_id = arrayList.get(position).getId();
                countryName_EN.setText(arrayList.get(position).getNameEn());
                dialog.dismiss();
            }
        });
    }


    public void selectCountry() {
        // Rebuilt each time the dialog opens, with "All" at position 0, so server rows start at
        // position 1.
        clist.clear();
        CountryBean countryBean = new CountryBean();
        countryBean.setId(null);
        countryBean.setNameZh("全部");
        countryBean.setNameEn("All");
        countryBean.setFlag(false);
        clist.add(countryBean);

        try {
            JSONObject object = _F.createRequestJsonObj("sys/area/sysareacode/queryList", "2");
            JSONObject params = object.getJSONObject("params");
            params.put("areaLevel", "1");
            params.put("selectopt", 1);
            params.put("type", "2");

            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //服务
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            // The adapter is set only after the whole array parses. On a
                            // JSONException, clist keeps the rows parsed so far, but country_list
                            // gets no new adapter.
                            JSONArray array = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                String areaCode = jsonObject.getString("areaCode");
                                String nameZh = jsonObject.getString("areaName");
                                String areaNameEn = jsonObject.getString("areaNameEn");
                                // Only these two area codes make a row open a child list instead
                                // of filtering.
                                if (areaCode.equals("1800000") || areaCode.equals("1900000")) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }
                                CountryBean countryBean = new CountryBean();
                                countryBean.setId(areaCode);
                                countryBean.setNameZh(nameZh);
                                countryBean.setNameEn(areaNameEn);
                                countryBean.setFlag(flag);
                                clist.add(countryBean);
                            }
                            countryAdater = new CountryAdater(mContext, clist);
                            country_list.setAdapter(countryAdater);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectCountry(String superAreaCode) {
        // Cleared before the request, and other is unbound until the response sets its new
        // adapter.
        arrayList.clear();
        other.setAdapter(null);
        try {
            JSONObject object = _F.createRequestJsonObj("sys/area/sysareacode/queryList", "2");
            JSONObject params = object.getJSONObject("params");
            params.put("superAreaCode", superAreaCode);

            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //服务
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            JSONArray array = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                String areaCode = jsonObject.getString("areaCode");
                                String nameZh = jsonObject.getString("areaName");
                                String areaNameEn = jsonObject.getString("areaNameEn");
                                CountryBean countryBean = new CountryBean();
                                countryBean.setId(areaCode);
                                countryBean.setNameZh(nameZh);
                                countryBean.setNameEn(areaNameEn);
                                // Every child row gets the shared flag value left by the last
                                // top-level row; the other list's click handler never reads it.
                                countryBean.setFlag(flag);
                                arrayList.add(countryBean);
                            }
                            countryAdater2 = new CountryAdater(mContext, arrayList);
                            other.setAdapter(countryAdater2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 留学百科介绍
     */

    public void selectDetails() {
        try {
            JSONObject object = _F.createRequestJsonObj("contentManage/edurepublic/queryNotice", "1");

            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //服务
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            JSONObject jsonObject = apiResponse.getData();
                            if (jsonObject.has("content")) {
                                // JSONObject.NULL's toString is "null", so a JSON null or an empty
                                // string both leave content unchanged.
                                if (!jsonObject.get("content").toString().equals("null") && !jsonObject.get("content").toString().equals("")) {
                                    String info = jsonObject.get("content").toString();
                                    //去除HTML标签
                                    String html = HtmlUtil.delHTMLTag(info);
                                    // After the tags are stripped, the text is shown shrunk to 3
                                    // lines with the genduo drawable.
                                    content.setMaxLinesOnShrink(html, 3, R.drawable.genduo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(object);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the SIGN constant.
     */
    public String getSign() {
        return SIGN;
    }
}
