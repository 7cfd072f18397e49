/*
 * Shows one school's community screen: the launching Intent supplies the logo path, English and
 * Chinese names, abbreviation, school id and a type code, which fill the header and shape a
 * horizontal tab strip. At startup the Impression fragment is placed in the frame container with
 * the school id as its argument. Tapping a tab moves the highlight in the adapter, then one
 * transaction removes every tracked fragment and adds a new fragment chosen by the tab's label
 * text. Four tabs always appear, and a fifth is added only when the type code is "6" or "8".
 */
package com.zennemex.myapplication.school.details.talksch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennemex.community.takingschools.compusgossip.CompusGossip;
import com.zennemex.community.takingschools.experience.Experience;
import com.zennemex.community.takingschools.impression.Impression;
import com.zennemex.community.takingschools.questions.Questions;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class TalkSchActivity extends AppCompatActivity {
    private TextView cancel;
    private ImageView i_return;
    private RecyclerView rv_ssxx;
    private RvgxqAdapter ssxx_adapter;
    /**
     * School id from the Intent, passed to each content fragment in its arguments under the key
     * "insId".
     */
    private String insId = "";
    private ImageView i_logo;
    private EditText edt_sel;
    private TextView txt_enname, txt_zwname, txt_jc;
    /**
     * These references are overwritten on every tab tap, so each one points only to the latest
     * instance of its kind, and hideFragment removes through them.
     */
    private OfferbangFragment offerbangFragment;
    private Impression impression;
    Experience experience;
    CompusGossip compusGossip;
    Questions questions;
    /**
     * Type code from the Intent that initData checks against "6" and "8" to decide whether the
     * fifth tab is added.
     */
    private String type_num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_sch);
        i_return = findViewById(R.id.i_return);
        cancel = findViewById(R.id.cancel);
        // Both the cancel text and the return icon simply finish the activity.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_sel = findViewById(R.id.edt_sel);
        // Tapping the search box runs no search; it only shows a short toast message.
        edt_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TalkSchActivity.this,"功能正在对接中，敬请期待！",Toast.LENGTH_SHORT).show();
            }
        });
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any extra absent from the Intent is read as null, and the header view it feeds then
        // shows no text.
        Intent intent = getIntent();
        String logo = intent.getStringExtra("logo");
        String enname = intent.getStringExtra("enname");
        String chname = intent.getStringExtra("chname");
        String jc = intent.getStringExtra("jc");
        insId = intent.getStringExtra("insId");
        type_num = intent.getStringExtra("type_num");
        setInsId(insId);//学校id传值 供下个页面使用

        //初始化图标名称按称
        i_logo = findViewById(R.id.i_logo);
        txt_enname = findViewById(R.id.txt_enname);
        txt_zwname = findViewById(R.id.txt_zwname);
        txt_jc = findViewById(R.id.txt_jc);
        /*给控件中数据赋值*/
        Glide.with(this).load("https://cdn.example/" + logo).error(R.drawable.sch_logo).into(i_logo);
        txt_enname.setText(enname);
        txt_zwname.setText(chname);
        txt_jc.setText(jc);
        rv_ssxx = findViewById(R.id.rv_ssxx);
        Bundle bundle1 = new Bundle();
        impression = new Impression();
        bundle1.putString("insId", insId);
        impression.setArguments(bundle1);
        FragmentTransaction firstTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment may already sit in the frame, for example one restored after the activity was
        // recreated; it is removed in the same transaction so only the new Impression occupies the
        // container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (restored != null) {
            firstTransaction.remove(restored);
        }
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // that this change may not survive a later restore.
        firstTransaction.add(R.id.frame, impression).commitAllowingStateLoss();
        // initData must run after type_num is read, because the tab list depends on it.
        initData();
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    /**
     * Builds the tab labels and the adapter whose click listener swaps the fragment shown in the
     * frame.
     */
    private void initData() {
        /*学校社区信息*/
        List<Data> data_ssxx = new ArrayList<>();
        data_ssxx.add(new Data(0, null, null, "学校印象", "1"));
        data_ssxx.add(new Data(0, null, null, "经验与评论", "1"));
        data_ssxx.add(new Data(0, null, null, "校园八卦", "1"));
        data_ssxx.add(new Data(0, null, null, "我要提问", "1"));
        // For example, type_num "8" gives five tabs ending with the OFFER tab, while "3" gives
        // only the first four.
        if (type_num.equals("6") || type_num.equals("8")) {
            data_ssxx.add(new Data(0, null, null, "OFFER榜", "1"));
        }
        ssxx_adapter = new RvgxqAdapter(TalkSchActivity.this, R.layout.rv_sc_item, data_ssxx, "post", new RvgxqAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<Data> data, View v) {
                TextView view1 = v.findViewById(R.id.gxq_item);
                // The adapter gets the tapped position, its label view and its underline view,
                // then rebinds every row so the highlight moves to the tapped tab.
                ssxx_adapter.setmPosition(position);
                ssxx_adapter.setTxt1(view1);
                ssxx_adapter.setXhx(v.findViewById(R.id.view));
                ssxx_adapter.setType(1);
                ssxx_adapter.notifyDataSetChanged();

                // The removals and the add share one transaction and one commit, so the frame
                // holds just the newly chosen fragment afterwards.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideFragment(transaction);
                // Matching on the label text rather than on position keeps the mapping correct
                // whether or not the optional fifth tab is present.
                if (data.get(position).getContent().equals("学校印象")) {
                    Bundle bundle = new Bundle();
                    impression = new Impression();
                    bundle.putString("insId", insId);
                    impression.setArguments(bundle);
                    transaction.add(R.id.frame, impression).commitAllowingStateLoss();

                } else if (data.get(position).getContent().equals("经验与评论")) {
                    Bundle bundle = new Bundle();
                    experience = new Experience();
                    bundle.putString("insId", insId);
                    experience.setArguments(bundle);
                    transaction.add(R.id.frame, experience).commitAllowingStateLoss();

                } else if (data.get(position).getContent().equals("校园八卦")) {
                    Bundle bundle = new Bundle();
                    compusGossip = new CompusGossip();
                    bundle.putString("insId", insId);
                    compusGossip.setArguments(bundle);
                    transaction.add(R.id.frame, compusGossip).commitAllowingStateLoss();

                } else if (data.get(position).getContent().equals("我要提问")) {
                    Bundle bundle = new Bundle();
                    questions = new Questions();
                    bundle.putString("insId", insId);
                    questions.setArguments(bundle);
                    transaction.add(R.id.frame, questions).commitAllowingStateLoss();

                } else if (data.get(position).getContent().equals("OFFER榜")) {
                    // Unlike the other four tabs, this fragment gets no arguments, so it receives
                    // no school id.
                    offerbangFragment = new OfferbangFragment();
                    transaction.add(R.id.frame, offerbangFragment).commitAllowingStateLoss();
                }
            }
        });
        // The horizontal orientation lays the tabs out in a single scrolling row.
        LinearLayoutManager lm = new LinearLayoutManager(TalkSchActivity.this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ssxx.setLayoutManager(lm);
        rv_ssxx.setAdapter(ssxx_adapter);
    }
    /**
     * For each tracked fragment that is non-null, queues a hide and then a remove on the caller's
     * transaction; nothing is committed here, and the fields keep their old references afterwards.
     */
    private void hideFragment(FragmentTransaction transaction) {
        //隐藏fragment 所有实例化的都必须隐藏
        if (impression != null) {
            transaction.hide(impression);
            transaction.remove(impression);
        }
        if (experience != null) {
            transaction.hide(experience);
            transaction.remove(experience);
        }
        if (compusGossip != null) {
            transaction.hide(compusGossip);
            transaction.remove(compusGossip);
        }
        if (questions != null) {
            transaction.hide(questions);
            transaction.remove(questions);
        }
        if (offerbangFragment != null) {
            transaction.hide(offerbangFragment);
            transaction.remove(offerbangFragment);
        }
    }
}
