/*
 * Builds a tabbed screen of five fragments, Receive, Release, Concern, Mechanism and
 * ArticleFragment, each titled by its getSign value and all given the same argument Bundle. The
 * titles and fragments are kept in two parallel lists, passed to MyPagerAdapter, and the TabLayout
 * is then linked to the ViewPager. The close button finishes the activity.
 */
package com.zennemex.Me.mecard.libraryexternal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.details.eduinformation.card.ArticleFragment;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;

public class External extends AppCompatActivity implements View.OnClickListener{
    private TabLayout tabLayout; // tab标签栏
    private ViewPager viewPager; // 页卡
    private ArrayList<String> tab_titile;
    private ArrayList<Fragment> fragments;
    private Button exter_close,exter_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external);
        initView();
    }

    private void initView() {
        // This single Bundle is shared by all five fragments; Concern and Mechanism only check
        // that arguments exist, which sets their type field to "1".
        Bundle bundle = new Bundle();
        bundle.putString("type","1");
        // The posts page lists the posts of the account in "usr_id": here the user's own.
        bundle.putString("usr_id", GetCzz.getUserId(this));
        exter_close = (Button) findViewById(R.id.exter_close);
        exter_close.setOnClickListener(this);
        exter_switch = (Button) findViewById(R.id.exter_switch);
        exter_switch.setOnClickListener(this);

        tabLayout = (TabLayout)findViewById(R.id.exter_tabLayout);
        viewPager = (ViewPager)findViewById(R.id.exter_viewPager);

        //实例化
        fragments = new ArrayList<Fragment>();
        tab_titile = new ArrayList<String>();

        // Each title and its fragment are added in the same order, so index i of tab_titile labels
        // index i of fragments; a new page has to be appended to both lists together.
        Receive library_receive = new Receive();
        tab_titile.add(library_receive.getSign());
        fragments.add(library_receive);
        // setArguments runs before the pager adapter exists, while no fragment has been attached
        // yet.
        library_receive.setArguments(bundle);

        Release library_release = new Release();
        tab_titile.add(library_release.getSign());
        fragments.add(library_release);
        library_release.setArguments(bundle);

        Concern concern = new Concern();
        tab_titile.add(concern.getSign());
        fragments.add(concern);
        concern.setArguments(bundle);

        Mechanism mechanism = new Mechanism();
        tab_titile.add(mechanism.getSign());
        fragments.add(mechanism);
        mechanism.setArguments(bundle);

        ArticleFragment article = new ArticleFragment();
        tab_titile.add(article.getSign());
        fragments.add(article);
        article.setArguments(bundle);

        // One tab is created per title, in list order, before the pager is linked.
        for(int i  = 0; i < tab_titile.size(); i++){
            tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
        }

        // The adapter receives both lists exactly as built above, so their sizes and order must
        // match.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),tab_titile,fragments);
        viewPager.setAdapter(adapter);

        // 关联
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){

            case R.id.exter_close://关闭按钮
                finish();
                break;

        }

    }
}
