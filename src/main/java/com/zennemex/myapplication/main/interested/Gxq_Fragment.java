/*
 * Shows a screen with two vertical lists and a horizontal recycler strip, all filled from fixed
 * entries built in code, and sends one recommendation request whose response is only printed.
 * onViewCreated looks up the views first, then initTz attaches the adapters and swipe listeners,
 * then initData sends the request. initTz must run after the lookups because it uses every view
 * field. The swipe layout's refresh and load callbacks only clear their indicators. Two helpers
 * can set each list's height to the sum of its measured rows plus a fixed padding.
 */
package com.zennemex.myapplication.main.interested;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.MyListAdapter;
import com.zennemex.myapplication.main.more.adapter.TzRecycleViewAdapter;
import com.zennemex.myapplication.main.more.pojo.DataGxqAll;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Gxq_Fragment extends Fragment {

    /**
     * Adapters are created in initTz and views are found in onViewCreated, so none of these fields
     * is set before onViewCreated runs.
     */
    private MyListAdapter tzAdapter;
    private MyListAdapter tzAdapter2;
    private TzRecycleViewAdapter rvtzAdapter;
    private ListView tzlist2;
    private MyListView tzlist;
    private RecyclerView rv_tz;
    private MySwipeRefreshLayout gxq_swip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the exception is printed and null is returned, so the fragment has
        // no view and onViewCreated is not called for it.
        View inflate = null;
        try {
            inflate = inflater.inflate(R.layout.gxq_fragment, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These lookups must come before initTz, which dereferences all four view fields.
        tzlist = (MyListView)view. findViewById(R.id.tzList);
        tzlist2 =  view.findViewById(R.id.tzList2);
        rv_tz = view.findViewById(R.id.rv_tz);
        gxq_swip = (MySwipeRefreshLayout)view. findViewById(R.id.gxq_swip);

        initTz();
        initData();
    }

    /**
     * 感兴趣的推荐
     */
    public void initData() {
        try {
            // Builds the request envelope for the recommend endpoint and adds the current user's
            // id to its nested params object; getJSONObject throws if the envelope has no params,
            // and the catch below absorbs that.
            JSONObject object = _F.createRequestJsonObj("/edu/edurecommend/recommend", "2");
            JSONObject params = object.getJSONObject("params");
            params.put("accountId",GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            // The Handler binds to the calling thread, here the main thread, so the response is
            // handled there; its data is only printed and nothing on screen changes.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    final _M tzresp = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject tzdata = tzresp.getData();
                    System.out.println("感兴趣的推荐====="+tzdata);
                }
            },waitingTools).postJson(object);

        } catch (Exception e) {
            // request errors are ignored
        }
    }

    public void initTz() {
        ArrayList<DataGxqAll> listAll = new ArrayList<>();
        ArrayList<DataGxqAll> listAll_tx = new ArrayList<>();
        ArrayList<DataGxqAll> data2 = new ArrayList<>();

        // Both bitmaps are decoded once and shared by every entry built below.
        Bitmap azBm = BitmapFactory.decodeResource(getResources(), R.drawable.i_fjtp);
        Bitmap azBm2 = BitmapFactory.decodeResource(getResources(), R.drawable.tz);

        // Each list gets its own ArrayList, so the three adapters never share backing data.
        listAll.add(new DataGxqAll(azBm,azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","刚刚","12","12","12",azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","刚刚","12","12","12",2));
        listAll.add(new DataGxqAll(azBm,azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","刚刚","12","12","12",azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","刚刚","12","12","12",2));
        listAll.add(new DataGxqAll(azBm,azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","刚刚","12","12","12",azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","刚刚","12","12","12",2));

        listAll_tx.add(new DataGxqAll(azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","2016-10-10","12","12","12",azBm2,"留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续","2016-10-10","12","12","12",1));

        data2.add(new DataGxqAll(azBm, "留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续",0));
        data2.add(new DataGxqAll(azBm, "留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续",0));
        data2.add(new DataGxqAll(azBm, "留学生在抵达目的国边境时，必须在机场入境大厅办理入境手续",0));

        // The two list adapters use the same adapter class with different row layouts.
        tzAdapter = new MyListAdapter(getContext(), R.layout.list_tz, listAll);
        tzlist.setAdapter(tzAdapter);

        tzAdapter2 = new MyListAdapter(getContext(), R.layout.list_tz2, listAll_tx);
        tzlist2.setAdapter(tzAdapter2);

        // Taps on strip items reach this listener but do nothing.
        rvtzAdapter = new TzRecycleViewAdapter(getContext(), R.layout.rv_tz_item, data2, new TzRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, final List<DataGxqAll> data, View v) {
            }
        });

        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the strip scroll sideways instead of down.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tz.setLayoutManager(layoutManager);
        // 设置adapter
        rv_tz.setAdapter(rvtzAdapter);


        gxq_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded; the indicator is cleared as soon as the pull gesture starts
                // it.
                gxq_swip.setRefreshing(false);
            }
        });

        gxq_swip.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still posts to the message queue, so setLoading(false) runs after
                // onLoad has returned rather than inside it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gxq_swip.setLoading(false);
                    }
                }, 0);
            }
        });

    }


    /**
     * 重置 ListView 的高度
     */
    public void setListViewHeight() {
        // With no adapter set, the list height is left unchanged.
        Adapter listAdapter = tzlist.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < tzlist.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, tzlist);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 计算所有子项View的高度
            totalHeight += listItem.getMeasuredHeight() + tzlist.getDividerHeight();
        }
        ViewGroup.LayoutParams params = tzlist.getLayoutParams();
        // Example: three rows of 120 px with a 2 px divider give 3 × 122 = 366, plus 200 makes
        // 566; a divider is counted after every row, including the last.
        totalHeight += 200;
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight;
        tzlist.setLayoutParams(params);
    }


    /**
     * 重置 ListView 的高度
     */
    public void setListViewHeight2() {
        Adapter listAdapter = tzlist2.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < tzlist2.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, tzlist2);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 计算所有子项View的高度
            totalHeight += listItem.getMeasuredHeight() + tzlist2.getDividerHeight();
        }
        ViewGroup.LayoutParams params = tzlist2.getLayoutParams();
        // Same sum as setListViewHeight but for the second list with 100 px padding; one 150 px
        // row with a 1 px divider gives 151 + 100 = 251.
        totalHeight += 100;
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight;
        tzlist2.setLayoutParams(params);
    }

}
