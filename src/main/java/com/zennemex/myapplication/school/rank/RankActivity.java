/*
 * Shows a school ranking screen whose layout and requests depend on the schoolType extra ("1", "2"
 * or "3"). For "1" and "3" a horizontal tab strip sets rankType or country; "2" has no tabs. Each
 * tab change runs initYear. Its reply goes straight to initSchpm for "2", starts initZy and
 * initZhou for "1", and starts initZhou for "3", whose reply then loads the rankings; initXx loads
 * an introduction alongside. The filter strings year, zy, zy1, zhou, rankType and country are
 * shared fields that every request builder reads at call time, so each loader sees whatever
 * earlier replies and user clicks last stored. A filter overlay, a year picker popup and a majors
 * tree let the user change those fields and reload the ranking list.
 */
package com.zennemex.myapplication.school.rank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.util.DetailImageGetter;
import com.zennemex.core.DjTextView;
import com.zennemex.myapplication.my.pojo.SelectItem;
import com.zennemex.myapplication.myservice.adapter.ZymlListAdapter;
import com.zennemex.myapplication.myservice.pojo.Major3;
import com.zennemex.myapplication.myservice.pojo.MajorMl;
import com.zennemex.myapplication.myservice.pojo.MajorMl2;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.GjRecycleViewAdapter;
import com.zennemex.myapplication.school.adapter.PmTypeListAdapter;
import com.zennemex.myapplication.school.adapter.RankZyListAdapter;
import com.zennemex.myapplication.school.adapter.SchPmListAdapter;
import com.zennemex.myapplication.school.pojo.Rank_gj;
import com.zennemex.myapplication.school.pojo.Ranks;
import com.zennemex.myapplication.util.CommonPopWindow;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.PickerScrollView;
import com.zennemex.myapplication.util.RoundImageView;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the popup's listener through setViewOnClickListener(this); getChildView then
 * wires the OK and cancel buttons of the pop_select layout.
 */
public class RankActivity extends AppCompatActivity implements CommonPopWindow.ViewClickListener {
    /**
     * Both adapters are built anew in the initYear and initZhou reply handlers on every load, and
     * stay null until the first reply arrives.
     */
    private PmTypeListAdapter yearAdapter, zhouAdapter;
    /**
     * Filter state sent to the server: reply handlers and clicks write these fields, and request
     * builders read them. Every writer keeps zy and zy1 mutually exclusive: setting one clears the
     * other, and a tab switch clears both.
     */
    private String country = "", schoolType = "", rankType = "", is_yjs = "", year = "", zy = "", zy1 = "", zhou = "";
    private RoundImageView logo;
    private DjTextView content;
    private TextView no_data, title, txt_year, txt_sx, t_zhou;
    private RecyclerView rv_gj;
    private GjRecycleViewAdapter gjRecycleViewAdapter;
    private LinearLayout ll_sx, sel_year_type, sel_zy_type, sel_zhou_type, ll_pm, ll_year;
    private ImageView sx_jt, year_jt, zy_jt, zhou_jt, i_return;
    private MyListView3 pm_list, l_year, l_zy, l_zhou, zy_list;
    private RelativeLayout sel_screen, r_year, r_zy, r_zhou, rl_year, rl_zy, rl_zhou;
    /**
     * Tab entries for the strip, filled once by initGj; the clicked entry's id becomes rankType
     * for schoolType "1" or country for schoolType "3".
     */
    final List<Rank_gj> gjlist = new ArrayList<>();
    private SchPmListAdapter schPmListAdapter;
    private RankZyListAdapter zyAdapter;
    /**
     * what starts empty and becomes "1" after a tab click or a year pick, and nothing sets it
     * back; initZy only chains into initSchpm when it is "1". categoryName holds the label the
     * picker was last scrolled to in the open popup.
     */
    private String what = "", categoryName = "";
    private Button btn_cz, btn_qd;
    /**
     * One dialog per loader (years, majors, states, rankings), so loaders fired together, such as
     * initZy and initZhou, each dismiss their own spinner.
     */
    private CustomProgressDialog progressDialog, progressDialog2, progressDialog3, progressDialog4;
    /**
     * yearlist holds the raw year strings and yearlist2 the same years wrapped for the picker;
     * initYear clears and refills both in one loop, so index i names the same year in each.
     */
    private ArrayList<String> yearlist = new ArrayList<>();
    private ArrayList<SelectItem> yearlist2 = new ArrayList<>();
    /**
     * zylist is the flattened majors list shown in the filter panel (l_zy), and zymllist is the
     * two-level tree shown in zy_list; initZy rebuilds both from the same reply.
     */
    private ArrayList<Major3> zylist = new ArrayList<>();
    private ArrayList<MajorMl> zymllist = new ArrayList<>();
    /**
     * States from initZhou, in server order; index 0 is the default for the four countries that
     * always have a state set.
     */
    private ArrayList<String> zhoulist = new ArrayList<>();
    /**
     * Ranking rows from initSchpm; cleared when the request is built and refilled by the reply.
     */
    private ArrayList<Ranks> pmlist = new ArrayList<>();
    private ZymlListAdapter zymlListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        Intent intent = this.getIntent();
        // schoolType is compared with equals() throughout with no null check, so callers must pass
        // this extra. is_yjs is only tested for null in initGj.
        schoolType = intent.getStringExtra("schoolType");
        is_yjs = intent.getStringExtra("is_yjs");

        txt_year = findViewById(R.id.txt_year);
        ll_year = findViewById(R.id.ll_year);
        rv_gj = findViewById(R.id.rv_gj);
        logo = findViewById(R.id.logo);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        pm_list = findViewById(R.id.pm_list);
        ll_sx = findViewById(R.id.ll_sx);
        txt_sx = findViewById(R.id.txt_sx);
        sx_jt = findViewById(R.id.sx_jt);
        sel_screen = findViewById(R.id.sel_screen);
        no_data = findViewById(R.id.no_data);
        ll_pm = findViewById(R.id.ll_pm);
        i_return = findViewById(R.id.i_return);

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        sel_screen.bringToFront();//将筛选区域置于最上层

        ll_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The major filter row is shown only while the ranking list is up (majors tree
                // hidden); while the tree shows, majors are picked from the tree instead. Types
                // "2" and "3" never show it.
                if (zy_list.getVisibility() == View.GONE) {
                    rl_zy.setVisibility(View.VISIBLE);
                } else {
                    rl_zy.setVisibility(View.GONE);
                }
                if (schoolType.equals("3") || schoolType.equals("2")) {
                    rl_zy.setVisibility(View.GONE);
                }
                // The overlay closes on a tap on its own background or on the confirm button; the
                // reset button leaves it open.
                sel_screen.setVisibility(View.VISIBLE);
            }
        });
        sel_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here applies nothing, but clicks made in the panel have already written
                // zy, zy1 or zhou, so the next load uses them.
                sel_screen.setVisibility(View.GONE);
            }
        });

        r_year = findViewById(R.id.r_year);
        year_jt = findViewById(R.id.year_jt);
        sel_year_type = findViewById(R.id.sel_year_type);
        l_year = findViewById(R.id.l_year);
        rl_year = findViewById(R.id.rl_year);
        r_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each section header toggles its option list and flips the arrow to match; the
                // major and state headers below repeat the same pattern.
                if (sel_year_type.getVisibility() == View.GONE) {
                    year_jt.setImageResource(R.drawable.jt_up);
                    sel_year_type.setVisibility(View.VISIBLE);
                } else {
                    year_jt.setImageResource(R.drawable.jt_down);
                    sel_year_type.setVisibility(View.GONE);
                }
            }
        });
        r_zy = findViewById(R.id.r_zy);
        zy_jt = findViewById(R.id.zy_jt);
        sel_zy_type = findViewById(R.id.sel_zy_type);
        l_zy = findViewById(R.id.l_zy);
        rl_zy = findViewById(R.id.rl_zy);
        zy_list = findViewById(R.id.zy_list);
        r_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_zy_type.getVisibility() == View.GONE) {
                    zy_jt.setImageResource(R.drawable.jt_up);
                    sel_zy_type.setVisibility(View.VISIBLE);
                } else {
                    zy_jt.setImageResource(R.drawable.jt_down);
                    sel_zy_type.setVisibility(View.GONE);
                }
            }
        });
        r_zhou = findViewById(R.id.r_zhou);
        zhou_jt = findViewById(R.id.zhou_jt);
        sel_zhou_type = findViewById(R.id.sel_zhou_type);
        l_zhou = findViewById(R.id.l_zhou);
        rl_zhou = findViewById(R.id.rl_zhou);
        t_zhou = findViewById(R.id.zhou);
        r_zhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_zhou_type.getVisibility() == View.GONE) {
                    zhou_jt.setImageResource(R.drawable.jt_up);
                    sel_zhou_type.setVisibility(View.VISIBLE);
                } else {
                    zhou_jt.setImageResource(R.drawable.jt_down);
                    sel_zhou_type.setVisibility(View.GONE);
                }
            }
        });

        btn_cz = findViewById(R.id.btn_cz);
        btn_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the server's default major: the first zylist row whose
                // getIs_sel() is "1" goes to zy if it is a second-level row (getEn_name() "2") or
                // to zy1 otherwise, the same rule initZy applies on reply. zylist stays empty
                // until initZy has answered, and then the loop does nothing.
                if (zylist.size() != 0) {
                    for (int k = 0; k < zylist.size(); k++) {
                        if (zylist.get(k).getIs_sel().equals("1")) {
                            zyAdapter.setmPosition(k);
                            if (zylist.get(k).getEn_name().equals("2")) {
                                zy = zylist.get(k).getZh_name().trim();
                                zy1 = "";
                            } else {
                                zy1 = zylist.get(k).getZh_name().trim();
                                zy = "";
                            }
                            break;
                        }
                    }
                }
                // zyAdapter only exists once initZy has answered, which happens on the schoolType
                // "1" paths, so the refresh is limited to that type.
                if (schoolType.equals("1")) {
                    zyAdapter.notifyDataSetChanged();
                }

                // For these four country ids (the UK, Canada, Ireland and Australia tabs) a state
                // is always set, so the reset picks the first one. Other countries, and a year
                // with no states, reset to no state filter.
                if (zhoulist.size() != 0 && (country.equals("1600000") || country.equals("1200000") || country.equals("1300000") || country.equals("1100000"))) {
                    zhou = zhoulist.get(0);
                    zhouAdapter.setmPosition(0);
                } else {
                    zhou = "";
                    zhouAdapter.setmPosition(-1);
                }
                zhouAdapter.notifyDataSetChanged();
                // Types "1" and "2" drop the state filter after the reset, whatever the branch
                // above chose; only schoolType "3" keeps the default state.
                if (schoolType.equals("1") || schoolType.equals("2")) {
                    zhou = "";
                }
                initSchpm();
            }
        });
        btn_qd = findViewById(R.id.btn_qd);
        btn_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the majors tree hidden, the current filters go straight to initSchpm. With
                // the tree showing, initZy reloads the majors and reaches initSchpm only if what
                // is "1".
                if (zy_list.getVisibility() == View.GONE) {
                    initSchpm();
                    sel_screen.setVisibility(View.GONE);
                } else {
                    initZy();
                    sel_screen.setVisibility(View.GONE);
                }
            }
        });

        // The starting logo depends only on schoolType; tab clicks in initGj replace it later.
        if (schoolType.equals("2")) {
            logo.setImageResource(R.drawable.qq_qs);
        } else if (schoolType.equals("3")) {
            logo.setImageResource(R.drawable.mg_bk);
        } else {
            logo.setImageResource(R.drawable.qq_qs);
        }
        // schoolType "1" opens on the majors tree with the filter bar hidden, and the user reaches
        // the ranking list by picking a major. Other types open directly on the ranking list.
        if (schoolType.equals("1")) {
            pm_list.setVisibility(View.GONE);
            zy_list.setVisibility(View.VISIBLE);
            ll_sx.setVisibility(View.GONE);
        } else {
            pm_list.setVisibility(View.VISIBLE);
            zy_list.setVisibility(View.GONE);
            ll_sx.setVisibility(View.VISIBLE);
        }
        ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setYearSelectorPopup(v);
            }
        });
        // setSx runs here while rankType is still empty, and initGj calls it again at its end once
        // the first tab has been chosen.
        setSx();
        initGj();
    }

    /**
     * Shows the year picker as a dimmed bottom popup anchored to the tapped view; getChildView
     * fills in its content.
     */
    private void setYearSelectorPopup(View anchorView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is 30% of the screen height, rounded: on a screen 2340 pixels high,
        // Math.round(702.0f) gives 702 pixels.
        int height = dm.heightPixels;
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_select)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.3f))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(anchorView);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the pop_select layout is handled; any other layout id gets no wiring.
        if (layoutResId == R.layout.pop_select) {
            final TextView txt_ok = view.findViewById(R.id.txt_ok);
            TextView txt_cancel = view.findViewById(R.id.txt_cancel);
            final PickerScrollView pickerscrollview = view.findViewById(R.id.sel_view);
            // Cleared each time the popup is built, so a label scrolled to in an earlier popup
            // cannot be applied by this popup's OK button.
            categoryName = "";
            pickerscrollview.setData(yearlist2);
            // Preselects the current year by its index in yearlist, which relies on yearlist and
            // yearlist2 being parallel; if year is not in the list, indexOf returns -1.
            pickerscrollview.setSelected(yearlist.indexOf(year));
            pickerscrollview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(SelectItem pickers) {
                    // Fires only when the user scrolls; an untouched picker leaves categoryName
                    // empty, which the OK handler checks for.
                    categoryName = pickers.getName();
                }
            });
            txt_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The literal "null" also counts as no pick. If the picker was not scrolled,
                    // the item it shows is used: the current year it was preset to, else its
                    // middle item. No items keep the label.
                    if (categoryName == null || categoryName.equals("") || categoryName.equals("null")) {
                        System.out.println("categoryName222==" + categoryName);
                        // 未滚动选择时，取选择器默认显示的那一项
                        if (yearlist2.size() > 0) {
                            txt_year.setText(yearlist2.get(pickerscrollview.getmCurrentSelected()).getName());
                        }
                    } else {
                        txt_year.setText(categoryName);
                    }
                    // year is read back from the label, so both branches above end in the same
                    // value. Setting what to "1" lets the majors reload chain into the ranking
                    // reload; for schoolType "3" the states reload does this itself, and
                    // schoolType "2", which has neither, reloads the rankings directly.
                    year = txt_year.getText().toString();
                    what = "1";
                    if (schoolType.equals("1")) {
                        initZy();
                    } else if (schoolType.equals("2")) {
                        initSchpm();
                    }
                    // initZhou runs for every schoolType here. For "3" its reply loads the
                    // rankings, for "1" it only refreshes the state list, and for "2" it sends the
                    // request without filter params.
                    initZhou();
                }
            });
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }

    }

    /**
     * setSx only hides filter rows and never shows them. rl_zhou comes back through initZhou
     * (schoolType "1") or a country tab (schoolType "3"), and rl_zy through the ll_sx click.
     */
    private void setSx() {
        if (schoolType.equals("2")) {
            rl_zy.setVisibility(View.GONE);
            rl_zhou.setVisibility(View.GONE);
        } else if (schoolType.equals("3")) {
            rl_zy.setVisibility(View.GONE);
        } else {
            // Reached for any schoolType other than "2" and "3": the tab with id "2" has no state
            // row. On the first call from onCreate rankType is still empty, so nothing is hidden.
            if (rankType.equals("2")) {
                rl_zhou.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the tab strip for the school type and then starts the first loads. rl_year is hidden
     * for every type, so years are chosen through the ll_year popup.
     */
    private void initGj() {
        rl_year.setVisibility(View.GONE);
        if (schoolType.equals("1")) {
            // Without the is_yjs extra the United States tab carries id "2", with it id "3"; the
            // other tabs are the same. The click handler treats ids "1" to "3" as majors-tree tabs
            // and "4" and "5" as ranking-list tabs.
            if (is_yjs == null) {
                gjlist.add(new Rank_gj("全球\nGlobal Rankings", "1", R.drawable.bg_qq));
                gjlist.add(new Rank_gj("美国\nUnited States", "2", R.drawable.bg_mg));
                gjlist.add(new Rank_gj("英国\nUnited Kingdom", "4", R.drawable.bg_yg));
                gjlist.add(new Rank_gj("加拿大\nCanada", "5", R.drawable.bg_jnd));
            } else {
                gjlist.add(new Rank_gj("全球\nGlobal Rankings", "1", R.drawable.bg_qq));
                gjlist.add(new Rank_gj("美国\nUnited States", "3", R.drawable.bg_mg));
                gjlist.add(new Rank_gj("英国\nUnited Kingdom", "4", R.drawable.bg_yg));
                gjlist.add(new Rank_gj("加拿大\nCanada", "5", R.drawable.bg_jnd));
            }
            gjRecycleViewAdapter = new GjRecycleViewAdapter(this, R.layout.item_gj, gjlist, new GjRecycleViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position, List<Rank_gj> datalist) {
                    // A tab switch clears every major and state filter and sets what to "1", so
                    // the majors reload that initYear's reply starts continues into the rankings.
                    rankType = gjlist.get(position).getId();
                    gjRecycleViewAdapter.setMpos(position);
                    gjRecycleViewAdapter.notifyDataSetChanged();
                    zy = "";
                    zy1 = "";
                    what = "1";
                    zhou = "";
                    if (gjlist.get(position).getId().equals("1")) {
                        logo.setImageResource(R.drawable.qq_qs);
                        pm_list.setVisibility(View.GONE);
                        zy_list.setVisibility(View.VISIBLE);
                        ll_sx.setVisibility(View.GONE);
                    } else if (gjlist.get(position).getId().equals("2")) {
                        logo.setImageResource(R.drawable.mg_bk);
                        pm_list.setVisibility(View.GONE);
                        zy_list.setVisibility(View.VISIBLE);
                        ll_sx.setVisibility(View.GONE);
                    } else if (gjlist.get(position).getId().equals("3")) {
                        logo.setImageResource(R.drawable.mg_bk);
                        pm_list.setVisibility(View.GONE);
                        zy_list.setVisibility(View.VISIBLE);
                        ll_sx.setVisibility(View.GONE);
                    } else if (gjlist.get(position).getId().equals("4")) {
                        logo.setImageResource(R.drawable.yg_dx);
                        pm_list.setVisibility(View.VISIBLE);
                        zy_list.setVisibility(View.GONE);
                        ll_sx.setVisibility(View.VISIBLE);
                    } else if (gjlist.get(position).getId().equals("5")) {
                        logo.setImageResource(R.drawable.jnd_dx);
                        pm_list.setVisibility(View.VISIBLE);
                        zy_list.setVisibility(View.GONE);
                        ll_sx.setVisibility(View.VISIBLE);
                    }
                    // setSx sees the new rankType before the reloads, and initYear's reply then
                    // restarts initZy and initZhou with the year it picks for this tab.
                    setSx();
                    initYear();
                    initXx();
                }
            });
            // The first tab's id, "1", becomes the starting rankType.
            if (rankType.equals("")) {
                rankType = gjlist.get(0).getId();
            }
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_gj.setLayoutManager(manager);
            rv_gj.setAdapter(gjRecycleViewAdapter);
        } else if (schoolType.equals("2")) {
            rv_gj.setVisibility(View.GONE);
            logo.setImageResource(R.drawable.qq_qs);
            ll_sx.setVisibility(View.GONE);
        } else if (schoolType.equals("3")) {
            // Country tabs: the id goes into the country field, and the first entry is the
            // starting country.
            gjlist.add(new Rank_gj("美国\nUnited States", "1700000", R.drawable.bg_mg));
            gjlist.add(new Rank_gj("英国\nUnited Kingdom", "1600000", R.drawable.bg_yg));
            gjlist.add(new Rank_gj("加拿大\nCanada", "1200000", R.drawable.bg_jnd));
            gjlist.add(new Rank_gj("爱尔兰\nIreland", "1300000", R.drawable.bg_ael));
            gjlist.add(new Rank_gj("澳洲\nAustralia", "1100000", R.drawable.bg_az));
            gjlist.add(new Rank_gj("新西兰\nNew Zealand", "1400000", R.drawable.bg_xxl));
            gjlist.add(new Rank_gj("新加坡\nSingapore", "1500000", R.drawable.bg_xjp));
            gjRecycleViewAdapter = new GjRecycleViewAdapter(this, R.layout.item_gj, gjlist, new GjRecycleViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position, List<Rank_gj> datalist) {
                    // country changes at once. The state row's heading is set per country, and the
                    // state row and the ranking block are shown or hidden to match.
                    country = gjlist.get(position).getId();
                    gjRecycleViewAdapter.setMpos(position);
                    gjRecycleViewAdapter.notifyDataSetChanged();
                    if (gjlist.get(position).getId().equals("1600000")) {
                        t_zhou.setText("区域");
                        rl_zhou.setVisibility(View.VISIBLE);
                        ll_pm.setVisibility(View.VISIBLE);
                        logo.setImageResource(R.drawable.yg_dx);
                    } else if (gjlist.get(position).getId().equals("1200000")) {
                        t_zhou.setText("省");
                        rl_zhou.setVisibility(View.VISIBLE);
                        ll_pm.setVisibility(View.VISIBLE);
                        logo.setImageResource(R.drawable.jnd_dx);
                    } else if (gjlist.get(position).getId().equals("1300000")) {
                        t_zhou.setText("郡");
                        rl_zhou.setVisibility(View.VISIBLE);
                        ll_pm.setVisibility(View.VISIBLE);
                        logo.setImageResource(R.drawable.arl_zx);
                    } else if (gjlist.get(position).getId().equals("1700000")) {
                        t_zhou.setText("州");
                        rl_zhou.setVisibility(View.VISIBLE);
                        ll_pm.setVisibility(View.VISIBLE);
                        logo.setImageResource(R.drawable.mg_bk);
                    } else if (gjlist.get(position).getId().equals("1100000")) {
                        t_zhou.setText("州");
                        rl_zhou.setVisibility(View.VISIBLE);
                        ll_pm.setVisibility(View.VISIBLE);
                        logo.setImageResource(R.drawable.az_gz);
                    } else if (gjlist.get(position).getId().equals("1400000")) {
                        rl_zhou.setVisibility(View.GONE);
                        ll_pm.setVisibility(View.VISIBLE);
                        logo.setImageResource(R.drawable.xxl_gz);
                    } else {
                        ll_pm.setVisibility(View.GONE);
                        logo.setImageResource(R.drawable.xjp_gz);
                    }
                    // The state filter is cleared before reloading, and initZhou's reply then
                    // picks a default state for the four countries that need one.
                    zhou = "";
                    setSx();
                    initYear();
                    initXx();
                }
            });
            // The starting country is the first tab's id, 1700000.
            country = gjlist.get(0).getId();
            if (rankType.equals("")) {
                rankType = gjlist.get(0).getId();
            }
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_gj.setLayoutManager(manager);
            rv_gj.setAdapter(gjRecycleViewAdapter);
        }
        // First loads: initYear starts the chain that ends in the ranking list, and initXx loads
        // the introduction with its own request.
        initYear();
        initXx();
        setSx();
    }

    /**
     * Loads the introduction block for the current tab. The params mirror initYear's: rankType for
     * schoolType "1", country for "3", and a fixed rankType "6" for "2".
     */
    private void initXx() {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/edurankintroduction/queryList", "2");
            if (schoolType.equals("1")) {
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("rankType", rankType);
            } else if (schoolType.equals("3")) {
                jsonObject.getJSONObject("params").put("country", country);
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
            } else if (schoolType.equals("2")) {
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("rankType", "6");
            }
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools( this);
            // Created on the UI thread, so handleMessage runs on that thread's looper and may
            // touch views directly; msg.obj must carry the response text.
            final Handler callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    // A reply with no data object leaves the previous title and text on screen.
                    if (json == null) {
                        return;
                    }
                    try {
                        if (json != null && !json.equals("") && json.has("dataList")) {
                            JSONArray jsonArray = json.getJSONArray("dataList");
                            // An empty dataList hides both views. A non-empty one shows them and
                            // uses only its first entry.
                            if (jsonArray.length() == 0) {
                                content.setVisibility(View.GONE);
                                title.setVisibility(View.GONE);
                            } else {
                                content.setVisibility(View.VISIBLE);
                                title.setVisibility(View.VISIBLE);
                                JSONObject reltive = jsonArray.getJSONObject(0);
                                // A literal "null" title keeps the title shown before.
                                // introduction is skipped both when it is the literal "null" and
                                // when it is empty.
                                if (!reltive.getString("title").equals("null")) {
                                    title.setText(reltive.getString("title"));
                                }
                                if (!reltive.getString("introduction").equals("") && !reltive.getString("introduction").equals("null")) {
                                    // 去掉空段落，并把段落结束换成换行
                                    String str = reltive.getString("introduction");
                                    str = str.replaceAll("<p><br/></p>", "");
                                    str = str.replaceAll("<p></p>", "");
                                    str = str.replaceAll("<p><span style=\"white-space: nowrap;\"><br/></span></p>", "");
                                    str = str.replaceAll("<p style=\"line-height: 1.75em;\"><span style=\"white-space: nowrap; font-size: 14px; font-family: 微软雅黑, &quot;Microsoft YaHei&quot;;\"><br/></span></p>", "");
                                    // Order matters: stray <br/> tags are removed before </p> is
                                    // turned into <br/>; the other way round, the new breaks would
                                    // be removed too. Example: "<p>a</p><p><br/></p><p>b</p>"
                                    // loses its empty paragraph, becomes " a</p> b</p>", then "
                                    // a<br/> b<br/>", and trim leaves "a<br/> b<br/>".
                                    str = str.replaceAll("<p>", " ");
                                    str = str.replaceAll("<br/>", "");
                                    str = str.replaceAll("</p>", "<br/>");
                                    // fromHtml renders the cleaned markup, and the
                                    // DetailImageGetter, given the activity and the content view,
                                    // supplies the drawables for any <img> tags.
                                    final Spanned p = Html.fromHtml(str.trim(), new DetailImageGetter(RankActivity.this, content), null);
                                    content.setText(p);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A missing title or introduction key throws JSONException and ends up
                        // here.
                        e.printStackTrace();
                        Toast.makeText(RankActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, callback, waitingTools);
            ac.postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Loads the years for the current tab, fills both year lists, picks a default year, and then
     * starts the next loads for the school type.
     */
    private void initYear() {
        try {
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/edurankmanagement/queryYears", "2");
            // Cleared before sending, so the reply refills them from scratch and does not append
            // to the previous tab's years.
            yearlist.clear();
            yearlist2.clear();
            if (schoolType.equals("1")) {
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("rankType", rankType);
            } else if (schoolType.equals("3")) {
                jsonObject.getJSONObject("params").put("country", country);
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
            } else if (schoolType.equals("2")) {
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("rankType", "6");
            }
            System.out.println("年==" + jsonObject);
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools( this);
            final Handler callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    // With no data, the spinner closes and nothing else runs, so majors, states
                    // and rankings are not reloaded for this tab.
                    if (json == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    try {
                        if (json != null && !json.equals("") && json.has("years")) {
                            JSONArray jsonArray = json.getJSONArray("years");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    yearlist.add(jsonArray.get(i).toString());
                                    // Each picker item is built from its index as a string and the
                                    // year text. Example: years ["2022","2023"] give the items
                                    // ("0","2022") and ("1","2023").
                                    yearlist2.add(new SelectItem(i + "", jsonArray.get(i).toString()));
                                }
                            }
                        }
                        // A click on a year row stores that year and reloads majors and states. It
                        // does not call initSchpm directly: initZy continues there only when what
                        // is "1", and initZhou only for schoolType "3".
                        yearAdapter = new PmTypeListAdapter(RankActivity.this, yearlist, new PmTypeListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                yearAdapter.setmPosition(position);
                                yearAdapter.notifyDataSetChanged();
                                year = yearlist.get(position);
                                initZy();
                                initZhou();
                            }
                        });
                        // The default year is the last entry the server returned; years
                        // ["2022","2023"] give year "2023". With no years, year keeps its previous
                        // value and the label shows it.
                        if (yearlist.size() != 0) {
                            yearAdapter.setmPosition(0);
                            year = yearlist.get(yearlist.size() - 1);
                        }
                        txt_year.setText(year);
                        l_year.setAdapter(yearAdapter);
                        // Next step per type: "2" has no majors or states and goes straight to the
                        // rankings; "1" loads both, and the rankings follow from initZy when what
                        // is "1"; "3" loads the states, whose reply loads the rankings.
                        if (schoolType.equals("2")) {
                            initSchpm();
                        } else if (schoolType.equals("1")) {
                            initZy();
                            initZhou();
                        } else if (schoolType.equals("3")) {
                            initZhou();
                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(RankActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.dismiss();
                    }
                }
            };

            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, callback, waitingTools);
            ac.postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the majors for the current schoolType, year and rankType, rebuilds both the tree
     * (zy_list) and the flat filter list (l_zy), and picks the server's default major.
     */
    private void initZy() {
        try {
            progressDialog2 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/edurankmanagement/queryMajors", "2");
            zylist.clear();
            zymllist.clear();
            // These params do not depend on schoolType, unlike the other loaders; initZy is only
            // reached on schoolType "1" paths.
            jsonObject.getJSONObject("params").put("schoolType", schoolType);
            jsonObject.getJSONObject("params").put("year", year);
            jsonObject.getJSONObject("params").put("rankType", rankType);
            System.out.println("专业===" + jsonObject);
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools( this);
            final Handler callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (json == null) {
                        progressDialog2.dismiss();
                        return;
                    }
                    try {
                        if (json != null && !json.equals("") && json.has("dataList")) {
                            JSONArray jsonArray = json.getJSONArray("dataList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    MajorMl majormls = new MajorMl();
                                    // These locals shadow the zy1 field, so the field keeps its
                                    // value until the selection loop after parsing.
                                    String zy1 = "";
                                    String zy1Sel = "";
                                    ArrayList<MajorMl2> majormls2list = new ArrayList<MajorMl2>();
                                    // An empty or literal "null" firstLevel gives the group no
                                    // flat row, but its second-level names are still added below.
                                    if (!obj.getString("firstLevel").equals("null") && !obj.getString("firstLevel").equals("")) {
                                        majormls.setZh_name(obj.getString("firstLevel"));
                                        zy1 = obj.getString("firstLevel");
                                    }
                                    if (!obj.getString("firstClickFlag").equals("null") && !obj.getString("firstClickFlag").equals("")) {
                                        majormls.setIs_sel(obj.getString("firstClickFlag"));
                                        zy1Sel = obj.getString("firstClickFlag");
                                    }
                                    if (!zy1.equals("")) {
                                        zylist.add(new Major3(zy1, zy1Sel, "1"));
                                    }

                                    // In org.json, get() throws JSONException for a missing key,
                                    // so a group without secLevels ends the parse in the catch
                                    // below.
                                    if (obj.get("secLevels") != null) {
                                        JSONArray secLevels = obj.getJSONArray("secLevels");
                                        for (int j = 0; j < secLevels.length(); j++) {
                                            MajorMl2 majorMl2 = new MajorMl2();
                                            majorMl2.setZh_name(secLevels.get(j).toString());
                                            // Second-level rows get three leading spaces as
                                            // indentation in the flat list and a flag of "1", and
                                            // every reader trims names before use. Example: group
                                            // "A" with secLevels ["b","c"] adds the rows "A", "
                                            // b" and "   c" with level markers "1", "2" and "2".
                                            zylist.add(new Major3("   " + secLevels.get(j).toString(), "1", "2"));
                                            majormls2list.add(majorMl2);
                                        }

                                    }
                                    majormls.setMajorMl2s(majormls2list);
                                    zymllist.add(majormls);
                                }
                            }
                        }
                        // Tree clicks switch the screen to the ranking view: they set the filter,
                        // hide zy_list, show pm_list and the filter bar, move the flat list's
                        // highlight to match, and load the rankings.
                        zymlListAdapter = new ZymlListAdapter(RankActivity.this, zymllist, new ZymlListAdapter.OnItemClickListener() {
                            @Override
                            public void onClickMl1(int position, View view) {
                                // A first-level group is usable only when its flag is "1";
                                // otherwise the tap does nothing.
                                if (zymllist.get(position).getIs_sel().equals("1")) {
                                    zy1 = zymllist.get(position).getZh_name().trim();
                                    zy = "";
                                    zy_list.setVisibility(View.GONE);
                                    pm_list.setVisibility(View.VISIBLE);
                                    // No break: every flat row whose trimmed name matches gets
                                    // setmPosition, so if names repeat, the last match stays
                                    // highlighted.
                                    for (int k = 0; k < zylist.size(); k++) {
                                        if (zy1.equals(zylist.get(k).getZh_name().trim())) {
                                            zyAdapter.setmPosition(k);
                                            zyAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    ll_sx.setVisibility(View.VISIBLE);
                                    initSchpm();
                                }
                            }

                            @Override
                            public void onClickAll(int position, View view) {
                                if (zymllist.get(position).getIs_sel().equals("1")) {
                                    zy1 = zymllist.get(position).getZh_name().trim();
                                    zy = "";
                                    zy_list.setVisibility(View.GONE);
                                    pm_list.setVisibility(View.VISIBLE);
                                    for (int k = 0; k < zylist.size(); k++) {
                                        if (zy1.equals(zylist.get(k).getZh_name().trim())) {
                                            zyAdapter.setmPosition(k);
                                            zyAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    ll_sx.setVisibility(View.VISIBLE);
                                    initSchpm();
                                }
                            }

                            @Override
                            public void onClickMl2(int parent, int position, View view, ArrayList<MajorMl2> majormls2list) {
                                // Second-level picks are not gated on a flag, in line with the "1"
                                // flag given to every second-level row; the match against zylist
                                // works because both sides are trimmed.
                                zy1 = "";
                                zy = zymllist.get(parent).getMajorMl2s().get(position).getZh_name().trim();
                                zy_list.setVisibility(View.GONE);
                                pm_list.setVisibility(View.VISIBLE);
                                for (int k = 0; k < zylist.size(); k++) {
                                    if (zy.equals(zylist.get(k).getZh_name().trim())) {
                                        zyAdapter.setmPosition(k);
                                        zyAdapter.notifyDataSetChanged();
                                    }
                                }
                                ll_sx.setVisibility(View.VISIBLE);
                                initSchpm();
                            }
                        });
                        zy_list.setAdapter(zymlListAdapter);

                        // Clicks in the flat list in the filter panel only update zy or zy1 and
                        // the highlight; the rankings reload waits for the confirm button.
                        zyAdapter = new RankZyListAdapter(RankActivity.this, zylist, new RankZyListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                if (zylist.get(position).getIs_sel().equals("1")) {
                                    if (zylist.get(position).getEn_name().equals("2")) {
                                        zy = zylist.get(position).getZh_name().trim();
                                        zy1 = "";
                                    } else {
                                        zy1 = zylist.get(position).getZh_name().trim();
                                        zy = "";
                                    }
                                    zyAdapter.setmPosition(position);
                                    zyAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                        // Default major: the first row whose getIs_sel() is "1". If that row is
                        // the second-level "   b", zy becomes "b" and zy1 becomes "". If no row
                        // qualifies, zy and zy1 keep their previous values.
                        if (zylist.size() != 0) {
                            for (int k = 0; k < zylist.size(); k++) {
                                if (zylist.get(k).getIs_sel().equals("1")) {
                                    zyAdapter.setmPosition(k);
                                    if (zylist.get(k).getEn_name().equals("2")) {
                                        zy = zylist.get(k).getZh_name().trim();
                                        zy1 = "";
                                    } else {
                                        zy1 = zylist.get(k).getZh_name().trim();
                                        zy = "";
                                    }
                                    break;
                                }
                            }
                        }
                        l_zy.setAdapter(zyAdapter);
                        // The ranking reload follows only after a tab change or a year pick. On
                        // the very first load what is still empty, so schoolType "1" waits on the
                        // majors tree for the user's pick.
                        if (what.equals("1")) {
                            initSchpm();
                        }
                    } catch (JSONException e) {
                        progressDialog2.dismiss();
                        e.printStackTrace();
                        Toast.makeText(RankActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog2.dismiss();
                    }
                }
            };

            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, callback, waitingTools);
            ac.postJson(jsonObject);
        } catch (Exception e) {
            progressDialog2.dismiss();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the state list for the current year and tab, picks a default state, and for schoolType
     * "3" goes on to the rankings.
     */
    private void initZhou() {
        try {
            progressDialog3 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog3.setCanceledOnTouchOutside(false);
            progressDialog3.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/edurankmanagement/queryStates", "2");
            zhoulist.clear();
            // Only types "1" and "3" add params; a call for "2", from the year popup, sends the
            // request without them.
            if (schoolType.equals("1")) {
                jsonObject.getJSONObject("params").put("rankType", rankType);
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("year", year);
            } else if (schoolType.equals("3")) {
                jsonObject.getJSONObject("params").put("country", country);
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("year", year);
            }
            System.out.println("州===" + jsonObject);
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools( this);
            final Handler callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (json == null) {
                        progressDialog3.dismiss();
                        return;
                    }
                    try {
                        if (json != null && !json.equals("") && json.has("states")) {
                            JSONArray jsonArray = json.getJSONArray("states");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    zhoulist.add(jsonArray.get(i).toString());
                                }
                            }
                        }
                        // For schoolType "1" the state row's visibility follows the reply: it
                        // shows only when there is at least one state. For type "3" the country
                        // tabs in initGj decide this.
                        if (schoolType.equals("1")) {
                            if (zhoulist.size() == 0) {
                                rl_zhou.setVisibility(View.GONE);
                            } else {
                                rl_zhou.setVisibility(View.VISIBLE);
                            }
                        }
                        zhouAdapter = new PmTypeListAdapter(RankActivity.this, zhoulist, new PmTypeListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                // For the four countries that always have a state set, a tap
                                // always selects, and tapping the selected state again keeps it.
                                if (country.equals("1600000") || country.equals("1200000") || country.equals("1300000") || country.equals("1100000")) {
                                    zhouAdapter.setmPosition(position);
                                    zhouAdapter.notifyDataSetChanged();
                                    zhou = zhoulist.get(position);
                                } else {
                                    // 其他国家可再次点击取消选择
                                    ImageView img_xz = view.findViewById(R.id.img_xz);
                                    TextView name = view.findViewById(R.id.name);
                                    // The tapped row's own check icon holds the selection state.
                                    // Hidden means unselected, so the tap selects the row and
                                    // gives it the highlight colour. Visible means selected, so
                                    // the tap clears zhou, sets the adapter position to -1 and
                                    // restores the unselected colour.
                                    if (img_xz.getVisibility() == View.GONE) {
                                        zhouAdapter.setmPosition(position);
                                        zhouAdapter.notifyDataSetChanged();
                                        img_xz.setVisibility(View.VISIBLE);
                                        name.setTextColor(Color.parseColor("#EE6F00"));
                                        zhou = zhoulist.get(position);
                                    } else {
                                        zhouAdapter.setmPosition(-1);
                                        zhouAdapter.notifyDataSetChanged();
                                        img_xz.setVisibility(View.GONE);
                                        name.setTextColor(Color.parseColor("#999999"));
                                        zhou = "";
                                    }
                                }
                            }
                        });
                        // Default state: the first one for the four countries that always have a
                        // state set; none for other countries or when the list is empty. country
                        // stays empty for schoolType "1", so that type always starts with no
                        // state.
                        if (zhoulist.size() != 0) {
                            if (country.equals("1600000") || country.equals("1200000") || country.equals("1300000") || country.equals("1100000")) {
                                zhou = zhoulist.get(0);
                                zhouAdapter.setmPosition(0);
                            } else {
                                zhou = "";
                            }
                        } else {
                            zhou = "";
                        }
                        l_zhou.setAdapter(zhouAdapter);
                        // Only schoolType "3" continues to the rankings from here; type "1"
                        // reaches them through initZy.
                        if (schoolType.equals("3")) {
                            initSchpm();
                        }
                    } catch (JSONException e) {
                        progressDialog3.dismiss();
                        e.printStackTrace();
                        Toast.makeText(RankActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog3.dismiss();
                    }
                }
            };

            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, callback, waitingTools);
            ac.postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the ranking rows for the current filters, puts a new list adapter in place, and shows
     * no_data when no row was parsed.
     */
    private void initSchpm() {
        try {
            progressDialog4 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog4.setCanceledOnTouchOutside(false);
            progressDialog4.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/edurankmanagement/queryPageList", "2");
            pmlist.clear();
            if (schoolType.equals("1")) {
                // Type "1" sends zy as profession and zy1 as proCate. At most one of them is
                // non-empty, so the server gets either a major, a major category or neither.
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("year", year);
                jsonObject.getJSONObject("params").put("profession", zy);
                jsonObject.getJSONObject("params").put("proCate", zy1);
                jsonObject.getJSONObject("params").put("rankType", rankType);
                jsonObject.getJSONObject("params").put("state", zhou);
                // One request for page 0 with up to 1000 rows; this activity never asks for a
                // later page.
                jsonObject.getJSONObject("params").put("pageNum", 0);
                jsonObject.getJSONObject("params").put("pageSize", 1000);
            } else if (schoolType.equals("3")) {
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("year", year);
                jsonObject.getJSONObject("params").put("state", zhou);
                jsonObject.getJSONObject("params").put("country", country);
                jsonObject.getJSONObject("params").put("pageNum", 0);
                jsonObject.getJSONObject("params").put("pageSize", 1000);
            } else if (schoolType.equals("2")) {
                jsonObject.getJSONObject("params").put("schoolType", schoolType);
                jsonObject.getJSONObject("params").put("year", year);
                jsonObject.getJSONObject("params").put("rankType", 6);
                jsonObject.getJSONObject("params").put("pageNum", 0);
                jsonObject.getJSONObject("params").put("pageSize", 1000);
            }
            System.out.println("排名2=====" + jsonObject);
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools( this);
            final Handler callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (json == null) {
                        progressDialog4.dismiss();
                        return;
                    }
                    try {
                        if (json != null && !json.equals("") && json.has("dataList")) {
                            JSONArray jsonArray = json.getJSONArray("dataList");
                            System.out.println("排名jsonArray=====" + jsonArray.length());
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    Ranks ranks = new Ranks();
                                    // The city column falls back from excelCountry to city to an
                                    // empty string, and a literal "null" or empty value moves on
                                    // to the next. Example: excelCountry "null" and city "X" give
                                    // "X".
                                    if (!obj.getString("excelCountry").equals("null") && !obj.getString("excelCountry").equals("")) {
                                        ranks.setCity(obj.getString("excelCountry"));
                                    } else if (!obj.getString("city").equals("null") && !obj.getString("city").equals("")) {
                                        ranks.setCity(obj.getString("city"));
                                    } else {
                                        ranks.setCity("");
                                    }
                                    // schoolName and rank are copied unless they are the literal
                                    // "null", in which case that Ranks field is not set. A missing
                                    // key throws JSONException, which the catch below handles.
                                    if (!obj.getString("schoolName").equals("null")) {
                                        ranks.setName(obj.getString("schoolName"));
                                    }
                                    if (!obj.getString("rank").equals("null")) {
                                        ranks.setNum(obj.getString("rank"));
                                    }
                                    pmlist.add(ranks);
                                }
                            }
                        }


                        // Row clicks do nothing; on every reply the adapter is created anew rather
                        // than notified.
                        schPmListAdapter = new SchPmListAdapter(RankActivity.this, pmlist, new SchPmListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {

                            }
                        });
                        pm_list.setAdapter(schPmListAdapter);
                        // no_data follows the parsed row count, so a reply without dataList also
                        // shows it.
                        if (pmlist.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        progressDialog4.dismiss();
                        e.printStackTrace();
                        Toast.makeText(RankActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog4.dismiss();
                    }
                }
            };

            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, callback, waitingTools);
            ac.postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }
}
