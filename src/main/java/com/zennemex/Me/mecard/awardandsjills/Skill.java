/*
 * Shows the current account's skill records as a paged list in a fragment, with pull-to-refresh,
 * load-more, tap-to-open and long-press delete. selectArticle posts a page query, and its Handler
 * appends the parsed PrizeBean items to list, advances pagenum and redraws through MyListAdapter,
 * which reads list directly. Pull-to-refresh, and result code 2 coming back from AwardDetails,
 * both clear list, reset pagenum to 0 and bump requestGeneration, so replies and pending delayed
 * loads from before are dropped. Deleting posts a request and removes the row locally at once.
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

public class Skill extends Fragment {
    private Context mContext;

    private MyListView skill_list;

    private MyListAdapter myListAdapter;

    /**
     * Backing store shared by the adapter, the click handlers and the response handler; pages are
     * appended in order and positions index into it directly.
     */
    private ArrayList<PrizeBean> list = new ArrayList<>();

    private MySwipeRefreshLayout swipeRefreshLayout;

    private Dialog_normal_notitle dialog_normal;

    /**
     * Zero-based index of the next page to request; outside the resets it advances only in the
     * response handler, so with pagesize 10 the third successful load asks for pageNum 2.
     */
    private int pagenum =0;
    private int pagesize =10;

    // Bumped on refresh so that responses and delayed loads from before it are ignored.
    private int requestGeneration = 0;

    /**
     * Constant label handed out by getSign.
     */
    public static final String SIGN = "所获技能";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.all_skill,null);
        mContext = root.getContext();

        // The first page is requested before initView; the reply handler calls myListAdapter, so
        // it depends on initView having run by the time the Handler message is handled.
        selectArticle(pagenum,pagesize);
        initView(root);

        return root;
    }

    private void initView(View root) {

        skill_list = root.findViewById(R.id.skill_list);

        myListAdapter = new MyListAdapter();

        skill_list.setAdapter(myListAdapter);

        skill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                Intent intent = new Intent(mContext, AwardDetails.class);
                Bundle bundle = new Bundle();
                // The tapped PrizeBean travels serialized under "prizeBean"; request code 1 is the
                // one onActivityResult checks for.
                bundle.putSerializable("prizeBean", list.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent,1);

            }
        });

        skill_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                dialog_normal = new Dialog_normal_notitle(mContext,R.style.MyDialogStyle);

                dialog_normal.setInfo("确定删除本次记录?");

                dialog_normal.setListenerNo(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        dialog_normal.dismiss();
                    }
                });

                dialog_normal.setListenerYes(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                        // position was captured when the long press happened; the row is removed
                        // locally right after the delete request is posted, without waiting for
                        // its reply.
                        deleteExtracu(list.get(position).getId());
                        list.remove(position);
                        myListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });

                dialog_normal.show();
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        swipeRefreshLayout = root.findViewById(R.id.my_swipe);

        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Worked case: with pages 0 and 1 loaded, pagenum is 2; a refresh sets pagenum to
                // 0 and the generation from 0 to 1, so a late page-1 reply tagged 0 is discarded
                // instead of being appended after the new page 0.
                list.clear();
                pagenum = 0;
                requestGeneration++;

                selectArticle(pagenum,pagesize);

                // The refresh spinner is stopped as soon as the request is posted, not when its
                // reply arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Snapshot of the generation at the moment the load was asked for, compared again
                // when the delayed runnable runs.
                final int generation = requestGeneration;


                // The request waits 3000 ms. pagenum is read when the runnable runs, and a refresh
                // during the delay cancels this load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loading indicator is cleared before the generation check, so it is
                        // hidden even when the load is cancelled.
                        swipeRefreshLayout.setLoading(false);
                        if (generation != requestGeneration) {
                            return;
                        }

                        System.out.println(pagenum);
                        selectArticle(pagenum,pagesize);

                    }
                }, 3000);
            }
        });
    }

    /**
     * Posts a delete for the given record id, which goes both into the URL query and into params;
     * the reply is parsed but its result is not used, and any exception while building or sending
     * is caught and ignored.
     */
    public void deleteExtracu(String id) {
        try {
            JSONObject root = _F.createRequestJsonObj("eduUser/eduusercskill/delete?id="+id, "2");


            JSONObject params = root.getJSONObject("params");

            params.put("id",id);


            System.out.println(root);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString());
                }
            }, new AnsmipWaitingTools(mContext));



            ansmipHttpConnection.postJson(root);


        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 comes from the item tap; result code 2 from the detail screen triggers
        // the same full reload from page 0 as pull-to-refresh.
        if(requestCode == 1 && resultCode ==2){

            list.clear();
            pagenum = 0;
            requestGeneration++;

            selectArticle(pagenum,pagesize);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a page query for User.accountId. The parameters shadow the fields of the same name,
     * which is why the reply handler writes Skill.this.pagenum to advance the field.
     */
    public void selectArticle( int pagenum,int pagesize) {
        try {


            JSONObject root = _F.createRequestJsonObj("eduUser/eduusercskill/queryPageList", "2");
            JSONObject params = root.getJSONObject("params");

            params.put("accountId",User.accountId);
            params.put("pageNum",pagenum);
            params.put("pageSize",pagesize);

            // Captured now so the reply is dropped if a refresh or reload bumps requestGeneration
            // before it arrives.
            final int generation = requestGeneration;

            System.out.println(root);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {

                        if (generation != requestGeneration) {
                            return;
                        }

                        JSONObject dataList = _F.createResponseJsonObj(msg.obj.toString()).getData();

                        JSONArray AllJSONObject = (JSONArray) dataList.get("dataList");


                        System.out.println("zzzzzzzzzzzzzzzz"+AllJSONObject.toString());

                        for (int i=0; i<AllJSONObject.length(); i++) {
                            JSONObject object1 = (JSONObject) AllJSONObject.get(i);

                            String skillDesc = object1.getString("skillDesc");
                            String Id = object1.getString("id");
                            String skillDate = object1.getString("skillDate");

                            // skillDate arrives as epoch milliseconds in string form; getView
                            // later formats the resulting Date as yyyy-MM-dd.
                            Date date =  new Date(Long.parseLong(skillDate));

                            String rankOrLevel = object1.getString("rankOrLevel");

                            PrizeBean awardsBean = new PrizeBean(Id,skillDesc, date,rankOrLevel,2);

                            list.add( awardsBean);

                        }

                        System.out.println("============================"+list.size());

                        // 请求成功后翻到下一页
                        Skill.this.pagenum = Skill.this.pagenum+1;

                        // Reached only when every item parsed, just after pagenum was advanced; a
                        // JSONException skips both, so the next load asks for the same page again
                        // while items already appended stay in list.
                        myListAdapter.notifyDataSetChanged();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(mContext));

            ansmipHttpConnection.postJson(root);


        } catch (Exception e) {

        }
    }

    public String getSign() {
        return SIGN;
    }

    class MyListAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            // getItem and getItemId both return the position itself; the click handlers read beans
            // from list rather than through the adapter.
            return list == null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView( int position,  View convertView,  ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if(convertView == null){

                convertView = LayoutInflater.from(mContext).inflate(R.layout.all_item, parent, false);

                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            }else{

                holder = (ViewHolder) convertView.getTag();

            }

            holder.prize_name.setText(list.get(position).getName());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            String format = simpleDateFormat.format(list.get(position).getTime());

            holder.prize_time.setText(format);

            return convertView;


        }
        class ViewHolder{

            private TextView prize_name;
            private TextView prize_time;
            public ViewHolder(View convertView) {
                prize_name = convertView.findViewById(R.id.prize_name);
                prize_time = convertView.findViewById(R.id.prize_time);
            }
        }
    }
}
