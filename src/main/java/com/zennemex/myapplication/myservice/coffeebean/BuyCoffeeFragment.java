/*
 * Shows a list of coffee bean transfers fetched from the server. Once the view exists,
 * onViewCreated keeps the ListView and calls UrlDate. UrlDate shows a progress dialog and posts a
 * JSON request with the current user's id and a status of "1". The reply arrives in a Handler,
 * which parses its rows into BuyCoffee objects held in buylist, and initDet then puts a new
 * BuyListAdapter over that list. Tapping a row opens EduInforActivity with that row's publisher id
 * under "usr_id".
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.content.Intent;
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
import com.zennemex.myapplication.myservice.adapter.BuyListAdapter;
import com.zennemex.myapplication.myservice.pojo.BuyCoffee;
import com.zennemex.myapplication.school.details.eduinformation.EduInforActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoffeeFragment extends Fragment {

    private ListView list_buy;
    private com.zennemex.myapplication.myservice.adapter.BuyListAdapter buyListAdapter;
    /**
     * Backing list filled by the reply handler and read by both the adapter and the row click
     * listener, which indexes it by position.
     */
    private ArrayList<BuyCoffee> buylist = new ArrayList<BuyCoffee>();
    private CustomProgressDialog progressDialog1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null if inflation throws, so the fragment then has no view and onViewCreated is
        // not called.
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_buycoffee, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_buy = view.findViewById(R.id.list_buy);
        // list_buy must be set before this call, because initDet later attaches the adapter to it.
        UrlDate();
    }

    ///设置适配器---------------------------------------------------------------------------------------
    private void initDet() {
        // A new adapter is built for every successful reply instead of notifying an existing one,
        // so each reply replaces the whole list view content.
        buyListAdapter = new BuyListAdapter(getContext(), buylist, new BuyListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), EduInforActivity.class);
                // The position indexes buylist directly, so it only matches the tapped row while
                // buylist holds the rows the adapter was built with.
                intent.putExtra("usr_id", String.valueOf(buylist.get(position).getUser_id()));
                startActivity(intent);
            }
        });
        list_buy.setAdapter(buyListAdapter);
    }
    ///设置适配器---------------------------------------------------------------------------------------

    private void UrlDate() {
        try {
            // The dialog is shown before sending and is closed only by the handler's finally
            // block, or by the catch below if building the request fails.
            progressDialog1 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            org.json.JSONObject jsonDataObj = _F.createRequestJsonObj("/cuser/eduusercoffeebeantransfer/queryPageList","2");
            // The request's "params" object carries the logged-in user's id and a fixed status of
            // "1".
            jsonDataObj.getJSONObject("params").put("currentAccountId", GetCzz.getUserId(getContext()));
            jsonDataObj.getJSONObject("params").put("status", "1");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The reply text is parsed first; a null result or a reply with no data leads
                    // to the toast branch rather than the list.
                    _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = responseObj == null ? null : responseObj.getData();
                    try {
                        if (responseObj == null || responseObj.getData() == null) {
                            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                        } else {
                            // Each element of dataList becomes one BuyCoffee; a missing key makes
                            // getString throw JSONException, which skips initDet and leaves only
                            // the rows added so far.
                            org.json.JSONArray array = date.getJSONArray("dataList");
                            buylist.clear();
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject object = array.getJSONObject(i);
                                BuyCoffee buyCoffee = new BuyCoffee();
                                buyCoffee.setDate(GetCzz.getTime(object.getString("addTime")));
                                buyCoffee.setUser_name(object.getString("publisherAccountName"));
                                buyCoffee.setZrkfd(object.getString("amount"));
                                buyCoffee.setUser_id(object.getString("publisherAccountId"));
                                // Escaped slashes in the logo URL become plain ones, e.g.
                                // "img\/a.png" becomes "img/a.png".
                                buyCoffee.setLogo(object.getString("publisherAccountLogo").replace("\\/", "/"));
                                // Rows are appended to buylist, which is cleared before each
                                // reply is parsed.
                                buylist.add(buyCoffee);
                            }
                            initDet();
                        }
                    } catch (JSONException e) {
                        progressDialog1.cancel();
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the dialog on every path through the handler,
                        // including the toast branch.
                        progressDialog1.cancel();
                    }
                }


            }, waitingTools);
            connection.postJson(jsonDataObj);

        } catch (Exception e) {
            // The dialog is still null if its constructor threw, hence the check before
            // cancelling.
            if (progressDialog1 != null) {
                progressDialog1.cancel();
            }
            e.printStackTrace();
        }


    }
}
