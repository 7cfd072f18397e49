/*
 * Shows one teacher's score list and an average value in a fragment hosted by
 * TeacherDetilActivity. onAttach reads the teacher key from the host, and onViewCreated uses it in
 * two independent POST requests. UrlVido fills the shared list with Userscore rows and then calls
 * initTp2 to bind them to list_yhdp. initHpd writes the average into txt_hpd as a percent. Both
 * replies come back through Handlers created on the UI thread, so their view updates run on that
 * thread.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.myservice.adapter.YhdpListAdapter;
import com.zennemex.myapplication.myservice.pojo.Userscore;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YhdpFragment extends Fragment {
    private YhdpListAdapter yhdpListAdapter;
    /**
     * Emptied before each list request and filled by the reply handler; this same instance is
     * handed to every adapter that initTp2 builds.
     */
    private ArrayList<Userscore> list = new ArrayList<>();
    private MyListView3 list_yhdp;
    private TextView txt_dpsl,end,txt_hpd;
    /**
     * Stays empty until onAttach sets it, and both request methods send whatever value it holds at
     * that moment.
     */
    private String mainTeacher = "";
    private CustomProgressDialog progressDialog;
    private RelativeLayout rl_hpd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If inflation throws, null is returned and the fragment has no view, so Android never
            // calls onViewCreated and no request is sent.
            View verView = inflater.inflate(R.layout.fragment_yhdp, container, false);
            return verView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TeacherDetilActivity, because any other activity makes this cast
        // throw ClassCastException.
        mainTeacher = ((TeacherDetilActivity) activity).getMainTeacher();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_yhdp = view.findViewById(R.id.list_yhdp);
        // The id comes from a different R class than the others; this view is the one shown when
        // the list is empty.
        end = view.findViewById(com.yang.mytab.R.id.end);
        txt_dpsl = view.findViewById(R.id.txt_dpsl);
        txt_hpd = view.findViewById(R.id.txt_hpd);
        rl_hpd = view.findViewById(R.id.rl_hpd);

        // The two requests are sent back to back, and nothing in the code fixes the order in which
        // their replies arrive.
        UrlVido();
        initHpd();
    }


    /**
     * Builds a new adapter over the shared list on every call; both click callbacks are empty, so
     * taps on items do nothing here.
     */
    private void initTp2() {

        yhdpListAdapter = new YhdpListAdapter(getContext(), R.layout.yhdp_item, list, new YhdpListAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void Itemclick(BaseAdapter adapter, View view, int position) {

            }
        });
        list_yhdp.setAdapter(yhdpListAdapter);

    }

    private void UrlVido() {
        try {
            //加载一个dialog
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject requestObj = _F.createRequestJsonObj("/edu/edulessonscore/queryPageList", "2");
            // Request parameters go into the "params" object that _F.createRequestJsonObj builds;
            // if it is absent, the JSONException lands in the outer catch and no request is sent.
            JSONObject params = requestObj.getJSONObject("params");

            params.put("teacherKey",mainTeacher);
            // Clearing here keeps a repeated call from appending a second copy of the rows.
            list.clear();
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            //创建请求对象
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = response.getData();
                    try {
                        if (response.getRescode() == 200) {
                            // org.json reads a JSON null as the string "null", so this guard skips
                            // a null dataList and each per-field check below leaves that Userscore
                            // property unset.
                            if (!data.getString("dataList").equals("null")) {
                                JSONArray array = data.getJSONArray("dataList");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    Userscore userScore = new Userscore();
                                    if (!obj.getString("nickname").equals("null")) {
                                        userScore.setName(obj.getString("nickname"));
                                    }
                                    if (!obj.getString("headPortrait").equals("null")) {
                                        // The Java literal "\\/" is a backslash followed by a
                                        // slash, so an escaped path such as a\/b.png becomes
                                        // a/b.png.
                                        userScore.setLogo(obj.getString("headPortrait").replace("\\/","/"));
                                    }
                                    if (!obj.getString("comment").equals("null")) {
                                        userScore.setContent(obj.getString("comment"));
                                    }
                                    if (!obj.getString("optTime").equals("null")) {
                                        userScore.setTimes(GetCzz.getTime2(obj.getString("optTime")));
                                    }
                                    if (!obj.getString("score").equals("null")) {
                                        userScore.setNum(obj.getString("score"));
                                    }
                                    if (!obj.getString("accountid").equals("null")) {
                                        userScore.setUser_id(obj.getString("accountid"));
                                    }

                                    list.add(userScore);
                                }
                            }
                        }

                        // A non-200 rescode or a null dataList leaves the list empty, which shows
                        // the empty view and "(0)"; three rows would show "(3)" instead.
                        if (list.size() == 0) {
                            list_yhdp.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                            rl_hpd.setVisibility(View.GONE);
                            txt_dpsl.setText("(" + 0 + ")");
                        } else {
                            list_yhdp.setVisibility(View.VISIBLE);
                            end.setVisibility(View.GONE);
                            rl_hpd.setVisibility(View.VISIBLE);
                            txt_dpsl.setText("(" + list.size() + ")");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a JSONException, so the dialog closes when parsing fails
                        // partway; rows added before the failure stay in the list.
                        progressDialog.cancel();
                    }
                    // Called after the finally block on every reply, so an adapter is bound even
                    // when the list is empty or parsing failed.
                    initTp2();
                }
            }, ansmipWaitingTools);
            conn.postJson(requestObj);
        } catch (
                Exception e) {

        }
    }

    private void initHpd(){
        try {
            // Same request shape as UrlVido, but with no progress dialog and no list state
            // touched.
            JSONObject requestObj = _F.createRequestJsonObj("/edu/edulessonscore/queryAvgScore", "2");
            JSONObject params = requestObj.getJSONObject("params");
            params.put("teacherKey",mainTeacher);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            //创建请求对象
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        String data = result.getString("data");
                        // ROUND_DOWN cuts toward zero at one decimal: "87.56" becomes 87.5 and
                        // shows "87.5%". A non-numeric value, including the string "null", throws
                        // NumberFormatException and leaves the text unchanged.
                        double d = BigDecimal.valueOf(Double.valueOf(data)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                        txt_hpd.setText(d+"%");

                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }, ansmipWaitingTools);
            conn.postJson(requestObj);
        } catch (
                Exception e) {

        }
    }

}
