/*
 * Hosts four coffee bean screens in one container and switches between them from a full-screen
 * popup menu. onCreate wires the back button, a link to QuanyiActivity and the popup's buttons,
 * then adds WhereCoffeeFragment as the first screen. Picking a screen sets the title, shows the
 * QuanyiActivity link only for the buy screen, removes every tracked fragment through fragment(),
 * adds a fresh instance of the chosen one and closes the popup. The four fragment fields hold the
 * latest instance of each screen so that fragment() can find them.
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class CoffeeBeanActivity extends AppCompatActivity {

    private ImageView i_return;
    private TextView txt_qy;
    private TextView txt_type;
    private RelativeLayout rl_type;

    private View v_lx;
    private PopupWindow pop_lx;

    private Button btn_my;
    private Button btn_where;
    private Button btn_buy;
    private Button btn_sell;
    private Button btn_cancel;

    /**
     * Fields keep their last instance even after removal; fragment() simply removes each non-null
     * one again on every switch.
     */
    private MyCoffeeFragment myCoffeeFragment;
    private WhereCoffeeFragment whereCoffeeFragment;
    private BuyCoffeeFragment buyCoffeeFragment;
    private SellCoffeeFragment sellCoffeeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee_bean);

        txt_type = findViewById(R.id.txt_type);
        rl_type = findViewById(R.id.rl_type);

        txt_qy = findViewById(R.id.txt_qy);
        txt_qy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_qy = new Intent();
                i_qy.setClass(CoffeeBeanActivity.this,QuanyiActivity.class);
                startActivity(i_qy);
            }
        });

        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //配置PopupWindow
        v_lx = getLayoutInflater().inflate(R.layout.pop_kfd_type , null);

        btn_my = v_lx.findViewById(R.id.btn_my);
        btn_where = v_lx.findViewById(R.id.btn_where);
        btn_buy = v_lx.findViewById(R.id.btn_buy);
        btn_sell = v_lx.findViewById(R.id.btn_sell);
        btn_cancel = v_lx.findViewById(R.id.btn_cancel);

        // One listener class serves all five buttons and tells them apart by view id.
        btn_my.setOnClickListener(new PopClickListener());
        btn_where.setOnClickListener(new PopClickListener());
        btn_buy.setOnClickListener(new PopClickListener());
        btn_sell.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());

        // Tapping the popup's background layout closes it, as the cancel button does.
        RelativeLayout rl = v_lx.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop_lx is assigned only when rl_type is tapped, which is also the only way this
                // layout gets shown.
                pop_lx.dismiss();
            }
        });

        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new full-screen PopupWindow, and pop_lx points at the most
                // recent one, which the buttons later dismiss.
                pop_lx = new PopupWindow(v_lx, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //让popupwindow获取焦点
                pop_lx.setFocusable(true);
                pop_lx.showAtLocation(rl_type, Gravity.BOTTOM, 0, 0);
            }
        });

        //设置哪里有咖啡豆为首Fragment
        whereCoffeeFragment = new WhereCoffeeFragment();
        // commitAllowingStateLoss lets the add run even after the activity state has been saved,
        // at the cost of the change not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.frame , whereCoffeeFragment).commitAllowingStateLoss();
    }

    //清空全部已创建的Fragment
    public void fragment() {
        if (myCoffeeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(myCoffeeFragment).commitAllowingStateLoss();
        }
        if (whereCoffeeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(whereCoffeeFragment).commitAllowingStateLoss();
        }
        if (buyCoffeeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(buyCoffeeFragment).commitAllowingStateLoss();
        }
        if (sellCoffeeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(sellCoffeeFragment).commitAllowingStateLoss();
        }
    }

    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Each screen case runs the same steps in order: title, link visibility, fragment() to
            // clear the container, add a new instance, then close the popup.
            switch (v.getId()) {
                case R.id.btn_my:
                    txt_type.setText("我的咖啡豆详情");
                    txt_qy.setVisibility(View.GONE);
                    fragment();
                    myCoffeeFragment = new MyCoffeeFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, myCoffeeFragment).commitAllowingStateLoss();
                    pop_lx.dismiss();
                    break;
                case R.id.btn_where:
                    txt_type.setText("哪里有咖啡豆");
                    txt_qy.setVisibility(View.GONE);
                    fragment();
                    whereCoffeeFragment = new WhereCoffeeFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, whereCoffeeFragment).commitAllowingStateLoss();
                    pop_lx.dismiss();
                    break;
                case R.id.btn_buy:
                    txt_type.setText("我要买咖啡豆");
                    // Only the buy screen shows the txt_qy link to QuanyiActivity; the other three
                    // hide it.
                    txt_qy.setVisibility(View.VISIBLE);
                    fragment();
                    buyCoffeeFragment = new BuyCoffeeFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, buyCoffeeFragment).commitAllowingStateLoss();
                    pop_lx.dismiss();
                    break;
                case R.id.btn_sell:
                    txt_type.setText("我要卖咖啡豆");
                    txt_qy.setVisibility(View.GONE);
                    fragment();
                    sellCoffeeFragment = new SellCoffeeFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, sellCoffeeFragment).commitAllowingStateLoss();
                    pop_lx.dismiss();
                    break;
                // Cancel only closes the popup and keeps the current screen and title.
                case R.id.btn_cancel:
                    pop_lx.dismiss();
                    break;
            }

        }

    }

}
