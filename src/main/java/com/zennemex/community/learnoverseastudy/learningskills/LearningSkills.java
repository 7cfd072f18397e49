/*
 * Shows a paged list of articles of article type 3 and status 2, filtered by a selected theme and
 * an optional source type, with theme chips along the top, pull-to-refresh, load-more and a button
 * that opens the add screen. onCreateView requests the theme list and the first page, and then
 * initView binds the list, the swipe layout, the add button and the source picker. Each refresh or
 * filter change clears learnBeans, resets pagenum to 0 and calls the paged selectSystem. Its
 * response handler appends rows and advances pagenum only when the request still matches the
 * current page, theme and source type. Opening an article records its position, so onResume can
 * fetch that one article by id and update its counts in place.
 */
package com.zennemex.community.learnoverseastudy.learningskills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.LearnBean;
import com.zennemex.bean.ThemeBean;
import com.zennemex.community.adapter.LearnListAdapter;
import com.zennemex.community.adapter.LearnRecylerAdapter;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningSkills extends Fragment {

    /**
     * Label returned unchanged by getSign.
     */
    public static final String SIGN = "学习技巧";
    /**
     * STATUS and ARTICLETYPE are fixed values sent as the status and articleType params by both
     * selectSystem overloads, so every list and count request is limited to one article type and
     * status.
     */
    public static final int STATUS = 2;
    public static final int ARTICLETYPE = 3;
    private CircleImageView keep;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    /**
     * Zero-based number of the next page to request. It is reset to 0 on each refresh or filter
     * change and goes up by one only after a page's reply is handled, so the first load-more after
     * page 0 sends 1.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    private CustomProgressDialog progressDialog;
    /**
     * repoCode of the selected theme. It stays 1 until the user taps a theme, so the first request
     * from onCreateView is sent with theme 1 before the theme list has been parsed.
     */
    private int theme = 1;
    private RecyclerView theme_list;
    private ArrayList<ThemeBean> themeList = new ArrayList<>();
    private LearnRecylerAdapter adapter;
    private ArrayList<LearnBean> learnBeans = new ArrayList<>();
    /**
     * Selection flags that run parallel to themeList, with one true entry for the highlighted
     * theme; they are handed to the adapter's itemColor.
     */
    private boolean[] isc;
    private MyListView learnst;
    private LearnListAdapter learnListAdapter;
    private TextView dynamic_text;
    private LinearLayout liner_plat;
    private TextView plat;
    /**
     * Index into learnBeans of the article last opened, or -1 before any tap; onResume uses it to
     * refresh that article's counts.
     */
    private int ePosition = -1;
    private Bundle bundles;

    /**
     * 代表是类型，1，时间类型
     */
    private String type = null;
    /**
     * 代表来源平台，3是留学咖啡馆，2是平台机构，1是个人用户
     */
    private String sourceType = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.activity_skills, null);
        mContext = inflate.getContext();
        bundles = getArguments();
        // Only the presence of arguments matters here: any Bundle sets type to "1", and type is
        // then passed along when the swipe layout's refresh listener is registered.
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }

        // The dialog has to exist before the selectSystem call below, because that call shows it
        // straight away.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // 获取学习技巧所有的主题
        selectTheme();
        // The first page is requested with pagenum 0, the default theme 1 and sourceType still
        // null.
        selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme, sourceType);

        // The response handlers use learnst, dynamic_text and learnListAdapter, and all three are
        // assigned in initView.
        initView(inflate);

        return inflate;
    }

    private void initView(View inflate) {
        // 获取listview
        learnst = inflate.findViewById(R.id.learnst);
        // 加载数据
        learnListAdapter = new LearnListAdapter(learnBeans, mContext);
        learnst.setAdapter(learnListAdapter);

        // Opens TakingDetails with the tapped article's id and replyType "12", and keeps the
        // position so onResume can refresh that row later.
        learnst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TakingDetails.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("id", learnBeans.get(position).getId());
                mBundle.putString("replyType", "12");
                intent.putExtras(mBundle);
                ePosition = position;
                startActivity(intent);
            }
        });

        // 获取下拉刷新
        swipeRefreshLayout = inflate.findViewById(R.id.my_swipe);

        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        // 设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared and paging goes back to 0 before the request. A reply to an
                // older load-more carries pageNum 1 or higher, so the stale check then drops it.
                learnBeans.clear();
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme,sourceType);
                // The spinner stops as soon as the request has been sent, not when the reply
                // arrives; the progress dialog shown by selectSystem covers the wait.
                swipeRefreshLayout.setRefreshing(false);

            }
        }, type);

        // 加载监听器
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still runs the body on a later turn of the current thread's message
                // queue rather than inside the load callback itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        // Requests whatever page pagenum holds now. Because pagenum only advances
                        // after a reply is handled, a second load before that reply asks for the
                        // same page again.
                        selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme,sourceType);
                    }
                }, 0);
            }
        });

        // 发布学习技巧
        keep = inflate.findViewById(R.id.keep);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a non-empty user id and a non-empty user source. A logged-in
                // user with no source gets a toast, and a missing id brings up the login prompt
                // instead.
                if (GetCzz.getUserId(mContext) != null && !GetCzz.getUserId(mContext).equals("")) {
                    if (GetCzz.getUserSource(mContext) != null && !GetCzz.getUserSource(mContext).equals("")) {
                        Intent intent = new Intent(mContext,LearningAdd.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
                    }
                }else{
                    CategoryMap.showLogin(mContext,"您未登录，无法发布，是否登录");
                }
            }
        });


        // 获取主题Recycler
        theme_list = inflate.findViewById(R.id.theme_list);
        theme_list.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));

        // 编辑平台来源功能
        plat = inflate.findViewById(R.id.plat);
        liner_plat = inflate.findViewById(R.id.liner_plat);

        liner_plat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSuccessType();
            }
        });

        // 没有数据时的提示文字
        dynamic_text = inflate.findViewById(R.id.dynamic_text);
    }

    /**
     * 弹出平台来源选择列表
     */
    private void showSuccessType() {
        // The click handler below maps each choice by its text, not by its index, to the
        // sourceType code.
        String[] list = {"留学咖啡馆", "平台机构", "个人用户"};

        ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);

        listPopupWindow.setAdapter(new ArrayAdapter<>(mContext, R.layout.simple_item, list));
        listPopupWindow.setAnchorView(liner_plat);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plat.setText(list[position]);
                if (list[position].equals("留学咖啡馆")) {
                    sourceType = "3";
                } else if (list[position].equals("平台机构")) {
                    sourceType = "2";
                } else if (list[position].equals("个人用户")) {
                    sourceType = "1";
                }
                // Choosing a source restarts paging at page 0 for the current theme with the new
                // code, so replies to earlier requests fail the stale check.
                learnBeans.clear();
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme,sourceType);
                // A new adapter over the same learnBeans list is bound after the request is sent.
                // The handler reads the learnListAdapter field when the reply comes in, so it
                // notifies whichever adapter is set at that time.
                learnListAdapter = new LearnListAdapter(learnBeans, mContext);
                learnst.setAdapter(learnListAdapter);
                listPopupWindow.dismiss();

            }
        });
        listPopupWindow.show();
    }


    /**
     * 获取学习技巧所有的主题
     */
    public void selectTheme() {

        try {
            // Requests the theme list. Each row's repoCode becomes a theme value for article
            // requests, and its repoName becomes the chip label.
            JSONObject object = _F.createRequestJsonObj("baseRepo/baserepoinfo/queryListForLearnTheme", "2");
            System.out.println(object);
            AnsmipHttpConnection ansmipHttpConnection2 = new AnsmipHttpConnection(
                    mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M retObj = _F.createResponseJsonObj(msg.obj.toString());
                        JSONArray jsonArray = (JSONArray) retObj.getData().get("dataList");
                        themeList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject datas = (JSONObject) jsonArray.get(i);
                            String repoName = datas.getString("repoName");
                            int repoCode = datas.getInt("repoCode");
                            ThemeBean themeBean2 = new ThemeBean(repoCode, repoName);
                            // Themes are appended to themeList, which is cleared before this
                            // loop.
                            themeList.add(themeBean2);
                        }
                        // The first theme starts out highlighted, which requires dataList to hold
                        // at least one theme so that isc[0] exists.
                        isc = new boolean[themeList.size()];
                        for (int i2 = 0; i2 < themeList.size(); i2++) {
                            isc[i2] = false;
                        }
                        isc[0] = true;
                        adapter = new LearnRecylerAdapter(themeList);
                        adapter.itemColor(isc);
                        theme_list.setAdapter(adapter);

                        adapter.setOnItemClickLitener(new LearnRecylerAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Rebuilds the flags with only the tapped index set to true;
                                // tapping position 2 of four themes gives false, false, true,
                                // false.
                                isc = new boolean[themeList.size()];
                                for (int i = 0; i < themeList.size(); i++) {
                                    isc[i] = false;
                                }
                                isc[position] = true;
                                adapter.itemColor(isc);
                                learnBeans.clear();
                                // The theme and pagenum change before the request, so any reply
                                // still pending for an earlier theme fails the stale check in
                                // selectSystem.
                                pagenum = 0;
                                theme = themeList.get(position).getRepoCode();
                                selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme,sourceType);
                                learnListAdapter = new LearnListAdapter(learnBeans, mContext);
                                learnst.setAdapter(learnListAdapter);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection2.postJson(object);

        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the last opened row only if its index still lies inside learnBeans, which a
        // refresh or filter change may have emptied or shortened since the tap. The index is not
        // reset, so each later resume repeats this while it stays in range.
        if (ePosition!=-1 && ePosition < learnBeans.size()){
            selectSystem(ARTICLETYPE, STATUS,theme,sourceType, learnBeans.get(ePosition).getId());
        }

    }

    /**
     * 根据主题条件获取文章集合
     *
     * @param pageNum     页码
     * @param pageSize    一页条数
     * @param articleType 文章类型
     * @param status      审核状态
     * @param theme       主题条件
     */
    public void selectSystem(final int pageNum, final int pageSize, final int articleType, final int status, final int theme, String sourceType) {

        try {
            // Shown for every paged request and cancelled in the handler's finally block, which
            // also runs when a stale reply returns early.
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");

            object.getJSONObject("params").put("pageNum", pageNum);
            object.getJSONObject("params").put("pageSize", pageSize);
            object.getJSONObject("params").put("articleType", articleType);
            object.getJSONObject("params").put("status", status);
            object.getJSONObject("params").put("theme", theme);
            // JSONObject.put with a null value removes the key, so while no source is picked the
            // request carries no sourceType at all.
            object.getJSONObject("params").put("sourceType", sourceType);
            System.out.println(object);
            AnsmipHttpConnection ansmipHttpConnection2 = new AnsmipHttpConnection(
                    mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Drops any reply whose request no longer matches the current pagenum,
                        // theme or sourceType. For example, a load-more for page 1 of theme 5 that
                        // returns after the user picked theme 7 (pagenum now 0) is ignored.
                        // TextUtils.equals treats two nulls as equal.
                        if (pageNum != pagenum || theme != LearningSkills.this.theme
                                || !TextUtils.equals(sourceType, LearningSkills.this.sourceType)) {
                            return;
                        }
                        _M retObj = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response object, data block or dataList is treated as a server
                        // error, and learnBeans and pagenum stay as they are.
                        if (retObj != null && retObj.getData() != null && retObj.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) retObj.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject datas = (JSONObject) jsonArray.get(i);
                                String id = datas.getString("id");
                                String articleTitle = datas.getString("articleTitle");
                                String visitCount = datas.getString("visitCount");
                                String replyCount = datas.getString("replyCount");
                                String addTime = datas.getString("addTime");
                                // addTime is parsed as milliseconds since the epoch.
                                Date date = new Date(Long.parseLong(addTime));
                                String articleKey = datas.getString("articleKey");
                                // 从文章内容中提取图片地址，取第一张
                                String articleContent = datas.getString("articleContent");
                                List<String> strs = new ArrayList<>();
                                strs = Util.getImgStr(articleContent);

                                // Only the first image found in the content is kept; content with
                                // no image gives a null imgUrl.
                                String imgUrl = strs.size() == 0 ? null : strs.get(0);

                                String collectCount = datas.getString("collectCount");
                                LearnBean learnBean = new LearnBean(id, articleTitle, visitCount, replyCount, date, articleKey, imgUrl, collectCount);
                                // Rows are appended to what is already loaded, which is how
                                // load-more extends the list.
                                learnBeans.add(learnBean);
                            }
                            // This is checked after appending, so an empty later page keeps the
                            // list visible while earlier rows exist; dynamic_text shows only when
                            // no rows have been loaded at all.
                            if (learnBeans.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                learnst.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                learnst.setVisibility(View.VISIBLE);
                            }
                            // Advances even when the page held no rows, so the next load-more asks
                            // for the following page.
                            pagenum++;
                            learnListAdapter.notifyDataSetChanged();
                        } else {
                            // The swipe layout stays visible so refresh and load-more remain
                            // reachable after a failed response.
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows appended before the failing item stay in learnBeans and are shown,
                        // but pagenum does not advance, so the next load asks for this page again.
                        learnListAdapter.notifyDataSetChanged();
                    } finally {
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection2.postJson(object);

        } catch (Exception e) {

        }

    }

    /**
     * 根据id获取单个文章集合
     *
     * @param articleType 文章类型
     * @param status      审核状态
     * @param theme       主题条件
     * @param id          文章id
     */
    public void selectSystem(int articleType, int status, int theme, String sourceType,final String id) {

        // Reuses the list endpoint with an id param and no paging to fetch one article's current
        // counts. It shows no progress dialog, has no stale check and only changes fields on
        // matching beans, never the list's order or length.
        try {
            JSONObject object = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            object.getJSONObject("params").put("id", id);
            object.getJSONObject("params").put("articleType", articleType);
            object.getJSONObject("params").put("status", status);
            object.getJSONObject("params").put("theme", theme);
            object.getJSONObject("params").put("sourceType", sourceType);
            System.out.println(object);
            AnsmipHttpConnection ansmipHttpConnection2 = new AnsmipHttpConnection(
                    mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M retObj = _F.createResponseJsonObj(msg.obj.toString());
                        // Unlike the paged reply, this one never touches pagenum, so the load-more
                        // position is not affected.
                        if (retObj != null && retObj.getData() != null && retObj.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) retObj.getData().get("dataList");
                            // Every row overwrites the counts of the row with this id, so only
                            // the last row in dataList takes effect.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject datas = (JSONObject) jsonArray.get(i);
                                String visitCount = datas.getString("visitCount");
                                String replyCount = datas.getString("replyCount");
                                String collectCount = datas.getString("collectCount");
                                for (LearnBean bean : learnBeans) {
                                    if (id.equals(bean.getId())) {
                                        bean.setVisitCount(visitCount);
                                        bean.setCollectCount(replyCount);
                                        bean.setCollectNum(collectCount);
                                    }
                                }
                            }
                            learnListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection2.postJson(object);

        } catch (Exception e) {

        }

    }

    /**
     * Returns the SIGN label through an instance method.
     */
    public String getSign() {
        return SIGN;
    }

}
