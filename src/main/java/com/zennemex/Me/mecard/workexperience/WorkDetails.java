/*
 * Shows one WorkBean read-only, received in the intent bundle under "workBean". The edit button
 * forwards the same bundle to WorkEdit. Whenever that activity returns, this one sets result code
 * 2 and finishes, so Work relaunches and reloads.
 */
package com.zennemex.Me.mecard.workexperience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.WorkBean;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkDetails extends AppCompatActivity implements View.OnClickListener {
    private Button workdet_close;
    private TextView workdet_edit;
    private TextView workdet_name;
    private TextView workdet_address;
    private TextView workdet_position;
    private TextView workdet_startTime;
    private TextView workdet_endTime;
    private TextView workdet_describe;
    private WorkBean workBean;
    private Bundle bundle;
    private String type1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_details);
        Intent intent = getIntent();
        // Any non-null "type2" extra, even an empty one, hides the edit button. Work does not set
        // this extra, so the button shows when this screen is opened from the list.
        type1 = intent.getStringExtra("type2");

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // The bundle is kept in a field so the edit action can forward the same WorkBean to
        // WorkEdit unchanged.
        workBean = (WorkBean) bundle.getSerializable("workBean");
        workdet_close = (Button) findViewById(R.id.workdet_close);
        workdet_close.setOnClickListener(this);

        workdet_edit = (TextView) findViewById(R.id.workdet_edit);
        workdet_edit.setOnClickListener(this);
        if (type1 != null) {
            workdet_edit.setVisibility(View.GONE);
        } else {
            workdet_edit.setVisibility(View.VISIBLE);
        }

        workdet_name = (TextView) findViewById(R.id.workdet_name);
        workdet_name.setText(workBean.getName());

        workdet_address = (TextView) findViewById(R.id.workdet_address);
        workdet_address.setText(workBean.getAddress());

        workdet_position = (TextView) findViewById(R.id.workdet_position);
        workdet_position.setText(workBean.getPosition());

        Date startdate=workBean.getStartTime();
        Date enddate=workBean.getEndTime();

        // Only the date is shown, formatted in the device's default time zone. For example, epoch
        // millisecond 0 shows as 1970-01-01 at UTC+8 but as 1969-12-31 at UTC-5.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String starttime = dateFormat.format(startdate);

        String endtime = dateFormat.format(enddate);

        workdet_startTime = (TextView) findViewById(R.id.workdet_startTime);
        workdet_startTime.setText(starttime);

        workdet_endTime = (TextView) findViewById(R.id.workdet_endTime);
        workdet_endTime.setText(endtime);

        workdet_describe = (TextView) findViewById(R.id.workdet_describe);
        workdet_describe.setText(workBean.getDescribe());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.workdet_close:
                finish();
                break;

            case R.id.workdet_edit:
                Intent intent = new Intent(WorkDetails.this, WorkEdit.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return from WorkEdit, including a plain back press,
        // makes this screen report result code 2 and close.
        if (requestCode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
