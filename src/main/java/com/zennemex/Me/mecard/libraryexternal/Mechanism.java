/*
 * Shows the signed-in user's followed institutions as a paged list and lets the user unfollow
 * them. LoginPost sends accountId, pageNum and pageSize; its handler turns "dataList" into
 * MechanismBean rows, appends them to list, advances pagenum and refreshes MyListAdapter.
 * Pull-down refresh clears list and starts again from page 0, while pull-up loading requests the
 * page pagenum points at. Confirming an unfollow sends a delete request, removes the row locally
 * and shows or hides the empty-state text. list and pagenum are shared by the handlers, the
 * adapter and the listeners, all on the main thread.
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
import com.zennemex.bean.MechanismBean;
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
 * The lint suppression covers the anonymous Handler subclasses in LoginPost and delectMech, which
 * keep a reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class Mechanism extends Fragment {
    private CustomProgressDialog progressDialog;//进度提示框
    private MySwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private ListView mechanism_list;
    private Context mContext;
    private TextView mechanism_text;
    public static final String SIGN = "关注机构"; // 标签文字描述
    public AnsmipWaitingTools ansmipTools;
    /**
     * Rows shown by MyListAdapter in server order; a pull-down refresh clears it and an unfollow
     * removes one row at a time.
     */
    private ArrayList<MechanismBean> list = new ArrayList<>();
    /**
     * Index of the next page to request, starting at 0. Example: once pages 0 and 1 have loaded it
     * is 2, so the next pull-up sends pageNum 2.
     */
    private int pagenum =0;
    /**
     * Rows asked for per request; every LoginPost call here passes this field.
     */
    private int pagesize =10;
    private MyListAdapter myListAdapter;
    /**
     * Holds the latest unfollow confirmation; each follow-button click replaces it, and its yes
     * and no callbacks dismiss whatever it refers to then.
     */
    private  Dialog_normal_notitle dialog_normal;
    private Bundle bundles;
    /**
     * "1" when arguments were supplied and null otherwise; it is passed to MySwipeRefreshLayout
     * with the refresh listener.
     */
    private String type =null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_mechanism, null);
        mContext = view.getContext();//获取上下文
        // Only the presence of arguments is tested; no bundle key is read.
        bundles =getArguments();
        if (bundles!=null){
            type = "1";
        }else{
            type=null;
        }
        // Created before LoginPost, which shows it immediately.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The first request is sent before iitView creates myListAdapter, relying on the response
        // handler running only after onCreateView returns.
        LoginPost(pagenum,pagesize);
        iitView(view);
        return view;
    }

    private void iitView(View view) {
        mechanism_text = view.findViewById(R.id.mechanism_text);
        mechanism_list = (ListView) view.findViewById(R.id.mechanism_list);
        myListAdapter = new MyListAdapter();
        mechanism_list.setAdapter(myListAdapter);
        mechanism_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes list directly; the row's insId and type go to
                // CategoryMap.gotodetail.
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

                                                    // Emptying list before resetting pagenum lets the
                                                    // page-0 response fill a fresh list instead of being
                                                    // added after old rows.
                                                    @Override
                                                    public void onRefresh() {
                                                        list.clear();
                                                        myListAdapter.notifyDataSetInvalidated();
                                                        pagenum = 0;
                                                        LoginPost(pagenum,pagesize);
                                                        // The spinner is stopped immediately; the progress
                                                        // dialog, not the spinner, spans the request.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                    }
                                                },type
        );
        //加载监听
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The zero delay still moves the work to a later main-looper pass, after the load
                // callback has returned.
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
    public void LoginPost(int pagenum,int pagesize) {
        // The parameters shadow the fields of the same names; the request uses the parameters, and
        // the handler advances the field via Mechanism.this.
        try {
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/selectForInternal", "2");//创建json对象
            json.getJSONObject("params").put("accountId",GetCzz.getUserId(mContext));
            json.getJSONObject("params").put("pageNum",pagenum);
            json.getJSONObject("params").put("pageSize",pagesize);
            System.out.println(json);
            // new Handler() attaches to the calling thread's looper, the main thread here, so
            // handleMessage can update list and the adapter directly.
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        // A missing key or bad field below throws JSONException. pagenum then
                        // stays put, so the same page is requested on the next load; beans are
                        // added to list only after the whole page has parsed.
                        JSONArray Jon = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        ArrayList<MechanismBean> page = new ArrayList<>();
                        for(int i = 0;i<Jon.length();i++){
                            JSONObject object = (JSONObject) Jon.get(i);
                            String logo=object.getString("logo");//机构头像
                            String id = object.getString("id");//关注项目id
                            String name = object.getString("instnamecn");//机构名
                            // getInt throws if "insId" is absent or not numeric.
                            int insId = object.getInt("insId");//机构id
                            String type = object.getString("type");//机构类型
                            MechanismBean mechanismBean = new MechanismBean();
                            mechanismBean.setId(id);
                            mechanismBean.setInsid(insId);
                            mechanismBean.setName(name);
                            mechanismBean.setPortrait(logo);
                            mechanismBean.setType(type);
                            page.add(mechanismBean);
                        }
                        // addAll keeps server order: the new page follows all rows already loaded.
                        list.addAll(page);
                        System.out.println(list.size());
                        // Runs only after the page was appended, and also for an empty "dataList".
                        Mechanism.this.pagenum++;
                        myListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // The dialog closes whether parsing succeeded or an exception was caught.
                        progressDialog.cancel();
                    }
                }
            },ansmipTools);
            httpConnection.postJson(json);
        } catch (Exception ex) {

        }
    }
    //    取消关注
    public void delectMech(String id){
        try{
            // The follow record id is sent in the endpoint's query string rather than in params.
            JSONObject json = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/delete?id="+id, "2");//创建json对象
            System.out.println(json);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // A toast reports success for response code 200 and failure otherwise; the
                    // row is already gone from the list either way.
                    if (_F.createResponseJsonObj(msg.obj.toString()).getRescode() == 200){
                        Toast.makeText(mContext,"取消成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext,"取消失败",Toast.LENGTH_SHORT).show();
                    }
                }
            },ansmipTools);
            httpConnection.postJson(json);
        }catch(Exception ex){
            // This failure toast also covers exceptions thrown while building or posting the
            // request, before any response exists.
            Toast.makeText(mContext,"取消失败",Toast.LENGTH_SHORT).show();
        }
    }

    public String getSign() {
        return SIGN;
    }


    /**
     * Binds list rows to mechanism_item views; getItem and getItemId return the position, so rows
     * are read from list by index.
     */
    class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // list is assigned at construction, so this is list.size() in practice.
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
            // A recycled row carries its ViewHolder in the tag, so the child lookups happen once
            // per inflated view.
            if (convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mechanism_item,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The logo value is appended to a fixed image host prefix and loaded by Glide into the
            // rounded image view.
            Glide.with(mContext).load("https://images.example/"+list.get(position).getPortrait()).into(holder.mech_portrait);
            holder.mech_name.setText(list.get(position).getName());
            // Set on every bind, so a reused button always refers to the position currently shown.
            holder.mech_follow.setOnClickListener(new View.OnClickListener() {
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
                        // The delete request is sent and the row removed at once without waiting
                        // for the reply; notifyDataSetChanged rebinds the rows so later buttons
                        // get their new positions.
                        delectMech(list.get(position).getId());
                        list.remove(position);
                        notifyDataSetChanged();
                            // Removing the last row shows the empty-state text; otherwise it stays
                            // hidden.
                            if (list.size()==0){
                                mechanism_text.setVisibility(View.VISIBLE);
                            }else{
                                mechanism_text.setVisibility(View.GONE);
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
         * Caches the three child views of one mechanism_item row.
         */
        class ViewHolder{
            private TextView mech_name;
            private Button mech_follow;
            private CustomRoundAngleImageView mech_portrait;
            public ViewHolder(View view) {
                mech_portrait = view.findViewById(R.id.mech_portrait);
                mech_name = view.findViewById(R.id.mech_name);
                mech_follow = view.findViewById(R.id.mech_follow);
            }
        }
    }
}
