/*
 * Lists the current user's coffee bean transactions. onViewCreated keeps the ListView and calls
 * UrlDate, which shows a progress dialog and posts a request with the user's id as accountId. The
 * reply Handler rebuilds mylist from dataList. It turns each row into a MyCoffee with time, out
 * and in amounts, stock, seller and buyer details, and a label chosen from the type code. initDet
 * then attaches a fresh MyListAdapter whose row listener is empty, so taps do nothing.
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.myservice.adapter.MyListAdapter;
import com.zennemex.myapplication.myservice.pojo.MyCoffee;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoffeeFragment extends Fragment {

    private ListView list_my;
    private MyListAdapter myListAdapter;
    /**
     * Filled only by the reply handler and read by the adapter; it is cleared before each parse so
     * a second reply replaces the rows instead of adding to them.
     */
    private ArrayList<MyCoffee> mylist = new ArrayList<MyCoffee>();
    private CustomProgressDialog progressDialog1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null if inflation throws, in which case onViewCreated is not called.
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_mycoffee, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_my = view.findViewById(R.id.list_my);
        UrlDate();
    }

    ///设置适配器---------------------------------------------------------------------------------------
    private void initDet() {
        // A new adapter is created for each successful reply instead of notifying the old one.
        myListAdapter = new MyListAdapter(getContext(), mylist, new MyListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

            }
        });
        list_my.setAdapter(myListAdapter);
    }
    ///设置适配器---------------------------------------------------------------------------------------

    private void UrlDate() {
        try {
            progressDialog1 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            org.json.JSONObject jsonDataObj = _F.createRequestJsonObj("/cuser/eduusercoffeebeantransaction/queryPageListByAccountId","2");
            // The request's "params" object carries the logged-in user's id under accountId.
            jsonDataObj.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                    // date is null when either the parse failed or the reply has no data, which
                    // matches the check below.
                    JSONObject date = responseObj == null ? null : responseObj.getData();
                    try {
                        if (responseObj == null || responseObj.getData() == null) {
                            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                        } else {
                            org.json.JSONArray array = date.getJSONArray("dataList");
                            mylist.clear();
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject object = array.getJSONObject(i);
                                MyCoffee myCoffee = new MyCoffee();
                                myCoffee.setDate(GetCzz.getTime(object.getString("addTime")));
                                myCoffee.setCk(object.getString("amountOut"));
                                myCoffee.setRk(object.getString("amountIn"));
                              // A JSON null reads back through getString as the text "null", so it
                              // is compared as a string; in that case the seller name and id are
                              // stored as empty strings.
                              if(object.getString("sellerAccountName").equals("null")){
                                  myCoffee.setZyzh("");
                                  myCoffee.setZrzh_id("");
                              }else{
                                  myCoffee.setZyzh(object.getString("sellerAccountName"));
                                  myCoffee.setZrzh_id(object.getString("sellerAccountId"));
                              }
                                // Buyer fields follow the same rule as the seller's and fill the
                                // setZczh and setZczh_id pair.
                                if(object.getString("buyerAccountName").equals("null")){
                                    myCoffee.setZczh("");
                                    myCoffee.setZczh_id("");
                                }else{
                                    myCoffee.setZczh(object.getString("buyerAccountName"));
                                    myCoffee.setZczh_id(object.getString("buyerAccountId"));
                                }
                                myCoffee.setKc(object.getString("stock"));
                                // type is compared as a string against "1" to "14", each giving a
                                // fixed label, e.g. "2" sets "转出"; any other value leaves the
                                // label unset.
                                if (object.getString("type").equals("1")) {
                                    myCoffee.setKm("转入");
                                } else if (object.getString("type").equals("2")) {
                                    myCoffee.setKm("转出");
                                } else if (object.getString("type").equals("3")) {
                                    myCoffee.setKm("注册");
                                } else if (object.getString("type").equals("4")) {
                                    myCoffee.setKm("设置时间轴");
                                } else if (object.getString("type").equals("5")) {
                                    myCoffee.setKm("首次使用");
                                } else if (object.getString("type").equals("6")) {
                                    myCoffee.setKm("入学/毕业");
                                } else if (object.getString("type").equals("7")) {
                                    myCoffee.setKm("开通会员权限");
                                } else if (object.getString("type").equals("8")) {
                                    myCoffee.setKm("关注");
                                } else if (object.getString("type").equals("9")) {
                                    myCoffee.setKm("分享");
                                } else if (object.getString("type").equals("10")) {
                                    myCoffee.setKm("发帖");
                                } else if (object.getString("type").equals("11")) {
                                    myCoffee.setKm("晒成绩/秀Offer");
                                } else if (object.getString("type").equals("12")) {
                                    myCoffee.setKm("使用留学快信");
                                } else if (object.getString("type").equals("13")) {
                                    myCoffee.setKm("签到");
                                } else if (object.getString("type").equals("14")) {
                                    myCoffee.setKm("举报");
                                }
                                mylist.add(myCoffee);
                            }

                            // Reached only if every row parsed; a JSONException skips it, leaving
                            // mylist partly filled and any earlier adapter in place.
                            initDet();
                        }
                    } catch (JSONException e) {

                        progressDialog1.cancel();
                        e.printStackTrace();
                    } finally {

                        // Closes the dialog on every path through the handler, including the toast
                        // branch.
                        progressDialog1.cancel();
                    }
                }


            }, waitingTools);
            // Sending is the last step; the reply is handled only later, in handleMessage above.
            connection.postJson(jsonDataObj);

        } catch (Exception e) {

        }


    }


}
