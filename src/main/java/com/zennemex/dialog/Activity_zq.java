/*
 * Shows the city list from User.citys, sorted by the upper-cased first letter of each name's
 * pinyin, with a SideBar of letters for jumping through it. A touch on the sidebar scrolls the
 * list to the first city whose initial matches, and the sidebar shows the touched letter in
 * school_friend_dialog. setInfo fills the current-location line and is only called by other code.
 */
package com.zennemex.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.Address_adapter;
import com.zennemex.core.PinYinUtil;
import com.zennemex.core.SideBar;
import com.zennemex.loginandregister.localpreservation.User;
import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activity_zq extends AppCompatActivity implements SideBar.OnTouchingLetterChangedListener {
    private List<CityBean> mList = new ArrayList();
    private Address_adapter address_adapter;
    private ImageView back;
    private TextView now_address;
    private TextView school_friend_dialog;
    private ListView school_friend_member;
    private SideBar school_friend_sidrbar;

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zq);
        InitView();
    }

    private void InitView() {
        this.back = (ImageView) findViewById(R.id.back);
        this.now_address = (TextView) findViewById(R.id.now_address);
        this.school_friend_member = (ListView) findViewById(R.id.school_friend_member);
        this.school_friend_dialog = (TextView) findViewById(R.id.school_friend_dialog);
        this.school_friend_sidrbar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        this.school_friend_sidrbar.setOnTouchingLetterChangedListener(this);
        this.school_friend_sidrbar.setTextView(this.school_friend_dialog);
        // mList is the User.citys list object itself, so the sort below also reorders that list
        // for every other user of it.
        this.mList = User.citys;
        // Only the first pinyin letter is compared. Collections.sort is stable, so cities that
        // share an initial keep their original relative order.
        Collections.sort(this.mList, new Comparator<CityBean>() {
            public int compare(CityBean o1, CityBean o2) {
                return PinYinUtil.getPinYin(o1.getName()).substring(0, 1).toUpperCase().compareTo(PinYinUtil.getPinYin(o2.getName()).substring(0, 1).toUpperCase());
            }
        });
        this.address_adapter = new Address_adapter(this, this.mList, 0);
        this.school_friend_member.setAdapter(this.address_adapter);
        initListener();
    }

    public void setInfo(String province, String address) {
        // Empty strings and the literal text "null" both count as missing; if either field is
        // missing, the not-found message is shown instead of the address.
        if (province.equals("") || province.equals("null") || address.equals("") || address.equals("null")) {
            this.now_address.setText("没找到您的位置");
        } else {
            this.now_address.setText(address);
        }
    }

    private void initListener() {
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_zq.this.onBackPressed();
                Activity_zq.this.finish();
            }
        });
        this.school_friend_member.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, the adapter is told to redraw the visible rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Activity_zq.this.address_adapter.notifyDataSetChanged();
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Linear scan for the first city whose pinyin initial equals the touched letter. Because the
     * list is sorted by that initial, this is the start of the letter's group. If no city matches,
     * the list does not move.
     */
    public void onTouchingLetterChanged(String s) {
        int i = 0;
        while (true) {
            if (i >= this.mList.size()) {
                break;
            } else if (PinYinUtil.getPinYin(this.mList.get(i).getName()).substring(0, 1).toUpperCase().equals(s)) {
                this.school_friend_member.setSelection(i);
                break;
            } else {
                i++;
            }
        }
    }
}
