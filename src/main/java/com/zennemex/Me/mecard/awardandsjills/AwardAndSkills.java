/*
 * Screen with two swipeable tabs, a Prize fragment and a Skill fragment, whose titles come from
 * each fragment's getSign(). The ViewPager and MyTabLayout are linked both ways through listeners,
 * so swiping and tapping stay in step. The add button starts AwardSkill for request 1; when that
 * returns, both fragments are recreated under a new adapter. The switch button flips the app
 * language and restarts this screen.
 */
package com.zennemex.Me.mecard.awardandsjills;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.MyTabLayout;
import com.example.coffee.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

public class AwardAndSkills extends AppCompatActivity implements View.OnClickListener {
    private TextView award_switch;
    private Button award_close;
    private MyPagerAdapter myPagerAdapter;
    private Prize prize;
    private Skill skill;
    private ViewPager award_viewPager;
    private MyTabLayout tabLayout;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private Button award_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_skills);
        initView();
    }

    private void initView() {
        tabLayout = (MyTabLayout) findViewById(R.id.tab_layout);
        award_viewPager = (ViewPager) findViewById(R.id.award_viewPager);
        award_close = (Button) findViewById(R.id.award_close);
        award_close.setOnClickListener(this);
        award_switch = (TextView) findViewById(R.id.award_switch);
        award_switch.setOnClickListener(this);
        award_add = (Button) findViewById(R.id.award_add);
        award_add.setOnClickListener(this);
        fragments = new ArrayList<>();
        tab_titile = new ArrayList<>();
        prize = new Prize();
        tab_titile.add(prize.getSign());
        fragments.add(prize);
        skill = new Skill();
        tab_titile.add(skill.getSign());
        fragments.add(skill);
        tabLayout.setTitle(tab_titile);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
        award_viewPager.setAdapter(myPagerAdapter);
        // Both listeners are needed: the first moves the tab indicator when pages are swiped, and
        // the second moves the pager when a tab is tapped.
        award_viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(award_viewPager));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.award_close:
                finish();
                break;
            case R.id.award_switch:
                Locale locale = this.getResources().getConfiguration().locale;
                changeAppLanguage(locale);
                break;
            case R.id.award_add:
                Intent intent = new Intent(this, AwardSkill.class);
                startActivityForResult(intent, 1);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 1 rebuilds the pages, whatever its result code. The tab titles
        // are reused from tab_titile, so they stay as first loaded.
        if(requestCode == 1){
            fragments.clear();
            myPagerAdapter.notifyDataSetChanged();
            prize = new Prize();
            fragments.add(prize);
            skill = new Skill();
            fragments.add(skill);
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),tab_titile,fragments);
            award_viewPager.setAdapter(myPagerAdapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 语言切换
     */
    public void changeAppLanguage(Locale locale) {
        // Toggles between two locales: any language ending in "zh" switches to US English and
        // anything else to Simplified Chinese, so pressing twice returns to Chinese.
        Locale na;
        if (locale.getLanguage().endsWith("zh")) {
            na = Locale.US;
        } else {
            na = Locale.SIMPLIFIED_CHINESE;
        }
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // setLocale is used from API 17 up; older versions assign the public locale field
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(na);
        } else {
            configuration.locale = na;
        }
        // The updated configuration affects only resources loaded afterwards. The screen therefore
        // finishes and starts a new instance of itself, so its layout and tab titles are inflated
        // in the new language.
        resources.updateConfiguration(configuration, metrics);
        finish();
        Intent intent = new Intent(this, AwardAndSkills.class);
        startActivity(intent);
    }
}
