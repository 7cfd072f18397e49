package com.zennemex.myapplication.school.details;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.details.frist.FirstFragment;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one institution; is_sc holds the follow state as the string "true" or "false",
 * and it travels back to the previous screen in the broadcast sent on Back.
 */
public class SchoolDetailsActivity extends AppCompatActivity{

    private FirstFragment first_frgment ;
    private JSONObject object;
    private JSONObject jsonObject;
    private ImageView sc;//关注按钮
    private String type;
    private String type_num = "";
    private String pic_type ;
    private String is_pic ;

    private String logo = "";//logo
    private String schtype;
    private String schtype2;
    public String is_sc = "false";//是否关注
    private String insId; //id

    private String tz;
    private String wheretz;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            tz = null;
            //创建Intent
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            //添加要传递的值
            intent.putExtra("data", "refresh");
            // Receivers read is_sc to refresh their follow state, so it must already reflect the
            // latest server-confirmed add or delete.
            intent.putExtra("is_sc", is_sc);
            intent.putExtra("wheretz", wheretz);


            //发送广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // The same intent also goes out as a global broadcast, so receivers registered on a
            // Context, not through LocalBroadcastManager, get it too.
            this.sendBroadcast(intent);

            //finish()方法结束当前Activity
            finish();

            onBackPressed();

            // Returning true consumes the key, so super.onKeyDown never runs for a first Back
            // press; held-key repeats fall through to it.
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSchtype() {
        return schtype;
    }

    public void setSchtype(String schtype) {
        this.schtype = schtype;
    }

    public String getSchtype2() {
        return schtype2;
    }

    public void setSchtype2(String schtype2) {
        this.schtype2 = schtype2;
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_num() {
        return type_num;
    }

    public void setType_num(String type_num) {
        this.type_num = type_num;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getIs_pic() {
        return is_pic;
    }

    public void setIs_pic(String is_pic) {
        this.is_pic = is_pic;
    }

    //   隐藏所有的Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // Null guard makes this a no-op before the fragment exists; the fragment is removed as
        // well as hidden, so it must be recreated to show again.
        if (first_frgment != null) {
            transaction.hide(first_frgment);
            transaction.remove(first_frgment);
        }
    }

    private void Sc_add(){//添加关注
        try {

            JSONObject tm = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
            tm.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
            tm.getJSONObject("params").put("insId",insId);
            tm.getJSONObject("params").put("insType",1);

            //3.创建一个等待进度框，在加载数据时显示
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    SchoolDetailsActivity.this);


            //5.连接服务器，获取数据
            Handler handler_jd = new Handler() {
                //主线程调用这个方法，处理服务器发来的数据
                @Override
                public void handleMessage(Message msg) {
                        // Runs on the main thread after the request returns; the surrounding catch
                        // only covers building and sending the request, not this handler.
                        String data = msg.obj.toString();
                        _M ar = _F.createResponseJsonObj(data);
                        JSONObject result = ar.getData();
                    // Follow state and icon change only on rescode 200; any other code leaves them
                    // as they were with no message.
                    if (ar.getRescode() == 200) {
                        Toast.makeText(SchoolDetailsActivity.this, "关注成功！", Toast.LENGTH_LONG).show();
                        is_sc = "true";
                        sc.setBackgroundResource(R.drawable.i_ygz);
                    }
                }
            };

            AnsmipHttpConnection http_jd = new AnsmipHttpConnection(
                    SchoolDetailsActivity.this, handler_jd, waitingTools);

            //6.利用http_jd这个连接对象，把请求包发给服务器
            http_jd.postJson(tm);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    private void Sc_del_sel(){//取消先查id
        try {
           // One-element array so the anonymous handler can write the id; a plain local would have
           // to be effectively final.
           final String[] id = {""};
            JSONObject tm = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/queryList", "2");
            tm.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
            // Integer.valueOf throws on a null or non-numeric insId; the outer catch then shows
            // the error toast and no query is sent.
            tm.getJSONObject("params").put("insId",Integer.valueOf(insId));
            tm.getJSONObject("params").put("insType",Integer.valueOf(1));

            //3.创建一个等待进度框，在加载数据时显示
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    SchoolDetailsActivity.this);


            //5.连接服务器，获取数据
            Handler handler_jd = new Handler() {
                //主线程调用这个方法，处理服务器发来的数据
                @Override
                public void handleMessage(Message msg) {
                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    try {
                        // An empty dataList makes get(0) throw, which shows the error toast and
                        // skips the delete.
                        JSONObject test=(JSONObject) json.getJSONArray("dataList").get(0);
                        // A JSON null id prints as "null" and is mapped to "", yet Sc_del still
                        // runs and sends "id=".
                        if (test.get("id").toString().equals("null")) {
                            id[0] = "";
                        }else {
                            id[0] = test.get("id").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Sc_del(id[0]);

                }
            };

            AnsmipHttpConnection http_jd = new AnsmipHttpConnection(
                    SchoolDetailsActivity.this, handler_jd, waitingTools);

            //6.利用http_jd这个连接对象，把请求包发给服务器
            http_jd.postJson(tm);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    private void Sc_del(String id){//按id取消关注
        try {

            JSONObject tm = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
            // The id goes into "canshu" as "id=<id>", not under "params", and is sent with
            // postJsonbyString, unlike the add and query requests.
            tm.put("canshu","id="+id);

            //3.创建一个等待进度框，在加载数据时显示
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    SchoolDetailsActivity.this);


            //5.连接服务器，获取数据
            Handler handler_jd = new Handler() {
                //主线程调用这个方法，处理服务器发来的数据
                @Override
                public void handleMessage(Message msg) {
                    String data = msg.obj.toString();
                    _M ar = _F.createResponseJsonObj(data);
                    JSONObject result = ar.getData();
                    if (ar.getRescode() == 200) {
                        Toast.makeText(SchoolDetailsActivity.this, "取消关注成功！", Toast.LENGTH_LONG).show();
                        is_sc = "false";
                        sc.setBackgroundResource(R.drawable.i_wgz);

                    }
                }
            };

            AnsmipHttpConnection http_jd = new AnsmipHttpConnection(
                    SchoolDetailsActivity.this, handler_jd, waitingTools);

            //6.利用http_jd这个连接对象，把请求包发给服务器
            http_jd.postJsonbyString(tm);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
