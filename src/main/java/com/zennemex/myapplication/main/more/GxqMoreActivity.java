/*
 * Shows two four-column grids of interest topics built in code, with no server call: one grid
 * lists every section with its topics, and the other holds a personal list under "我感兴趣的". initData
 * builds both lists and gives each grid its own MyGxqRecycleViewAdapter and GridLayoutManager.
 * Tapping a topic in the full grid opens an activity only for "秀秀Offer" and "查看成绩". Tapping in the
 * personal grid shows the row's group as a toast. The edit button opens Bj_gxqActivity.
 */
package com.zennemex.myapplication.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.main.interested.AchievementActivity;
import com.zennemex.myapplication.main.interested.OfferShowActivity;
import com.zennemex.myapplication.main.more.adapter.MyGxqRecycleViewAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class GxqMoreActivity extends AppCompatActivity {
    private RecyclerView rec,rec_my;
    private Button bj;
    private MyGxqRecycleViewAdapter adapter;
    private MyGxqRecycleViewAdapter my_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxq_more);

        bj = findViewById(R.id.bj);
        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GxqMoreActivity.this,Bj_gxqActivity.class);
                startActivity(intent);
            }
        });
        rec = findViewById(R.id.gxq_more);
        rec_my = findViewById(R.id.gxq_more_my);

        initData();
    }

    /**
     * Each item carries the same group string as the title above it. For example, "各国制度" carries
     * "1", like "学学留学".
     */
    private void initData() {
        final List<Data> allList = new ArrayList<>();
        final List<Data> myList = new ArrayList<>();

        // 0 = group title, 1 = item in that group
        allList.add(new Data(0, "学学留学", null, null, "1"));
        allList.add(new Data(1, null, null, "各国制度", "1"));
        allList.add(new Data(1, null, null, "留学百科", "1"));
        allList.add(new Data(1, null, null, "留学非常道", "1"));
        allList.add(new Data(1, null, null, "学习技巧", "1"));
        allList.add(new Data(1, null, null, "生活常识", "1"));
        allList.add(new Data(1, null, null, "留学新鲜人", "1"));
        allList.add(new Data(0, "说说留学", null, null, "2"));
        allList.add(new Data(1, null, null, "最新话题", "2"));
        allList.add(new Data(1, null, null, "留学把把脉", "2"));
        allList.add(new Data(1, null, null, "留学相对论", "2"));
        allList.add(new Data(1, null, null, "留学访谈", "2"));
        allList.add(new Data(1, null, null, "留学专栏", "2"));
        allList.add(new Data(1, null, null, "留学圈圈", "2"));
        allList.add(new Data(0, "签证法规", null, null, "3"));
        allList.add(new Data(1, null, null, "签证法规", "3"));
        allList.add(new Data(1, null, null, "法规解析", "3"));
        allList.add(new Data(1, null, null, "签证常识", "3"));
        allList.add(new Data(0, "线上讲座", null, null, "4"));
        allList.add(new Data(1, null, null, "留学讲座", "4"));
        allList.add(new Data(1, null, null, "试听课", "4"));
        allList.add(new Data(1, null, null, "微讲堂", "4"));
        allList.add(new Data(1, null, null, "招生讲座", "4"));
        allList.add(new Data(0, "考试攻略分享", null, null, "5"));
        allList.add(new Data(1, null, null, "TOEFL", "5"));
        allList.add(new Data(1, null, null, "IELTS", "5"));
        allList.add(new Data(1, null, null, "GRE", "5"));
        allList.add(new Data(1, null, null, "GMAT", "5"));
        allList.add(new Data(1, null, null, "SAT", "5"));
        allList.add(new Data(1, null, null, "ACT", "5"));
        allList.add(new Data(1, null, null, "SSAT", "5"));
        // Two title rows share group "6" with no items between them, so group 6 starts with two
        // consecutive titles. Further down, the title of group "11" has no items at all.
        allList.add(new Data(0, "找同校同城同行 ", null, null, "6"));
        allList.add(new Data(0, "说说学校", null, null, "6"));
        allList.add(new Data(1, null, null, "学校印象", "6"));
        allList.add(new Data(1, null, null, "经验与评论", "6"));
        allList.add(new Data(1, null, null, "校园八卦", "6"));
        allList.add(new Data(1, null, null, "我要提问", "6"));
        allList.add(new Data(0, "留学布告", null, null, "7"));
        allList.add(new Data(1, null, null, "留学预警", "7"));
        allList.add(new Data(1, null, null, "留学展会", "7"));
        allList.add(new Data(1, null, null, "留学要闻", "7"));
        allList.add(new Data(1, null, null, "校友活动", "7"));
        allList.add(new Data(0, "成功案例", null, null, "8"));
        allList.add(new Data(1, null, null, "秀秀Offer", "8"));
        allList.add(new Data(0, "高分榜", null, null, "9"));
        allList.add(new Data(1, null, null, "查看成绩", "9"));
        allList.add(new Data(0, "管管留学", null, null, "10"));
        allList.add(new Data(1, null, null, "时间轴", "10"));
        allList.add(new Data(0, "留学夏令营 ", null, null, "11"));
        allList.add(new Data(0, "留学服务区", null, null, "12"));
        allList.add(new Data(1, null, null, "出国金融", "12"));
        allList.add(new Data(1, null, null, "留学保险", "12"));
        allList.add(new Data(1, null, null, "机票预订", "12"));
        allList.add(new Data(1, null, null, "留学生公寓", "12"));
        allList.add(new Data(1, null, null, "留学生购车", "12"));
        allList.add(new Data(1, null, null, "海归就业创业", "12"));

        // The personal list has one title with group "0", then items whose group strings ("1",
        // "3", "2", "2") are what the personal grid's click toast shows.
        myList.add(new Data(0, "我感兴趣的", null, null, "0"));
        myList.add(new Data(1, null, null, "留学相对论", "1"));
        myList.add(new Data(1, null, null, "留学新分享", "3"));
        myList.add(new Data(1, null, null, "百科词条", "2"));
        myList.add(new Data(1, null, null, "不言理想国", "2"));

        // One Intent is reused by both branches of the full grid's listener; only its target class
        // changes per click.
        final Intent intent = new Intent();


        adapter = new MyGxqRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_gxq_content, allList, new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> list) {
                // Matching is on the displayed text, so renaming "秀秀Offer" or "查看成绩" above breaks
                // its navigation unless this comparison changes too. Every other topic does
                // nothing on tap.
                if (list.get(position).getContent().equals("秀秀Offer")) {
                    intent.setClass(GxqMoreActivity.this, OfferShowActivity.class);
                    startActivity(intent);
                } else if (list.get(position).getContent().equals("查看成绩")) {
                    intent.setClass(GxqMoreActivity.this, AchievementActivity.class);
                    startActivity(intent);
                }
            }
        });

        my_adapter = new MyGxqRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_gxq_content, myList, new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> list) {
                // Shows the clicked row's group, turned into text by concatenating it with "".
                Toast.makeText(GxqMoreActivity.this, list.get(position).getGroup() + "", Toast.LENGTH_SHORT).show();

            }
        });

        // Two managers are needed because a LayoutManager can be attached to only one RecyclerView
        // at a time.
        GridLayoutManager manager = new GridLayoutManager(this,4);
        GridLayoutManager manager_my = new GridLayoutManager(this,4);

        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        rec_my.setLayoutManager(manager_my);
        rec_my.setAdapter(my_adapter);

    }
}
