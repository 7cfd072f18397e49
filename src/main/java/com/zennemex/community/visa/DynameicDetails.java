/*
 * Shows one visa notice, identified by the noticeId extra, and lets a logged-in user collect or
 * uncollect it. onCreate starts the detail query in selectList and finds the views in initView.
 * The query reply goes to saveText, which fills the title, body and date and records isCollect and
 * collectId. The collect button calls isCollectId, which reads isCollect to choose between a
 * delete request sent with the stored collectId and an add request whose reply supplies the new
 * collectId. Until saveText has run, isCollect is false, so a tap sends the add request.
 */
package com.zennemex.community.visa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DynameicDetails extends AppCompatActivity implements View.OnClickListener{
    private Button close,dy_coll;
    private TextView dy_share,title,time;
    /**
     * Whether the current account has collected this notice. It picks the request in isCollectId
     * and the collection1 or collection2 background.
     */
    private boolean isCollect;
    /**
     * Id of the collection record, which is sent when removing it. saveText or a successful add
     * sets it, and saveText sets it to null when the detail has no collectId key.
     */
    private String collectId;
    private Bundle bundle;
    /**
     * Data object from the most recent successful detail reply.
     */
    private JSONObject jo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_details);
        bundle = this.getIntent().getExtras();
        selectList(bundle.getString("noticeId"));
        initView();
    }

    private void initView() {
        close= findViewById(R.id.close);
        close.setOnClickListener(this);
        dy_share= findViewById(R.id.dy_share);
        title= findViewById(R.id.title);
        time= findViewById(R.id.time);
        dy_coll= findViewById(R.id.dy_coll);
        dy_coll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.dy_coll:
                // The collect toggle uses the notice id from the extras, not any id in the detail
                // reply.
                isCollectId(bundle.getString("noticeId"));
                break;
        }
    }

    /**
     * Posts the notice-detail query with noticeId and the current account id. A reply with data is
     * kept in jo and rendered by saveText; anything else gives the server-error toast. Exceptions
     * thrown while building or posting the request are caught and dropped.
     */
    public void selectList(String id){
        try {
            JSONObject paramObje= _F.createRequestJsonObj("edu/edunoticevisa/queryDetail","2");
            paramObje.getJSONObject("params").put("noticeId",id);
            paramObje.getJSONObject("params").put("accountId", GetCzz.getUserId(DynameicDetails.this));
            System.out.println(paramObje);
            new AnsmipHttpConnection(DynameicDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                    if (res!=null&&res.getData()!=null){
                        jo=res.getData();
                        saveText(jo,id);
                    }else {
                        Toast.makeText(DynameicDetails.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(paramObje);
        } catch (Exception e) {

        }
    }

    /**
     * Each field is applied only when its key is present and its string form is neither "null" nor
     * empty, so a JSON null leaves that view as it was.
     */
    public void saveText(JSONObject jsonObject,String id){
        try {
            if (jsonObject.has("content")&&!jsonObject.get("content").toString().equals("null")&&!jsonObject.get("content").toString().equals("")){
                String noticeContent=jsonObject.get("content").toString();
                // HtmlUtil.delHTMLTag removes the HTML tags, so the body is shown as plain text.
                noticeContent= HtmlUtil.delHTMLTag(noticeContent);
                dy_share.setText(noticeContent);
            }
            if (jsonObject.has("noticeTitle")&&!jsonObject.get("noticeTitle").toString().equals("null")&&!jsonObject.get("noticeTitle").toString().equals("")){
               title.setText(HtmlUtil.delHTMLTag(jsonObject.get("noticeTitle").toString()));
            }
            if (jsonObject.has("addTime")&&!jsonObject.get("addTime").toString().equals("null")&&!jsonObject.get("addTime").toString().equals("")){
                // addTime holds epoch milliseconds and is formatted as yyyy-MM-dd in the device's
                // default time zone.
                long l = Long.parseLong(jsonObject.get("addTime").toString());
                Date d = new Date(l);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                time.setText(simpleDateFormat.format(d));
            }
            // A missing isCollect key resets the state to not collected. A value that is present
            // but null or empty leaves isCollect and the icon unchanged.
            if (jsonObject.has("isCollect")){
                if (!jsonObject.get("isCollect").toString().equals("null")&&!jsonObject.get("isCollect").toString().equals("")){
                    isCollect=jsonObject.getBoolean("isCollect");
                    if (isCollect){
                        dy_coll.setBackgroundResource(R.drawable.collection2);
                    }else {
                        dy_coll.setBackgroundResource(R.drawable.collection1);
                    }
                }
            }else {
                isCollect=false;
                dy_coll.setBackgroundResource(R.drawable.collection1);

            }
            // In the same way, a missing collectId key clears the field, while a null or empty
            // value keeps the previous one.
            if (jsonObject.has("collectId")){
                if (!jsonObject.get("collectId").toString().equals("null")&&!jsonObject.get("collectId").toString().equals("")){
                    collectId=jsonObject.get("collectId").toString();
                }
            }else {
                collectId=null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 收藏或取消收藏
     * @param noticeId
     */
    private void isCollectId(String noticeId) {
        try {
            // A null or empty user id offers login, and no request is sent.
            if (GetCzz.getUserId(this)==null||GetCzz.getUserId(this).equals("")){
                CategoryMap.showLogin(DynameicDetails.this,"您未登录，无法收藏，是否登录");
            }else {
                // isCollect sets the direction: true removes the record using collectId, false
                // adds a new collection for noticeId.
                if (isCollect){
                    // Removal sends collectId as "id", both in the URL query and in params.
                    final JSONObject jsonObject=_F.createRequestJsonObj("eduUser/eduuserccollect/delete?id="+collectId,"2");
                    jsonObject.getJSONObject("params").put("id",collectId);
                    new AnsmipHttpConnection(DynameicDetails.this, new Handler() {
                        public void handleMessage(Message msg) {
                            _M res=_F.createResponseJsonObj(msg.obj.toString());
                            // Success needs data in the reply and rescode 200; the state then
                            // flips to not collected and the icon to collection1. A reply without
                            // data shows the service-error toast, and other codes change nothing.
                            if (res!=null&&res.getData()!=null){
                                if (res.getRescode()==200){
                                    isCollect=false;
                                    dy_coll.setBackgroundResource(R.drawable.collection1);
                                }
                            }else {
                                Toast.makeText(DynameicDetails.this,"服务异常",Toast.LENGTH_LONG).show();
                            }
                        }
                    },new AnsmipWaitingTools(this)).postJson(jsonObject);
                }else {
                    // The add request sends the account id and the notice id, with collectType and
                    // subType both set to "2".
                    final JSONObject jsonObject=_F.createRequestJsonObj("eduUser/eduuserccollect/add","2");
                    jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
                    jsonObject.getJSONObject("params").put("collectId",noticeId);
                    jsonObject.getJSONObject("params").put("collectType","2");
                    jsonObject.getJSONObject("params").put("subType","2");
                    new AnsmipHttpConnection(DynameicDetails.this, new Handler() {
                        public void handleMessage(Message msg) {
                            _M res=_F.createResponseJsonObj(msg.obj.toString());
                            if (res!=null&&res.getData()!=null){
                                if (res.getRescode()==200){
                                   try {
                                       // The id of the new record, taken from the reply data,
                                       // becomes collectId, so a later tap can delete that record.
                                       JSONObject jo=new JSONObject(res.getData().toString());
                                       String id=jo.getString("id");
                                       isCollect=true;
                                       collectId=id;
                                       dy_coll.setBackgroundResource(R.drawable.collection2);
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }
                                }
                            }else {
                                Toast.makeText(DynameicDetails.this,"服务异常",Toast.LENGTH_LONG).show();
                            }
                        }
                    },new AnsmipWaitingTools(DynameicDetails.this)).postJson(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
