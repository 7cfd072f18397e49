/*
 * Shows an institution's videos as a paged list with two videos per row, and opens a playback
 * screen when either video in a row is tapped. The institution id comes from the hosting activity
 * in onAttach, and onViewCreated finds the views and asks for the first page through initVideo.
 * initVideo posts a page query, and its response handler turns the returned dataList into Views
 * rows appended to splist, then shows either the list or the "end" view. On page zero the handler
 * also calls initData, which builds the adapter and routes swipe refresh (back to page zero) and
 * load-more (next page) back into initVideo. pagenum, splist and progressDialog are fields shared
 * across these callbacks.
 */
package com.zennemex.myapplication.school.details.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Video_enter;
import com.zennemex.myapplication.main.viewpager.pagerOnClickListener;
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

public class ViewFragment extends Fragment {
    /**
     * Set in onAttach(Context) and used by the carousel thread in initLoopView to post work to the
     * UI thread.
     */
    public Activity mActivity;
    private LinearLayout ll_dots_container;
    private String[] mDec;
    private int[] mImg;
    private int[] mImg_id;
    private ArrayList<ImageView> mImgList;
    private TextView end;
    private PopupWindow pop;
    private ListView list_sp;
    private RelativeLayout rl_change;
    private ImageView i_before, i_after;
    private TextView txt_num;
    /**
     * Starts empty and is replaced by the host activity's value in onAttach; it is sent as the
     * "insId" filter on every page request.
     */
    private String insId = "";
    private ImageView image;
    MediaController mController;
    private VideoView video;
    private MySwipeRefreshLayout sp_swipe;
    /**
     * One element per list row, each holding up to two videos; it is cleared when page zero is
     * requested and appended to by every response.
     */
    ArrayList<Views> splist = new ArrayList<>();
    /**
     * Zero-based page index sent as "pageNum"; 0 means a fresh load that clears the rows and
     * rebuilds the adapter, while higher values append rows.
     */
    private int pagenum = 0;
    /**
     * Replaced on every request; the response handler cancels whichever dialog is in this field
     * when the reply arrives.
     */
    private CustomProgressDialog progressDialog;
    private PicVidListAdapter picVidListAdapter;
    private int previousSelectedPosition = 0;
    /**
     * The carousel thread sets this to true when it starts and keeps cycling for as long as it
     * stays true.
     */
    boolean isRunning = false;

    /**
     * Takes no arguments, because the institution id is read from the host activity rather than
     * from fragment arguments.
     */
    public static ViewFragment newInstance() {
        return new ViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If inflation throws, null is returned, the fragment has no view, and onViewCreated is
        // not called.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_view, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a PictureActivity; any other host makes this cast throw
        // ClassCastException.
        insId = ((PictureActivity) activity).getInsId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ll_dots_container = (LinearLayout) view.findViewById(R.id.ll_dots_loop);
        list_sp = view.findViewById(R.id.list_sp);
        sp_swipe = view.findViewById(R.id.sp_swipe);
        // Shown in place of the swipe layout whenever the response leaves splist empty.
        end = view.findViewById(com.yang.mytab.R.id.end);
        // Requests page zero as soon as the views exist, so the first response also calls
        // initData.
        initVideo();
    }

    /**
     * Called only by the response handler when pagenum is 0, so every refresh creates a fresh
     * adapter and registers the listeners again. The position given to the click callbacks is a
     * row index: Itemclick reads the row's left video and Itemclick2 its right one.
     */
    public void initData() {
        picVidListAdapter = new PicVidListAdapter(getContext(), R.layout.rv_tp_item, splist, new PicVidListAdapter.OnClick() {
            @Override
            public void Itemclick(BaseAdapter adapter, View v, int position) {
                // Passes the left video's HD address, cover address and formatted duration text
                // from the tapped row under the keys "url", "picurl" and "sp_sc".
                Intent intent = new Intent(getContext(), Video_enter.class);
                intent.putExtra("url", splist.get(position).getSp_url());
                intent.putExtra("picurl", splist.get(position).getUrl());
                intent.putExtra("sp_sc", splist.get(position).getTimes());
                startActivity(intent);
            }

            @Override
            public void Itemclick2(BaseAdapter adapter, View v, int position) {
                // Same extras as the left click, but taken from the row's second slot through the
                // "2" getters.
                Intent intent = new Intent(getContext(), Video_enter.class);
                intent.putExtra("url", splist.get(position).getSp_url2());
                intent.putExtra("picurl", splist.get(position).getUrl2());
                intent.putExtra("sp_sc", splist.get(position).getTimes2());
                startActivity(intent);
            }

            @Override
            public void onClick(View v) {

            }
        });
        list_sp.setAdapter(picVidListAdapter);
        // Created while the response handler runs, so its posts run on that same looper.
        Handler mHandler = new Handler();
        sp_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and the progress dialog from initVideo shows the
                // loading instead; resetting pagenum to 0 makes initVideo clear the rows and
                // rebuild the adapter.
                sp_swipe.setRefreshing(false);
                pagenum = 0;
                initVideo();
            }
        }, null);
        sp_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the work to a later pass of the message loop instead
                // of running it inside the load callback.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request is sent, so after page 0 the
                        // first load-more asks for pageNum 1. Loading is marked finished right
                        // after the request is sent, not when the reply arrives.
                        pagenum++;
                        initVideo();
                        sp_swipe.setLoading(false);
                    }
                }, 0);
            }
        });

    }

    /**
     * Shows a blocking progress dialog, builds the page query, and posts it; all parsing happens
     * later in the handler passed to AnsmipHttpConnection.
     */
    private void initVideo() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The request object carries a "params" object that the following lines fill with the
            // user id, the institution, fixed filter values and paging. With pageSize 10, one page
            // yields at most 5 pair rows.
            JSONObject reqmap = _F.createRequestJsonObj("/edu/eduvideo/queryPageList", "2");
            reqmap.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
            reqmap.getJSONObject("params").put("insId", insId);
            reqmap.getJSONObject("params").put("publishPlate", 7);
            reqmap.getJSONObject("params").put("reviewStatus", "1");
            reqmap.getJSONObject("params").put("delSign", "0");
            reqmap.getJSONObject("params").put("transcodeStatus", "3");
            reqmap.getJSONObject("params").put("pageNum", pagenum);
            reqmap.getJSONObject("params").put("pageSize", 10);
            System.out.println("=======" + reqmap);
            // Clearing before sending removes old rows while the first page reloads; the adapter
            // is null on the very first load, so it is notified only when it exists.
            if (pagenum == 0) {
                splist.clear();
                if (picVidListAdapter != null) {
                    picVidListAdapter.notifyDataSetChanged();
                }
            }
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(
                    getContext(), new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // Rows are parsed only when rescode is 200; any other code falls straight
                    // through to the empty-list check and, on page zero, to initData.
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsond = response.getData();
                    try {
                        if (response.getRescode() == 200) {
                            if (jsond.has("dataList") && jsond.getJSONArray("dataList").length() != 0) {
                                JSONArray listtp = jsond.getJSONArray("dataList");
                                // A single item becomes one row with only the left slot filled.
                                // Unlike the pair branch, no description is read here, and the row
                                // is kept whenever the id is non-empty, even if the duration is 0.
                                if (listtp.length() == 1) {
                                    JSONObject json = (JSONObject) listtp.get(0);
                                    String spname = "", spid = "", spurl = "", ftid = "";
                                    long spTime = 0;
                                    // A field is taken only when it is present and its string form
                                    // is neither "null" nor empty; a JSON null prints as "null",
                                    // so it is skipped too.
                                    if (json.has("videoUploadName") && !json.get("videoUploadName").toString().equals("null") && !json.get("videoUploadName").toString().equals("")) {
                                        spname = json.get("videoUploadName").toString();
                                    }
                                    if (json.has("id") && !json.get("id").toString().equals("null") && !json.get("id").toString().equals("")) {
                                        spid = json.get("id").toString();
                                    }
                                    if (json.has("coverUrl") && !json.get("coverUrl").toString().equals("null") && !json.get("coverUrl").toString().equals("")) {
                                        ftid = json.get("coverUrl").toString();
                                    }
                                    if (json.has("videoHdUrl") && !json.get("videoHdUrl").toString().equals("null") && !json.get("videoHdUrl").toString().equals("")) {
                                        spurl = json.get("videoHdUrl").toString();
                                    }
                                    if (json.has("videoDuration") && !json.get("videoDuration").toString().equals("null") && !json.get("videoDuration").toString().equals("")) {
                                        // getLong throws JSONException on a non-numeric value; the
                                        // catch below then abandons the remaining items, while
                                        // finally still closes the dialog.
                                        spTime = json.getLong("videoDuration");
                                    }
                                    System.out.println("spurl===" + spurl);
                                    if (!spid.equals("")) {
                                        splist.add(new Views(spname, "", spid, ftid, spurl, GetCzz.getTime3(spTime), "", "", "", "", "", ""));
                                    }
                                    // On page zero no notify is needed, because initData attaches
                                    // a new adapter after parsing.
                                    if (pagenum != 0) {
                                        picVidListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    String spname = "", spid = "", spurl = "", ftid = "";
                                    String spdes = "";
                                    long spTime = 0;
                                    String spname2 = "", spid2 = "", spurl2 = "", ftid2 = "";
                                    String spdes2 = "";
                                    long spTime2 = 0;
                                    // two videos per row: item i on the left, item i + 1 on the right
                                    for (int i = 0; i <= listtp.length() - 1; i += 2) {
                                        // Every slot is reset on each pass so that values from the
                                        // previous pair cannot leak into a row whose item lacks a
                                        // field.
                                        spname = ""; spid = ""; spurl = ""; ftid = ""; spdes = ""; spTime = 0;
                                        spname2 = ""; spid2 = ""; spurl2 = ""; ftid2 = ""; spdes2 = ""; spTime2 = 0;
                                        JSONObject json = (JSONObject) listtp.get(i);
                                        // The right slot exists only while i + 1 is still in
                                        // range; with 5 items the passes pair 0 with 1 and 2 with
                                        // 3, and item 4 stands alone through the else branch.
                                        if ((i + 1 <= listtp.length() - 1)) {
                                            JSONObject json2 = (JSONObject) listtp.get(i + 1);
                                            if (json2.has("videoUploadName") && !json2.get("videoUploadName").toString().equals("null") && !json2.get("videoUploadName").toString().equals("")) {
                                                spname2 = json2.get("videoUploadName").toString();
                                            }
                                            if (json2.has("id") && !json2.get("id").toString().equals("null") && !json2.get("id").toString().equals("")) {
                                                spid2 = json2.get("id").toString();
                                            }
                                            if (json2.has("coverUrl") && !json2.get("coverUrl").toString().equals("null") && !json2.get("coverUrl").toString().equals("")) {
                                                ftid2 = json2.get("coverUrl").toString();
                                            }
                                            if (json2.has("videoHdUrl") && !json2.get("videoHdUrl").toString().equals("null") && !json2.get("videoHdUrl").toString().equals("")) {
                                                spurl2 = json2.get("videoHdUrl").toString();
                                            }
                                            if (json2.has("videoDuration") && !json2.get("videoDuration").toString().equals("null") && !json2.get("videoDuration").toString().equals("")) {
                                                spTime2 = json2.getLong("videoDuration");
                                            }
                                            if (json2.has("videoDesc") && !json2.get("videoDesc").toString().equals("null") && !json2.get("videoDesc").toString().equals("")) {
                                                spdes2 = json2.get("videoDesc").toString();
                                            }
                                        } else {
                                            spdes2 = "";
                                            spid2 = "";
                                            spname2 = "";
                                            ftid2 = "";
                                            spurl2 = "";
                                            spTime2 = 0;
                                        }
                                        if (json.has("videoUploadName") && !json.get("videoUploadName").toString().equals("null") && !json.get("videoUploadName").toString().equals("")) {
                                            spname = json.get("videoUploadName").toString();
                                        }
                                        if (json.has("id") && !json.get("id").toString().equals("null") && !json.get("id").toString().equals("")) {
                                            spid = json.get("id").toString();
                                        }
                                        if (json.has("coverUrl") && !json.get("coverUrl").toString().equals("null") && !json.get("coverUrl").toString().equals("")) {
                                            ftid = json.get("coverUrl").toString();
                                        }
                                        if (json.has("videoHdUrl") && !json.get("videoHdUrl").toString().equals("null") && !json.get("videoHdUrl").toString().equals("")) {
                                            spurl = json.get("videoHdUrl").toString();
                                        }
                                        if (json.has("videoDuration") && !json.get("videoDuration").toString().equals("null") && !json.get("videoDuration").toString().equals("")) {
                                            spTime = json.getLong("videoDuration");
                                        }
                                        if (json.has("videoDesc") && !json.get("videoDesc").toString().equals("null") && !json.get("videoDesc").toString().equals("")) {
                                            spdes = json.get("videoDesc").toString();
                                        }

                                        // A row with an empty right id is added as is, with "" as
                                        // the right duration text. A full pair is added only when
                                        // both ids are non-empty and both durations are non-zero;
                                        // otherwise both videos are dropped, so if item 3 has
                                        // duration 0, items 2 and 3 are both skipped.
                                        if (spid2.equals("")) {
                                            splist.add(new Views(spname, spdes, spid, ftid, spurl, GetCzz.getTime3(spTime), spname2, spdes2, spid2, ftid2, spurl2, ""));
                                        } else {
                                            if (!spid.equals("") && spTime != 0 && !spid2.equals("") && spTime2 != 0) {
                                                splist.add(new Views(spname, spdes, spid, ftid, spurl, GetCzz.getTime3(spTime), spname2, spdes2, spid2, ftid2, spurl2, GetCzz.getTime3(spTime2)));
                                            }
                                        }
                                        // On later pages the adapter is notified after every pair,
                                        // so rows appear as they are parsed.
                                        if (pagenum != 0) {
                                            picVidListAdapter.notifyDataSetChanged();
                                        }

                                    }

                                }

                            }
                        }
                        // The check uses the total row count across all loaded pages, so an empty
                        // later page keeps the list visible.
                        if (splist.size() == 0) {
                            sp_swipe.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                        } else {
                            sp_swipe.setVisibility(View.VISIBLE);
                            end.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a JSONException, so the dialog closes whether or not
                        // parsing finished.
                        progressDialog.cancel();
                    }
                    // Runs after parsing and outside the try, so page zero gets its adapter and
                    // listeners even when the reply was not 200 or failed to parse.
                    if (pagenum == 0) {
                        initData();
                    }
                }
            }, waitingTools);
            // The reply arrives asynchronously through the handler above; this method returns as
            // soon as the request is sent.
            httpConnection.postJson(reqmap);
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the picture popup layout in video mode, hiding the image and the rl_change
     * controls, and plays a local file in the VideoView with media controls attached.
     */
    public void video() {
        View phoneView = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image = phoneView.findViewById(com.yang.mytab.R.id.image);
        txt_num = phoneView.findViewById(R.id.txt_num);
        i_before = phoneView.findViewById(R.id.i_before);
        i_after = phoneView.findViewById(R.id.i_after);
        video = phoneView.findViewById(R.id.video);
        image.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        rl_change = phoneView.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        ImageView i_close = phoneView.findViewById(R.id.i_close);
        ImageView i_max = phoneView.findViewById(R.id.i_big);
        ImageView i_fx = phoneView.findViewById(R.id.i_fx);
        i_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop is assigned just below, before any click can reach this listener.
                pop.dismiss();
            }
        });
        pop = new PopupWindow(phoneView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Making the popup focusable lets it take key and touch input away from the views behind
        // it.
        pop.setFocusable(true);
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera//123.mp4";
        System.out.println(path + "-------------------------");
        video.setVideoPath(path);
        // The controller supplies play, pause and seek controls bound to the VideoView.
        mController = new MediaController(getContext());
        video.setMediaController(mController);
        video.start();
        video.requestFocus();
    }

    /**
     * Builds one ImageView per carousel drawable, each given the view id at the same index, plus a
     * matching dot in ll_dots_container. mImg_id is indexed with mImg's length, so both arrays
     * must be the same size.
     */
    private void initLoopView() {

        //准备选项图片(轮播条目显示的图片)
        mImg = new int[]{
                R.drawable.syph1,
                R.drawable.beij,
                R.drawable.syph1,
                R.drawable.beij,
                R.drawable.syph1
        };

        // 设置每个孩子的id
        mImg_id = new int[]{
                R.id.pager_img1,
                R.id.pager_img2,
                R.id.pager_img3,
                R.id.pager_img4,
                R.id.pager_img5
        };


        mImgList = new ArrayList<ImageView>();
        // Each pass adds one page image and one dot, so the list and the dot container grow in
        // step.
        for (int i = 0; i < mImg.length; i++) {
            ImageView image = new ImageView(getContext());
            image.setBackgroundResource(mImg[i]);
            image.setId(mImg_id[i]);
            image.setOnClickListener(new pagerOnClickListener(getContext()));
            mImgList.add(image);

            // 创建一个点
            View point = new View(getActivity());
            point.setBackgroundResource(R.drawable.dot2);

            // 初始化参数对象, 指定宽高, 单位为像素
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            if (i != 0) {
                params.leftMargin = 10; // 设置点的左边距
            }
            // Every dot starts disabled; after the loop only the first is enabled to mark the
            // current position.
            point.setEnabled(false); // 未选中的点
            ll_dots_container.addView(point, params);
        }

        // Child 0 is the first dot only if the container was empty before this call.
        ll_dots_container.getChildAt(0).setEnabled(true);
        previousSelectedPosition = 0;

        // The background thread wakes every 5000 ms and posts a task to the UI thread through
        // mActivity, which must already be set by onAttach.
        new Thread() {
            public void run() {
                isRunning = true;
                while (isRunning) {  // 是否启动线程
                    try {
                        // An interrupt only logs the exception; the loop keeps running while
                        // isRunning is true.
                        sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mActivity.runOnUiThread(new Runnable() {

                        // 必须在此run方法中执行UI的操作
                        @Override
                        public void run() {

                        }
                    });

                }
            }

        }.start();

    }

    @Override
    public void onAttach(Context context) {
        // The androidx super call also calls the deprecated onAttach(Activity) above when the host
        // is an activity, so insId is read during the same attach.
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }
}
