/*
 * Fetches a two-level area list from a server and shows it in a bottom popup where the user picks
 * a province, then a city, then an area, on three tabs that share one ListView. init stores the
 * context and sends the request through getCountry or getCountry1, chosen by type. Their response
 * handlers turn dataList into ProvinceBean and CityBean objects and add them to countryList1.
 * showCityPicker builds and shows the popup, and each row tap goes to selectedList, which reads
 * tabIndex to pick the adapter, moves to the next tab through mHandler, or ends in callback.
 * callback reports province, city and district to the listener and dismisses the popup.
 */
package com.zennemex.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.AreaAdapter;
import com.lljjcoder.style.cityjd.CityAdapter;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.ProvinceAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.utils.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryPicker {

    private Context context;
    private View popview;
    private PopupWindow popwindow;
    private TextView mProTv, mCityTv, mAreaTv;
    private View mSelectedLine;
    private ListView mCityListView;
    /**
     * Filled by the response handlers, which append to what the list already holds. callback
     * indexes it by the province adapter's selected position, so its order must match that
     * adapter's rows.
     */
    private ArrayList<ProvinceBean> countryList1 = new ArrayList<ProvinceBean>();
    /**
     * Holds the city list of the last chosen province. It is set only when message 1 reaches
     * mHandler, and both callback and updateTabVisible read it.
     */
    private ArrayList<CityBean> countryList2 = null;
    private OnCityItemClickListener mBaseListener;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private AreaAdapter mAreaAdapter;
    /**
     * 0 is the province tab, 1 the city tab and 2 the area tab. It decides which adapter a tapped
     * row is read from and which tab the indicator line slides under.
     */
    private int tabIndex = 0;

    private ImageView mCloseImg;

    private String colorSelected = "#ff181c20";//选中省份，城市，地区的颜色
    private String colorAlert = "#ffff4444";//点击tab显示颜色
    private JDCityConfig cityConfig = null;

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.mBaseListener = listener;
    }


    /**
     * Must be set before showCityPicker, because the popup builds a PRO_CITY_DIS config only when
     * none is present. Only a PRO_CITY show type changes selectedList, where it ends the pick at
     * the city level.
     */
    public void setConfig(JDCityConfig config) {
        this.cityConfig = config;
    }


    /**
     * Rebuilds the window, views, listeners and province adapter on every call. Earlier selections
     * and adapters for the city and area levels are not carried into the new popup's tabs.
     */
    private void initJDCityPickerPop() {
        if (cityConfig == null) {
            cityConfig = new JDCityConfig.Builder()
                    .setJDCityShowType(JDCityConfig.ShowType.PRO_CITY_DIS)
                    .build();
        }
        // Every fresh popup starts on the province tab, which matches updateTabsStyle(-1) below.
        tabIndex = 0;
        popview = LayoutInflater.from(context).inflate(R.layout.pop_jdcitypicker, null);
        mCityListView = popview.findViewById(R.id.city_listview);
        mProTv = popview.findViewById(R.id.province_tv);
        mCityTv = popview.findViewById(R.id.city_tv);
        mAreaTv = popview.findViewById(R.id.area_tv);
        mCloseImg = popview.findViewById(R.id.close_img);
        mSelectedLine = popview.findViewById(R.id.selected_line);

        popwindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindow.setAnimationStyle(R.style.AnimBottom);
        popwindow.setBackgroundDrawable(new ColorDrawable());
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                utils.setBackgroundAlpha(context, 1.0f);
            }
        });

        // Restores the background alpha here as well as in the dismiss listener. onCancel is sent
        // only when a listener has been set.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
                utils.setBackgroundAlpha(context, 1.0f);
                if (mBaseListener != null) {
                    mBaseListener.onCancel();
                }
            }
        });

        // A tab tap only steps back to a list that was already built; a null adapter leaves the
        // current list in place. A selected position of -1 means no row was chosen, so there is no
        // scroll.
        mProTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 0;
                if (mProvinceAdapter != null) {
                    mCityListView.setAdapter(mProvinceAdapter);
                    if (mProvinceAdapter.getSelectedPosition() != -1)
                        mCityListView.setSelection(mProvinceAdapter.getSelectedPosition());
                }
                updateTabVisible();
                updateIndicator();
            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 1;
                if (mCityAdapter != null) {
                    mCityListView.setAdapter(mCityAdapter);
                    if (mCityAdapter.getSelectedPosition() != -1)
                        mCityListView.setSelection(mCityAdapter.getSelectedPosition());
                }
                updateTabVisible();
                updateIndicator();
            }
        });
        mAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 2;
                if (mAreaAdapter != null) {
                    mCityListView.setAdapter(mAreaAdapter);
                    if (mAreaAdapter.getSelectedPosition() != -1)
                        mCityListView.setSelection(mAreaAdapter.getSelectedPosition());
                }
                updateTabVisible();
                updateIndicator();
            }
        });

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedList(position);
            }
        });

        // Dims the window behind the popup to half opacity until the dismiss listener sets it back
        // to 1.0.
        utils.setBackgroundAlpha(context, 0.5f);
        updateIndicator();
        updateTabsStyle(-1);

        // If the response has not arrived yet, countryList1 is empty and this shows the failure
        // toast. The response handler calls setProvinceListData again once mCityListView exists.
        setProvinceListData();
    }

    /**
     * Read only in init: "1" selects getCountry1, and any other value, including the empty
     * default, selects getCountry. setType therefore has to run before init.
     */
    private String type = "";

    /**
     * selectedPosition indexes whichever adapter tabIndex says is on screen. Choosing a row
     * updates that tab's label and marks the row, then either opens the next level or finishes.
     */
    private void selectedList(int selectedPosition) {

        switch (tabIndex) {
            case 0:
                ProvinceBean mProvinceBean = mProvinceAdapter.getItem(selectedPosition);
                if (mProvinceBean != null) {
                    mProTv.setText("" + mProvinceBean.getName());

                    mCityTv.setText("请选择");
                    mProvinceAdapter.updateSelectedPosition(selectedPosition);
                    mProvinceAdapter.notifyDataSetChanged();

                    // A null city list finishes here with an empty DistrictBean. An empty but
                    // non-null list takes the else branch and finishes later in the handler's case
                    // 1, so both reach callback.
                    if (mProvinceBean.getCityList() == null) {
                        mCityAdapter = new CityAdapter(context, mProvinceBean.getCityList());
                        mCityAdapter.notifyDataSetChanged();
                        callback(new DistrictBean());
                    } else {
                        mCityAdapter = new CityAdapter(context, mProvinceBean.getCityList());
                        // The tab switch goes through mHandler, so it runs after this click
                        // returns. Case 1 there shows the city list, or finishes when the list is
                        // empty.
                        mHandler.sendMessage(mHandler.obtainMessage(1, mProvinceBean.getCityList()));
                    }
                }
                break;
            case 1:
                CityBean mCityBean = mCityAdapter.getItem(selectedPosition);
                if (mCityBean != null) {
                    mCityTv.setText("" + mCityBean.getName());
                    mAreaTv.setText("请选择");
                    mCityAdapter.updateSelectedPosition(selectedPosition);
                    mCityAdapter.notifyDataSetChanged();
                    // PRO_CITY stops at the city level with an empty DistrictBean. Any other show
                    // type, including the default PRO_CITY_DIS, builds the area list from the
                    // city's getCityList.
                    if (cityConfig != null && cityConfig.getShowType() == JDCityConfig.ShowType.PRO_CITY) {
                        callback(new DistrictBean());
                    } else {
                        mAreaAdapter = new AreaAdapter(context, mCityBean.getCityList());
                        mHandler.sendMessage(mHandler.obtainMessage(2, mCityBean.getCityList()));
                    }
                }
                break;
            case 2:
                DistrictBean mDistrictBean = mAreaAdapter.getItem(selectedPosition);
                if (mDistrictBean != null) {
                    callback(mDistrictBean);
                }
                break;
        }
    }

    /**
     * The adapter is built fresh from countryList1 on each call, so rows added since the last call
     * appear.
     */
    private void setProvinceListData() {//将数据添加到面板里面
        if (countryList1 != null && !countryList1.isEmpty()) {
            mProvinceAdapter = new ProvinceAdapter(context, countryList1);
            mCityListView.setAdapter(mProvinceAdapter);
        } else {
            ToastUtils.showLongToast(context, "解析本地城市数据失败！");
        }
    }

    /**
     * Must run before showCityPicker, because the popup inflates its views with this context. The
     * request is asynchronous, so data may arrive before or after the popup opens.
     */
    public void init(Context context) {
        this.context = context;
        if (type.equals("1")) {
            getCountry1();
        } else {
            getCountry();
        }
    }

    /**
     * Created with the constructing thread's Looper, so CountryPicker must be built on a thread
     * that has one, normally the main thread. Only what -1, 0, 1 and 2 change data. Any other code
     * only refreshes the tab style and indicator for the current tabIndex.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                case 0:
                    // Messages 0 and -1 replace countryList1 with the message object and reattach
                    // the province adapter.
                    countryList1 = (ArrayList<ProvinceBean>) msg.obj;
                    mProvinceAdapter.notifyDataSetChanged();
                    mCityListView.setAdapter(mProvinceAdapter);
                    break;
                case 1:
                    countryList2 = (ArrayList<CityBean>) msg.obj;
                    System.out.println("000000" + String.valueOf(countryList2));
                    mCityAdapter.notifyDataSetChanged();
                    // An empty city list ends the selection with an empty DistrictBean and leaves
                    // tabIndex on the province tab.
                    if (countryList2 == null || countryList2.isEmpty()) {
                        callback(new DistrictBean());
                        break;
                    }
                    // tabIndex moves to 1 only for a non-empty list. An empty list has already
                    // called callback and left the province tab selected.
                    mCityListView.setAdapter(mCityAdapter);
                    tabIndex = 1;
                    break;
                case 2:
                    // Only the adapter and tab change here; selectedList built mAreaAdapter before
                    // sending message 2.
                    mCityListView.setAdapter(mAreaAdapter);
                    tabIndex = 2;
                    break;
            }
            // Runs after every message so the visible tabs follow tabIndex. For example, after
            // message 2 all three tabs are visible and the area tab is drawn in colorAlert.
            updateTabsStyle(tabIndex);
            updateIndicator();
            return true;
        }
    });

    /**
     * Posted to popview so the tab positions and widths are read later, not during this call, when
     * a just-inflated tab may not have been laid out yet.
     */
    private void updateIndicator() {
        popview.post(new Runnable() {
            @Override
            public void run() {
                switch (tabIndex) {
                    case 0:
                        AnimatorSet animatorSet0 = tabSelectedIndicatorAnimation(mProTv);
                        animatorSet0.start();
                        break;
                    case 1:
                        AnimatorSet animatorSet1 = tabSelectedIndicatorAnimation(mCityTv);
                        animatorSet1.start();
                        break;
                    case 2:
                        AnimatorSet animatorSet2 = tabSelectedIndicatorAnimation(mAreaTv);
                        animatorSet2.start();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Slides mSelectedLine from its current X to the tab's X while resizing it from its layout
     * width to the tab's measured width, both under one interpolator. For example, a line at X 0
     * with width 120 moving to a tab at X 150 with width 90 moves 150 px right and shrinks 30 px.
     */
    private AnimatorSet tabSelectedIndicatorAnimation(TextView view) {
        ObjectAnimator animatorMoveX = ObjectAnimator.ofFloat(mSelectedLine, "X", mSelectedLine.getX(), view.getX());

        final ViewGroup.LayoutParams params = mSelectedLine.getLayoutParams();
        ValueAnimator anim = ValueAnimator.ofInt(params.width, view.getMeasuredWidth());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                params.width = value;
                mSelectedLine.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animatorMoveX, anim);
        return animatorSet;
    }

    /**
     * initJDCityPickerPop replaces popwindow first, and the fresh window is never showing yet, so
     * each call shows a new popup at the bottom.
     */
    public void showCityPicker() {
        initJDCityPickerPop();
        if (!isShow()) {
            popwindow.showAtLocation(popview, Gravity.BOTTOM, 0, 0);
        }
    }

    private void hidePop() {
        if (isShow()) {
            popwindow.dismiss();
        }
    }

    private boolean isShow() {
        return popwindow.isShowing();
    }

    /**
     * Only the province and city tabs are checked here; the area tab keeps whatever visibility
     * updateTabsStyle last gave it.
     */
    private void updateTabVisible() {
        mProTv.setVisibility(countryList1 == null || countryList1.isEmpty() ? View.GONE : View.VISIBLE);
        mCityTv.setVisibility(countryList2 == null || countryList2.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The province and city come from each adapter's selected position, and each is null when its
     * list is empty or no row is chosen. The district is the argument, which may be an empty
     * DistrictBean when the pick ends early.
     */
    private void callback(DistrictBean district) {
        ProvinceBean province = null;
        if (countryList1 != null && !countryList1.isEmpty() && mProvinceAdapter != null && mProvinceAdapter.getSelectedPosition() != -1) {
            province = countryList1.get(mProvinceAdapter.getSelectedPosition());
        }
        CityBean city = null;
        if (countryList2 != null && !countryList2.isEmpty() && mCityAdapter != null && mCityAdapter.getSelectedPosition() != -1) {
            city = countryList2.get(mCityAdapter.getSelectedPosition());
        }
        // Called without a null check, so setOnCityItemClickListener must run before a pick can
        // finish. hidePop then triggers the dismiss listener, which restores the background alpha.
        mBaseListener.onSelected(province, city, district);
        hidePop();
    }

    /**
     * 选中省份，城市，地区的颜色
     *
     * @param index
     */
    private void updateTabsStyle(int index) {

        // -1 and 0 give the same layout. Index 0 recolors only the province tab, and any index
        // outside -1 to 2 leaves every tab as it is.
        switch (index) {
            case -1:
            case 0:
                mProTv.setTextColor(Color.parseColor(colorAlert));
                mProTv.setVisibility(View.VISIBLE);
                mCityTv.setVisibility(View.GONE);
                mAreaTv.setVisibility(View.GONE);
                break;
            case 1:
                mProTv.setTextColor(Color.parseColor(colorSelected));
                mCityTv.setTextColor(Color.parseColor(colorAlert));
                mProTv.setVisibility(View.VISIBLE);
                mCityTv.setVisibility(View.VISIBLE);
                mAreaTv.setVisibility(View.GONE);
                break;
            case 2:

                mProTv.setTextColor(Color.parseColor(colorSelected));
                mCityTv.setTextColor(Color.parseColor(colorSelected));
                mAreaTv.setTextColor(Color.parseColor(colorAlert));
                mProTv.setVisibility(View.VISIBLE);
                mCityTv.setVisibility(View.VISIBLE);
                mAreaTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts a request with selectOpt "1". Its handler runs when the reply arrives and appends one
     * ProvinceBean per dataList entry, with name text in two languages.
     */
    public void getCountry() {
        try {
            JSONObject jsonCountry = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            JSONObject jsonCountryParams = jsonCountry.getJSONObject("params");
            jsonCountryParams.put("selectOpt", "1");
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A reply that cannot be parsed, or that has no data or no dataList, shows
                        // a toast and leaves countryList1 unchanged.
                        if (apiResponse == null || apiResponse.getData() == null || !apiResponse.getData().has("dataList")) {
                            Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray jsonCountry = (JSONArray) apiResponse.getData().get("dataList");
                        for (int i = 0; i < jsonCountry.length(); i++) {
                            JSONObject jo = (JSONObject) jsonCountry.get(i);
                            ProvinceBean mProvinceBean = new ProvinceBean();
                            if (jo.has("areaCode")) {
                                mProvinceBean.setId(jo.get("areaCode").toString());
                            }
                            if (jo.has("areaName")) {
                                // Name is areaName, two spaces, then areaNameEn, e.g. "A" and "B"
                                // give "A  B". A missing areaNameEn is treated as empty.
                                mProvinceBean.setName(jo.getString("areaName")+"  "+jo.optString("areaNameEn"));
                            }
                            // A missing or JSON null childrenList prints as "null" and leaves the
                            // province without a city list.
                            if (!String.valueOf(jo.opt("childrenList")).equals("null")) {
                                ArrayList<CityBean> mCityBeanList = new ArrayList<>();
                                JSONArray jsonCity = (JSONArray) jo.get("childrenList");
                                for (int j = 0; j < jsonCity.length(); j++) {
                                    JSONObject jos = (JSONObject) jsonCity.get(j);
                                    CityBean mCityBean = new CityBean();
                                    // These three codes are left out of the city list. A city
                                    // without areaCode is kept.
                                    if (!jos.optString("areaCode").equals("1900004") &&
                                            !jos.optString("areaCode").equals("1900005") &&
                                            !jos.optString("areaCode").equals("1900007")) {
                                        if (jos.has("areaCode")) {
                                            mCityBean.setId(jos.get("areaCode").toString());
                                        }
                                        if (jos.has("areaName")) {
                                            mCityBean.setName(jos.getString("areaName")+"  "+jos.optString("areaNameEn"));
                                        }
                                        mCityBeanList.add(mCityBean);
                                    }
                                }
                                mProvinceBean.setCityList(mCityBeanList);
                            }
                            // Provinces without an areaCode or an areaName are still added, with
                            // those fields left unset.
                            countryList1.add(mProvinceBean);
                        }
                        // mCityListView is set only after showCityPicker has built the popup, so a
                        // reply that comes first just fills countryList1 for the next
                        // showCityPicker.
                        if (mCityListView != null) {
                            setProvinceListData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(context));
            conn.postJson(jsonCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as getCountry but stores areaName alone as each name and keeps every
     * city, with no codes filtered out.
     */
    public void getCountry1() {
        try {
            JSONObject jsonCountry = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            JSONObject jsonCountryParams = jsonCountry.getJSONObject("params");
            jsonCountryParams.put("selectOpt", "1");
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse == null || apiResponse.getData() == null || !apiResponse.getData().has("dataList")) {
                            Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray jsonCountry = (JSONArray) apiResponse.getData().get("dataList");
                        for (int i = 0; i < jsonCountry.length(); i++) {
                            JSONObject jo = (JSONObject) jsonCountry.get(i);
                            ProvinceBean mProvinceBean = new ProvinceBean();
                            if (jo.has("areaCode")) {
                                mProvinceBean.setId(jo.get("areaCode").toString());
                            }
                            if (jo.has("areaName")) {
                                mProvinceBean.setName(jo.getString("areaName"));
                            }
                            // Same null test as in getCountry: a missing or JSON null childrenList
                            // leaves the province's city list null, which selectedList treats as
                            // an immediate finish.
                            if (!String.valueOf(jo.opt("childrenList")).equals("null")) {
                                ArrayList<CityBean> mCityBeanList = new ArrayList<>();
                                JSONArray jsonCity = (JSONArray) jo.get("childrenList");
                                for (int j = 0; j < jsonCity.length(); j++) {
                                    JSONObject jos = (JSONObject) jsonCity.get(j);
                                    CityBean mCityBean = new CityBean();
                                    if (jos.has("areaCode")) {
                                        mCityBean.setId(jos.get("areaCode").toString());
                                    }
                                    if (jos.has("areaName")) {
                                        mCityBean.setName(jos.getString("areaName"));
                                    }
                                    mCityBeanList.add(mCityBean);
                                }
                                mProvinceBean.setCityList(mCityBeanList);
                            }
                            countryList1.add(mProvinceBean);
                        }
                        // As in getCountry, the list is shown right away only when the popup was
                        // opened before the reply arrived.
                        if (mCityListView != null) {
                            setProvinceListData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }, new AnsmipWaitingTools(context));
            conn.postJson(jsonCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getType() {
        return type;
    }

    /**
     * Takes effect only when init runs after it.
     */
    public void setType(String type) {
        this.type = type;
    }
}
