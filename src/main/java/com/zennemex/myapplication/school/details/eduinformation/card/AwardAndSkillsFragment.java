/*
 * Hosts two child screens for one account, switched by two tappable header boxes. onViewCreated
 * reads the account id, and initView puts a Prize2 child into R.id.frame first. Each tap restyles
 * both headers, giving the chosen one a pressed background and white text, and swaps the child
 * shown in the frame. Every child gets the same Bundle holding usr_id.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.MyTabLayout;
import com.example.coffee.R;

import java.util.ArrayList;

public class AwardAndSkillsFragment extends Fragment {

    private MyTabLayout tabLayout;
    private ViewPager award_viewPager;
    private Prize2 prize;
    private Skill2 skill;
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private RelativeLayout rl_syjx;
    private TextView txt_syjx;
    private RelativeLayout rl_syjn;
    private TextView txt_syjn;
    private String usr_id = "";
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        try {
            view = inflater.inflate(R.layout.fragment_award_skills,container,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here. A missing or empty id becomes "" before it is
        // handed to the children.
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }
        initView(view);
    }

   private void initView(View view) {
       tabLayout = (MyTabLayout)view.findViewById(R.id.tab_layout);
       award_viewPager = (ViewPager)view.findViewById(R.id.award_viewPager);
       rl_syjx = (RelativeLayout)view.findViewById(R.id.rl_syjx);
       txt_syjx = (TextView)view.findViewById(R.id.txt_syjx);
       rl_syjn = (RelativeLayout)view.findViewById(R.id.rl_syjn);
       txt_syjn = (TextView)view.findViewById(R.id.txt_syjn);
       // One Bundle, captured by both click listeners, is shared by every child created here, so
       // each child sees the same usr_id.
       final Bundle bundle = new Bundle();
       bundle.putString("usr_id", usr_id);
       prize = new Prize2();
       prize.setArguments(bundle);
       // commitAllowingStateLoss doesn't throw when called after the fragment's state is saved. In
       // that case the change can be lost when the state is restored.
       getChildFragmentManager().beginTransaction().add(R.id.frame, prize).commitAllowingStateLoss();

       rl_syjx.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Restyles both headers so that exactly one looks pressed. These colors must stay
               // the inverse of the pair set in the other listener.
               rl_syjx.setBackgroundResource(R.drawable.tablayout_item_pressed);
               txt_syjx.setTextColor(Color.parseColor("#FFFFFF"));
               rl_syjn.setBackgroundResource(R.drawable.tablayout_item_normal);
               txt_syjn.setTextColor(Color.parseColor("#333333"));
               // replace drops whichever child the frame shows. Every tap adds a freshly built
               // child, which loads from its arguments again.
               prize = new Prize2();
               prize.setArguments(bundle);
               getChildFragmentManager().beginTransaction().replace(R.id.frame, prize).commitAllowingStateLoss();
           }
       });

       rl_syjn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               rl_syjx.setBackgroundResource(R.drawable.tablayout_item_normal);
               txt_syjx.setTextColor(Color.parseColor("#333333"));
               rl_syjn.setBackgroundResource(R.drawable.tablayout_item_pressed);
               txt_syjn.setTextColor(Color.parseColor("#FFFFFF"));
               // Mirror of the other tab: replaces the shown child with a new Skill2 with the
               // same bundle.
               skill = new Skill2();
               skill.setArguments(bundle);
               getChildFragmentManager().beginTransaction().replace(R.id.frame, skill).commitAllowingStateLoss();
           }
       });
   }
}
