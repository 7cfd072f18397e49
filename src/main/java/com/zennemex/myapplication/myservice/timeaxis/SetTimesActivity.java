/*
 * Builds a plan-selection screen with four parts: a time line of nine numbered points, a ViewPager
 * of detail fragments, a grid of three plan names and a horizontal list of nine time-axis nodes.
 * onCreate finds every view right after setContentView, then fills the time line and the pager. It
 * calls initData and initLine last, because both need rv_fa and line to be found already. Both
 * list click handlers store the clicked position in their adapter and refresh it.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.myapplication.myservice.adapter.LineRecyclerAdapter;
import com.zennemex.myapplication.myservice.adapter.MyPagerAdapter;
import com.zennemex.myapplication.myservice.adapter.MyRecycleViewAdapter2;
import com.zennemex.myapplication.myservice.pojo.ItemBean;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SetTimesActivity extends AppCompatActivity {
        private RecyclerView rv_fa;
        private ViewPager fa_viewPager;

        private ArrayList<Fragment> aList;
        private MyPagerAdapter mAdapter;
        private ArrayList<String> steps;
        private TimeLineView timeLineView;

        private RecyclerView line;
        private LineRecyclerAdapter LineRecyclerAdapter;

        private TimeDetilFragment timeDetilFragment;
        private MyRecycleViewAdapter2 my_adapter;
        private final List<String> faList = new ArrayList<>();//方案列表
        private final List<ItemBean> itemlist = new ArrayList<>();//时间轴节点列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_times);
        rv_fa = (RecyclerView) findViewById(R.id.rv_fa);
        fa_viewPager = (ViewPager) findViewById(R.id.fa_viewPager);
        line = (RecyclerView) findViewById(R.id.line);
        timeLineView = (TimeLineView) findViewById(R.id.timeLineView);

        // Nine labels, "1" to "9", one for each time line point; they are passed to
        // setPointStrings together with 3.
        steps = new ArrayList<>();
        steps.add("1");
        steps.add("2");
        steps.add("3");
        steps.add("4");
        steps.add("5");
        steps.add("6");
        steps.add("7");
        steps.add("8");
        steps.add("9");

        timeLineView.setPointStrings(steps,3);

        //生成动态数组，并且转入数据
        timeDetilFragment = new TimeDetilFragment();
        aList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        aList.add(timeDetilFragment);
        aList.add(timeDetilFragment);
        aList.add(timeDetilFragment);
        mAdapter = new MyPagerAdapter(aList);
        fa_viewPager.setAdapter(mAdapter);
        //初始化方案 Recycle
        initData();
        initLine();
    }
    private void initData() {
        faList.add("方案A:四个月");
        faList.add("默认方案");
        faList.add("方案C:暂无");
        Intent intent = new Intent();
        my_adapter = new MyRecycleViewAdapter2(SetTimesActivity.this, R.layout.rv_fa, faList, new MyRecycleViewAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> faList) {
                // setMpos records the clicked index, then notifyDataSetChanged rebinds all rows so
                // each one is redrawn against the new position.
                my_adapter.setMpos(position);
                my_adapter.notifyDataSetChanged();
            }
        });
        // The span count equals faList.size(), so each of the three plans takes one column and all
        // of them sit in a single row.
        GridLayoutManager mManager = new GridLayoutManager(SetTimesActivity.this,faList.size());
        rv_fa.setLayoutManager(mManager);
        rv_fa.setAdapter(my_adapter);

    }
    private void initLine() {
        // One ItemBean is built and added nine times, so all nine list entries are the same object
        // and a later change to it shows on every node.
        ItemBean itemBean = new ItemBean();
        itemBean.setNum1("8");
        itemBean.setBitmap1(BitmapFactory.decodeResource(getResources(), R.drawable.time_yuan1));
        itemBean.setType("1");
        for (int i = 0; i < 9; i++) {
            itemlist.add(itemBean);
        }
        System.out.println("itemlist==" + itemlist);
        Intent intent = new Intent();
        LineRecyclerAdapter = new LineRecyclerAdapter(SetTimesActivity.this, itemlist, new LineRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick1(int position, List<ItemBean> itemlist) {
                // The same pattern as the plan grid: the line adapter stores the tapped node index
                // and redraws every node.
                LineRecyclerAdapter.setMpos(position);
                LineRecyclerAdapter.notifyDataSetChanged();
            }
        });

        // Horizontal orientation lays the nine nodes side by side in one row that scrolls left to
        // right.
        LinearLayoutManager mm = new LinearLayoutManager(SetTimesActivity.this);
        mm.setOrientation(LinearLayoutManager.HORIZONTAL);
        line.setLayoutManager(mm);
        line.setAdapter(LineRecyclerAdapter);
    }
}
