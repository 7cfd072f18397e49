/*
 * Evaluation screen for one institution with two swipeable tabs. onCreate reads an int insId from
 * the intent extras and turns it into a string, and initTab hands it in one shared Bundle to a
 * read fragment and a write fragment held by a MyPagerAdapter. Each time the first tab is
 * selected, the second slot is refilled with a fresh write fragment built from the same arguments
 * and the adapter is told to refresh.
 */
package com.zennemex.institutions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.institutions.classification.User_eva;
import com.zennemex.institutions.classification.User_eva_read;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;

//该页面是用户评价，存在viewpager2个fragment，引入本页面时候需要把insId带进来
public class User_evaluate extends AppCompatActivity {
       private ImageView back;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<String> tab_titile;
    private ArrayList<Fragment> fragments;
    private Bundle bundle = null;
    private String insId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_evaluate);
        tabLayout = (TabLayout) findViewById(R.id.comm_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.comm_viewPager);
        back=(ImageView)findViewById(R.id.back);
        bundle=this.getIntent().getExtras();
        // The extra must be stored as an int: getInt gives 0 when it is missing or of another
        // type, so the fragments would get "0", while 42 gives "42". getExtras returns null when
        // the intent has no extras, and this line would then throw.
        insId=bundle.getInt("insId")+"";
        back.setOnClickListener(new View.OnClickListener() {  //返回
            @Override
            public void onClick(View view) {
                User_evaluate.this.finish();
            }
        });


        initTab();
    }


    private void initTab(){
        fragments=new ArrayList<>();
        tab_titile=new ArrayList<>();
        // The field that held the intent extras is replaced by a new Bundle holding only insId as
        // a string; both fragments and every later replacement share this one object.
        bundle=new Bundle();
        bundle.putString("insId",insId);
        //去用户评论
        User_eva_read user_eva_read=new User_eva_read();
        user_eva_read.setArguments(bundle);
        tab_titile.add("用户评星");
        fragments.add(user_eva_read);

        //去评论

        User_eva  eee=new User_eva();
        eee.setArguments(bundle);
        tab_titile.add("我要点评");
        fragments.add(eee);

        for (int i = 0; i < tab_titile.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
        }

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
        viewPager.setAdapter(myPagerAdapter);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager, true);
        //给Tabs设置适配器
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    User_eva  eee=new User_eva();
                    eee.setArguments(bundle);
                    // Index 1 matches the order in which the fragments were added, so the write
                    // fragment is the one replaced and the read fragment at index 0 is kept.
                    fragments.set(1, eee);//替换第二个位置的fragment
                    myPagerAdapter.notifyDataSetChanged();//刷新
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
