/*
 * Shows a detail screen. onCreate inflates the detail layout, and initView binds the header
 * buttons, the author and article fields, the share and collect rows, and a list view. The event
 * time and address rows are hidden on this screen. Only the close button has click behavior, which
 * finishes the activity.
 */
package com.zennemex.community.studyabroadnotice.briefed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.example.coffee.R;

public class BriefedDetails extends AppCompatActivity implements View.OnClickListener {


    private Button close;
    private Button more;

    private CircleImageView head_img;
    private TextView name;
    private TextView title;
    private TextView activity_time;
    private TextView address;
    private TextView time;
    private TextView views;
    private TextView context;

    private LinearLayout share;
    private LinearLayout collect;
    private ImageView collect_img;

    private Button refresh;
    private MyListView guess_like;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the alumni detail layout, so every id looked up in initView must exist in
        // activity_alumni_details.
        setContentView(R.layout.activity_alumni_details);

        initView();
    }

    private void initView() {

        close = (Button) findViewById(R.id.close); //关闭
        close.setOnClickListener(this);
        more = (Button) findViewById(R.id.more); //更多
        more.setOnClickListener(this);

        head_img = (CircleImageView) findViewById(R.id.head_img); //头像
        name = (TextView) findViewById(R.id.name); //名字
        title = (TextView) findViewById(R.id.title); //主题
        activity_time = (TextView) findViewById(R.id.activity_time); //活动时间
        // Event time and address are part of the shared layout but are set to GONE here, so they
        // take no space.
        activity_time.setVisibility(View.GONE);
        address = (TextView) findViewById(R.id.address); //地址
        address.setVisibility(View.GONE);
        time = (TextView) findViewById(R.id.time); //发布时间
        views = (TextView) findViewById(R.id.views); //浏览
        context = (TextView) findViewById(R.id.context); //内容

        share = (LinearLayout) findViewById(R.id.share); //分享
        share.setOnClickListener(this);
        collect = (LinearLayout) findViewById(R.id.collect); //收藏
        collect.setOnClickListener(this);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);

        guess_like = (MyListView) findViewById(R.id.guess_like); //猜你喜欢


    }

    @Override
    public void onClick(View v) {
        // Clicks on more, share, collect and refresh are also routed here, but their ids have no
        // case and fall through to default.
        switch (v.getId()){
            case R.id.close:
                //关闭
                BriefedDetails.this.finish();
                break;

            default:
                break;
        }
    }
}
