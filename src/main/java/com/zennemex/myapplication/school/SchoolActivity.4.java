package com.zennemex.myapplication.school;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.myapplication.school.adapter.SchoolListAdapter;
import com.zennemex.myapplication.school.pojo.SchoolList;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import org.json.JSONObject;

public class SchoolActivity extends AppCompatActivity {

    /**
     * This list backs schoolListAdapter. The positions passed to Sc_del index into it, so items
     * must not be reordered or removed while a delete request is pending.
     */
    ArrayList<SchoolList> schoolLists=new ArrayList<>();

    private SchoolListAdapter schoolListAdapter;
    /**
     * Tappable header rows. Each one toggles the sel_*_type panel and the *_jt arrow of the same
     * name.
     */
    private RelativeLayout rl_gj,rl_major,rl_yyyq,rl_ysxw,rl_yycj2,sel_yycj2_type,rl_xz,sel_xz_type,
            rl_zjzy,sel_zjzy_type,rl_age,sel_age_type,rl_xxxz,rl_xxlx,rl_zsap,rl_xszb,rl_sywp,rl_ykfl,rl_bkgj,
            rl_ykgj,rl_yycj;
    /**
     * Collapsible filter panels, shown or hidden by their header row in SelClick.
     */
    private RelativeLayout sel_gj_type,sel_major_type,sel_yyyq_type,sel_ysxw_type, sel_xxxz_type,sel_xxlx_type,
            sel_zsap_type,sel_xszb_type,sel_sywp_type,sel_ykfl_type,sel_bkgj_type,sel_ykgj_type,sel_yycj_type;
    /**
     * sch_sel opens the search screen. The *_jt views are the up/down arrows on each header row.
     */
    private ImageView sch_sel,gj_jt,zy_jt,yyyq_jt,ysxw_jt, yycj2_jt,xz_jt,zjzy_jt,age_jt,
            xxxz_jt, xxlx_jt,zsap_jt,xszb_jt,sywp_jt,ykfl_jt,bkgj_jt,ykgj_jt,yycj_jt;

    /**
     * Asks the server to remove the follow record for id, sent as the single "canshu" string
     * "id=<id>". On success it marks the entry at position as not followed and redraws the list.
     * The waiting dialog is handed to the connection, which owns showing and dismissing it.
     */
    private void Sc_del(String id,final int position){
        try {
            JSONObject obj= _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete","2");
            obj.put("canshu","id="+id);
            AnsmipWaitingTools dialog=new AnsmipWaitingTools(SchoolActivity.this);
            // new Handler() with no Looper argument binds to the Looper of the thread that calls
            // Sc_del, so handleMessage runs on that thread. The adapter refresh below needs that
            // to be the main thread.
            AnsmipHttpConnection connection=new AnsmipHttpConnection(SchoolActivity.this,new Handler(){
                @Override
                public void handleMessage(Message msg){
                    // msg.obj must be non-null, because toString() is called on it directly.
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    response.getData();
                    // Only rescode 200 changes anything. Any other code leaves the list as it is
                    // and shows no message to the user.
                    if (response.getRescode()==200){
                        Toast.makeText(SchoolActivity.this,"取消关注成功！",Toast.LENGTH_LONG).show();

                        // position is read when the response arrives, not when the request was
                        // sent. It must still point at the same school entry in schoolLists by
                        // then. If the list changes in between, the flag lands on another row or
                        // the index is out of range. The flag is the string "false", not a
                        // boolean.
                        schoolLists.get(position).setIs_gz("false");
                        schoolListAdapter.notifyDataSetChanged();
                    }
                }
            },dialog);
            connection.postJsonbyString(obj);
        }catch (Exception e){
            Toast.makeText(SchoolActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the search button and every collapsible filter row. Call it only after all the view
     * fields below are assigned, or the first setOnClickListener throws a NullPointerException.
     * Each handler reads the panel's current visibility rather than keeping its own state.
     */
    public void SelClick(){
        sch_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SchSelActivity with no extras and without finishing this screen.
                Intent intent=new Intent();
                intent.setClass(SchoolActivity.this,SchSelActivity.class);
                startActivity(intent);
            }
        });
        rl_gj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE counts as open. A panel that starts GONE or INVISIBLE opens on the
                // first tap. The arrow shows jt_up while open and jt_down while closed. The
                // layout's starting arrow should match the panel's starting visibility, since
                // nothing here sets it before the first tap.
                if (sel_gj_type.getVisibility()==View.VISIBLE){
                    sel_gj_type.setVisibility(View.GONE);
                    gj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_gj_type.setVisibility(View.VISIBLE);
                    gj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row's arrow is zy_jt, not a major_* name. Every other row pairs rl_X with
                // sel_X_type and X_jt.
                if (sel_major_type.getVisibility()==View.VISIBLE){
                    sel_major_type.setVisibility(View.GONE);
                    zy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_major_type.setVisibility(View.VISIBLE);
                    zy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_yyyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_yyyq_type.getVisibility()==View.VISIBLE){
                    sel_yyyq_type.setVisibility(View.GONE);
                    yyyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_yyyq_type.setVisibility(View.VISIBLE);
                    yyyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_ysxw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_ysxw_type.getVisibility()==View.VISIBLE){
                    sel_ysxw_type.setVisibility(View.GONE);
                    ysxw_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_ysxw_type.setVisibility(View.VISIBLE);
                    ysxw_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_yycj2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_yycj2_type.getVisibility()==View.VISIBLE){
                    sel_yycj2_type.setVisibility(View.GONE);
                    yycj2_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_yycj2_type.setVisibility(View.VISIBLE);
                    yycj2_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xz_type.getVisibility()==View.VISIBLE){
                    sel_xz_type.setVisibility(View.GONE);
                    xz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xz_type.setVisibility(View.VISIBLE);
                    xz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_zjzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_zjzy_type.getVisibility()==View.VISIBLE){
                    sel_zjzy_type.setVisibility(View.GONE);
                    zjzy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_zjzy_type.setVisibility(View.VISIBLE);
                    zjzy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_age_type.getVisibility()==View.VISIBLE){
                    sel_age_type.setVisibility(View.GONE);
                    age_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_age_type.setVisibility(View.VISIBLE);
                    age_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xxxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xxxz_type.getVisibility()==View.VISIBLE){
                    sel_xxxz_type.setVisibility(View.GONE);
                    xxxz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xxxz_type.setVisibility(View.VISIBLE);
                    xxxz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xxlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xxlx_type.getVisibility()==View.VISIBLE){
                    sel_xxlx_type.setVisibility(View.GONE);
                    xxlx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xxlx_type.setVisibility(View.VISIBLE);
                    xxlx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_zsap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_zsap_type.getVisibility()==View.VISIBLE){
                    sel_zsap_type.setVisibility(View.GONE);
                    zsap_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_zsap_type.setVisibility(View.VISIBLE);
                    zsap_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xszb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xszb_type.getVisibility()==View.VISIBLE){
                    sel_xszb_type.setVisibility(View.GONE);
                    xszb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xszb_type.setVisibility(View.VISIBLE);
                    xszb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_sywp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_sywp_type.getVisibility()==View.VISIBLE){
                    sel_sywp_type.setVisibility(View.GONE);
                    sywp_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_sywp_type.setVisibility(View.VISIBLE);
                    sywp_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_ykfl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_ykfl_type.getVisibility()==View.VISIBLE){
                    sel_ykfl_type.setVisibility(View.GONE);
                    ykfl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_ykfl_type.setVisibility(View.VISIBLE);
                    ykfl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_bkgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_bkgj_type.getVisibility()==View.VISIBLE){
                    sel_bkgj_type.setVisibility(View.GONE);
                    bkgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_bkgj_type.setVisibility(View.VISIBLE);
                    bkgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_ykgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_ykgj_type.getVisibility()==View.VISIBLE){
                    sel_ykgj_type.setVisibility(View.GONE);
                    ykgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_ykgj_type.setVisibility(View.VISIBLE);
                    ykgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_yycj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_yycj_type.getVisibility()==View.VISIBLE){
                    sel_yycj_type.setVisibility(View.GONE);
                    yycj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_yycj_type.setVisibility(View.VISIBLE);
                    yycj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });
    }
}
