/*
 * Shows a paged list of an institution's pictures, two per row, with a full-screen popup viewer
 * that steps through them one by one. The host activity supplies insId when the fragment attaches.
 * onViewCreated finds the views, prepares the popup content once and requests page 0. Each
 * response is parsed into row objects in list and a flat URL list in photos. Page 0 replaces both
 * and then builds the ListView adapter and swipe listeners, while later pages append and notify
 * the adapter. Pull-to-refresh resets pagenum to 0, load-more increments it, and both call
 * UrlPicture again.
 */
package com.zennemex.myapplication.school.details.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zennemex.Me.mecard.examinationresults.ExamImg;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.adapter.PicVidListAdapter;
import com.zennemex.myapplication.school.adapter.TpListAdapter;
import com.zennemex.myapplication.school.adapter.TpRecycleViewAdapter;
import com.zennemex.myapplication.school.pojo.Views;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GfPictureFragment extends Fragment {

    private TextView end;
    public Activity mActivity;
    private String type;
    private Context context;
    private ListView list_tp;
    private TpRecycleViewAdapter tpRecycleViewAdapter;
    private TpListAdapter tpListAdapter;
    /**
     * Rows shown by the list adapter; each Views holds the name, id and URL of up to two pictures,
     * left entry first.
     */
    private ArrayList<Views> list = new ArrayList<>();
    /**
     * Zero-based page index sent as pageNum; 0 means replace the data, and anything higher means
     * append.
     */
    private int pagenum = 0;
    private ImageView img;
    private CustomProgressDialog progressDialog;
    private String insId;
    private MySwipeRefreshLayout gftp_swipe;
    private PicVidListAdapter picVidListAdapter;
    /**
     * Popup content view, inflated once in onViewCreated and reused by every PopupWindow created
     * on item clicks.
     */
    private ArrayList<PicVid> picVids = new ArrayList<>();
    private View v2;
    private ImageView image,i_after,i_before;
    private VideoView video;
    private RelativeLayout rl_change;
    private ScrollView scrol;
    private PopupWindow pop;
    /**
     * Picture URLs flattened in response order, so row p's left picture is at 2p and its right
     * picture at 2p+1.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * photoIndex is the popup's current position in photos; maxIndex is photos.size() captured
     * when the popup opens and is used for wrapping.
     */
    private int photoIndex = 0, maxIndex;
    private TextView txt_num;

    public GfPictureFragment() {
        // Required empty public constructor
    }

    public static GfPictureFragment newInstance() {
        GfPictureFragment fragment = new GfPictureFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = null;
        try {
            // If inflation throws, the exception is printed and null is returned, leaving the
            // fragment without a view.
            view = inflater.inflate(R.layout.fragment_gfpicture, container, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be PictureActivity2, or it throws ClassCastException; type
        // and insId are read here so they are set before UrlPicture needs insId.
        PictureActivity2 picture = (PictureActivity2) activity;
        type = picture.getType();
        insId = picture.getInsId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        list_tp = view.findViewById(R.id.list_tp);
        gftp_swipe = view.findViewById(R.id.gftp_swipe);
        end = view.findViewById(com.yang.mytab.R.id.end);
        img = view.findViewById(R.id.img);


        // Inflated without a parent because it only becomes visible as a PopupWindow's content;
        // this popup is set up to show images only, with the video view hidden.
        v2 = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image = v2.findViewById(com.yang.mytab.R.id.image);
        video = v2.findViewById(R.id.video);
        rl_change = v2.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.VISIBLE);
        video.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        txt_num = v2.findViewById(R.id.txt_num);
        i_before = v2.findViewById(R.id.i_before);
        i_after = v2.findViewById(R.id.i_after);
        // Starts the first load with pagenum still 0, so the response handler builds the adapter.
        UrlPicture();
    }

    private void initTp() {
        // Clicking a row opens ExamImg and passes that row's left URL under the key "str".
        tpRecycleViewAdapter = new TpRecycleViewAdapter(getContext(), R.layout.rv_tp_item, list, new TpRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<Views> data, View v) {
                Intent intent = new Intent(context, ExamImg.class);
                Bundle bundle = new Bundle();
                bundle.putString("str",list.get(position).getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

        new GridLayoutManager(getContext(), 2);

        Handler handler = new Handler();
        gftp_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the progress dialog in UrlPicture shows the
                // loading state instead.
                gftp_swipe.setRefreshing(false);
                // Resetting to page 0 makes the response handler clear list and photos and rebuild
                // the adapter.
                pagenum = 0;
                UrlPicture();

            }
        });

        gftp_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the work until after the current callback returns.
                // setLoading(false) runs right after the request is sent, not when the response
                // arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("加载加载！！！！！");
                        pagenum++;
                        UrlPicture();
                        gftp_swipe.setLoading(false);
                    }
                }, 0);
            }
        });

    }

    private void initTp2() {
        //ListView
        picVidListAdapter = new PicVidListAdapter(getContext(), R.layout.rv_tp_item, list, new PicVidListAdapter.OnClick() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void Itemclick(BaseAdapter baseAdapter, View v, int position) {
                // v2 is shared, so its buttons are looked up again and their listeners are
                // replaced on every click.
                ImageView i_close = v2.findViewById(R.id.i_close);
                ImageView i_big = v2.findViewById(R.id.i_big);
                ImageView i_fx = v2.findViewById(R.id.i_fx);
                i_fx.setVisibility(View.GONE);
                i_fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //动分享的图片
                        GetCzz.share(getContext());
                    }
                });
                maxIndex = photos.size();
                // Row position doubled gives the left picture: row 3 opens photos index 6.
                photoIndex = (position + position);
                Glide.with(getContext())
                        .load("https://files.picture-host.example/" + photos.get(photoIndex))
                        .into(image);
                // The counter is 1-based: index 6 out of 10 photos shows "7/10".
                txt_num.setText((photoIndex + 1) + "/" + photos.size());

                i_before.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back from the first photo wraps to the last one, maxIndex - 1.
                        if (photoIndex == 0) {
                            photoIndex = maxIndex - 1;
                        } else {
                            photoIndex = photoIndex - 1;
                        }
                        Glide.with(getContext())
                                .load("https://files.picture-host.example/" + photos.get(photoIndex))
                                .into(image);
                        txt_num.setText((photoIndex + 1) + "/" + photos.size());
                    }
                });

                i_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Going forward from the last photo wraps to index 0.
                        if (photoIndex == maxIndex - 1) {
                            photoIndex = 0;
                        } else {
                            photoIndex = photoIndex + 1;
                        }
                        Glide.with(getContext())
                                .load("https://files.picture-host.example/" + photos.get(photoIndex))
                                .into(image);
                        txt_num.setText((photoIndex + 1) + "/" + photos.size());
                    }
                });

                i_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses whichever PopupWindow the field currently holds, which is the
                        // one created by the latest click.
                        pop.dismiss();
                    }
                });
                // 创建PopupWindow对象
                pop = new PopupWindow(v2 , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Focusable lets the popup take key events such as back while it covers the list.
                pop.setFocusable(true);
                // list_tp only provides the window to attach to; with MATCH_PARENT in both
                // directions, the popup fills the screen.
                pop.showAtLocation(list_tp, Gravity.BOTTOM , 0, 0);
            }

            @Override
            public void Itemclick2(BaseAdapter baseAdapter, View v, int position) {
                System.out.println("点击了！22！"+position);
                ImageView i_close = v2.findViewById(R.id.i_close);
                ImageView i_big = v2.findViewById(R.id.i_big);
                ImageView i_fx = v2.findViewById(R.id.i_fx);
                i_fx.setVisibility(View.GONE);
                i_fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //动分享的图片
                        GetCzz.share(getContext());
                    }
                });
                maxIndex = photos.size();
                photoIndex = (position + position+1);
                Glide.with(getContext())
                        .load("https://files.picture-host.example/" + photos.get(photoIndex))
                        .into(image);
                txt_num.setText((photoIndex + 1) + "/" + photos.size());

                i_before.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoIndex == 0) {
                            photoIndex = maxIndex - 1;
                        } else {
                            photoIndex = photoIndex - 1;
                        }
                        Glide.with(getContext())
                                .load("https://files.picture-host.example/" + photos.get(photoIndex))
                                .into(image);
                        txt_num.setText((photoIndex + 1) + "/" + photos.size());
                    }
                });

                i_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (photoIndex == maxIndex - 1) {
                            photoIndex = 0;
                        } else {
                            photoIndex = photoIndex + 1;
                        }
                        Glide.with(getContext())
                                .load("https://files.picture-host.example/" + photos.get(photoIndex))
                                .into(image);
                        txt_num.setText((photoIndex + 1) + "/" + photos.size());
                    }
                });

                i_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                // 创建PopupWindow对象
                pop = new PopupWindow(v2 , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setFocusable(true);
                pop.showAtLocation(list_tp, Gravity.BOTTOM , 0, 0);
            }
        });
        // Replaces any earlier adapter, because this method runs after every page-0 response.
        list_tp.setAdapter(picVidListAdapter);

        Handler handler = new Handler();
        // The swipe listeners are set again each time initTp2 runs, so the latest ones replace the
        // earlier ones.
        gftp_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                System.out.println("刷新刷新！！！！！");
                gftp_swipe.setRefreshing(false);
                pagenum = 0;
                UrlPicture();

            }
        });

        gftp_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("加载加载！！！！！");
                        pagenum++;
                        UrlPicture();
                        gftp_swipe.setLoading(false);
                    }
                }, 0);
            }
        });

    }


    /**
     * 官方图片
     */
    private void UrlPicture() {
        try {
            // A new dialog is created per request and cancelled in the response handler's finally
            // block.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();

            // The request body carries a params object; page size 10 gives at most five rows per
            // page.
            JSONObject js = _F.createRequestJsonObj("/edu/image/eduschoolimageinfo/queryList", "2");
            js.getJSONObject("params").put("insId", insId);
            js.getJSONObject("params").put("status", "0");
            js.getJSONObject("params").put("backgroundImage", "2");
            // Sent as the current pagenum, so the server is asked for pages 0, 1, 2 and so on.
            js.getJSONObject("params").put("pageNum", pagenum);//查询起始下标
            js.getJSONObject("params").put("pageSize", 10);//查询数量
            System.out.println(js);

        AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
        // Created on the main thread, so handleMessage runs there too and may change the list and
        // views directly; msg.obj carries the response text.
        AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                _M responses = _F.createResponseJsonObj(msg.obj.toString());
                JSONObject obj = responses.getData();
                System.out.println("官方图片=====" + msg.obj.toString());
                try {
                    // Only a 200 result changes the data; other codes leave list and photos as
                    // they were.
                    if (responses.getRescode() == 200 ) {
                        // Clearing only on page 0 makes a refresh replace the data while later
                        // pages add to it.
                        if (pagenum == 0) {
                            list.clear();
                            photos.clear();
                        }

                        // A missing or empty dataList adds nothing; after a page-0 clear, this
                        // leaves list empty and shows end.
                        if (obj.has("dataList")&&obj.getJSONArray("dataList").length()!=0) {

                            JSONArray dataList = obj.getJSONArray("dataList");

                            // A single entry becomes one row with only its left half filled.
                            // Unlike the paired case, it is added only when name, id and URL are
                            // all non-empty.
                            if (dataList.length() == 1) {
                                JSONObject j = (JSONObject) dataList.get(0);
                                // A field counts only if the key exists and its string form is
                                // neither "null" nor empty; otherwise it becomes "".
                                String imageName = j.has("imageName") && !j.get("imageName").toString().equals("null") && !j.get("imageName").toString().equals("") ? j.get("imageName").toString() : "";
                                String id = j.has("id") && !j.get("id").toString().equals("null") && !j.get("id").toString().equals("") ? j.get("id").toString() : "";
                                String imageUrl = j.has("imageUrl") && !j.get("imageUrl").toString().equals("null") && !j.get("imageUrl").toString().equals("") ? j.get("imageUrl").toString() : "";
                                if (!imageName.equals("") && !imageUrl.equals("") && !id.equals("")) {

                                    list.add(new Views(imageName, "", id, imageUrl, "", "","",""));
                                    photos.add(imageUrl);
                                }
                            } else {
                                // Each row pairs two consecutive entries; fields missing in an entry are left empty
                                for (int i = 0; i < dataList.length(); i = i + 2) {
                                    String imageName1 = "";
                                    String id1 = "";
                                    String imageUrl = "";
                                    String imageName2 = "";
                                    String id2 = "";
                                    String imageUrl2 = "";

                                    JSONObject a = (JSONObject) dataList.get(i);
                                    // With no entry at i+1, the second-half fields keep their
                                    // empty defaults.
                                    if ((i + 1) > dataList.length() - 1) {
                                        imageName2 = "";
                                        id2 = "";
                                        imageUrl = "";
                                    } else {
                                        JSONObject b = (JSONObject) dataList.get(i + 1);
                                        if (b.has("imageName") && !b.get("imageName").toString().equals("null") && !b.get("imageName").toString().equals("")) {
                                            imageName2 = b.get("imageName").toString();
                                        }
                                        if (b.has("id") && !b.get("id").toString().equals("null") && !b.get("id").toString().equals("")) {
                                            id2 = b.get("id").toString();
                                        }
                                        if (b.has("imageUrl") && !b.get("imageUrl").toString().equals("null") && !b.get("imageUrl").toString().equals("")) {
                                            imageUrl = b.get("imageUrl").toString();
                                        }
                                    }
                                    if (a.has("imageName") && !a.get("imageName").toString().equals("null") && !a.get("imageName").toString().equals("")) {
                                        imageName1 = a.get("imageName").toString();
                                    }
                                    if (a.has("id") && !a.get("id").toString().equals("null") && !a.get("id").toString().equals("")) {
                                        id1 = a.get("id").toString();
                                    }
                                    if (a.has("imageUrl") && !a.get("imageUrl").toString().equals("null") && !a.get("imageUrl").toString().equals("")) {
                                        imageUrl2 = a.get("imageUrl").toString();
                                    }

                                    // imageUrl here is the URL of entry i+1 and imageUrl2 that of
                                    // entry i. Only the last row of an odd-sized page has no
                                    // second entry, so it adds one photo, and photos stays the
                                    // entries in response order for the 2p / 2p+1 lookup.
                                    if ((i + 1) > dataList.length() - 1) {

                                        // Last row of an odd-sized page: the right half is all
                                        // empty strings, and only the left URL goes into photos.
                                        list.add(new Views(imageName1, "", id1, imageUrl2, imageName2, "", id2, imageUrl));
                                        photos.add(imageUrl2);
                                    } else {

                                        // Both URLs are added even when empty, which keeps photos
                                        // at two entries per row for the index lookup.
                                        list.add(new Views(imageName1, "", id1, imageUrl2, imageName2, "", id2, imageUrl));
                                        photos.add(imageUrl2);
                                        photos.add(imageUrl);
                                    }
                                }
                            }
                            System.out.println("list==="+list);
                            // Page 0 gets a fresh adapter from initTp2 below, so only appended
                            // pages need the notify.
                            if (pagenum != 0) {
                                picVidListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Chooses between the list and the end view. This also runs when the code
                    // isn't 200, so an empty list shows end.
                    if (list.size() == 0) {
                        gftp_swipe.setVisibility(View.GONE);
                        end.setVisibility(View.VISIBLE);
                    } else {
                        gftp_swipe.setVisibility(View.VISIBLE);
                        end.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing finished or threw, so the dialog for this request is
                    // closed either way.
                    progressDialog.cancel();
                }
                //第一次执行代码（...）
                if (pagenum == 0) {
                    initTp2();
                }

            }
        }, tools);
        // Sends the request; the result arrives later in handleMessage above.
        conn.postJson(js);
        } catch (Exception e) {
        }

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Stores the host as an Activity; the cast requires the context to be one.
        mActivity = (Activity) context;
    }
}
