/*
 * Shows a grid of guide entries inside a fragment. onCreateView reads insId from the arguments,
 * sets up the grid and a progress dialog, and calls LoginPost. LoginPost posts one request with
 * insId and refills list from the reply. It toggles the empty-state label and refreshes the
 * adapter. Tapping a cell opens WebpdfActivity with a URL built from that entry's content field
 * and the entry's title.
 */
package com.zennemex.mecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.Qcourse;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /*
    考培指南
     */
public class Zn extends Fragment{
    private View view;
    private GridView gridView;
    private Zn_adapter zn_adapter;
    private List<Qcourse> list = new ArrayList<Qcourse>();
    private Context mContext;
    private int pagenum = 0;
    private int pagesize = 10;
    private String type;// 页面类型
    private Bundle bundles;// 本地保存信息
    public AnsmipWaitingTools ansmipTools;
    private TextView end;
    private CustomProgressDialog progressDialog;
    private String insId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and only inflated on the first call.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.zn, null);
        }
        mContext = view.getContext();
        bundles = getArguments();// 获取
        // insId comes only from the arguments and stays null when none were given; it is then sent
        // as accountId.
        if(null != bundles){
            type ="1";
            insId=bundles.getString("insId");
        }else{
            type = null;
        }
        // Cannot be closed by touching outside; the finally block in the reply handler cancels it.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView(view);
        initListener();
        LoginPost();
        return view;
    }
    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly because the adapter was built over the same list.
                Intent intent = new Intent(getContext(), WebpdfActivity.class);
                intent.putExtra("url","https://files.example/"+list.get(position).getCouresType());
                intent.putExtra("title",list.get(position).getCourseName());
                startActivity(intent);

            }
        });
    }
    private void initView(View view) {
        gridView = view.findViewById(R.id.exper_list);
        zn_adapter = new Zn_adapter(getContext(),list);
        gridView.setAdapter(zn_adapter);
        end = (TextView)view.findViewById(R.id.end);
    }

    /**
     * Loads the guide list. Each reply with a dataList replaces the rows in list.
     */
    public void LoginPost() {
        try {
            progressDialog.show();
            JSONObject request = _F.createRequestJsonObj("cuser/eduimakguide/queryPageList", "2");
            request.getJSONObject("params").put("accountId", insId);//用户id
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        apiResponse.getData();
                        System.out.println("考培指南=="+msg.obj.toString());
                        // A reply without data or dataList shows the end label and keeps the rows
                        // already loaded.
                        if (apiResponse.getData()==null||!apiResponse.getData().has("dataList")){
                            end.setVisibility(View.VISIBLE);
                            return;
                        }
                        JSONArray pageList  = (JSONArray)apiResponse.getData().get("dataList");
                        list.clear();
                        for (int i=0;i<pageList.length();i++){
                            JSONObject data = (JSONObject) pageList.get(i);
                            Qcourse qcourse = new Qcourse();
                            // The reply's content field is stored in the couresType slot, which
                            // the click handler appends to the base URL.
                            qcourse.setCourseNo(data.getString("id"));
                            qcourse.setCourseName(data.get("title").toString());
                            qcourse.setCouresType(data.getString("content"));
                            list.add(qcourse);
                        }
                        // The end label acts as the empty-state marker: shown for zero rows,
                        // hidden otherwise.
                        if (list.size()==0){
                            end.setVisibility(View.VISIBLE);
                        }else{
                            end.setVisibility(View.GONE);
                        }
                        zn_adapter.notifyDataSetChanged();
                    }catch(JSONException e){
                        e.printStackTrace();
                    }finally{
                        // Runs after a normal finish, the early return and a JSONException, so the
                        // dialog never stays up after a reply.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            ansmipHttpConnection.postJson(request);
        } catch (Exception e) {
        }

    }

}
