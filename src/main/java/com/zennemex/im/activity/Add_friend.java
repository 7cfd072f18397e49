/*
 * Add-friend screen that shows the user's own name and opens a remote friend search, a QR scanner
 * or the user's own code page. It also fills a sorted list when the search box's Done key is
 * pressed. initview binds the views before initListener attaches handlers, because the handlers
 * use those bound fields. The list on screen is the shared mList: it is cleared, refilled by
 * addListView, sorted by the first pinyin letter of each name, and then the adapter is told to
 * redraw.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.Tongxunlu_friend_adapter;
import com.zennemex.bean.UserBean;
import com.zennemex.core.PinYinUtil;
import com.zennemex.im.util.QDSearchType;
import com.zennemex.im.util.QDUtils;
import com.zennemex.scan.ScanCaptureAct;
import com.example.coffee.R;
import com.eldanix.base.model.QDLoginInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Add_friend extends AppCompatActivity {



    private TextView address_book_import,scan_code;//通讯录好友导入||扫描二维码
    private LinearLayout search1,main1,main2;
    private EditText search2;
    private TextView exit,username;
    private ImageView back;
    private ListView mListView;
    /**
     * The adapter receives this list by reference, so any change to it must be followed by
     * notifyDataSetChanged before it appears on screen.
     */
    private List<UserBean> mList=new ArrayList<>();
    private Tongxunlu_friend_adapter tongxunlu_friend_adapter;
    /**
     * Static, so hideInput fetches it once and every instance of this screen then reuses it.
     */
    private static InputMethodManager manager;
    private ImageView erweima;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend);

        initview();
        initListener();

    }

    private void initview() {
        address_book_import=(TextView)findViewById(R.id.address_book_import);
        scan_code=(TextView)findViewById(R.id.scan_code);
        search1=(LinearLayout)findViewById(R.id.search1);
        search2=(EditText)findViewById(R.id.search2);
        main1=(LinearLayout)findViewById(R.id.main1);
        main2=(LinearLayout)findViewById(R.id.main2);
        exit=(TextView)findViewById(R.id.exit);
        back=(ImageView)findViewById(R.id.back);
        mListView=(ListView)findViewById(R.id.search_friend_member);
        username=(TextView)findViewById(R.id.username);
        erweima=(ImageView)findViewById(R.id.erweima);
        // The adapter is built over mList itself, so later clear and add calls on mList decide
        // what the ListView shows.
        tongxunlu_friend_adapter=new Tongxunlu_friend_adapter(Add_friend.this,mList,1);
        mListView.setAdapter(tongxunlu_friend_adapter);
        username.setText("我的用户名："+ QDLoginInfo.getInstance().getUserName());
    }

    private void initListener() {
        search1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping search1 does not search on this screen; it hands the search to
                // QDSearchActivity in remote-friend mode.
                Intent intent=new Intent(Add_friend.this, QDSearchActivity.class);
                intent.putExtra("searchMode",QDSearchType.SEARCH_MODE_OF_REMOTE_FRIEND);
                startActivity(intent);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns from the second panel to the first by swapping the visibility of main1
                // and main2.
                main1.setVisibility(View.VISIBLE);
                main2.setVisibility(View.GONE);
            }
        });
        //监听搜索事件
        search2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action reacts. The list is cleared before addListView so that
                // repeated searches do not append duplicates, and the adapter is refreshed
                // afterwards.
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    mList.clear();
                    String search_content=search2.getText().toString();
                    System.out.println(search_content);
                    addListView();
                    tongxunlu_friend_adapter.notifyDataSetChanged();
                    hideInput(Add_friend.this);
                }
                // Returning false lets the system still apply its own handling of the editor
                // action.
                return false;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
              onBackPressed();
            }
        });

        scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission a tap only requests it; the scanner opens on a later
                // tap once permission has been granted.
                if (!AndPermission.hasPermissions(Add_friend.this, Permission.Group.CAMERA)) {
                    QDUtils.getPermission(Add_friend.this,Permission.Group.CAMERA);
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(Add_friend.this, ScanCaptureAct.class);
                    // The scanner is started for a result with request code 30.
                    startActivityForResult(intent,30);

                }

            }
        });

        erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Add_friend.this, QDCode.class);
                startActivity(intent);
            }
        });
    }
    //隐藏软键盘
    private void hideInput(Context context) {
        if(manager==null)
            manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the window that holds the currently focused view. HIDE_NOT_ALWAYS
        // keeps it open if it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Appends fourteen fixed entries to mList and sorts the whole list. The caller clears mList
     * first and refreshes the adapter afterwards.
     */
    public void addListView(){

        mList.add(new UserBean(1,"阿大",R.drawable.bg_me));
        mList.add(new UserBean(1,"阿二",R.drawable.bg_me));
        mList.add(new UserBean(1,"阿三",R.drawable.bg_me));
        mList.add(new UserBean(1,"阿四",R.drawable.bg_me));
        mList.add(new UserBean(1,"芦苇与",R.drawable.bg_me));
        mList.add(new UserBean(1,"大的",R.drawable.bg_me));
        mList.add(new UserBean(1,"年费",R.drawable.bg_me));
        mList.add(new UserBean(1,"水里",R.drawable.bg_me));
        mList.add(new UserBean(1,"哈哈",R.drawable.bg_me));
        mList.add(new UserBean(1,"张三",R.drawable.bg_me));
        mList.add(new UserBean(1,"李四",R.drawable.bg_me));
        mList.add(new UserBean(1,"王五",R.drawable.bg_me));
        mList.add(new UserBean(1,"赵六",R.drawable.bg_me));
        mList.add(new UserBean(1,"飞机",R.drawable.bg_me));

        Collections.sort(mList,new  Comparator<UserBean>()
        {
            @Override
            public int compare(UserBean o1, UserBean o2){
                // Orders only by the uppercased first letter of each name's pinyin; for pinyin
                // starting with "l" and "z", "L" sorts before "Z". Names that share a letter keep
                // their insertion order, because Collections.sort is stable.
                return PinYinUtil.getPinYin(o1.getUserName()).substring(0, 1).toUpperCase()
                        .compareTo(PinYinUtil.getPinYin(o2.getUserName()).substring(0, 1).toUpperCase());
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
