/*
 * Loads a paged list of videos for one institution and shows them two per list row. Tapping either
 * half of a row opens a player screen. On attach the host PictureActivity2 supplies a type and an
 * institution id. The type picks which endpoint UrlVido posts to; for type "5" it also shows a
 * filter panel whose course category and course object choices go into the request. UrlVido clears
 * the shared row list on page 0, and its response handler turns the returned dataList into Views
 * rows by pairing consecutive elements. After each page-0 response, initTp2 rebuilds the list
 * adapter and rewires pull-to-refresh and load-more, which reset or advance pagenum and call
 * UrlVido again, while initAdapter and initCondition2 keep the two filter lists and their
 * selections in step.
 */
package com.zennemex.myapplication.school.details.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.TypeListAdapter2;
import com.zennemex.bean.Course;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.myapplication.school.adapter.PicVidListAdapter;
import com.zennemex.myapplication.school.pojo.Views;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields: the filter selections kclb and kcdx, the page counter, the row list
 * and the current adapters. Every click handler, request and response callback reads and writes
 * these same fields, so changing one field's meaning affects the request builder, the response
 * parser and the filter panel together.
 */
public class GfViewFragment extends Fragment {

    /**
     * Host activity as cast from the Context given to onAttach(Context); the cast throws
     * ClassCastException if the context is not an Activity.
     */
    public Activity mActivity;

    /**
     * Copied from PictureActivity2.getType() in onAttach(Activity). UrlVido compares it with "8",
     * "0", "4" and "5" to choose an endpoint, and "5" also decides whether the filter bar is shown
     * and which player screen a tap opens. UrlVido calls type.equals directly, so it must be set
     * before UrlVido runs.
     */
    private String type;

    /**
     * Sent as the insId parameter by all four request branches; it stays "" unless
     * onAttach(Activity) replaces it with the host's value.
     */
    private String insId = "";

    //课程类别
    private LinearLayout course_type;
    //课程对象
    private LinearLayout individual_courses;
    /**
     * course_type_lv shows the category options in list1 and individual_courses_lv shows the
     * course-object options in list3; mListener shows or hides each one when its header is
     * clicked.
     */
    private NoScrollListView course_type_lv;
    private NoScrollListView individual_courses_lv;
    //课程类别条件
    private ArrayList<Course> list1 = new ArrayList<>();
    //课程对象条件
    private ArrayList<Course> list3 = new ArrayList<>();
    /**
     * Id of the selected course object from list3, as a string, or "" when none is selected. Only
     * the type "5" request sends it, as classItem. The "no" button and deselecting an object reset
     * it to "".
     */
    private String kcdx = "";
    /**
     * Id of the selected category from list1, as a string, or "" when none is selected. The type
     * "5" request sends it as classType, and initCondition2 uses it to decide which objects fill
     * list3. Picking the third category, whose Course id is 3, sets it to "3".
     */
    private String kclb = "";

    /**
     * true means the matching option list is collapsed, so the next header click expands it. Each
     * click flips the flag, and the two flags change independently of each other.
     */
    private Boolean individual_courses_flag = true;
    private Boolean course_type_flag = true;

    /**
     * Arrow icons beside the two headers; mListener swaps them between arrow_top and arrow_bottom
     * together with the visibility of the list below.
     */
    private ImageView course_type_iv;
    private ImageView individual_courses_iv;
    /**
     * Panel holding both filter lists. The rl_sx button toggles it, and "yes" hides it. A click on
     * the panel's own area also hides it; clicks on child views that have their own listeners are
     * handled by those listeners instead.
     */
    private RelativeLayout condition;
    /**
     * Assigned only in video(), where this container inside the popup layout is hidden before the
     * popup is shown.
     */
    private RelativeLayout rl_change;
    //筛选
    private RelativeLayout rl_sx;
    /**
     * Arrow on the filter button that mirrors the panel state: arrow_top_true while condition is
     * visible, arrow_down while it is hidden.
     */
    private ImageView jt;
    //筛选按钮的父容器
    private RelativeLayout ll_sx;


    private ScrollView scrol;
    /**
     * The ListView that displays list through picVidListAdapter. video() also uses it as the
     * anchor view for its popup window.
     */
    private ListView list_sp;
    /**
     * Rows currently shown. Each Views holds up to two videos: a left half and an optional right
     * half. UrlVido clears it when pagenum is 0 and the response handlers append to it. The same
     * list object is passed to each new PicVidListAdapter, and later pages only call
     * notifyDataSetChanged after appending.
     */
    private ArrayList<Views> list = new ArrayList<Views>();
    /**
     * Container that gives the list pull-to-refresh and load-more; initTp2 registers both
     * listeners. The response handlers hide it and show end when list is empty after a response.
     */
    private MySwipeRefreshLayout gfsp_swipe;
    /**
     * A new dialog is stored here on every UrlVido call. The response handler's finally block
     * cancels whatever dialog this field holds at that moment.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Stays null until the first page-0 response runs initTp2. The page-0 clear in UrlVido checks
     * for null. The later-page notify calls do not check, because pagenum only becomes non-zero
     * through the load listener, and that listener is registered in initTp2 right after the
     * adapter is created.
     */
    private PicVidListAdapter picVidListAdapter;

    /**
     * Full-screen popup created by video(); its close button dismisses it.
     */
    private PopupWindow pop;

    /**
     * Media controller attached to the VideoView by the latest call to video().
     */
    MediaController mController;

    private ImageView image;

    /**
     * Empty-state view, shown in place of gfsp_swipe when a response leaves list empty.
     */
    private TextView end;

    private VideoView video;

    private ImageView img;

    /**
     * The "no" button: clears both filters and reloads page 0 unfiltered.
     */
    private TextView no;

    /**
     * The "yes" button: reloads page 0 with the current filters and closes the panel.
     */
    private TextView yes;

    /**
     * Page index sent as pageNum with page size 10. The value 0 means a fresh load: UrlVido clears
     * list, and the response handler rebuilds the adapter through initTp2. onLoad increments it
     * before each request, while refresh, "no" and "yes" set it back to 0. After the first load
     * and two load-mores the request carries pageNum 2.
     */
    private int pagenum = 0;

    /**
     * Adapter for the category list over list1. Its selected position is read with getmPosition
     * and set with setmPosition, and -1 is used to clear the selection.
     */
    private TypeListAdapter2 typeListAdapter;
    /**
     * Adapter for the course-object list over list3. initCondition2 refills list3 in place and
     * then calls notifyDataSetChanged on this adapter.
     */
    private TypeListAdapter2 typeListAdapter3;


    /**
     * Returns a fragment with no arguments bundle; type and insId come from the host activity in
     * onAttach instead.
     */
    public static GfViewFragment newInstance() {
        return new GfViewFragment();
    }


    /**
     * Inflates fragment_gfview. If inflation throws, the stack trace is printed and null is
     * returned; the framework then has no view and does not call onViewCreated, so no listeners or
     * requests are set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_gfview, container, false);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }

    /**
     * The cast requires the host to be a PictureActivity2; any other activity throws
     * ClassCastException here. type and insId are read at attach time, before any view exists, so
     * onViewCreated and the first UrlVido call can already use them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        PictureActivity2 pictureActivity2 = (PictureActivity2) activity;
        type = pictureActivity2.getType();
        insId = pictureActivity2.getInsId();
    }


    /**
     * Finds the views, shows the filter bar only for type "5", wires the buttons, sends the first
     * request, then fills list1 and builds the two filter adapters. Because UrlVido runs before
     * initCondition, the first type "5" request goes out with kclb and kcdx still "". The filter
     * adapters still exist long before the user can open the panel and click an option.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl_sx = view.findViewById(R.id.rl_sx);
        jt = view.findViewById(R.id.jt);
        ll_sx = view.findViewById(R.id.ll_sx);

        condition = view.findViewById(R.id.condition);

        course_type_lv = (NoScrollListView) view.findViewById(R.id.course_type_lv);
        individual_courses_lv = (NoScrollListView) view.findViewById(R.id.individual_courses_lv);

        course_type_iv = (ImageView) view.findViewById(R.id.course_type_iv);
        individual_courses_iv = (ImageView) view.findViewById(R.id.individual_courses_iv);

        course_type_lv = (NoScrollListView) view.findViewById(R.id.course_type_lv);
        individual_courses_lv = (NoScrollListView) view.findViewById(R.id.individual_courses_lv);
        course_type = (LinearLayout) view.findViewById(R.id.course_type);
        individual_courses = (LinearLayout) view.findViewById(R.id.individual_courses);
        list_sp = (ListView) view.findViewById(R.id.list_sp);

        gfsp_swipe = (MySwipeRefreshLayout) view.findViewById(R.id.gfsp_swipe);

        no = view.findViewById(R.id.no);
        yes = view.findViewById(R.id.yes);
        img = view.findViewById(R.id.img);

        end = view.findViewById(com.yang.mytab.R.id.end);


        // Draws the filter bar above its sibling views in the same parent, so the list does not
        // cover it.
        ll_sx.bringToFront();
        //根据type值来判断是否显示分类筛选的按钮
        if (type != null && type.equals("5")) {
            // Only type "5" gets the filter bar. A null type falls into the else branch and hides
            // it, since the null check comes first.
            ll_sx.setVisibility(View.VISIBLE);
        } else {
            ll_sx.setVisibility(View.GONE);
        }

        // rl_sx shares mListener with the two headers, and mListener tells them apart by view id.
        rl_sx.setOnClickListener(mListener);

        // Resets every filter and reloads. Both option lists and both selection strings are
        // cleared, initCondition refills the 12 categories, and initAdapter builds new adapters so
        // no old highlight survives. list3 stays empty until a category is picked again. Unlike
        // "yes", this leaves the panel open.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initCondition appends without clearing, so list1 must be emptied first; without
                // this line a reset would leave 24 categories, each listed twice.
                list1.clear();
                list3.clear();

                kclb = "";
                kcdx = "";
                // Page 0 makes UrlVido clear the current rows and makes the response rebuild the
                // adapter, so the unfiltered results replace the filtered ones instead of being
                // appended to them.
                pagenum = 0;
                initCondition();
                initAdapter();
                UrlVido();
            }
        });

        // Applies whatever kclb and kcdx hold now. Selecting options only changes those fields and
        // never sends a request; this button reloads from page 0 and then collapses the panel with
        // its arrow pointing down.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagenum = 0;
                UrlVido();

                condition.setVisibility(View.GONE);
                jt.setImageResource(R.drawable.arrow_down);
            }
        });

        // Both headers go through mListener, which expands or collapses the option list under the
        // clicked header.
        course_type.setOnClickListener(mListener);
        individual_courses.setOnClickListener(mListener);
        // Lets a click on the panel's own area close it with the same effect as toggling it shut
        // through rl_sx.
        condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition.setVisibility(View.GONE);
                jt.setImageResource(R.drawable.arrow_down);
            }
        });


        // First load for the type read in onAttach; it starts at page 0 because pagenum begins at
        // 0.
        UrlVido();


        // list1 is filled before initAdapter, so the category adapter already sees all 12 entries
        // when it is created. list3 is still empty, so the object list starts with no options.
        initCondition();
        initAdapter();
    }


    /**
     * One listener serves three clickable views and dispatches on the clicked view's id. Ids not
     * listed in the switch do nothing.
     */
    private View.OnClickListener mListener
            = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                //筛选
                case R.id.rl_sx:
                    // Toggles the filter panel by its current visibility and sets the arrow to
                    // match, so the panel and arrow stay consistent whichever control last changed
                    // them.
                    if (condition.getVisibility() == View.VISIBLE) {
                        condition.setVisibility(View.GONE);
                        jt.setImageResource(R.drawable.arrow_down);
                    } else {
                        condition.setVisibility(View.VISIBLE);
                        jt.setImageResource(R.drawable.arrow_top_true);
                    }
                    break;
                //课程种类
                case R.id.course_type:
                    // A true flag means collapsed, so this click expands the category list and
                    // flips the flag; the next click takes the else branch and collapses it.
                    if (course_type_flag) {
                        course_type_iv.setImageResource(R.drawable.arrow_top);
                        course_type_lv.setVisibility(View.VISIBLE);
                        course_type_flag = false;
                    } else {
                        course_type_iv.setImageResource(R.drawable.arrow_bottom);
                        course_type_lv.setVisibility(View.GONE);
                        course_type_flag = true;
                    }
                    break;
                //课程对象
                case R.id.individual_courses:
                    // Same toggle for the course-object list, tracked by its own flag, so both
                    // lists can be open at the same time.
                    if (individual_courses_flag) {
                        individual_courses_iv.setImageResource(R.drawable.arrow_top);
                        individual_courses_lv.setVisibility(View.VISIBLE);
                        individual_courses_flag = false;
                    } else {
                        individual_courses_iv.setImageResource(R.drawable.arrow_bottom);
                        individual_courses_lv.setVisibility(View.GONE);
                        individual_courses_flag = true;
                    }
                    break;
            }
        }
    };

    /**
     * Builds both filter adapters with click callbacks that toggle a single selection. Clicking
     * the selected row clears it, and clicking any other row selects it. A category change also
     * rebuilds list3 through initCondition2, while an object click only updates kcdx. Neither
     * callback sends a request; the "yes" button does that.
     */
    private void initAdapter() {
        typeListAdapter = new TypeListAdapter2(getActivity(),
                list1, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Clicking the already-selected row clears the selection. For example, clicking
                // position 2 selects the GRE entry (Course id 3) and sets kclb to "3"; clicking
                // position 2 again sets kclb to "" and the adapter position to -1.
                if (position == typeListAdapter.getmPosition()) {
                    kclb = "";
                    typeListAdapter.setmPosition(-1);
                } else {
                    typeListAdapter.setmPosition(position);
                    // The filter value comes from the Course id, not from the list position:
                    // position 0 holds id 1, so kclb becomes "1".
                    kclb = list1.get(position).getId() + "";
                }
                // Runs after both selecting and deselecting. With kclb back to "", initCondition2
                // takes its final else branch and empties list3, so no object options remain for a
                // cleared category.
                initCondition2();
            }
        });
        course_type_lv.setAdapter(typeListAdapter);

        // The object list's contents depend on the current category, so a position here only has
        // meaning against the list3 that initCondition2 built last.
        typeListAdapter3 = new TypeListAdapter2(getActivity(),
                list3, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if (position == typeListAdapter3.getmPosition()) {
                    typeListAdapter3.setmPosition(-1);
                    kcdx = "";
                } else {
                    typeListAdapter3.setmPosition(position);
                    // The value again comes from the Course id: with kclb "1", position 2 holds id
                    // 3, so kcdx becomes "3".
                    kcdx = list3.get(position).getId() + "";
                }
            }
        });
        individual_courses_lv.setAdapter(typeListAdapter3);
    }

    /**
     * Appends the 12 categories with ids 1 to 12. These ids become the kclb strings that
     * initCondition2 and the type "5" request use. It never clears list1, so callers must make
     * sure the list is empty first: it is on first creation, and the "no" button clears it.
     */
    private void initCondition() {
        //课程类别条件集合
        list1.add(new Course(1, "TOEFL"));
        list1.add(new Course(2, "IELTS"));
        list1.add(new Course(3, "GRE"));
        list1.add(new Course(4, "GMAT"));
        list1.add(new Course(5, "SAT"));
        list1.add(new Course(6, "SSAT"));
        list1.add(new Course(7, "ACT"));
        list1.add(new Course(8, "英语综合实力班"));
        list1.add(new Course(9, "A-Level辅导班"));
        list1.add(new Course(10, "AP辅导班"));
        list1.add(new Course(11, "IB辅导班"));
        list1.add(new Course(12, "国际学校备考班"));
    }

    /**
     * Replaces list3 according to kclb. "1" and "2" share one set of five options, "3"/"4" and
     * "5"/"6" share their sets, and "7" through "13" each have their own; any other value,
     * including "", leaves list3 empty. Ids restart at 1 in each set, so the same kcdx means
     * different subjects under different categories: id 3 names a different entry under "1" than
     * under "3".
     */
    private void initCondition2() {
        if (kclb.equals("1") || kclb.equals("2")) {
            // Each branch clears before adding, so switching category replaces the options instead
            // of appending to them.
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "听力"));
            list3.add(new Course(3, "口语"));
            list3.add(new Course(4, "阅读"));
            list3.add(new Course(5, "写作"));

        } else if (kclb.equals("3") || kclb.equals("4")) {
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "填空"));
            list3.add(new Course(3, "阅读"));
            list3.add(new Course(4, "写作"));
            list3.add(new Course(5, "数学"));

        } else if (kclb.equals("5") || kclb.equals("6")) {
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "填空"));
            list3.add(new Course(3, "语法"));
            list3.add(new Course(4, "阅读"));
            list3.add(new Course(5, "写作"));
            list3.add(new Course(6, "数学"));

        } else if (kclb.equals("7")) {
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "语法"));
            list3.add(new Course(3, "阅读"));
            list3.add(new Course(4, "科学推理"));
            list3.add(new Course(5, "写作"));
            list3.add(new Course(6, "数学"));

        } else if (kclb.equals("8")) {
            list3.clear();
            list3.add(new Course(1, "听力"));
            list3.add(new Course(2, "口语"));
            list3.add(new Course(3, "阅读"));
            list3.add(new Course(4, "写作"));

        } else if (kclb.equals("9")) {
            list3.clear();
            list3.add(new Course(1, "数学"));
            list3.add(new Course(2, "进阶数学"));
            list3.add(new Course(3, "生物"));
            list3.add(new Course(4, "化学"));
            list3.add(new Course(5, "物理"));
            list3.add(new Course(6, "经济学"));
            list3.add(new Course(7, "商科"));
            list3.add(new Course(8, "心理学"));
            list3.add(new Course(9, "地理"));
            list3.add(new Course(10, "其他"));

        } else if (kclb.equals("10")) {
            list3.clear();
            list3.add(new Course(1, "微积分"));
            list3.add(new Course(2, "统计学"));
            list3.add(new Course(3, "生物"));
            list3.add(new Course(4, "化学"));
            list3.add(new Course(5, "物理"));
            list3.add(new Course(6, "经济学"));
            list3.add(new Course(7, "心理学"));
            list3.add(new Course(8, "计算机"));
            list3.add(new Course(9, "历史"));
            list3.add(new Course(10, "地理"));
            list3.add(new Course(11, "其他"));

        } else if (kclb.equals("11")) {
            list3.clear();
            list3.add(new Course(1, "数学"));
            list3.add(new Course(2, "生物"));
            list3.add(new Course(3, "化学"));
            list3.add(new Course(4, "物理"));
            list3.add(new Course(5, "经济学"));
            list3.add(new Course(6, "心理学"));
            list3.add(new Course(7, "计算机"));
            list3.add(new Course(8, "历史"));
            list3.add(new Course(9, "地理"));
            list3.add(new Course(10, "哲学"));
            list3.add(new Course(11, "语言"));
            list3.add(new Course(12, "其他"));

        } else if (kclb.equals("12")) {
            list3.clear();
            list3.add(new Course(1, "国际学校备考班"));

        } else if (kclb.equals("13")) {
            list3.clear();
            list3.add(new Course(1, "其他"));

        } else {
            list3.clear();
        }
        // list3 is changed in place, so the adapter has to be told. This needs typeListAdapter3 to
        // exist; initCondition2 is only called from the category click callback, and that callback
        // is created by initAdapter after typeListAdapter3's construction in the same call... the
        // category adapter is built first, but no click can arrive before initAdapter has
        // returned.
        typeListAdapter3.notifyDataSetChanged();
    }


    /**
     * Binds a new PicVidListAdapter over list to the ListView and registers the refresh and
     * load-more listeners again. The response handlers call it only after a page-0 response, so
     * each fresh load gets a new adapter, while later pages reuse it through notifyDataSetChanged.
     */
    private void initTp2() {

        picVidListAdapter = new PicVidListAdapter(getContext(), R.layout.rv_tp_item, list, new PicVidListAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            // Tap on the left half of row i. The row's getId and getUrl values and the type are
            // passed as extras to Video_enter3 for type "5", or to Video_enter2 for every other
            // type.
            @Override
            public void Itemclick(BaseAdapter adapter, View v, int i) {

                if (type.equals("5")) {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", list.get(i).getId());
                    intent.putExtra("picurl", list.get(i).getUrl());
                    intent.putExtra("type", type);
                    intent.setClass(getContext(), Video_enter3.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", list.get(i).getId());
                    intent.putExtra("picurl", list.get(i).getUrl());
                    intent.putExtra("type", type);
                    intent.setClass(getContext(), Video_enter2.class);
                    startActivity(intent);
                }

            }

            // Tap on the right half of row i, which uses getId2 and getUrl2 instead. For rows
            // built from a single video the response handlers filled the second-half fields with
            // "" or left them at their defaults.
            @Override
            public void Itemclick2(BaseAdapter adapter, View v, int i) {

                if (type.equals("5")) {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", list.get(i).getId2());
                    intent.putExtra("picurl", list.get(i).getUrl2());
                    intent.putExtra("type", type);
                    intent.setClass(getContext(), Video_enter3.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", list.get(i).getId2());
                    intent.putExtra("picurl", list.get(i).getUrl2());
                    intent.putExtra("type", type);
                    intent.setClass(getContext(), Video_enter2.class);
                    startActivity(intent);
                }

            }
        });

        // Replaces any adapter set by an earlier page-0 response.
        list_sp.setAdapter(picVidListAdapter);

        // Created inside initTp2, which runs from a response Handler's handleMessage, so it posts
        // to that handler's Looper.
        final Handler handler = new Handler();
        gfsp_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh spinner stops at once; the progress dialog shown by UrlVido covers
                // the wait instead.
                gfsp_swipe.setRefreshing(false);

                // Going back to page 0 makes the request clear the rows and the response rebuild
                // the adapter.
                pagenum = 0;
                UrlVido();
            }
        }, null);

        // Load-more: fetches the next page and appends it to the existing rows.
        gfsp_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the work to a later turn of the handler's Looper, so
                // it runs after onLoad has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens before the request, so pageNum carries the next
                        // page: after page 0 the first load sends 1. setLoading(false) runs right
                        // after the request is sent, before its response arrives.
                        pagenum++;
                        UrlVido();
                        gfsp_swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }


    /**
     * Shows a progress dialog and builds the request for the current type. On page 0 it clears the
     * rows, then posts the request. The response Handler parses dataList into paired rows,
     * switches between the list and the empty view, cancels the dialog and, for page 0, calls
     * initTp2. Types other than "8", "0", "4" and "5" send nothing. Any exception thrown while
     * building or sending is caught and dropped by the outer catch.
     */
    private void UrlVido() {
        try {
            // A new dialog is created per call, and touches outside it do not dismiss it.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // Type "8" posts to queryPageList with the user id from GetCzz.getUserId, the
            // institution, publishPlate equal to the type, fixed status fields sent as strings,
            // and a page size of 10.
            if (type.equals("8")) {
                // Each following put writes into the "params" object that createRequestJsonObj
                // returns; if that object were missing, getJSONObject would throw JSONException,
                // and the outer catch would end the method.
                JSONObject postJson = _F.createRequestJsonObj("/edu/eduvideo/queryPageList", "2");

                System.out.println("type=====" + type);

                postJson.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                postJson.getJSONObject("params").put("insId", insId);
                postJson.getJSONObject("params").put("publishPlate", type);
                postJson.getJSONObject("params").put("reviewStatus", "1");
                postJson.getJSONObject("params").put("delSign", "0");
                postJson.getJSONObject("params").put("transcodeStatus", "3");
                postJson.getJSONObject("params").put("pageNum", pagenum);
                postJson.getJSONObject("params").put("pageSize", 10);
                System.out.println("=======" + postJson);

                // Page 0 means a fresh load: the old rows are dropped before the request is sent.
                // An adapter already showing the list is told at once.
                if (pagenum == 0) {
                    list.clear();
                    if (picVidListAdapter != null) {
                        picVidListAdapter.notifyDataSetChanged();
                    }
                }

                AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
                // The response reaches handleMessage with its body in msg.obj. The body is turned
                // into an _M, and getData supplies the JSON object that is searched for dataList.
                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _M ansmipResponse = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jsonObject2 = ansmipResponse.getData();
                        System.out.println("官方视频==" + (msg.obj.toString()));


                        try {
                            // Only rescode 200 adds rows; any other code falls through to the
                            // empty-state check with list unchanged.
                            if (ansmipResponse.getRescode() == 200) {
                                // A missing or empty dataList also adds nothing, so a page-0
                                // response without data leaves list empty and shows end.
                                if (jsonObject2.has("dataList") && jsonObject2.getJSONArray("dataList").length() != 0) {
                                    JSONArray data = jsonObject2.getJSONArray("dataList");


                                    //只有单个视频的情况
                                    if (data.length() == 1) {
                                        // A one-element page becomes a single-video row with every
                                        // second-half field set to "". Type "8" adds it whenever
                                        // the id is non-empty, even with a zero duration, and
                                        // passes "" as the description.
                                        JSONObject data2 = (JSONObject) data.get(0);
                                        //视频名称
                                        String spname = "";
                                        // A field is taken only when the key exists and its string
                                        // form is neither "null" nor "". JSONObject.NULL prints as
                                        // "null", so JSON nulls keep the "" or 0 default. The same
                                        // three-part test is repeated for every field below.
                                        if (data2.has("videoUploadName") && !data2.get("videoUploadName").toString().equals("null") && !data2.get("videoUploadName").toString().equals("")) {
                                            spname = data2.get("videoUploadName").toString();
                                        }

                                        //视频id
                                        String video_id = "";
                                        if (data2.has("id") && !data2.get("id").toString().equals("null") && !data2.get("id").toString().equals("")) {
                                            video_id = data2.get("id").toString();

                                        }

                                        //封面图片
                                        String spimg = "";
                                        if (data2.has("coverUrl") && !data2.get("coverUrl").toString().equals("null") && !data2.get("coverUrl").toString().equals("")) {
                                            spimg = data2.get("coverUrl").toString();

                                        }

                                        //url
                                        String spurl = "";
                                        if (data2.has("videoHdUrl") && !data2.get("videoHdUrl").toString().equals("null") && !data2.get("videoHdUrl").toString().equals("")) {
                                            spurl = data2.get("videoHdUrl").toString();

                                        }

                                        //时间
                                        long videoDuration = 0;
                                        // getLong throws JSONException when the value is not
                                        // numeric. The catch then stops parsing the rest of the
                                        // page, but rows added before that stay in list.
                                        if (data2.has("videoDuration") && !data2.get("videoDuration").toString().equals("null") && !data2.get("videoDuration").toString().equals("")) {
                                            videoDuration = data2.getLong("videoDuration");
                                        }


                                        System.out.println("spurl===" + spurl);

                                        if (!video_id.equals("")) {
                                            list.add(new Views(spname, "", video_id, spimg, spurl, GetCzz.getTime3(videoDuration), "", "", "", "", "", ""));
                                            // Later pages notify the existing adapter right away;
                                            // page 0 skips this because initTp2 builds a new
                                            // adapter after parsing ends.
                                            if (pagenum != 0) {
                                                picVidListAdapter.notifyDataSetChanged();
                                            }
                                        }


                                    } else {
                                        // Pairs elements by stepping i by 2: data1 is element i
                                        // and data0 is element i + 1 when it exists. With 5
                                        // elements, i takes 0, 2 and 4, giving rows from (0, 1),
                                        // (2, 3) and element 4 alone.
                                        for (int i = 0; i < data.length(); i = i + 2) {
                                            JSONObject data1 = (JSONObject) data.get(i);

                                            //视频名称
                                            String spname = "";
                                            String videoDesc = "";
                                            String video_id = "";
                                            String spimg = "";
                                            String spurl = "";
                                            long videoTime = 0;

                                            //视频名称
                                            String spname2 = "";
                                            String videoDesc2 = "";
                                            String video_id2 = "";
                                            String spimg2 = "";
                                            String spurl2 = "";
                                            long videoTime2 = 0;

                                            // When i is the last index there is no partner, and
                                            // the second-slot variables keep "" and 0. With 5
                                            // elements at i = 4, the test is 5 > 4, so this empty
                                            // branch is taken.
                                            if (i + 1 > data.length() - 1) {


                                            } else {
                                                JSONObject data0 = (JSONObject) data.get(i + 1);

                                                //视频名称
                                                if (data0.has("videoUploadName") && !data0.get("videoUploadName").toString().equals("null") && !data0.get("videoUploadName").toString().equals("")) {
                                                    spname2 = data0.get("videoUploadName").toString();
                                                }
                                                //视频id
                                                if (data0.has("id") && !data0.get("id").toString().equals("null") && !data0.get("id").toString().equals("")) {
                                                    video_id2 = data0.get("id").toString();

                                                }
                                                //封面图片
                                                if (data0.has("coverUrl") && !data0.get("coverUrl").toString().equals("null") && !data0.get("coverUrl").toString().equals("")) {
                                                    spimg2 = data0.get("coverUrl").toString();

                                                }
                                                //url
                                                if (data0.has("videoHdUrl") && !data0.get("videoHdUrl").toString().equals("null") && !data0.get("videoHdUrl").toString().equals("")) {
                                                    spurl2 = data0.get("videoHdUrl").toString();

                                                }

                                                //时间
                                                if (data0.has("videoDuration") && !data0.get("videoDuration").toString().equals("null") && !data0.get("videoDuration").toString().equals("")) {
                                                    videoTime2 = data0.getLong("videoDuration");

                                                }
                                                //简介
                                                if (data0.has("videoDesc") && !data0.get("videoDesc").toString().equals("null") && !data0.get("videoDesc").toString().equals("")) {
                                                    videoDesc2 = data0.get("videoDesc").toString();

                                                }


                                            }


                                            //视频名称
                                            if (data1.has("videoUploadName") && !data1.get("videoUploadName").toString().equals("null") && !data1.get("videoUploadName").toString().equals("")) {
                                                spname = data1.get("videoUploadName").toString();

                                            }

                                            //视频id
                                            if (data1.has("id") && !data1.get("id").toString().equals("null") && !data1.get("id").toString().equals("")) {
                                                video_id = data1.get("id").toString();

                                            }

                                            //封面图片
                                            if (data1.has("coverUrl") && !data1.get("coverUrl").toString().equals("null") && !data1.get("coverUrl").toString().equals("")) {
                                                spimg = data1.get("coverUrl").toString();

                                            }

                                            //url
                                            if (data1.has("videoHdUrl") && !data1.get("videoHdUrl").toString().equals("null") && !data1.get("videoHdUrl").toString().equals("")) {
                                                spurl = data1.get("videoHdUrl").toString();

                                            }

                                            //时间
                                            if (data1.has("videoDuration") && !data1.get("videoDuration").toString().equals("null") && !data1.get("videoDuration").toString().equals("")) {
                                                videoTime = data1.getLong("videoDuration");

                                            }
                                            //简介
                                            if (data1.has("videoDesc") && !data1.get("videoDesc").toString().equals("null") && !data1.get("videoDesc").toString().equals("")) {
                                                videoDesc = data1.get("videoDesc").toString();

                                            }

                                            //如果后一项迭代的id为null则判定为单个
                                            if (video_id2.equals("")) {
                                                // No second id: the row holds only the first video,
                                                // and it is added even when the first id is also
                                                // empty. If element i + 1 existed but had no id, its
                                                // other parsed fields still go into the second half.
                                                list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime), spname2, videoDesc2, video_id2, spimg2, spurl2, ""));

                                            } else {
                                                // Both ids present: the pair is added only when the
                                                // first id is non-empty and both durations are
                                                // non-zero; otherwise both videos are dropped.
                                                // Durations 120 and 0 add nothing for that pair.
                                                if (!video_id.equals("")) {
                                                    if (videoTime != 0 && !video_id2.equals("")) {
                                                        if (videoTime2 != 0) {
                                                            list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime), spname2, videoDesc2, video_id2, spimg2, spurl2, GetCzz.getTime3(videoTime2)));

                                                        }
                                                    }
                                                }

                                            }


                                            // Later pages notify after every pair; on page 0 the
                                            // new adapter built by initTp2 reads the finished
                                            // list.
                                            if (pagenum != 0) {
                                                picVidListAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                }
                            }

                            // Decides between the list and the empty view from the total row
                            // count, not from this page's size. A later page with no data leaves
                            // the earlier rows visible.
                            if (list.size() == 0) {
                                gfsp_swipe.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else {
                                gfsp_swipe.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                        // This sits outside the try, so a page-0 response rebuilds the adapter and
                        // listeners even after a JSONException.
                        if (pagenum == 0) {
                            initTp2();
                        }
                    }
                }, ansmipWaitingTools);
                // Sent after the page-0 clear, so page-0 rows are appended to the emptied list.
                ansmipHttpConnection.postJson(postJson);
            } else if (type.equals("0")) {
                // Type "0" posts to queryComboList with the institution, page number, page size 10
                // and fixed status fields sent as integers; it sends no user id and no filters.
                JSONObject postJson = _F.createRequestJsonObj("/edu/eduonlinelecture/queryComboList", "2");

                postJson.getJSONObject("params").put("insId", insId);
                postJson.getJSONObject("params").put("pageNum", pagenum);
                postJson.getJSONObject("params").put("pageSize", 10);
                postJson.getJSONObject("params").put("reviewStatus", 1);
                postJson.getJSONObject("params").put("transcodeStatus", 3);

                System.out.println(postJson);

                if (pagenum == 0) {
                    list.clear();
                    if (picVidListAdapter != null) {
                        picVidListAdapter.notifyDataSetChanged();
                    }
                }

                AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _M ansmipResponse = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jsonObject2 = ansmipResponse.getData();


                        try {
                            if (ansmipResponse.getRescode() == 200) {
                                if (jsonObject2.has("dataList") && jsonObject2.getJSONArray("dataList").length() != 0) {
                                    JSONArray data = jsonObject2.getJSONArray("dataList");


                                    //只有单个视频的情况
                                    if (data.length() == 1) {
                                        // Single element for type "0": the name comes from
                                        // videoName and the description is included. The row is
                                        // added only when the id is non-empty and the duration is
                                        // non-zero, which is stricter than type "8".
                                        JSONObject data2 = (JSONObject) data.get(0);
                                        //视频名称
                                        String spname = "";
                                        if (data2.has("videoName") && !data2.get("videoName").toString().equals("null") && !data2.get("videoName").toString().equals("")) {
                                            spname = data2.get("videoName").toString();
                                        }

                                        //视频id
                                        String video_id = "";
                                        if (data2.has("id") && !data2.get("id").toString().equals("null") && !data2.get("id").toString().equals("")) {
                                            video_id = data2.get("id").toString();

                                        }

                                        //封面图片
                                        String spimg = "";
                                        if (data2.has("coverUrl") && !data2.get("coverUrl").toString().equals("null") && !data2.get("coverUrl").toString().equals("")) {
                                            spimg = data2.get("coverUrl").toString();

                                        }

                                        //url
                                        String spurl = "";
                                        if (data2.has("videoHdUrl") && !data2.get("videoHdUrl").toString().equals("null") && !data2.get("videoHdUrl").toString().equals("")) {
                                            spurl = data2.get("videoHdUrl").toString();

                                        }

                                        //时间
                                        long videoDuration = 0;
                                        if (data2.has("videoDuration") && !data2.get("videoDuration").toString().equals("null") && !data2.get("videoDuration").toString().equals("")) {
                                            videoDuration = data2.getLong("videoDuration");
                                        }

                                        //视频描述
                                        String videoDesc = "";
                                        if (data2.has("videoDesc") && !data2.get("videoDesc").toString().equals("null") && !data2.get("videoDesc").toString().equals("")) {
                                            videoDesc = data2.get("videoDesc").toString();

                                        }


                                        if (!video_id.equals("")) {
                                            if (videoDuration != 0) {
                                                list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoDuration), "", "", "", "", "", ""));
                                                if (pagenum != 0) {
                                                    picVidListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }


                                    } else {
                                        // Same pairing walk as type "8", reading videoName for
                                        // names.
                                        for (int i = 0; i < data.length(); i = i + 2) {
                                            JSONObject data1 = (JSONObject) data.get(i);

                                            //视频名称
                                            String spname = "";
                                            String videoDesc = "";
                                            String video_id = "";
                                            String spimg = "";
                                            String spurl = "";
                                            long videoTime = 0;

                                            //视频名称
                                            String spname2 = "";
                                            String videoDesc2 = "";
                                            String video_id2 = "";
                                            String spimg2 = "";
                                            String spurl2 = "";
                                            long videoTime2 = 0;
                                            if (i + 1 > data.length() - 1) {


                                            } else {
                                                JSONObject data0 = (JSONObject) data.get(i + 1);

                                                //视频名称
                                                if (data0.has("videoName") && !data0.get("videoName").toString().equals("null") && !data0.get("videoName").toString().equals("")) {
                                                    spname2 = data0.get("videoName").toString();
                                                }
                                                //视频id
                                                if (data0.has("id") && !data0.get("id").toString().equals("null") && !data0.get("id").toString().equals("")) {
                                                    video_id2 = data0.get("id").toString();

                                                }
                                                //封面图片
                                                if (data0.has("coverUrl") && !data0.get("coverUrl").toString().equals("null") && !data0.get("coverUrl").toString().equals("")) {
                                                    spimg2 = data0.get("coverUrl").toString();

                                                }
                                                //url
                                                if (data0.has("videoHdUrl") && !data0.get("videoHdUrl").toString().equals("null") && !data0.get("videoHdUrl").toString().equals("")) {
                                                    spurl2 = data0.get("videoHdUrl").toString();

                                                }

                                                //时间
                                                if (data0.has("videoDuration") && !data0.get("videoDuration").toString().equals("null") && !data0.get("videoDuration").toString().equals("")) {
                                                    videoTime2 = data0.getLong("videoDuration");

                                                }
                                                //简介
                                                if (data0.has("videoDesc") && !data0.get("videoDesc").toString().equals("null") && !data0.get("videoDesc").toString().equals("")) {
                                                    videoDesc2 = data0.get("videoDesc").toString();

                                                }


                                            }


                                            //视频名称
                                            if (data1.has("videoName") && !data1.get("videoName").toString().equals("null") && !data1.get("videoName").toString().equals("")) {
                                                spname = data1.get("videoName").toString();

                                            }

                                            //视频id
                                            if (data1.has("id") && !data1.get("id").toString().equals("null") && !data1.get("id").toString().equals("")) {
                                                video_id = data1.get("id").toString();

                                            }

                                            //封面图片
                                            if (data1.has("coverUrl") && !data1.get("coverUrl").toString().equals("null") && !data1.get("coverUrl").toString().equals("")) {
                                                spimg = data1.get("coverUrl").toString();

                                            }

                                            //url
                                            if (data1.has("videoHdUrl") && !data1.get("videoHdUrl").toString().equals("null") && !data1.get("videoHdUrl").toString().equals("")) {
                                                spurl = data1.get("videoHdUrl").toString();

                                            }

                                            //时间
                                            if (data1.has("videoDuration") && !data1.get("videoDuration").toString().equals("null") && !data1.get("videoDuration").toString().equals("")) {
                                                videoTime = data1.getLong("videoDuration");

                                            }
                                            //简介
                                            if (data1.has("videoDesc") && !data1.get("videoDesc").toString().equals("null") && !data1.get("videoDesc").toString().equals("")) {
                                                videoDesc = data1.get("videoDesc").toString();

                                            }

                                            //如果后一项迭代的id为null则判定为单个
                                            if (video_id2.equals("")) {
                                                // A video without a partner here also needs a
                                                // non-empty cover, id and url and a non-zero
                                                // duration, or it is skipped.
                                                if (!spimg.equals("") && !video_id.equals("") && !spurl.equals("")) {
                                                    if (videoTime != 0) {
                                                        list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime), spname2, videoDesc2, video_id2, spimg2, spurl2, ""));
                                                    }
                                                }

                                            } else {
                                                // A full pair needs the same conditions as in type
                                                // "8": a non-empty first id and two non-zero
                                                // durations.
                                                if (!video_id.equals("")) {
                                                    if (videoTime != 0 && !video_id2.equals("")) {
                                                        if (videoTime2 != 0) {
                                                            list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime), spname2, videoDesc2, video_id2, spimg2, spurl2, GetCzz.getTime3(videoTime2)));
                                                        }
                                                    }
                                                }
                                            }


                                            if (pagenum != 0) {
                                                picVidListAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                }
                            }

                            if (list.size() == 0) {
                                gfsp_swipe.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else {
                                gfsp_swipe.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                        // Page-0 responses rebuild the adapter over list and rewire refresh and
                        // load-more.
                        if (pagenum == 0) {
                            initTp2();
                        }
                    }
                }, ansmipWaitingTools);
                ansmipHttpConnection.postJson(postJson);


            } else if (type.equals("4")) {
                // Type "4" posts to the edumicrolecture queryDetailList with the same parameters
                // as type "0"; its rows take their names from the "title" key.
                JSONObject postJson = _F.createRequestJsonObj("/edu/edumicrolecture/queryDetailList", "2");

                postJson.getJSONObject("params").put("insId", insId);
                postJson.getJSONObject("params").put("pageNum", pagenum);
                postJson.getJSONObject("params").put("pageSize", 10);
                postJson.getJSONObject("params").put("reviewStatus", 1);
                postJson.getJSONObject("params").put("transcodeStatus", 3);

                System.out.println(postJson);

                if (pagenum == 0) {
                    list.clear();
                    if (picVidListAdapter != null) {
                        picVidListAdapter.notifyDataSetChanged();
                    }
                }

                AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _M ansmipResponse = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jsonObject2 = ansmipResponse.getData();


                        try {
                            if (ansmipResponse.getRescode() == 200) {
                                if (jsonObject2.has("dataList") && jsonObject2.getJSONArray("dataList").length() != 0) {
                                    JSONArray data = jsonObject2.getJSONArray("dataList");


                                    //只有单个视频的情况
                                    if (data.length() == 1) {
                                        // Single element for type "4": it is added only with a
                                        // non-empty id and a non-zero duration, as in type "0".
                                        JSONObject data2 = (JSONObject) data.get(0);
                                        //视频名称
                                        String spname = "";
                                        if (data2.has("title") && !data2.get("title").toString().equals("null") && !data2.get("title").toString().equals("")) {
                                            spname = data2.get("title").toString();
                                        }

                                        //视频id
                                        String video_id = "";
                                        if (data2.has("id") && !data2.get("id").toString().equals("null") && !data2.get("id").toString().equals("")) {
                                            video_id = data2.get("id").toString();

                                        }

                                        //封面图片
                                        String spimg = "";
                                        if (data2.has("coverUrl") && !data2.get("coverUrl").toString().equals("null") && !data2.get("coverUrl").toString().equals("")) {
                                            spimg = data2.get("coverUrl").toString();

                                        }

                                        //url
                                        String spurl = "";
                                        if (data2.has("videoHdUrl") && !data2.get("videoHdUrl").toString().equals("null") && !data2.get("videoHdUrl").toString().equals("")) {
                                            spurl = data2.get("videoHdUrl").toString();

                                        }

                                        //时间
                                        long videoDuration = 0;
                                        if (data2.has("videoDuration") && !data2.get("videoDuration").toString().equals("null") && !data2.get("videoDuration").toString().equals("")) {
                                            videoDuration = data2.getLong("videoDuration");
                                        }

                                        //视频描述
                                        String videoDesc = "";
                                        if (data2.has("videoDesc") && !data2.get("videoDesc").toString().equals("null") && !data2.get("videoDesc").toString().equals("")) {
                                            videoDesc = data2.get("videoDesc").toString();

                                        }


                                        if (!video_id.equals("")) {
                                            if (videoDuration != 0) {
                                                list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoDuration), "", "", "", "", "", ""));
                                                if (pagenum != 0) {
                                                    picVidListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }


                                    } else {
                                        // Same pairing walk, with "title" as the name key.
                                        for (int i = 0; i < data.length(); i = i + 2) {
                                            JSONObject data1 = (JSONObject) data.get(i);

                                            //视频名称
                                            String spname = "";
                                            String videoDesc = "";
                                            String video_id = "";
                                            String spimg = "";
                                            String spurl = "";
                                            long videoTime = 0;

                                            //视频名称
                                            String spname2 = "";
                                            String videoDesc2 = "";
                                            String video_id2 = "";
                                            String spimg2 = "";
                                            String spurl2 = "";
                                            long videoTime2 = 0;
                                            if (i + 1 > data.length() - 1) {


                                            } else {
                                                JSONObject data0 = (JSONObject) data.get(i + 1);

                                                //视频名称
                                                if (data0.has("title") && !data0.get("title").toString().equals("null") && !data0.get("title").toString().equals("")) {
                                                    spname2 = data0.get("title").toString();
                                                }
                                                //视频id
                                                if (data0.has("id") && !data0.get("id").toString().equals("null") && !data0.get("id").toString().equals("")) {
                                                    video_id2 = data0.get("id").toString();

                                                }
                                                //封面图片
                                                if (data0.has("coverUrl") && !data0.get("coverUrl").toString().equals("null") && !data0.get("coverUrl").toString().equals("")) {
                                                    spimg2 = data0.get("coverUrl").toString();

                                                }
                                                //url
                                                if (data0.has("videoHdUrl") && !data0.get("videoHdUrl").toString().equals("null") && !data0.get("videoHdUrl").toString().equals("")) {
                                                    spurl2 = data0.get("videoHdUrl").toString();

                                                }

                                                //时间
                                                if (data0.has("videoDuration") && !data0.get("videoDuration").toString().equals("null") && !data0.get("videoDuration").toString().equals("")) {
                                                    videoTime2 = data0.getLong("videoDuration");

                                                }
                                                //简介
                                                if (data0.has("videoDesc") && !data0.get("videoDesc").toString().equals("null") && !data0.get("videoDesc").toString().equals("")) {
                                                    videoDesc2 = data0.get("videoDesc").toString();

                                                }


                                            }


                                            //视频名称
                                            if (data1.has("title") && !data1.get("title").toString().equals("null") && !data1.get("title").toString().equals("")) {
                                                spname = data1.get("title").toString();

                                            }

                                            //视频id
                                            if (data1.has("id") && !data1.get("id").toString().equals("null") && !data1.get("id").toString().equals("")) {
                                                video_id = data1.get("id").toString();

                                            }

                                            //封面图片
                                            if (data1.has("coverUrl") && !data1.get("coverUrl").toString().equals("null") && !data1.get("coverUrl").toString().equals("")) {
                                                spimg = data1.get("coverUrl").toString();

                                            }

                                            //url
                                            if (data1.has("videoHdUrl") && !data1.get("videoHdUrl").toString().equals("null") && !data1.get("videoHdUrl").toString().equals("")) {
                                                spurl = data1.get("videoHdUrl").toString();

                                            }

                                            //时间
                                            if (data1.has("videoDuration") && !data1.get("videoDuration").toString().equals("null") && !data1.get("videoDuration").toString().equals("")) {
                                                videoTime = data1.getLong("videoDuration");

                                            }
                                            //简介
                                            if (data1.has("videoDesc") && !data1.get("videoDesc").toString().equals("null") && !data1.get("videoDesc").toString().equals("")) {
                                                videoDesc = data1.get("videoDesc").toString();

                                            }

                                            //如果后一项迭代的id为null则判定为单个
                                            if (video_id2.equals("")) {
                                                // An unpaired video needs a cover, id, url and
                                                // non-zero duration, the same as in type "0".
                                                if (!spimg.equals("") && !video_id.equals("") && !spurl.equals("")) {
                                                    if (videoTime != 0) {
                                                        list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime), spname2, videoDesc2, video_id2, spimg2, spurl2, ""));
                                                    }
                                                }

                                            } else {
                                                // A full pair needs a non-empty first id and
                                                // non-zero durations on both videos.
                                                if (!video_id.equals("")) {
                                                    if (videoTime != 0 && !video_id2.equals("")) {
                                                        if (videoTime2 != 0) {
                                                            list.add(new Views(spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime), spname2, videoDesc2, video_id2, spimg2, spurl2, GetCzz.getTime3(videoTime2)));
                                                        }
                                                    }
                                                }
                                            }


                                            if (pagenum != 0) {
                                                picVidListAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                }
                            }

                            if (list.size() == 0) {
                                gfsp_swipe.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else {
                                gfsp_swipe.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                        // Page-0 responses rebuild the adapter and listeners here as in the other
                        // branches.
                        if (pagenum == 0) {
                            initTp2();
                        }
                    }
                }, ansmipWaitingTools);
                ansmipHttpConnection.postJson(postJson);
            } else if (type.equals("5")) { //试听课

                // The trial-lesson endpoint is the only one that sends the filter panel's choices:
                // classItem is kcdx and classType is kclb, each "" when nothing is selected. It
                // also sends the user id and sortBy 1.
                JSONObject postJson = _F.createRequestJsonObj("/edu/edutriallesson/queryDetailList", "2");

                System.out.println("type=====" + type);

                postJson.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                postJson.getJSONObject("params").put("insId", insId);
                postJson.getJSONObject("params").put("sortBy", 1);
                postJson.getJSONObject("params").put("reviewStatus", "1");
                postJson.getJSONObject("params").put("transcodeStatus", "3");
                postJson.getJSONObject("params").put("pageNum", pagenum);
                postJson.getJSONObject("params").put("pageSize", 10);
                postJson.getJSONObject("params").put("classItem", kcdx);
                postJson.getJSONObject("params").put("classType", kclb);
                System.out.println("=======" + postJson);

                if (pagenum == 0) {
                    list.clear();
                    if (picVidListAdapter != null) {
                        picVidListAdapter.notifyDataSetChanged();
                    }
                }

                AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _M ansmipResponse = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jsonObject2 = ansmipResponse.getData();
                        System.out.println("官方视频==" + (msg.obj.toString()));


                        try {
                            if (ansmipResponse.getRescode() == 200) {
                                if (jsonObject2.has("dataList") && jsonObject2.getJSONArray("dataList").length() != 0) {
                                    JSONArray data = jsonObject2.getJSONArray("dataList");


                                    //只有单个视频的情况
                                    if (data.length() == 1) {
                                        // Single element for type "5": like type "8", it is added
                                        // whenever the id is non-empty, with no duration check and
                                        // "" as the description.
                                        JSONObject data2 = (JSONObject) data.get(0);
                                        //视频名称
                                        String spname = "";
                                        if (data2.has("videoName") && !data2.get("videoName").toString().equals("null") && !data2.get("videoName").toString().equals("")) {
                                            spname = data2.get("videoName").toString();
                                        }

                                        //视频id
                                        String video_id = "";
                                        if (data2.has("id") && !data2.get("id").toString().equals("null") && !data2.get("id").toString().equals("")) {
                                            video_id = data2.get("id").toString();

                                        }

                                        //封面图片
                                        String spimg = "";
                                        if (data2.has("coverUrl") && !data2.get("coverUrl").toString().equals("null") && !data2.get("coverUrl").toString().equals("")) {
                                            spimg = data2.get("coverUrl").toString();

                                        }

                                        //url
                                        String spurl = "";
                                        if (data2.has("videoHdUrl") && !data2.get("videoHdUrl").toString().equals("null") && !data2.get("videoHdUrl").toString().equals("")) {
                                            spurl = data2.get("videoHdUrl").toString();

                                        }

                                        //时间
                                        long videoDuration = 0;
                                        if (data2.has("videoDuration") && !data2.get("videoDuration").toString().equals("null") && !data2.get("videoDuration").toString().equals("")) {
                                            videoDuration = data2.getLong("videoDuration");
                                        }


                                        System.out.println("spurl===" + spurl);

                                        if (!video_id.equals("")) {
                                            list.add(new Views(spname, "", video_id, spimg, spurl, GetCzz.getTime3(videoDuration), "", "", "", "", "", ""));
                                            if (pagenum != 0) {
                                                picVidListAdapter.notifyDataSetChanged();
                                            }
                                        }


                                    } else {
                                        // Same stepping by 2, but the roles are swapped: the
                                        // unsuffixed variables hold element i + 1 (data0), and the
                                        // "2" variables hold element i (data1).
                                        for (int i = 0; i < data.length(); i = i + 2) {
                                            JSONObject data1 = (JSONObject) data.get(i);

                                            //视频名称
                                            String spname = "";
                                            String videoDesc = "";
                                            String video_id = "";
                                            String spimg = "";
                                            String spurl = "";
                                            long videoTime = 0;

                                            //视频名称
                                            String spname2 = "";
                                            String videoDesc2 = "";
                                            String video_id2 = "";
                                            String spimg2 = "";
                                            String spurl2 = "";
                                            long videoTime2 = 0;

                                            // When i is the last index, the unsuffixed variables,
                                            // which here stand for the partner, keep "" and 0.
                                            if (i + 1 > data.length() - 1) {


                                            } else {
                                                JSONObject data0 = (JSONObject) data.get(i + 1);

                                                //视频名称
                                                if (data0.has("videoName") && !data0.get("videoName").toString().equals("null") && !data0.get("videoName").toString().equals("")) {
                                                    spname = data0.get("videoName").toString();
                                                }
                                                //视频id
                                                if (data0.has("id") && !data0.get("id").toString().equals("null") && !data0.get("id").toString().equals("")) {
                                                    video_id = data0.get("id").toString();

                                                }
                                                //封面图片
                                                if (data0.has("coverUrl") && !data0.get("coverUrl").toString().equals("null") && !data0.get("coverUrl").toString().equals("")) {
                                                    spimg = data0.get("coverUrl").toString();

                                                }
                                                //url
                                                if (data0.has("videoHdUrl") && !data0.get("videoHdUrl").toString().equals("null") && !data0.get("videoHdUrl").toString().equals("")) {
                                                    spurl = data0.get("videoHdUrl").toString();

                                                }

                                                //时间
                                                if (data0.has("videoDuration") && !data0.get("videoDuration").toString().equals("null") && !data0.get("videoDuration").toString().equals("")) {
                                                    videoTime = data0.getLong("videoDuration");

                                                }
                                                //简介
                                                if (data0.has("videoDesc") && !data0.get("videoDesc").toString().equals("null") && !data0.get("videoDesc").toString().equals("")) {
                                                    videoDesc = data0.get("videoDesc").toString();

                                                }


                                            }


                                            //视频名称
                                            if (data1.has("videoName") && !data1.get("videoName").toString().equals("null") && !data1.get("videoName").toString().equals("")) {
                                                spname2 = data1.get("videoName").toString();

                                            }
                                            //视频id
                                            if (data1.has("id") && !data1.get("id").toString().equals("null") && !data1.get("id").toString().equals("")) {
                                                video_id2 = data1.get("id").toString();

                                            }

                                            //封面图片
                                            if (data1.has("coverUrl") && !data1.get("coverUrl").toString().equals("null") && !data1.get("coverUrl").toString().equals("")) {
                                                spimg2 = data1.get("coverUrl").toString();

                                            }

                                            //url
                                            if (data1.has("videoHdUrl") && !data1.get("videoHdUrl").toString().equals("null") && !data1.get("videoHdUrl").toString().equals("")) {
                                                spurl2 = data1.get("videoHdUrl").toString();

                                            }

                                            //时间
                                            if (data1.has("videoDuration") && !data1.get("videoDuration").toString().equals("null") && !data1.get("videoDuration").toString().equals("")) {
                                                videoTime2 = data1.getLong("videoDuration");

                                            }
                                            //简介
                                            if (data1.has("videoDesc") && !data1.get("videoDesc").toString().equals("null") && !data1.get("videoDesc").toString().equals("")) {
                                                videoDesc2 = data1.get("videoDesc").toString();

                                            }

                                            //如果后一项迭代的id为null则判定为单个
                                            if (video_id.equals("")) {
                                                // Here video_id belongs to element i + 1, so an
                                                // empty value means there is no partner. The Views
                                                // is built with the "2" variables first, which puts
                                                // element i in the left half.
                                                list.add(new Views(spname2, videoDesc2, video_id2, spimg2, spurl2, GetCzz.getTime3(videoTime2), spname, videoDesc, video_id, spimg, spurl, ""));
                                            } else {
                                                // Both ids present: the pair is kept only when
                                                // element i's id is non-empty and both durations are
                                                // non-zero. Element i with duration 0 drops both
                                                // videos.
                                                if (!video_id2.equals("")) {
                                                    if (videoTime2 != 0 && !video_id.equals("")) {
                                                        if (videoTime != 0) {
                                                            list.add(new Views(spname2, videoDesc2, video_id2, spimg2, spurl2, GetCzz.getTime3(videoTime2), spname, videoDesc, video_id, spimg, spurl, GetCzz.getTime3(videoTime)));

                                                        }
                                                    }
                                                }

                                            }

                                            if (pagenum != 0) {
                                                picVidListAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                }
                            }

                            if (list.size() == 0) {
                                gfsp_swipe.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else {
                                gfsp_swipe.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                        // Page-0 responses rebuild the adapter; for type "5" its taps open
                        // Video_enter3.
                        if (pagenum == 0) {
                            initTp2();
                        }
                    }
                }, ansmipWaitingTools);
                ansmipHttpConnection.postJson(postJson);
            }


        } catch (
                Exception e) {
        }
    }

    /**
     * Plays url in a full-screen popup. It inflates pop_picture_see, hides the image view and
     * rl_change, shows the VideoView, wires the close button and starts playback.
     */
    public void video(String url) {
        View rl = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image = (ImageView) rl.findViewById(com.yang.mytab.R.id.image);
        video = (VideoView) rl.findViewById(R.id.video);

        image.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);

        rl_change = rl.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);

        ImageView i_close = (ImageView) rl.findViewById(R.id.i_close);

        ImageView i_big = (ImageView) rl.findViewById(R.id.i_big);
        ImageView i_fx = (ImageView) rl.findViewById(R.id.i_fx);

        i_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
        // Matches the parent in both directions. Being focusable lets the popup take key input, so
        // the back key dismisses it.
        pop = new PopupWindow(rl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // Uses list_sp's window as the anchor, so it needs onViewCreated to have run first.
        pop.showAtLocation(list_sp, Gravity.BOTTOM, 0, 0);

        // The url is parsed as given and playback starts after setVideoURI; the controller set
        // last is the one attached.
        Uri vedioUri = Uri.parse(url);
        video.setMediaController(new MediaController(getContext()));
        mController = new MediaController(getContext());
        video.setMediaController(mController);
        video.setVideoURI(vedioUri);
        video.start();

        video.requestFocus();
    }

    /**
     * In androidx, super.onAttach(Context) calls the onAttach(Activity) overload when the host is
     * an Activity, so type and insId are already set when this line returns. The host is then
     * stored in mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }
}
