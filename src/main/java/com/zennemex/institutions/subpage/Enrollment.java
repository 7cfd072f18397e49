/*
 * Shows an enrollment subpage with a fixed three-item list and two buttons that switch between two
 * tuition panels; it takes no data from arguments. onCreateView builds the list, binds the views,
 * attaches the adapter and then sets the click listeners, in that order, because the listeners use
 * the bound views.
 */
package com.zennemex.institutions.subpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Item_normal_inst_detail_adapter;
import com.zennemex.bean.NormalItem;
import com.zennemex.core.NoScrollListView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class Enrollment extends Fragment {


    /**
     * Inflated on the first onCreateView only and reused after that.
     */
    private View view;
    private NoScrollListView registration_qualification_lv;
    private List<NormalItem> list1;
    private Item_normal_inst_detail_adapter adapter1;
    private TextView change_type1;
    private TextView change_type2;
    private LinearLayout tuition2_lay1;
    private LinearLayout tuition2_lay2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null){
            view = inflater.inflate(R.layout.enrollment,container,false);
        }
        initList();
        initView(view);
        initAdapter();
        initListener();
        return view;
    }

    private void initListener() {
        // Selecting button 2 shows tuition2_lay2, hides tuition2_lay1 and swaps the styles. The
        // selected button gets login_btn with white text, and the other gets bg_f2f2f2 with
        // #555555 text.
        change_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuition2_lay1.setVisibility(View.GONE);
                tuition2_lay2.setVisibility(View.VISIBLE);
                change_type1.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type1.setTextColor(Color.parseColor("#555555"));
                change_type2.setBackgroundResource(R.drawable.login_btn);
                change_type2.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // Mirror of the handler above for button 1. Neither handler runs at start, so the first
        // look comes from the layout.
        change_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuition2_lay1.setVisibility(View.VISIBLE);
                tuition2_lay2.setVisibility(View.GONE);
                change_type2.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type2.setTextColor(Color.parseColor("#555555"));
                change_type1.setBackgroundResource(R.drawable.login_btn);
                change_type1.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
    }

    private void initAdapter() {
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(),list1);
        registration_qualification_lv.setAdapter(adapter1);
    }

    private void initView(View view) {
        registration_qualification_lv = view.findViewById(R.id.registration_qualification_lv);
        change_type1 = view.findViewById(R.id.change_type1);
        change_type2 = view.findViewById(R.id.change_type2);
        tuition2_lay1 = view.findViewById(R.id.tuition2_lay1);
        tuition2_lay2 = view.findViewById(R.id.tuition2_lay2);

    }
    /**
     * Three fixed items with ids 1, 2 and 3 and a third argument of 0. The list is rebuilt each
     * time the view is created, so items do not pile up across calls.
     */
    private void initList() {
        list1 = new ArrayList<>();
        list1.add(new NormalItem(1,"高二在读生",0));
        list1.add(new NormalItem(2,"高三在读生",0));
        list1.add(new NormalItem(3,"大一在读生",0));
    }
}
