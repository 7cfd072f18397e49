/*
 * Loads coffee-bean rules from the `queryList` endpoint once the view exists and shows them in a
 * list. The response handler rebuilds `wherelist`, then `initDet` attaches a fresh adapter. Both
 * click paths look up rows in `wherelist` by position: the adapter's callback opens a full-screen
 * popup with the row's description, and a row tap opens `DetilActivity` with the row's id. A
 * progress dialog is shown before the request and cancelled when the handler finishes.
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.myservice.adapter.WhereListAdapter;
import com.zennemex.myapplication.myservice.pojo.Where;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咖啡豆
 */
public class WhereCoffeeFragment extends Fragment {
    private ListView list_where;
    private WhereListAdapter whereListAdapter;
    /**
     * Shared by the response handler, which refills it, and by both click listeners, which read it
     * by position. The two must stay in step with the adapter's rows.
     */
    private ArrayList<Where> wherelist=new ArrayList<>();//列表
    /**
     * A new popup is built on every description tap. The cancel button and background live inside
     * it, so they can only be tapped after `pop_sm` has been assigned.
     */
    private PopupWindow pop_sm;
    private Button btn_cancel;
    private RelativeLayout rl;
    private View v_sm;
    private TextView content;
    private CustomProgressDialog progressDialog1;

    public WhereCoffeeFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view =inflater.inflate(R.layout.fragment_wherecoffee, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_where=view.findViewById(R.id.list_where);
        // The popup content view is inflated once, with no parent, and reused by every popup. Only
        // its text is changed before each show.
        v_sm= getLayoutInflater().inflate(R.layout.pop_kfd_sm, null);
        content=v_sm.findViewById(com.yang.mytab.R.id.content);
        btn_cancel=v_sm.findViewById(R.id.btn_cancel);
        rl=v_sm.findViewById(R.id.rl);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_sm.dismiss();
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_sm.dismiss();
            }
        });

        // The list stays empty until the response arrives and `initDet` sets an adapter.
        UrlDate();


    }

    /**
     * 方法名：UrlDate
     * 参数：
     * 功能：请求接口
     * 返回值：void
     **/
    private void UrlDate() {
        try {
            // Touches outside the dialog do not close it, so it stays up until the response
            // handler's `finally` block cancels it.
            progressDialog1 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();

            JSONObject requestJsonObj = _F.createRequestJsonObj("/cuser/eduusercoffeebeanconfig/queryList", "2");

            AnsmipWaitingTools mAnsmipWaitingTools = new AnsmipWaitingTools(getContext());
            // A `Handler` made with no arguments delivers to the current thread's looper, here the
            // main thread, so the handler can touch views directly.
            AnsmipHttpConnection mAnsmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M pageinfoResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject resquest_object = pageinfoResponse.getData();
                    try {
                        if (pageinfoResponse != null && pageinfoResponse.getData() != null) {
                            JSONArray  dataList = resquest_object.getJSONArray("dataList");
                            wherelist.clear();
                            for (int i=0;i<dataList.length();i++){
                                JSONObject jsonObject = dataList.getJSONObject(i);

                                Where where=new Where();
                                where.setType(jsonObject.getString("configType"));
                                String remark="";
                                // A JSON null reads back from `getString` as the text `"null"`, so
                                // it counts as no remark. For example, configName `"A"` with
                                // remark `"B"` gives `"A/B"`, and with remark `"null"` gives
                                // `"A"`.
                                if (jsonObject.getString("remark").equals("")||jsonObject.getString("remark").equals("null")){
                                    remark="";
                                }else {
                                    remark="/"+jsonObject.getString("remark");
                                }
                                where.setCz_name(jsonObject.getString("configName")+remark);
                                where.setSm(jsonObject.getString("desc"));
                                where.setKhd_num(jsonObject.getString("gainBean"));
                                where.setZd_num(jsonObject.getString("maxGainBean"));
                                where.setId(jsonObject.getString("id"));
                                // Rows are appended to the field list, which is cleared before
                                // each response is read.
                                wherelist.add(where);
                            }
                           // A new adapter is built from the refilled list on each successful
                           // response.
                           initDet();
                        } else {
                            // Reached when the parsed response or its data is null; the list is
                            // left as it was.
                            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        progressDialog1.cancel();
                        e.printStackTrace();
                    } finally {
                        // Runs on every path out of the `try`, including the JSON error path, so
                        // the dialog closes whether or not parsing worked.
                        progressDialog1.cancel();
                    }
                }
            }, mAnsmipWaitingTools);
            // Any exception while building or posting the request is swallowed here without
            // feedback.
            mAnsmipHttpConnection.postJson(requestJsonObj);
        } catch (Exception e) {

        }
    }
    private void initDet() {
         // The adapter's own callback and the `ListView` row click are two separate paths: the
         // first shows the description popup, the second opens the detail screen.
         whereListAdapter=new WhereListAdapter(getContext(), wherelist, new WhereListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                content.setText(wherelist.get(position).getSm());
                // Full-screen popup anchored at the bottom of the list. Being focusable and
                // outside-touchable lets back or an outside touch dismiss it, alongside the cancel
                // button and background listeners.
                pop_sm = new PopupWindow(v_sm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_sm.setOutsideTouchable(true);
                pop_sm.setFocusable(true);
                pop_sm.showAtLocation(list_where, Gravity.BOTTOM, 0, 0);
            }
        });
        list_where.setAdapter(whereListAdapter);
        list_where.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's id string is passed under the key `"id"`.
                startActivity(new Intent(getContext(), DetilActivity.class).putExtra("id", wherelist.get(position).getId()));
            }
        });

    }
}
