/*
 * Shows a tabbed screen of three fragment pages. initView builds the fragments, and their
 * getSign() values become tab titles in the same order. MyPagerAdapter binds both lists to the
 * ViewPager, which is linked to the TabLayout. A page listener keeps mCurrentPosition equal to the
 * selected page. Tapping search2 copies the search box text into name and hands it to the fragment
 * at that position through its reflash method. The back button finishes the activity.
 */
package com.zennemex.community.studyabroadnotice.briefed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;

/**
 * 留学简报
 */
public class Briefed extends AppCompatActivity implements View.OnClickListener {

    private ViewPager comm_viewPager;
    private TabLayout comm_tabLayout;
    private MyPagerAdapter myPagerAdapter;
    /**
     * fragments and tab_titile are filled in step, so index i of each refers to the same page.
     * search() relies on pages 0, 1 and 2 being FocusNews, Trends and Warning, in that order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tab_titile = new ArrayList<>();

    private FocusNews overs;
    private Trends trends;
    private Warning warning;
    private Button close;
    private EditText et_search;
    private TextView search2;

    /**
     * Starts at 0 to match the page the ViewPager shows first, before any onPageSelected call has
     * happened.
     */
    private int mCurrentPosition = 0;


    /**
     * Last submitted search text; it stays empty until search2 is tapped.
     */
    private String name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_briefed);
        initView();
    }

    private void initView() {
        Bundle bundle = new Bundle();
        //头部返回
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);

        //搜索框
        et_search = (EditText) findViewById(R.id.et_search);
        search2 = (TextView) findViewById(R.id.search2);
        search2.setOnClickListener(this);

        comm_tabLayout = (TabLayout) findViewById(R.id.comm_tabLayout);
        comm_viewPager = (ViewPager) findViewById(R.id.comm_viewPager);
        overs = new FocusNews();
        tab_titile.add(overs.getSign());
        fragments.add(overs);
        // Only FocusNews gets arguments, which it reads in onCreateView. This empty bundle has no
        // edit_text key, so its first query runs with an empty keyword.
        overs.setArguments(bundle);

        trends = new Trends();
        tab_titile.add(trends.getSign());
        fragments.add(trends);

        warning = new Warning();
        tab_titile.add(warning.getSign());
        fragments.add(warning);

        for (int i = 0; i < tab_titile.size(); i++) {
            comm_tabLayout.addTab(comm_tabLayout.newTab().setText(tab_titile.get(i)));
        }

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
        comm_viewPager.setAdapter(myPagerAdapter);
        comm_tabLayout.setupWithViewPager(comm_viewPager, true);
        comm_tabLayout.setTabsFromPagerAdapter(myPagerAdapter);

        comm_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state, including the start of a swipe, empties the search
                // box, so text typed on one page is not carried to the next.
                et_search.setText("");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                //头部返回
                Briefed.this.finish();
                break;

            case R.id.search2:
                name = et_search.getText().toString();
                search();
                break;

        }
    }

    /**
     * 搜索
     */
    public void search() {
        // Each branch sends the same one-key bundle to a different fragment; a position outside 0
        // to 2 sends nothing.
        if (mCurrentPosition == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            this.overs.reflash(bundle);
        } else if (mCurrentPosition == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            this.trends.reflash(bundle);
        } else if (mCurrentPosition == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            this.warning.reflash(bundle);
        }
    }

}
