/*
 * Interaction screen for an institution whose tab set is chosen by the "sta" extra and whose
 * starting tab is chosen by the "type" extra. onCreate copies the string extras and wires the back
 * button, and initTab builds the fragments in display order, gives each the same Bundle of
 * yunyingming, jigouming, logo and insId, adds one tab per title, and hands the parallel title and
 * fragment lists to a MyPagerAdapter. After the pager is filled it jumps to the requested tab and
 * records each later selection in mCurrentPosition.
 */
package com.zennemex.institutions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.institutions.classification.Experience_comments;
import com.zennemex.institutions.classification.Inst_list_hwyxlq;
import com.zennemex.institutions.classification.Inst_list_xycj2;
import com.zennemex.institutions.classification.Myquestions;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;

//该页面是用户交互，根据传来参数sta合并显示不同的tab：sta=1有两条tab，经验与评论、我要提问；
//sta=2有三条tab，经验与评论、我要提问、海外院校录取榜；sta=3有三条tab，经验与评论、我要提问、学员考试成绩榜

public class User_interaction extends AppCompatActivity {
        private TabLayout tabLayout;
      private ViewPager viewPager;
      private   ArrayList<String> tab_titile;
      private   ArrayList<Fragment> fragments;
        private ImageView back;
        /**
         * These starting values are overwritten in onCreate by getStringExtra, which returns null
         * for a missing extra; both must then be non-null, because initTab calls equals on them.
         */
        private String sta="1";
        private String type="1";
        private String yunyingming="";
        private String jigouming="";
        private String logo="";
        private String insId="";
        private Bundle bundle =null;
    /**
     * Written on each page selection; the starting page set from type is not recorded, because the
     * listener is attached after setCurrentItem.
     */
    private int mCurrentPosition= 0;//界面在第几个pager
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interaction);

        Intent  intent=this.getIntent();
        sta=intent.getStringExtra("sta");
        type=intent.getStringExtra("type");  //跳转的第几个tab的下标值，0 开始
        yunyingming=intent.getStringExtra("yunyingming");
        jigouming=intent.getStringExtra("jigouming");
        logo=intent.getStringExtra("logo");
        insId=intent.getStringExtra("insId");
        tabLayout = (TabLayout) findViewById(R.id.comm_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.comm_viewPager);
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {  //返回
            @Override
            public void onClick(View view) {
                User_interaction.this.finish();
                onBackPressed();

            }
        });
        initTab();


    }

    private void initTab(){
        fragments = new ArrayList<>();
        bundle=new Bundle();
        bundle.putString("yunyingming",yunyingming);
        bundle.putString("jigouming",jigouming);
        bundle.putString("logo",logo);
        // Concatenating with "" turns a missing insId extra into the text "null" instead of
        // storing null.
        bundle.putString("insId",""+insId);
         // tab_titile and fragments are kept parallel: index i of each must describe the same
         // page, which the add order in every branch preserves.
         tab_titile=new ArrayList<>();
        //去评论与经验
        if (sta.equals("1")){
            Experience_comments ec1=new Experience_comments();//经验与评论 评论列表
            ec1.setArguments(bundle);
            tab_titile.add("经验与评论");
            fragments.add(ec1);

            //去提问
            Myquestions m1=new Myquestions();//问答列表
            tab_titile.add("我要提问");
            m1.setArguments(bundle);
            fragments.add(m1);
            for (int i = 0; i < tab_titile.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
            }


        }else if (sta.equals("2")){//根据sta来判断是显示几个tab
            Experience_comments ec1=new Experience_comments();//经验与评论 评论列表
            tab_titile.add("经验与评论");
            ec1.setArguments(bundle);
            fragments.add(ec1);

            //去提问
            Myquestions m1=new Myquestions();//问答列表
            tab_titile.add("我要提问");
            m1.setArguments(bundle);
            fragments.add(m1);

            //去海外院校

            Inst_list_hwyxlq m2=new Inst_list_hwyxlq();   //海外院校录取榜
            tab_titile.add("海外院校录取榜");
            m2.setArguments(bundle);
            fragments.add(m2);


            for (int i = 0; i < tab_titile.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
            }



        }else if (sta.equals("3")){//根据sta来判断是显示几个tab
            Experience_comments ec1=new Experience_comments();//经验与评论 评论列表
            tab_titile.add("经验与评论");
            ec1.setArguments(bundle);
            fragments.add(ec1);

            //去提问
            Myquestions m1=new Myquestions();//问答列表
            m1.setArguments(bundle);
            tab_titile.add("我要提问");
            fragments.add(m1);

            //去学员考试成绩榜
            Inst_list_xycj2 inst_list_xycj2=new Inst_list_xycj2();  //学员考试成绩榜

            tab_titile.add("学员考试成绩榜");
            inst_list_xycj2.setArguments(bundle);
            fragments.add(inst_list_xycj2);


            for (int i = 0; i < tab_titile.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
            }

        }

        // Built only after the branch, so the adapter receives the complete lists.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
        viewPager.setAdapter(myPagerAdapter);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager, true);
        //给Tabs设置适配器
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        // The tab index arrives as a string; only "0", "1" and "2" move the pager, and any other
        // value leaves it on the first page. With sta "1" there are two pages, so type "2" is
        // clamped by ViewPager to the last page, index 1.
        if (type.equals("0")){//说明位置在第一个
            viewPager.setCurrentItem(0);
        }else  if (type.equals("1")){//说明位置在第二个
            viewPager.setCurrentItem(1);
        }else  if (type.equals("2")){//说明位置在第三个
            viewPager.setCurrentItem(2);
        }


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mCurrentPosition = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }



}
