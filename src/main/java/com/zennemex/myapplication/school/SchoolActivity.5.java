package com.zennemex.myapplication.school;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.main.more.pojo.Country;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter;
import com.zennemex.myapplication.school.adapter.MajorTypeListAdapter;
import com.zennemex.myapplication.school.adapter.TypeListAdapter;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Adapters, selection fields and list setup for the school-filter lists and their item clicks.
public class SchoolActivity extends AppCompatActivity {

    private CounTypeListAdapter ykgjAdapter;

    private TextView yx_type;

    private MajorTypeListAdapter xwAdapter;
    private TypeListAdapter ageAdapter, xszbAdapter, sywpAdapter, zsapAdapter, xxlxAdapter, ykflAdapter, xxxzAdapter,
            xzAdapter, zjzyAdapter, yycjAdapter, yycjAdapter2;
    private CounTypeListAdapter bkgjAdapter;
    private MyListView3 l_xw_type, l_xz_type, l_zjzy_type, l_age_type, l_xxxz_type, l_xxlx_type, l_zsap_type,
            l_xszb_type, l_sywp_type, l_ykfl_type, l_bkgj_type, l_ykgj_type, l_yycj_type, l_yycj2_type;

    private String xw = "";
    /**
     * This maps row position to degree id for the multi-select degree list, alongside xw2.
     */
    final Map<Integer, String> map2 = new HashMap<>();
    private ArrayList<String> xw2 = new ArrayList<>();
    private String xz = "";
    private String zjzy = "";
    private String age = "";
    private String xxxz = "";
    private String xxlx = "";
    private String zsap = "";
    private String gjxszb = "";
    private String sywp = "";
    private String ykfl = "";
    private String bkgj = "";
    private String ykgj = "";
    private String yycj = "";
    private String yycj2 = "";

    /**
     * Clicks read ids from these lists by position, so their order must match the rows the
     * adapters display.
     */
    ArrayList<Country> typelist = new ArrayList<Country>();
    ArrayList<Country> ykgjlist = new ArrayList<Country>();

    /**
     * This builds every filter list, attaches it to its view and sizes the view. Each list keeps
     * its selection in the matching String field, and an empty string means no choice. A row's
     * state is read from its img_xz visibility: GONE means unchecked, so a click on a checked row
     * clears it.
     */
    public void ininList() {

        final ArrayList<Country> xwpelist = new ArrayList<>();
        xwpelist.add(new Country("研究生证书/文凭", "", "1"));
        xwpelist.add(new Country("硕士", "", "2"));
        xwpelist.add(new Country("MBA", "", "3"));
        xwpelist.add(new Country("博士", "", "4"));
        xwpelist.add(new Country("博士后", "", "5"));
        //艺术研究生
        if (yx_type.getText().toString().equals("艺术研究生")) {
            // In this branch the adapter tracks a single selected position, so checking one row
            // clears the highlight on the others.
            xwAdapter = new MajorTypeListAdapter(this, xwpelist, "xw", new MajorTypeListAdapter.OnItemClickListener() {
                @Override
                public void onClick(final int position, View v) {
                    // The position is passed to the adapter and the list is refreshed before the
                    // clicked row's own views are updated. Passing -1 means no row is selected.
                    xwAdapter.setmPosition(position);
                    xwAdapter.notifyDataSetChanged();
                    final ImageView imgXz = v.findViewById(R.id.img_xz);
                    final TextView name = v.findViewById(R.id.name);
                    if (imgXz.getVisibility() == View.GONE) {
                        imgXz.setVisibility(View.VISIBLE);
                        // The checked row uses #EE6F00 text and an unchecked row uses #999999.
                        // Every list here uses the same pair.
                        name.setTextColor(Color.parseColor("#EE6F00"));
                        for (int i = 0; i < xw2.size(); i++) {
                            xw2.remove(i);
                        }
                        xw2.add(xwpelist.get(position).getId());
                    } else {
                        xwAdapter.setmPosition(-1);
                        xwAdapter.notifyDataSetChanged();
                        imgXz.setVisibility(View.GONE);
                        name.setTextColor(Color.parseColor("#999999"));
                        for (int i = 0; i < xw2.size(); i++) {
                            xw2.remove(i);
                        }

                    }
                }
            });
        }
        // 非艺术研究生
        else {
            // In this branch the adapter's selected position is never set, so several rows can be
            // checked at once. Each checked row is tracked both in map2, keyed by row position,
            // and in xw2, by id.
            xwAdapter = new MajorTypeListAdapter(this, xwpelist, new MajorTypeListAdapter.OnItemClickListener() {
                @Override
                public void onClick(final int position, View v) {
                    if (xwpelist.get(position).equals("研究生证书/文凭")) {
                        xw = "1";
                    } else if (xwpelist.get(position).equals("硕士")) {
                        xw = "2";
                    } else if (xwpelist.get(position).equals("MBA")) {
                        xw = "3";
                    } else if (xwpelist.get(position).equals("博士")) {
                        xw = "4";
                    } else if (xwpelist.get(position).equals("博士后")) {
                        xw = "5";
                    }
                    ImageView imgXz = v.findViewById(R.id.img_xz);
                    final TextView name = (TextView) v.findViewById(R.id.name);
                    if (imgXz.getVisibility() == View.GONE) {
                        imgXz.setVisibility(View.VISIBLE);
                        name.setTextColor(Color.parseColor("#EE6F00"));
                        // map2 and xw2 are updated together here and cleared together in the else
                        // branch, so they keep the same set of checked ids.
                        map2.put(position, xwpelist.get(position).getId());
                        xw2.add(xwpelist.get(position).getId());
                    } else {
                        imgXz.setVisibility(View.GONE);
                        name.setTextColor(Color.parseColor("#999999"));
                        map2.remove(position);
                        // This removes by value, so only the first matching id string is dropped
                        // from xw2.
                        xw2.remove(xwpelist.get(position).getId());
                    }
                }

            });
        }

        l_xw_type.setAdapter(xwAdapter);

        // This runs after setAdapter so the helper has the adapter's rows to size the list
        // against.
        UIHelper.setListViewHeightBasedOnChildren(l_xw_type);

        ArrayList<String> xzList = new ArrayList<>();
        xzList.add("1年或1年以内");
        xzList.add("1年至2年");
        xzList.add("2年以上");
        xzAdapter = new TypeListAdapter(this, xzList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xzAdapter.setmPosition(i);
                    xzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The position is stored one-based: the first row gives "1" and the third
                    // gives "3".
                    xz = (i + 1) + "";

                } else {
                    xzAdapter.setmPosition(-1);
                    xzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    xz = "";
                }
            }
        });
        l_xz_type.setAdapter(xzAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xz_type);

        ArrayList<String> zjzyList = new ArrayList<>();
        zjzyList.add("助教 Teaching Assistant");
        zjzyList.add("助研 Research Assistant");
        zjzyAdapter = new TypeListAdapter(this, zjzyList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    zjzyAdapter.setmPosition(i);
                    zjzyAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));

                    if (i == 0) {
                        // Only two rows exist. Any other index would leave zjzy unchanged while
                        // the row still shows as checked.
                        zjzy = "ta";
                    }
                    else if (i == 1) {
                        zjzy = "ra";
                    }
                } else {
                    zjzyAdapter.setmPosition(-1);
                    zjzyAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    zjzy = "";
                }
            }
        });
        l_zjzy_type.setAdapter(zjzyAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_zjzy_type);

        ArrayList<String> ageList = new ArrayList<>();
        for (int i = 10; i < 20; i++) {
            ageList.add(i + "岁");
        }
        ageAdapter = new TypeListAdapter(this, ageList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    ageAdapter.setmPosition(i);
                    ageAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The value is built by prefixing "1" to the position, not from the label:
                    // position 0 gives "10" and position 9 gives "19". This matches the labels
                    // only while the age list starts at 10 and has at most ten entries.
                    age = "1" + i;
                } else {
                    ageAdapter.setmPosition(-1);
                    ageAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    age = "";
                }
            }
        });
        l_age_type.setAdapter(ageAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_age_type);

        ArrayList<String> xxxzList = new ArrayList<>();
        xxxzList.add("公立");
        xxxzList.add("私立");
        xxxzAdapter = new TypeListAdapter(this, xxxzList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xxxzAdapter.setmPosition(i);
                    xxxzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The position is stored one-based: the first row gives "1" and the second
                    // gives "2".
                    xxxz = String.valueOf(i + 1);
                } else {
                    xxxzAdapter.setmPosition(-1);
                    xxxzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    xxxz = "";
                }
            }
        });
        l_xxxz_type.setAdapter(xxxzAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xxxz_type);

        ArrayList<String> xxlxList = new ArrayList<>();
        xxlxList.add("男女合校");
        xxlxList.add("男校");
        xxlxList.add("女校");
        xxlxAdapter = new TypeListAdapter(this, xxlxList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xxlxAdapter.setmPosition(i);
                    xxlxAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The position is stored one-based: positions 0 to 2 give "1" to "3".
                    xxlx = String.valueOf(i + 1);
                } else {
                    xxlxAdapter.setmPosition(-1);
                    xxlxAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    xxlx = "";
                }
            }
        });
        l_xxlx_type.setAdapter(xxlxAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xxlx_type);

        ArrayList<String> zsapList = new ArrayList<>();
        zsapList.add("住校");
        zsapList.add("寄宿家庭");
        zsapList.add("走读");
        zsapAdapter = new TypeListAdapter(this, zsapList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    zsapAdapter.setmPosition(i);
                    zsapAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // Unlike most lists here, this value is zero-based: the first row gives "0"
                    // and the third gives "2".
                    zsap = String.valueOf(i);
                } else {
                    zsapAdapter.setmPosition(-1);
                    zsapAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    zsap = "";
                }
            }
        });
        l_zsap_type.setAdapter(zsapAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_zsap_type);

        ArrayList<String> xszbList = new ArrayList<>();
        xszbList.add("0-5%");
        xszbList.add("5-15%");
        xszbList.add("15-25%");
        xszbList.add("25-50%");
        xszbList.add("50+%");
        xszbAdapter = new TypeListAdapter(this, xszbList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xszbAdapter.setmPosition(i);
                    xszbAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The position is stored one-based: "0-5%" gives "1" and "50+%" gives "5".
                    gjxszb = (i + 1) + "";
                } else {
                    xszbAdapter.setmPosition(-1);
                    xszbAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    gjxszb = "";
                }
            }
        });
        l_xszb_type.setAdapter(xszbAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xszb_type);

        ArrayList<String> sywpList = new ArrayList<>();
        sywpList.add("A-Level");
        sywpList.add("AP");
        sywpList.add("IB");
        sywpList.add("BC");
        sywpList.add("GCSE");
        sywpList.add("Other");
        sywpAdapter = new TypeListAdapter(this, sywpList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    sywpAdapter.setmPosition(i);
                    sywpAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The position is stored one-based: "A-Level" gives "1" and "Other" gives "6".
                    sywp = String.valueOf(i + 1);
                } else {
                    sywpAdapter.setmPosition(-1);
                    sywpAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    sywp = "";
                }
            }
        });
        l_sywp_type.setAdapter(sywpAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_sywp_type);

        ArrayList<String> ykflList = new ArrayList<>();
        ykflList.add("本科预科");
        ykflList.add("研究生预科");
        ykflList.add("语言强化课程");
        ykflList.add("高中预备班");

        ykflAdapter = new TypeListAdapter(this, ykflList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                final ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    ykflAdapter.setmPosition(i);
                    ykflAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The position is stored one-based: the four rows give "1" to "4".
                    ykfl = String.valueOf(i + 1);
                } else {
                    ykflAdapter.setmPosition(-1);
                    ykflAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    ykfl = "";
                }
            }
        });
        l_ykfl_type.setAdapter(ykflAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_ykfl_type);

        // This adapter shares the typelist field, so edits made to that list elsewhere show up in
        // these rows.
        bkgjAdapter = new CounTypeListAdapter(this, typelist, new CounTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(final int position, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    bkgjAdapter.setmPosition(position);
                    bkgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // This stores the country's id rather than its row position, so the value does
                    // not depend on list order.
                    bkgj = typelist.get(position).getId();
                } else {
                    bkgjAdapter.setmPosition(-1);
                    bkgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    bkgj = "";
                }
            }
        });
        l_bkgj_type.setAdapter(bkgjAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_bkgj_type);

        // This adapter shares the ykgjlist field, so edits made to that list elsewhere show up in
        // these rows.
        ykgjAdapter = new CounTypeListAdapter(this, ykgjlist, new CounTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                if (bkgj.equals("")) {
                    Toast.makeText(SchoolActivity.this, "请先选择读本科/研究生的国家！", Toast.LENGTH_LONG).show();
                }
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    ykgjAdapter.setmPosition(position);
                    ykgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    ykgj = ykgjlist.get(position).getId();
                    // A country whose id is empty falls back to the current bkgj. If no bkgj has
                    // been chosen, ykgj stays empty even though the row shows as checked.
                    if (ykgj.equals("")) {
                        ykgj = bkgj;
                    }
                } else {
                    ykgjAdapter.setmPosition(-1);
                    ykgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    ykgj = "";
                }
            }
        });
        l_ykgj_type.setAdapter(ykgjAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_ykgj_type);

        ArrayList<String> yycjList = new ArrayList<>();
        yycjList.add("雅思/托福");
        yycjList.add("校内测试");
        yycjList.add("无要求");

        yycjAdapter = new TypeListAdapter(this, yycjList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                final ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    yycjAdapter.setmPosition(i);
                    yycjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // This list is zero-based ("0" to "2"), while the second list with the same
                    // three labels stores one-based values ("1" to "3").
                    yycj = String.valueOf(i);
                } else {
                    yycjAdapter.setmPosition(-1);
                    yycjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    yycj = "";
                }
            }
        });
        l_yycj_type.setAdapter(yycjAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_yycj_type);

        ArrayList<String> yycjList2 = new ArrayList<>();
        yycjList2.add("雅思/托福");
        yycjList2.add("校内测试");
        yycjList2.add("无要求");

        yycjAdapter2 = new TypeListAdapter(this, yycjList2, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                final ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    yycjAdapter2.setmPosition(i);
                    yycjAdapter2.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // The value is one-based: the first row gives "1" and the last gives "3".
                    yycj2 = String.valueOf(i + 1);
                } else {
                    yycjAdapter2.setmPosition(-1);
                    yycjAdapter2.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    yycj2 = "";
                }
            }
        });
        l_yycj2_type.setAdapter(yycjAdapter2);
        UIHelper.setListViewHeightBasedOnChildren(l_yycj2_type);

    }

}
