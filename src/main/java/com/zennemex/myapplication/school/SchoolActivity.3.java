package com.zennemex.myapplication.school;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.school.adapter.SchoolListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.talksch.TalkSchActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.school.pojo.SchoolList;
import com.zennemex.core.MySwipeRefreshLayout;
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

/**
 * Shows a paged school list with pull-to-refresh and load-more, and lets a signed-in user follow
 * or unfollow a school from its row.
 */
public class SchoolActivity extends AppCompatActivity {

    private LinearLayout tit;
    private TextView no_data;
    private MySwipeRefreshLayout sch_swipe;
    private SchoolListAdapter schoolListAdapter;
    private ListView school_list;
    private String type_num = "";
    private Dialog_normal dialog_normal;
    private TextView yx_type;
    /**
     * Row last opened through Itemclick or Moreclick; -1 until one of them runs. onActivityResult
     * reads the row at this index.
     */
    private int dj_pos = -1;

    /**
     * Moves focus to the title layout so no input field keeps it, then hides the soft keyboard.
     * peekDecorView returns null until the window's decor exists, so the hide step is skipped in
     * that case.
     */
    private void hintKbOne() {
        tit.setFocusable(true);
        tit.setFocusableInTouchMode(true);
        tit.requestFocus();
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("返回的==");
        // A result code of 1 marks the row at dj_pos as followed. The "is_sc" extra is only logged
        // and does not change the row.
        if (resultCode == 1) {
            System.out.println("返回的data==" + data.getStringExtra("is_sc"));
            schoolLists.get(dj_pos).setIs_gz("true");
            schoolListAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * These are static, so the sort order, limit flag and page number are shared by every instance
     * and survive the activity being recreated.
     */
    private static String px="A-Z",lim="false";
    /**
     * Reset to 0 by pull-to-refresh and incremented before each load-more request.
     */
    private static int pagenum = 0;
    /**
     * Copied from the static px when the instance is created; later changes to px2 do not change
     * the px sent by refresh and load-more.
     */
    private String px2 = px;
    public String getPx2() {
        return px2;
    }

    public void setPx2(String px2) {
        this.px2 = px2;
    }

    ArrayList<SchoolList> schoolLists=new ArrayList<>();

    /**
     * Builds the adapter over schoolLists itself, so later changes to that list appear only after
     * notifyDataSetChanged. The empty-data view is chosen from the list's size at the time of this
     * call.
     */
    public void initSchool(){
        try {
            // 放置学校列表
            if (schoolLists == null || schoolLists.size() == 0) {
                // 隐藏学校列表和下拉刷新
                sch_swipe.setVisibility(View.GONE);
                // 显示无数据布局
                no_data.setVisibility(View.VISIBLE);

            } else {
                // 显示学校列表和下拉刷新
                sch_swipe.setVisibility(View.VISIBLE);
                // 隐藏无数据布局
                no_data.setVisibility(View.GONE);
            }


            // 放置学校专业
            List<Major> majors = new ArrayList<Major>();
            Major major = new Major("天津美术学院");
            majors.add(major);

            // A single Intent is reused for every row click, so extras from an earlier click stay
            // on it unless overwritten. This is why Itemclick sets "tz" to an empty string,
            // clearing any value left by Moreclick.
            final Intent intent = new Intent();
            schoolListAdapter = new SchoolListAdapter(SchoolActivity.this, R.layout.school_list_item, schoolLists, new SchoolListAdapter.OnClick() {
                @Override
                public void Itemclick(BaseAdapter ba, View view, int position) {
                    dj_pos = position;
                    intent.setClass(SchoolActivity.this, SchoolDetailsActivity.class);
                    intent.putExtra("insId", String.valueOf(schoolLists.get(position).getInsId()));
                    intent.putExtra("zxsrs", schoolLists.get(position).getT_num());
                    intent.putExtra("xszb", schoolLists.get(position).getT_stu_zb());
                    intent.putExtra("ssb", schoolLists.get(position).getT_ssb());
                    intent.putExtra("tuition", schoolLists.get(position).getT_tuition());
                    intent.putExtra("enname", schoolLists.get(position).getEn_name());
                    intent.putExtra("chname", schoolLists.get(position).getCh_name());
                    intent.putExtra("logo", schoolLists.get(position).getLogo2());
                    intent.putExtra("schtype", schoolLists.get(position).getType());
                    System.out.println("show_v==" + schoolLists.get(position).getV());
                    intent.putExtra("tz", "");
                    startActivity(intent);
                }

                @Override
                public void Moreclick(BaseAdapter ba, View view, int position) {
                    dj_pos = position;
                    intent.setClass(SchoolActivity.this, SchoolDetailsActivity.class);
                    intent.putExtra("insId", String.valueOf(schoolLists.get(position).getInsId()));
                    intent.putExtra("zxsrs", schoolLists.get(position).getT_num());
                    intent.putExtra("xszb", schoolLists.get(position).getT_stu_zb());
                    intent.putExtra("ssb", schoolLists.get(position).getT_ssb());
                    intent.putExtra("tuition", schoolLists.get(position).getT_tuition());
                    intent.putExtra("enname", schoolLists.get(position).getEn_name());
                    intent.putExtra("chname", schoolLists.get(position).getCh_name());
                    intent.putExtra("logo", schoolLists.get(position).getLogo2());
                    intent.putExtra("schtype", schoolLists.get(position).getType());
                    // Maps the school type to a target tab: "语言与预科" gives "yk", "普通本科" or "艺术本科"
                    // gives "yx", and any other type gives "yjs".
                    if (schoolLists.get(position).getType().equals("语言与预科")) {
                        intent.putExtra("tz", "yk");
                    } else if (schoolLists.get(position).getType().equals("普通本科") || schoolLists.get(position).getType().equals("艺术本科")) {
                        intent.putExtra("tz", "yx");
                    } else {
                        intent.putExtra("tz", "yjs");
                    }
                    startActivity(intent);


                }

                @Override
                public void Gzclick(BaseAdapter ba, View view, int position) {
                    //如果没登录的话，提示登录
                    if (GetCzz.getUserId(SchoolActivity.this) == null || GetCzz.getUserId(SchoolActivity.this).equals("")) {
                        dialog_normal = new Dialog_normal(SchoolActivity.this, R.style.MyDialogStyle);
                        dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_normal.dismiss();
                            }
                        });
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SchoolActivity.this, Login.class);
                                startActivity(intent);
                            }
                        });
                        dialog_normal.show();
                    } else {
                        // 按游客权限区分关注
                        if (GetCzz.getUserSource(SchoolActivity.this) == null || GetCzz.getUserSource(SchoolActivity.this).equals("")) {
                            Toast.makeText(SchoolActivity.this, "您无权限关注", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // The row's current is_gz value decides the action: "true" looks
                                // up the follow record and deletes it, any other value adds a
                                // follow.
                                if (schoolLists.get(position).getIs_gz().equals("true")) {
                                    int insId = schoolLists.get(position).getInsId();
                                    Gz_del_sel(insId, position);
                                } else {
                                    int insId = schoolLists.get(position).getInsId();
                                    Gz_add2(insId, position);
                                }
                            } catch (Exception e) {
                                Toast.makeText(SchoolActivity.this, "程序出现异常！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void Ssxxclick(BaseAdapter ba, View view, int position) {
// 事件点击
                    intent.setClass(SchoolActivity.this, TalkSchActivity.class);
                    intent.putExtra("logo", schoolLists.get(position).getLogo2());
                    intent.putExtra("enname", schoolLists.get(position).getEn_name());
                    intent.putExtra("chname", schoolLists.get(position).getCh_name());
                    intent.putExtra("jc", "");
                    intent.putExtra("type_num", type_num);
                    intent.putExtra("insId", String.valueOf(schoolLists.get(position).getInsId()));
                    startActivity(intent);
                }

                @Override
                public void onClick(View v) {

                }
            });
            school_list.setAdapter(schoolListAdapter);
            final Handler handler = new Handler();
            sch_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A delay of 0 still moves the reload to a later pass of the main message loop
                    // instead of running it inside the refresh callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //更新数据
                            sch_swipe.setRefreshing(false);
                            pagenum = 0;
                            // The label "语言/预科" shown in yx_type is sent as the type value
                            // "语言与预科". Every other label is sent unchanged. The second argument is
                            // "1" for a refresh and "2" for load-more.
                            if (yx_type.getText().toString().equals("语言/预科")) {
                                initUrlSch("语言与预科", "1", lim, px);
                            } else {
                                initUrlSch(yx_type.getText().toString(), "1", lim, px);
                            }
                        }
                    }, 0);
                }
            }, "sx");
            sch_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The page number advances before the request is sent.
                            pagenum++;
                            if (yx_type.getText().toString().equals("语言/预科")) {
                                initUrlSch("语言与预科", "2", lim, px);
                            } else {
                                initUrlSch(yx_type.getText().toString(), "2", lim, px);
                            }

//                            顺便更新数据
                            sch_swipe.setLoading(false);
                        }
                    }, 0);

                }
            });

        }catch(IndexOutOfBoundsException e){
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Toast.makeText(SchoolActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    // 关注,以添加形式关注，根据机构id
    private void Gz_add(final int insId, final int postion) {
        // Branches on the row's cached is_gz flag, not on the server's state.
        try {
            if (schoolLists.get(postion).getIs_gz().equals("true")) {
                JSONObject object1 = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/queryList", "2");
                object1.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                object1.getJSONObject("params").put("insType", 1);
                AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
                AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        try {
                            _M object = _F.createResponseJsonObj(msg.obj.toString());
                            JSONObject data = object.getData();
                            JSONArray array = data.getJSONArray("dataList");
                            // If dataList is empty, s stays empty and the delete is still sent
                            // with "id=".
                            String s = "";
                            if (array.length() != 0) {
                                JSONObject jsonobj = (JSONObject) array.get(0);
                                s = jsonobj.getString("id");
                            }
                            JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                            obj.put("canshu", "id=" + s);
                            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(SchoolActivity.this);
                            AnsmipHttpConnection atool = new AnsmipHttpConnection(SchoolActivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        JSONObject o = new JSONObject(msg.obj.toString());
                                        // The row changes only when "result" equals "ok". A
                                        // response without "result" changes nothing and shows
                                        // nothing.
                                        if (o.has("result")) {
                                            if (o.get("result").toString().equals("ok")) {
                                                Toast.makeText(SchoolActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                                schoolLists.get(postion).setIs_gz("false");
                                                schoolListAdapter.notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, waitingTools);
                            atool.postJsonbyString(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, waitingTools);
                atool.postJson(object1);
            } else {
                JSONObject o = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                o.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                o.getJSONObject("params").put("insId", insId);
                o.getJSONObject("params").put("insType", 1);
                AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
                AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject data = api.getData();
                        if (api.getRescode() == 200) {
                            schoolLists.get(postion).setIs_gz("true");
                            schoolListAdapter.notifyDataSetChanged();
                        }
                    }
                }, waitingTools);
                atool.postJson(o);
            }
        } catch (Exception e) {

        }
    }


    // 关注,以添加形式关注，根据机构id
    private void Gz_add2(final int insId, final int pos) {
        // Exceptions thrown while building or sending the request show the service-error toast.
        // Exceptions inside the response handler are not caught here.
        try {
            JSONObject o = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
            o.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            o.getJSONObject("params").put("insId", insId);
            o.getJSONObject("params").put("insType", 1);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    _M api = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = api.getData();
                    // Only rescode 200 marks the row as followed. Any other code leaves the row
                    // unchanged and shows no message.
                    if (api.getRescode() == 200) {
                        Toast.makeText(SchoolActivity.this, "关注成功！", Toast.LENGTH_LONG).show();
                        schoolLists.get(pos).setIs_gz("true");
                        schoolListAdapter.notifyDataSetChanged();
                    }
                }
            }, waitingTools);
            atool.postJson(o);
        }catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    // 查询有是否获取关注的学校的关注id
    private void Gz_del_sel(final int insId, final int pos) {
        try {
            // A one-element array lets the anonymous handler write the id, since a captured local
            // variable must be effectively final.
            final String[] id = {""};
            JSONObject o = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/queryList", "2");
            o.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            o.getJSONObject("params").put("insId", insId);
            o.getJSONObject("params").put("insType", 1);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M api = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = api.getData();
                    try {
                        JSONArray dataList = data.getJSONArray("dataList");
                        // With an empty dataList, or an "id" holding JSON null (whose toString is
                        // "null"), an empty id is passed to Sc_del.
                        if (dataList.length() != 0) {
                            JSONObject datalist = (JSONObject) dataList.get(0);
                            if (!datalist.get("id").toString().equals("null")) {
                                id[0] = datalist.get("id").toString();
                            } else {
                                id[0] = "";
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        // A malformed response stops here, so Sc_del is not called.
                        return;
                    }
                    Sc_del(id[0], pos);
                }
            }, waitingTools);
            atool.postJson(o);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


}
