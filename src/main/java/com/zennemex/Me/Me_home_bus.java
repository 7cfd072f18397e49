/*
 * Merchant home fragment that lists the user's institutions and offers logout. It reads
 * accountType from shared preferences to choose the endpoint and category, posts the request, and
 * fills a shared list from the response. Only records with state "3" are kept, then the adapter is
 * refreshed. It registers itself for IM logout callbacks while alive, and onLoginOut sends the
 * user to Login.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Bus_item;
import com.zennemex.bean.Institutions;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.callback.QDLoginOutCallBackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 商家首页
* */
public class Me_home_bus extends Fragment implements QDLoginOutCallBack {
    private TextView exit;
    private ListView listView;
    private View view;
    /**
     * Shared with the Bus_item adapter. It is only refilled in getDetail's handler, followed by
     * notifyDataSetChanged.
     */
    private List<Institutions> jglist=new ArrayList<>();
    private Bus_item bus_item;
    private Dialog_normal dialog_normal;
    private CustomProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The root view is inflated once and reused on later calls. Listeners, the adapter and
            // the data request are still set up again on every call.
            if (view == null) {
                view = inflater.inflate(R.layout.me_home_bus, container,false);
            }
            progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            initView(view);
            initListener();
            getDetail();
            // Registers this fragment for IM logout and kick-out callbacks. The matching removal
            // happens in onDestroy.
            QDLoginOutCallBackManager.getInstance().setCallBack(this);
        } catch (Exception e) {
            e.printStackTrace();
        }



        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QDLoginOutCallBackManager.getInstance().removeCallBack(this);
    }

    private void initListener() {
        //退出
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_normal = new Dialog_normal(getActivity(), R.style.MyDialogStyle);
                dialog_normal.setInfo("提示","确认退出登录");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    // Stored prefs and the user id are cleared before logging out. When the IM
                    // client is connected (online, or its login under way), only loginOut is called
                    // here, and onLoginOut opens Login. Otherwise Login is opened directly with type "1".
                    SPUtils.clear(getContext());
                    User.id="";
                    if(QDIMClient.getInstance().isSocketConnect()){
                        QDClient.getInstance().loginOut();
                    }else{
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.putExtra("type","1");
                        startActivity(intent);}
                        }
                });
                dialog_normal.show();
            }
        });
        Map<String, Object> map = new HashMap<String, Object>();
        Map spData = SPUtils.getAll(getActivity());
        String ress = (String) spData.get("accountType");
        if(ress.equals("1")||ress.equals("2")||ress.equals("3")){
        }else  if(ress.equals("4")){
        }
        // The adapter is created over jglist itself, so later changes to that list show after
        // notifyDataSetChanged.
        bus_item = new Bus_item(getActivity(), jglist);
        listView.setAdapter(bus_item);
        //机构详情
        bus_item.setOnClickListener(new Bus_item.MyClickListener() {
            @Override
            public void onClick(View view) {

            }
            @Override
            public void detail(BaseAdapter adapter, View view, int pos) {
                CategoryMap categoryMap = new CategoryMap();
                // Hands the tapped institution's id and type to CategoryMap, which opens its
                // detail page.
                categoryMap.gotodetail(getActivity(),jglist.get(pos).getId(),jglist.get(pos).getType());
            }
        });
    }

    private void initView(View view) {
        exit =(TextView)view.findViewById(R.id.exit);
        listView = (ListView) view.findViewById(R.id.listview);
    }
    /*
     * 获取详情页面
     * */
    String cate = "";
    String url ="";
    public void getDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        Map spData = SPUtils.getAll(getActivity());
        String ress = (String) spData.get("accountType");
        //根据账号类型确定数据类别
        if(ress.equals("1")||ress.equals("2")){
            cate="1";
            url="/ebm/eduinstitution/queryPageList";
        }else  if(ress.equals("3")||ress.equals("4")){
            cate="2";
            url="ebm/eduinstitution/queryPageListForForeign";
        }
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj(url,"2");

            // Filters by the current user as superUserId and by category, asks for delFlag 0
            // records and for unread flags. The Authorization token goes on the top-level request
            // object, not in params.
            jsonObject.getJSONObject("params").put("superUserId", GetCzz.getUserId(getActivity()));
            jsonObject.getJSONObject("params").put("category",cate);
            jsonObject.getJSONObject("params").put("delFlag",0);
            jsonObject.getJSONObject("params").put("showUnreadFlag",true);
            jsonObject.put("Authorization", GetCzz.getUsertoken(getActivity()));
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse =  _F.createResponseJsonObj(msg.obj.toString());

                                // A response whose data is null or has no dataList only shows a
                                // service-error toast and leaves the current list unchanged.
                                if(apiResponse.getData()!=null && apiResponse.getData().has("dataList")){
                                    JSONArray jsonArray1 = (JSONArray) apiResponse.getData().get("dataList");
                                    // The list is cleared before refilling, so repeated requests
                                    // replace the entries rather than appending to them.
                                    jglist.clear();
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject jb = (JSONObject) jsonArray1.get(i);
                                        String state = jb.getString("state");
                                        // Only records whose state is the string "3" are added to
                                        // the list. All others are skipped.
                                        if(state.equals("3")){
                                           Institutions institutions= new Institutions();
                                            // insId goes through GetCzz.NumZer0 before parseInt. A
                                            // parse failure jumps to the catch, which shows a
                                            // data-error toast.
                                            institutions.setId(Integer.parseInt(GetCzz.NumZer0(jb.getString("insId"))));
                                            // Category "1" takes the region from provinceValue and
                                            // shows displayname as name. Category "2" takes
                                            // countryValue and swaps name and displayname. Only
                                            // category "1" sets is_attention to true.
                                            if(cate.equals("1")){
                                                institutions.setIs_attention(true);
                                                institutions.setCountry(jb.getString("provinceValue"));
                                                institutions.setCity(jb.getString("cityValue"));
                                                institutions.setName(jb.getString("displayname"));
                                                institutions.setJigouming(jb.getString("name"));
                                            }else{
                                                institutions.setIs_attention(false);
                                                institutions.setCountry(jb.getString("countryValue"));
                                                institutions.setCity(jb.getString("cityValue"));
                                                institutions.setName(jb.getString("name"));
                                                institutions.setJigouming(jb.getString("displayname"));
                                                }
                                            institutions.setLogo(jb.getString("logo"));
                                            institutions.setType(jb.getString("type"));
                                            jglist.add(institutions);
                                            }
                                    }
                                    bus_item.notifyDataSetChanged();
                                }else{
                                    Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_LONG).show();
                        }finally {
                            // The progress dialog is cancelled after success, a toast or an
                            // exception alike.
                            progressDialog.cancel();
                        }
                    }
            }, new AnsmipWaitingTools(getActivity()));
            connection.postJson1(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOut() {
        Intent intent = new Intent(getContext(), Login.class);
        intent.putExtra("type","1");
        startActivity(intent);
    }
    @Override
    public void onKickOut(int i) {

    }
}
