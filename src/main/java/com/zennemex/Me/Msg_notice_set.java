/*
 * Keeps four notification switches in step with preferences stored through SPUtils as the strings
 * "true" or "false". initview reads all stored entries once and sets each switch from its own key,
 * treating a missing key as on. setListener then writes a switch's new state under that same key
 * each time it changes. The restore runs before the listeners exist, so opening the screen writes
 * nothing back.
 */
package com.zennemex.Me;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.example.coffee.R;

import java.util.HashMap;
import java.util.Map;

//消息通知的设置
public class Msg_notice_set extends AppCompatActivity {
    private ImageView back;
    /**
     * Keys by switch: switch1 xxtx, switch2 xttz, switch3 dtgxtx, switch4 hdxx. initview and the
     * listeners must use the same pairing.
     */
    private Switch switch1,switch2,switch3,switch4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_notice_set);

        //初始化对象
        initview();
        // Must follow initview. The setChecked calls that restore saved state then run before any
        // listener is attached, so they store nothing.
        setListener();

    }

    private void initview() {
        back = findViewById(R.id.back);
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        switch4 = findViewById(R.id.switch4);

        Map<String,String> map = new HashMap<String,String>();
        // Each value is cast to String, so these four keys must hold strings, which is how the
        // listeners below save them.
        Map<String,?> allContent = SPUtils.getAll(Msg_notice_set.this);
        String switch1_value = (String) allContent.get("xxtx");
        String switch2_value = (String) allContent.get("xttz");
        String switch4_value = (String) allContent.get("hdxx");
        String switch3_value = (String) allContent.get("dtgxtx");

        // Default on: a key never saved (null) checks the switch. Only the exact string "true"
        // keeps it checked, and any other stored value, such as "false", clears it.
        if(switch1_value == null){
            switch1.setChecked(true);
        }else {
            if(switch1_value.equals("true")){
                switch1.setChecked(true);
            }else{
                switch1.setChecked(false);
            }
        }
        if(switch4_value == null){
            switch4.setChecked(true);
        }else {
            if(switch4_value.equals("true")){
                switch4.setChecked(true);
            }else{
                switch4.setChecked(false);
            }
        }

       //系统通知
        if(switch2_value == null)
        {
            switch2.setChecked(true);
        }else {
            if(switch2_value.equals("true"))
            {
                switch2.setChecked(true);
            }else{
                switch2.setChecked(false);
            }
        }

        //动态更新通知
        if(switch3_value == null){
            switch3.setChecked(true);
        }else {
            if(switch3_value.equals("true")){
                switch3.setChecked(true);
            }else{
                switch3.setChecked(false);
            }
        }

    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Msg_notice_set.this.finish();
                Msg_notice_set.this.onBackPressed();

            }
        });

        //消息提醒
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved at once on every change, so nothing is saved when the
                // screen closes.
                if(isChecked){
                    SPUtils.put(Msg_notice_set.this,"xxtx","true" );
                }else{
                    SPUtils.put(Msg_notice_set.this,"xxtx","false" );
                }
            }
        });

        //系统通知
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SPUtils.put(Msg_notice_set.this,"xttz","true" );
                }else{
                    SPUtils.put(Msg_notice_set.this,"xttz","false" );
                }
            }
        });

        // switch3 is saved under dtgxtx, the same key that initview reads into switch3_value.
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SPUtils.put(Msg_notice_set.this,"dtgxtx","true" );
                }else{
                    SPUtils.put(Msg_notice_set.this,"dtgxtx","false" );
                }
            }
        });

        //活动消息

        switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // switch4 uses hdxx, which initview reads into switch4_value.
                    SPUtils.put(Msg_notice_set.this,"hdxx","true" );
                }else{
                    SPUtils.put(Msg_notice_set.this,"hdxx","false" );
                }
            }
        });

    }



}
