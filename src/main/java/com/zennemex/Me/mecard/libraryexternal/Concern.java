/*
 * Shows the signed-in user's followed schools as a paged list and lets the user unfollow them.
 * LoginPost posts the account id with a page number and size. Its handler parses the response's
 * "dataList" array into ConcernBean rows, appends them to list, advances pagenum and refreshes
 * MyAdapter. Pull-down refresh empties list and restarts at page 0, while pull-up loading asks for
 * whatever page pagenum now holds. Unfollowing goes through a confirm dialog, sends a delete
 * request and drops the row from list at once; list is the one store read by the adapter, the item
 * click and the dialog callbacks.
 */
package com.zennemex.Me.mecard.libraryexternal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ConcernBean;
import com.zennemex.community.util.CustomRoundAngleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the anonymous Handler subclasses created in LoginPost and
 * delectMech, each of which keeps a reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class Concern extends Fragment{
    private CustomProgressDialog progressDialog;//进度提示框
    private MySwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private ListView cincern_list;
    private TextView concern_text;
    private Context mContext;
    public static final String SIGN = "关注学校"; // 标签文字描述
    public AnsmipWaitingTools ansmipTools;
    /**
     * Rows shown by MyAdapter, in server order, page after page; only a pull-down refresh clears
     * it, and an unfollow removes single rows.
     */
    private ArrayList<ConcernBean> list = new ArrayList<>();
    /**
     * Index of the next page to request. It starts at 0 and goes up by one only after a response
     * has been parsed without an exception, so a failed page is asked for again. Example: after
     * page 0 loads it becomes 1, and the next pull-up sends pageNum 1.
     */
    private int pagenum =0;
    /**
     * Rows asked for per request; every LoginPost call in this class passes this field.
     */
    private int pagesize =10;
    private MyAdapter myAdapter;
    private Bundle bundles;
    /**
     * Set to "1" when the fragment has arguments and to null otherwise, then handed to
     * MySwipeRefreshLayout together with the refresh listener.
     */
    private String type=null;
    /**
     * Holds the latest unfollow confirmation; each follow-button click replaces it, and the yes
     * and no callbacks dismiss whatever this field refers to at that moment.
     */
    private Dialog_normal_notitle dialog_normal;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext below comes from this view and is used later by the dialogs, Glide and both
        // requests.
        View view = View.inflate(getActivity(), R.layout.activity_concern, null);
        mContext = view.getContext();//获取上下文
        // Only whether arguments exist matters; no key of the bundle is read here.
        bundles = getArguments();
        if (bundles !=null){
            type = "1";
        }else {
            type = null;
        }
        // The dialog must exist before LoginPost runs, because LoginPost shows it first thing.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The first page is requested before initView assigns myAdapter, so this relies on the
        // response handler running only after onCreateView has returned.
        LoginPost(pagenum,pagesize);
        initView(view);
        return view;
    }

    private void initView(View view) {
       concern_text = view.findViewById(R.id.concern_text);
       cincern_list = view.findViewById(R.id.cincern_list);
       myAdapter = new MyAdapter();
       cincern_list.setAdapter(myAdapter);
       cincern_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // position is used directly as an index into list, and the row's saved insId and
               // type are passed to CategoryMap.gotodetail.
               CategoryMap categoryMap = new CategoryMap();
               categoryMap.gotodetail(mContext,list.get(position).getInsid(),list.get(position).getType());
           }
       });

        //下拉刷新控件
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        //设置下拉刷新的颜色
        swipeRefreshLayout.
                setColorScheme(android.R.color.background_dark,
                        android.R.color.background_light,
                        android.R.color.black,
                        android.R.color.darker_gray);
        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                                                    // Clearing list and invalidating the adapter before
                                                    // resetting pagenum makes the page-0 response fill
                                                    // an empty list instead of being appended to old
                                                    // rows.
                                                    @Override
                                                    public void onRefresh() {
                                                        list.clear();
                                                        myAdapter.notifyDataSetInvalidated();
                                                        pagenum = 0;
                                                        LoginPost(pagenum,pagesize);
                                                        // The refresh spinner stops right away rather than
                                                        // when the response arrives; the progress dialog
                                                        // covers the wait.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                    }
                                                },type
        );
        //加载监听
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the work to a later pass of the main looper, so the
                // loading flag is cleared and the next page requested outside the listener call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        // 更新数据
                        LoginPost(pagenum,pagesize);
                    }
                },0);
            }
        });
    }

    //    加载请求数据
    @SuppressLint("HandlerLeak")
    public void LoginPost(int pagenum, int pagesize){
        // The parameters shadow the pagenum and pagesize fields: the parameter values go into the
        // request, and the handler advances the field through Concern.this.
        try{
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/selectListForAbroad", "2");//创建json对象
            json.getJSONObject("params").put("accountId",GetCzz.getUserId(mContext));
            json.getJSONObject("params").put("pageNum",pagenum);
            json.getJSONObject("params").put("pageSize",pagesize);
            System.out.println(json);
            // new Handler() binds to the calling thread's looper, here the main thread, so parsing
            // and adapter updates in handleMessage run on the UI thread alongside every other
            // access to list.
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        // The response text in msg.obj is parsed and its data's "dataList" cast to
                        // JSONArray; an empty array adds no rows but still advances pagenum.
                        JSONArray Jon = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        for (int i = 0; i < Jon.length(); i++) {
                            JSONObject object = (JSONObject) Jon.get(i);
                            String logo = object.getString("logo");//头像
                            String id  = object.getString("id");//关注项目
                            String name = object.getString("instnamecn");//学校中文名
                            if (name == null || name.equals("")){
                                name ="";
                            }

                            String name1 = object.getString("instnameen");//学校英文名
                            // getInt throws if "insId" is missing or not numeric, which ends the
                            // loop and jumps to the catch below.
                            int insid = object.getInt("insId");//学校id
                            String type = object.getString("type");//类型
                            System.out.println("id="+id+";name="+name1+";name1="+name+";logo="+logo);
                            ConcernBean concernBean = new ConcernBean();//创建组合数据对象
//                            把需要显示的数据放入组合类
                            concernBean.setId(id);
                            concernBean.setInsid(insid);
                            concernBean.setPortrait(logo);
                            concernBean.setName(name);
                            concernBean.setNotes(name1);
                            concernBean.setType(type);
                            list.add(concernBean);
                        }
                        System.out.println(list.size());
                        // This advances the field, not the shadowing parameter, and runs only
                        // after the whole loop, so any exception above leaves the next load on the
                        // same page.
                        Concern.this.pagenum++;
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // The dialog is closed whether the page parsed or an exception was caught.
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(mContext));
            httpConnection.postJson(json);
        }catch(Exception ex){

        }
    }
    //    取消关注
    public void delectMech(String id){
        try{
            // The follow record id travels in the endpoint's query string, not in the params
            // object.
            JSONObject json = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/delete?id="+id, "2");//创建json对象
            System.out.println(json);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // Only response code 200 shows a toast; the row was already removed from list
                    // before the request was sent.
                    if (_F.createResponseJsonObj(msg.obj.toString()).getRescode() == 200){
                        Toast.makeText(mContext,"取消关注成功",Toast.LENGTH_SHORT).show();
                    }
                }
            },ansmipTools);
            httpConnection.postJson(json);
        }catch(Exception ex){

        }
    }

    public String getSign() {
        return SIGN;
    }

    /**
     * Binds list rows to concern_item views; getItem and getItemId both return the position
     * itself, so callers read rows from list by index.
     */
    class  MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // list is assigned at construction, so in practice the count is list.size().
            return list == null ? 0:list.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only once per inflated row.
            if (convertView ==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.concern_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The stored logo value is appended to a fixed image host prefix and loaded by Glide
            // into the rounded image view.
            Glide.with(mContext).load("https://images.example/"+list.get(position).getPortrait()).into(holder.concern_portrait);
            System.out.println("https://images.example/"+list.get(position).getPortrait());
            holder.concern_name.setText(list.get(position).getName());//设置文字
            holder.concern_notes.setText(list.get(position).getNotes());//其他文字
            // The listener is set again on every bind, so a recycled button acts on the position
            // it is now showing.
            holder.concern_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_normal = new Dialog_normal_notitle(mContext,R.style.MyDialogStyle);
                    dialog_normal.setInfo("确定取消关注?");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete request goes out first, then the row is removed from list
                            // without waiting for the server; notifyDataSetChanged rebinds the
                            // rows, so the remaining buttons pick up their shifted positions.
                            delectMech(list.get(position).getId());
                            list.remove(position);
                            notifyDataSetChanged();
                            // The empty-state text appears when the last row is removed and is
                            // hidden otherwise.
                            if (list.size() == 0){
                                concern_text.setVisibility(View.VISIBLE);
                            }else{
                                concern_text.setVisibility(View.GONE);
                            }
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }
            });
            return convertView;
        }

        /**
         * Caches the four child views of one concern_item row.
         */
        class ViewHolder{
            private CustomRoundAngleImageView concern_portrait;
            private TextView concern_name;
            private TextView concern_notes;
            private Button concern_follow;
            public ViewHolder(View view) {
                concern_portrait = view.findViewById(R.id.concern_portrait);
                concern_name = view.findViewById(R.id.concern_name);
                concern_notes = view.findViewById(R.id.concern_notes);
                concern_follow = view.findViewById(R.id.concern_follow);
            }
        }
    }
}
