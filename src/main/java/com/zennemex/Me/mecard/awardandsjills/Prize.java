/*
 * Fragment that lists the user's awards page by page. Pull-to-refresh restarts from page 0, and
 * the load-more gesture fetches the next page after a three-second wait. selectArticle posts a
 * paged query, appends the returned entries to the shared list and advances pagenum only after a
 * page parses. loadGeneration is bumped on every restart, so responses and delayed loads started
 * earlier drop themselves. Tapping a row opens AwardDetails; a long press asks for confirmation,
 * then sends a delete request and removes the row locally at once.
 */
package com.zennemex.Me.mecard.awardandsjills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.PrizeBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prize extends Fragment {
    /**
     * Label that getSign returns.
     */
    public static final String SIGN = "所有奖项";
    private MySwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    private MyListView prize_list;
    /**
     * Rows in load order. Page responses append here, and the adapter and click handlers read it
     * by position.
     */
    private ArrayList<PrizeBean> list = new ArrayList<>();
    private MyListAdapter myListAdapter;
    private Dialog_normal_notitle dialog_normal;//提示框
    /**
     * Next page index to request. It starts at 0, each parsed response increments it, and every
     * restart resets it to 0.
     */
    private int pagenum = 0;//第几次加载数据
    private int pagesize = 10;
    /**
     * Counter of restarts. Example: page 0 is requested while the value is 0, then the user pulls
     * to refresh, making it 1. The old response sees 0 != 1 and returns, so its rows never reach
     * the emptied list and pagenum is not advanced twice.
     */
    private int loadGeneration = 0;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.all_prize, null);
        mContext = view.getContext();
        selectArticle(pagenum, pagesize);
        initView(view);
        return view;
    }

    /**
     * 主要获得控件
     * @param view
     */
    private void initView(View view) {
        prize_list = view.findViewById(R.id.prize_list);
        myListAdapter = new MyListAdapter();
        prize_list.setAdapter(myListAdapter);
        //点击详细内容
        prize_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入所有奖项界面，详情界面
                Intent intent = new Intent(mContext, AwardDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("prizeBean", list.get(position));
                intent.putExtras(bundle);
                // The fragment's own startActivityForResult routes the result back to this
                // fragment's onActivityResult, where only result code 2 triggers a reload.
                startActivityForResult(intent, 1);
            }
        });

        //长点击Item，删除选中的Item
        prize_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //用提示框
                dialog_normal = new Dialog_normal_notitle(mContext,R.style.MyDialogStyle);
                //设置信息
                dialog_normal.setInfo("确定删除本次记录?");
                //点击取消
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除该数据
                        deleteExtracu(list.get(position).getId());
                        //从列表移除
                        list.remove(position);
                        // The row disappears without waiting for the delete response, whose
                        // content is not checked.
                        myListAdapter.notifyDataSetChanged();
                        //关闭
                        dialog_normal.dismiss();
                    }
                });
                //显示
                dialog_normal.show();
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });


        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);

        // 设置下拉进度的颜色
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        // 设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载数据
                //清楚数据
                list.clear();
                pagenum = 0;
                // Bumping the generation before the new request makes any earlier response or
                // pending load-more discard itself.
                loadGeneration++;
                selectArticle(pagenum, pagesize);
                //停止刷新
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // 设置加载更多的监听
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Captures the generation when the gesture starts, for comparison after the delay.
                final int generation = loadGeneration;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载完数据设置为不加载状态，将加载进度收起来
                        swipeRefreshLayout.setLoading(false);
                        // The loading indicator is always hidden, but a load made stale by a
                        // restart during the wait is skipped. Example: a refresh resets pagenum to
                        // 0 and requests page 0; if that response is still pending, the stale load
                        // would request page 0 again and duplicate its rows.
                        if (generation != loadGeneration) {
                            return;
                        }
                        //进网络加载数据
                        System.out.println(pagenum);
                        selectArticle(pagenum, pagesize);
                    }
                }, 3000);
            }
        });

    }

    /**
     * 后台删除该记录
     * @param delete_id
     */
    public void deleteExtracu(String delete_id) {
        try {
            // 将参数要素转为JSONObject格式
            JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduusercaward/delete?id="+delete_id, "2");
            //填写参数
            jsonObj.getJSONObject("params").put("id", delete_id);

            System.out.println(jsonObj);
            // 连接HTTP
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                                // The response is parsed, but its result is not used.
                                _F.createResponseJsonObj(msg.obj.toString());
                        }
                    }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJson(jsonObj);

        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result 2 for request 1 restarts loading. It follows the same sequence as
        // pull-to-refresh: clear, reset to page 0, bump the generation, request.
        if (requestCode == 1 && resultCode == 2) {
            //卸下之前的数据
            list.clear();
            pagenum = 0;
            loadGeneration++;
            //数据下载
            selectArticle(pagenum, pagesize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 所有奖项的列表
     */
    public void selectArticle(int pagenum_1, int pagesize_1) {
        try {
            // 将参数要素转为JSONObject格式
            JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduusercaward/queryPageList", "2");
            //填写参数
            jsonObj.getJSONObject("params").put("accountId", User.accountId);
            jsonObj.getJSONObject("params").put("pageNum", pagenum_1);
            jsonObj.getJSONObject("params").put("pageSize", pagesize_1);
            System.out.println(jsonObj);
            // Captured at request time so the handler can tell whether a restart happened while
            // the request was in flight.
            final int generation = loadGeneration;
            // 连接HTTP
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getActivity(),
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // A response from before the latest restart is dropped entirely: no
                            // rows added and pagenum unchanged.
                            if (generation != loadGeneration) {
                                return;
                            }
                            try {
                                //获取data中的dataList的内容。
                                JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                                //遍历数据。
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject data = (JSONObject) dataList.get(i);
                                    String name = data.getString("awardName");//获奖
                                    String id = data.getString("id");//id
                                    String awardDate = data.getString("awardDate");//时间
                                    Date date = new Date(Long.parseLong(awardDate));
                                    String rankOrLevel = data.getString("rankOrLevel");//等级
                                    //创造PrizeBean
                                    PrizeBean prizeBean = new PrizeBean(id, name, date, rankOrLevel, 1);
                                    //加入到list中
                                    list.add(prizeBean);
                                }
                                // pagenum advances only after the whole page parses, so a page
                                // that throws JSONException is requested again on the next load.
                                // An empty page still advances it.
                                pagenum++;

                                // The same adapter stays attached, so a change notification is
                                // enough to show the appended rows.
                                myListAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJson(jsonObj);

        } catch (Exception e) {

        }
    }

    //作为标记
    public String getSign() {
        return SIGN;
    }

    /**
     * 自定义适配器
     */
    class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the PrizeBean; getView and the click
            // handlers read list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered, and the tagged ViewHolder
            // saves the lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.all_item, parent, false);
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

        class ViewHolder{
            private TextView prize_name;
            private TextView prize_time;

            public ViewHolder(View view) {
                prize_name = view.findViewById(R.id.prize_name);
                prize_time = view.findViewById(R.id.prize_time);
            }
        }
    }

}
