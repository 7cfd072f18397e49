/*
 * Shows a full-screen, bottom-anchored city list taken from User.citys. The cities are sorted by
 * the uppercase first letter of each name's pinyin, and a letter side bar scrolls the list to the
 * first city under the touched letter. InitView sorts the list in place and hands it to
 * Address_adapter, so the adapter and the side-bar lookup see the same order. setInfo shows the
 * current location text, or a not-found message.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class Dialog_zq extends Dialog implements
        SideBar.OnTouchingLetterChangedListener {
    private ListView school_friend_member;//地址列表
    private SideBar school_friend_sidrbar;//右侧字母列表
    private TextView school_friend_dialog;
    private ImageView back;
    private TextView now_address;
    // 城市数据数组
    private List<CityBean> mList = new ArrayList<>();
    private Address_adapter address_adapter;

    public Dialog_zq(Context context) {
        super(context);
        InitView(context);
    }

    public Dialog_zq(Context context, int theme) {
        super(context, theme);
        InitView(context);
    }

    protected Dialog_zq(Context context, boolean cancelable,
                                  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView(context);
    }

    private void InitView(Context context) {
        setContentView(R.layout.dialog_zq);
        back = (ImageView) findViewById(R.id.back);
        now_address= (TextView) findViewById(R.id.now_address);
        school_friend_member = (ListView) findViewById(R.id.school_friend_member);
        school_friend_dialog= (TextView) findViewById(R.id.school_friend_dialog);
        school_friend_sidrbar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        school_friend_sidrbar.setOnTouchingLetterChangedListener(this);
        school_friend_sidrbar.setTextView(school_friend_dialog);
        // mList now refers to the same list object as User.citys, so the sort below reorders that
        // shared list for every other reader as well.
        mList = User.citys;
        // Only first letters are compared, and Collections.sort is stable, so cities under the
        // same letter keep their existing relative order. Each name's pinyin must be non-empty,
        // since substring(0, 1) is taken.
        Collections.sort(mList, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean lhs, CityBean rhs) {
                String a = PinYinUtil.getPinYin(lhs.getName()).substring(0, 1).toUpperCase();
                String b = PinYinUtil.getPinYin(rhs.getName()).substring(0, 1).toUpperCase();
                return a.compareTo(b);
            }

        });
        address_adapter=new Address_adapter(getContext(),mList,0);
        school_friend_member.setAdapter(address_adapter);

        initListener();
    }

    /**
     * 设置对话框内容
     */
    public void setInfo(String s1, String s2) {
        // Both values must be non-empty and not the literal text "null". Only s2 is displayed, and
        // s1 just gates it; for example, ("", "X") shows the not-found message.
        if (s1.equals("")||s1.equals("null")||s2.equals("")||s2.equals("null")){
            now_address.setText("没找到您的位置");
        }else {
            now_address.setText(s2);
        }
    }


    private void initListener() {
     back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             dismiss();
         }
     });

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A linear scan using the same first-letter rule as the sort, so the first match is the
        // top of that letter's block. A letter with no cities leaves the list where it is.
        for (int i = 0; i < mList.size(); i++) {
            //点击不同字母，listview跳到不同位置
            String firstLetter = PinYinUtil.getPinYin(mList.get(i).getName()).substring(0, 1).toUpperCase();
            if (firstLetter.equals(s)) {
                school_friend_member.setSelection(i);
                break;
            }
        }
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//设置显示位置
        window.getDecorView().setPadding(0, 0, 0, 0);//设置内边距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置控件的宽度
        // Height as well as width is MATCH_PARENT, so the dialog fills the window.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//设置控件的高度
        getWindow().setAttributes(lp);//设置控件的属性
    }

}
