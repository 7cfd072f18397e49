/*
 * Loads a list of entries for the institution id in the arguments into a grid, and opens
 * Details_Zdgwd for the tapped entry. onCreateView runs initList before initView and initAdapter.
 * initList creates list1 and starts an async request whose Handler later appends to list1 and
 * notifies adapter1. Because that Handler runs on the main looper after onCreateView returns,
 * adapter1 already exists by the time it is used.
 */
package com.zennemex.institutions.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Zdgwd_item_adapter;
import com.zennemex.bean.Zdgwd;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MyGridView;
import com.zennemex.institutions.detail.Details_Zdgwd;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Zdgwd_fram extends Fragment {
    private MyGridView zdgwd;
    private List<Zdgwd> list1;
    private Zdgwd_item_adapter adapter1;
    private String insId;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated view is kept in a field and returned again on later calls, but every
            // step below reruns, so each call makes a new list1, adapter and request.
            if (view == null) {
                view = inflater.inflate(R.layout.zdgwd_fram, container, false);
            }
            // Without arguments this throws, and the catch below still returns the inflated view,
            // with no list, adapter or listener set up.
            insId = (String) getArguments().get("insId");
            initList();//获取list
            initView(view);
            initAdapter();
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    //初始化adapter
    private void initAdapter() {
        // The adapter holds the list1 reference, so rows the Handler appends appear after
        // notifyDataSetChanged.
        adapter1 = new Zdgwd_item_adapter(getActivity(), list1);
        zdgwd.setAdapter(adapter1);
    }

    //初始化视图
    private void initView(View view) {
        zdgwd = (MyGridView) view.findViewById(R.id.zdgwd);
    }

    //初始化监听
    private void initListener() {
        //置顶事件的监听
        zdgwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zdgwd item = list1.get(position);
                Intent intent = new Intent(getActivity(), Details_Zdgwd.class);
                // The entry's int id, not this fragment's insId, is passed on as the "insId"
                // extra.
                intent.putExtra("insId", item.getId());
                startActivity(intent);
            }
        });
    }

    //初始化数据
    private void initList() {
        list1 = new ArrayList<>();
        try {
            //去置顶列表
            final JSONObject jsonObj = _F.createRequestJsonObj("/edu/adviser/queryPageList", "2");
            jsonObj.getJSONObject("params").put("insId", insId);
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response, missing data or missing dataList shows an error
                        // toast and leaves the grid empty.
                        if (api == null || api.getData() == null || !api.getData().has("dataList")) {
                            Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) api.getData().get("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj1 = (JSONObject) jsonArray.get(i);
                            Zdgwd zdgwd = new Zdgwd();
                            // The id is set only when present and not "null" or empty, so any
                            // other entry keeps the default id of Zdgwd.
                            if (obj1.has("id") && !obj1.get("id").toString().equals("null") && !obj1.get("id").toString().equals("")) {
                                zdgwd.setId(Integer.parseInt(GetCzz.NumZer0(obj1.get("id").toString())));
                            }
                            if (obj1.has("cityName") && !obj1.get("cityName").toString().equals("null") && !obj1.get("cityName").toString().equals("")) {
                                // areaName and type are read with optString. An entry with
                                // cityName but lacking either one gets empty text for it, and
                                // the loop goes on.
                                zdgwd.setName(obj1.get("cityName").toString() + obj1.optString("areaName") + GetCzz.getzdtype(obj1.optString("type")));
                            }
                            // Entries are added even when id or cityName was skipped, so the grid
                            // can show rows with no name.
                            list1.add(zdgwd);
                        }
                        adapter1.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
