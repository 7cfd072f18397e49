/*
 * Displays one extracurricular activity passed in as a serialized ExtracuBean under "extracuBean",
 * showing its start and end as yyyy-MM-dd. When the intent carries a "type2" string, the edit
 * control is hidden and the screen is read-only; otherwise edit opens ExtracuEdit with the same
 * extras under request code 1.
 */
package com.zennemex.Me.mecard.extracurricular;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.ExtracuBean;
import com.example.coffee.R;

import java.text.SimpleDateFormat;

public class ExtracuDetails extends AppCompatActivity implements View.OnClickListener{

    private Button extrdet_close;

    private TextView extrdet_edit,extrdet_name,extrdet_role,extrdet_startTime;
    private TextView extrdet_endTime,extrdet_describe;

    private Bundle bundle;
    private ExtracuBean extracuBean;

    /**
     * Stays null when the "type2" extra is absent, which is the only case that keeps editing
     * available; any non-null value hides the edit control.
     */
    private String type ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extracu_details);
        type = getIntent().getStringExtra("type2");
        initView();
    }

    private void initView(){
        bundle = getIntent().getExtras();
        extracuBean  = (ExtracuBean) bundle.getSerializable("extracuBean");

        extrdet_close = findViewById(R.id.extrdet_close);
        extrdet_close.setOnClickListener(this);

        extrdet_edit = findViewById(R.id.extrdet_edit);
        extrdet_edit.setOnClickListener(this);
        if(type!=null){
            extrdet_edit.setVisibility(View.GONE);
        }else {
            extrdet_edit.setVisibility(View.VISIBLE);
        }

        extrdet_name = findViewById(R.id.extrdet_name);
        extrdet_name.setText(extracuBean.getName());
        extrdet_role = findViewById(R.id.extrdet_role);
        extrdet_role.setText(extracuBean.getRole());
        // Both dates come from the bean and are rendered as a four-digit year, two-digit month and
        // two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String start = format.format(extracuBean.getStratTime());
        String end = format.format(extracuBean.getEndTime());

        extrdet_startTime = findViewById(R.id.extrdet_startTime);
        extrdet_startTime.setText(start);
        extrdet_endTime = findViewById(R.id.extrdet_endTime);
        extrdet_endTime.setText(end);

        extrdet_describe = findViewById(R.id.extrdet_describe);
        extrdet_describe.setText(extracuBean.getDescribe());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.extrdet_close:
                finish();
                break;
            case R.id.extrdet_edit:
                Intent intent =new Intent(ExtracuDetails.this,ExtracuEdit.class);
                // Forwards the whole incoming bundle, so the editor receives the same extracuBean
                // this screen shows.
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so leaving the editor by any route, saved or just closed,
        // makes this screen set result 2 and close as well.
        if(requestCode==1){
            Intent intent2 =new Intent();
            setResult(2,intent2);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
