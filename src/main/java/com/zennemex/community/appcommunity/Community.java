/*
 * Builds the community screen as a pager with four child fragments and a matching tab strip. Each
 * title is added right before its fragment, so index i in both lists describes the same page, and
 * both lists go to MyPagerAdapter together. Only the third page gets arguments: a Bundle with
 * "type" set to "1". Its tab title is read from that fragment instance rather than written as a
 * literal.
 */
package com.zennemex.community.appcommunity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.community.sayoverseastudy.Abroad;
import com.zennemex.community.sayoverseastudy.heartsharing.HeartSharing;
import com.zennemex.community.sayoverseastudy.relativity.Relativity;
import com.zennemex.community.sayoverseastudy.studyabroad.StudyAbroad;
import com.zennemex.community.sayoverseastudy.utopia.Utopia;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;

/**
 * description:留学目录
 */
public class Community extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> myfragments;
    private ArrayList<String> mytab_titile;
    private MyPagerAdapter myPagerAdapter;
    private Context mContext;
    private Bundle bundle;
    private Button comm_classification; //分类
    private Button btn_cancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its context is kept for later use.
        View view = View.inflate(getActivity(), R.layout.community, null);
        mContext = view.getContext();
        viewPager = (ViewPager) view.findViewById(R.id.comm_viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.comm_tabLayout);
        comm_classification = (Button) view.findViewById(R.id.comm_classification);

        // Given only to the HeartSharing page.
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");

        // Both lists are rebuilt on every onCreateView, so recreating the view gives fresh
        // fragment instances.
        myfragments = new ArrayList<>();
        mytab_titile = new ArrayList<>();

        new Abroad();
        mytab_titile.add("留学把把脉");
        myfragments.add(new StudyAbroad());
        mytab_titile.add("留学相对论");
        myfragments.add(new Relativity());
        HeartSharing heartSharing = new HeartSharing();
        mytab_titile.add(heartSharing.getSign());
        myfragments.add(heartSharing);
        // The arguments are set after the fragment is added to the list, but still before the
        // pager adapter is created.
        heartSharing.setArguments(bundle1);
        Utopia utopia = new Utopia();
        mytab_titile.add("留学访谈");
        myfragments.add(utopia);

        // Adds one tab per title, in the same order as the fragments.
        for (int i=0;i<mytab_titile.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mytab_titile.get(i)));
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mytab_titile, myfragments);
        viewPager.setAdapter(myPagerAdapter);
        // Links the tab strip to the pager so that selecting a tab and swiping a page stay in
        // step.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        return view;
    }
}
