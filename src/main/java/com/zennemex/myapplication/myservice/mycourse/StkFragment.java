/*
 * Loads the trial-lesson videos of one teacher from the server and shows them in a list with two
 * videos per row, opening a player screen when a video is tapped. onAttach takes the teacher key
 * from the host activity, and onViewCreated finds the views and starts UrlVido, so the key is set
 * before the request is built. UrlVido shows a progress dialog and posts the request; its Handler
 * parses the reply into the shared list field, switches between the list and the empty-state view,
 * closes the dialog and calls initTp2. initTp2 attaches an adapter over that same list, and its
 * click callbacks read rows from it by position.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.PicVidListAdapter;
import com.zennemex.myapplication.school.pojo.Views;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StkFragment extends Fragment {
    /**
     * Teacher key sent as the "teacherKey" request filter; stays empty until onAttach sets it.
     */
    private String mainTeacher="";
    private MyListView3 list_sp;
    private TextView end;
    private CustomProgressDialog progressDialog;
    /**
     * One element per displayed row, each holding up to two videos; it is cleared before each
     * request, filled by the response handler and read by the adapter and its click callbacks.
     */
    private ArrayList<Views> list=new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the exception is printed and null is returned, leaving the fragment
        // with no view.
        View view=null;
        try {
            view=inflater.inflate(R.layout.fragment_stk,container,false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TeacherDetilActivity, or this cast throws ClassCastException while
        // attaching.
        mainTeacher=((TeacherDetilActivity)activity).getMainTeacher();

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        list_sp=view.findViewById(R.id.list_sp);
        // The empty-state view, made visible by the response handler when no row was built.
        end=view.findViewById(com.yang.mytab.R.id.end);
        // Runs only after both views are found, because the response handler changes their
        // visibility.
        UrlVido();
    }

    private PicVidListAdapter picVidListAdapter;
    /**
     * Builds a new adapter over the list each time a response is handled, so the list shows the
     * rows as parsed at that moment.
     */
    private void initTp2(){
        picVidListAdapter=new PicVidListAdapter(getContext(), R.layout.rv_tp_item, list, new PicVidListAdapter.OnClick() {

            @Override
            public void onClick(View view) {
            }

            // Tap on the first video of row i: opens Video_enter3 with that video's id and URL and
            // the type "5".
            @Override
            public void Itemclick(BaseAdapter baseadapter, View view, int i) {
                Intent intent = new Intent();
                intent.putExtra("video_id", list.get(i).getId());
                intent.putExtra("picurl", list.get(i).getUrl());
                intent.putExtra("type", "5");
                intent.setClass(getContext(), Video_enter3.class);
                startActivity(intent);

            }

            @Override
            public void Itemclick2(BaseAdapter baseadapter, View view, int i) {
                Intent intent = new Intent();
                intent.putExtra("video_id", list.get(i).getId2());
                intent.putExtra("picurl", list.get(i).getUrl2());
                intent.putExtra("type", "5");
                intent.setClass(getContext(), Video_enter3.class);
                getContext().startActivity(intent);
            }
        });

        list_sp.setAdapter(picVidListAdapter);
    }

    private void UrlVido() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The later getJSONObject("params") calls need the object built here to contain a
            // "params" object; without it they throw and the request is never sent.
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/edutriallesson/queryDetailList", "2");
            // Filter values sent with the query; the teacher key set in onAttach is added next.
            jsonObject.getJSONObject("params").put("transcodeStatus", 3);
            jsonObject.getJSONObject("params").put("reviewStatus", 1);
            jsonObject.getJSONObject("params").put("teacherKey", mainTeacher);


            // Clearing before the request keeps a repeated call from adding to the rows of an
            // earlier one.
            list.clear();
            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            //异步请求
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M roleRes = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject json = roleRes.getData();
                    System.out.println("官方视频=="+msg.obj.toString());
                    try {
                        // Rows are built only for rescode 200 and a non-empty "dataList"; in any
                        // other case the list stays empty and the empty-state view is shown.
                        if (roleRes.getRescode() == 200 && json.has("dataList") && json.getJSONArray("dataList").length() != 0) {

                            JSONArray dataList = json.getJSONArray("dataList");
                            // A single video gets a row of its own, which is added only if it has
                            // an id; a duration of 0 is still accepted here, and its description
                            // is left empty.
                            if (dataList.length() == 1) {
                                JSONObject obj1 = (JSONObject) dataList.get(0);
                                String videoName = "";
                                String id = "";
                                String coverUrl = "";
                                String videoHdUrl = "";
                                long videoDuration = 0;
                                // A field is used only when it is present and its text is neither
                                // "null" nor empty; otherwise the default set above stays.
                                if (obj1.has("videoName") && !obj1.get("videoName").toString().equals("null") && !obj1.get("videoName").toString().equals("")) {
                                    videoName = obj1.get("videoName").toString();
                                }
                                if (obj1.has("id") && !obj1.get("id").toString().equals("null") && !obj1.get("id").toString().equals("")) {
                                    id = obj1.get("id").toString();
                                }
                                if (obj1.has("coverUrl") && !obj1.get("coverUrl").toString().equals("null") && !obj1.get("coverUrl").toString().equals("")) {
                                    coverUrl = obj1.get("coverUrl").toString();

                                }
                                if (obj1.has("videoHdUrl") && !obj1.get("videoHdUrl").toString().equals("null") && !obj1.get("videoHdUrl").toString().equals("")) {
                                    videoHdUrl = obj1.get("videoHdUrl").toString();
                                }
                                if (obj1.has("videoDuration") && !obj1.get("videoDuration").toString().equals("null") && !obj1.get("videoDuration").toString().equals("")) {
                                    videoDuration = obj1.getLong("videoDuration");
                                }

                                System.out.println("spurl===" + videoHdUrl);
                                if (!id.equals("")) {
                                    // Only the first six constructor arguments get values; the
                                    // second-video arguments are all empty strings.
                                    list.add(new Views(videoName, "", id, coverUrl, videoHdUrl, GetCzz.getTime3(videoDuration), "", "", "", "","",""));
                                }
                            } else {
                                //每两条视频合并为一行
                                String videoName = "";
                                String id = "";
                                String coverUrl = "";
                                String videoHdUrl = "";
                                long videoDuration = 0;
                                String videoDesc = "";

                                String videoName2 = "";
                                String id2 = "";
                                String coverUrl2 = "";
                                String videoHdUrl2 = "";
                                long videoDuration2 = 0;
                                String videoDesc2 = "";
                                // Steps by two so that entries i and i+1 share a row; for 3
                                // entries, i=0 pairs entries 0 and 1, and i=2 leaves entry 2 alone
                                // because 3 is greater than the last index 2.
                                for (int i = 0; i < dataList.length(); i = i + 2) {
                                    JSONObject obj1 = (JSONObject) dataList.get(i);
                                    // Resetting at the top of every pass stops values from the
                                    // previous pair carrying over into a row whose entries lack
                                    // those fields.
                                    videoName = ""; id = ""; coverUrl = ""; videoHdUrl = ""; videoDuration = 0; videoDesc = "";
                                    videoName2 = ""; id2 = ""; coverUrl2 = ""; videoHdUrl2 = ""; videoDuration2 = 0; videoDesc2 = "";
                                    // True when entry i is the last one and has no partner, so the
                                    // second half of the row stays empty.
                                    if ((i + 1) > (dataList.length() - 1)) {

                                        videoName2 = "";
                                        id2 = "";
                                        coverUrl2 = "";
                                        videoHdUrl2 = "";
                                        videoDuration2 = 0;
                                        videoDesc2 = "";

                                    } else {
                                        JSONObject obj2 = (JSONObject) dataList.get(i + 1);
                                        if (obj2.has("videoName") && !obj2.get("videoName").toString().equals("null") && !obj2.get("videoName").toString().equals("")) {
                                            videoName2 = obj2.get("videoName").toString();
                                        }
                                        if (obj2.has("id") && !obj2.get("id").toString().equals("null") && !obj2.get("id").toString().equals("")) {
                                            id2 = obj2.get("id").toString();
                                        }
                                        if (obj2.has("coverUrl") && !obj2.get("coverUrl").toString().equals("null") && !obj2.get("coverUrl").toString().equals("")) {
                                            coverUrl2 = obj2.get("coverUrl").toString();

                                        }
                                        if (obj2.has("videoHdUrl") && !obj2.get("videoHdUrl").toString().equals("null") && !obj2.get("videoHdUrl").toString().equals("")) {
                                            videoHdUrl2 = obj2.get("videoHdUrl").toString();
                                        }
                                        if (obj2.has("videoDuration") && !obj2.get("videoDuration").toString().equals("null") && !obj2.get("videoDuration").toString().equals("")) {
                                            videoDuration2 = obj2.getLong("videoDuration");
                                        }
                                        if (obj2.has("videoDesc") && !obj2.get("videoDesc").toString().equals("null") && !obj2.get("videoDesc").toString().equals("")) {
                                            videoDesc2 = obj2.get("videoDesc").toString();
                                        }
                                    }

                                    if (obj1.has("videoName") && !obj1.get("videoName").toString().equals("null") && !obj1.get("videoName").toString().equals("")) {
                                        videoName = obj1.get("videoName").toString();
                                    }
                                    if (obj1.has("id") && !obj1.get("id").toString().equals("null") && !obj1.get("id").toString().equals("")) {
                                        id = obj1.get("id").toString();
                                    }
                                    if (obj1.has("coverUrl") && !obj1.get("coverUrl").toString().equals("null") && !obj1.get("coverUrl").toString().equals("")) {
                                        coverUrl = obj1.get("coverUrl").toString();

                                    }
                                    if (obj1.has("videoHdUrl") && !obj1.get("videoHdUrl").toString().equals("null") && !obj1.get("videoHdUrl").toString().equals("")) {
                                        videoHdUrl = obj1.get("videoHdUrl").toString();
                                    }
                                    if (obj1.has("videoDuration") && !obj1.get("videoDuration").toString().equals("null") && !obj1.get("videoDuration").toString().equals("")) {
                                        videoDuration = obj1.getLong("videoDuration");
                                    }
                                    if (obj1.has("videoDesc") && !obj1.get("videoDesc").toString().equals("null") && !obj1.get("videoDesc").toString().equals("")) {
                                        videoDesc = obj1.get("videoDesc").toString();
                                    }
                                    // An empty second id covers both a missing partner and a
                                    // partner whose id is absent, "null" or empty.
                                    if (!id2.equals("")) {
                                        // A full pair is kept only if both ids are non-empty and
                                        // both durations are non-zero; otherwise neither video of
                                        // the pair is added, so one video with duration 0 also
                                        // drops its partner.
                                        if (!id.equals("") && videoDuration != 0 && !id2.equals("") && videoDuration2 != 0) {
                                            list.add(new Views(videoName, videoDesc, id, coverUrl, videoHdUrl, GetCzz.getTime3(videoDuration), videoName2, videoDesc2, id2, coverUrl2, videoHdUrl2, GetCzz.getTime3(videoDuration2)));
                                        }
                                    } else {
                                        // Added with no check on the first id or duration; the
                                        // empty last argument takes the place of the second
                                        // duration text.
                                        list.add(new Views(videoName, videoDesc, id, coverUrl, videoHdUrl, GetCzz.getTime3(videoDuration), videoName2, videoDesc2, id2, coverUrl2, videoHdUrl2, ""));
                                    }
                                }
                            }
                        }
                        // Runs after both success and failed responses, so the list view and the
                        // empty-state view always end in opposite states; a JSONException thrown
                        // during parsing skips this step.
                        if (list.size() == 0) {
                            list_sp.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);

                        } else {
                            list_sp.setVisibility(View.VISIBLE);
                            end.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the dialog opened in UrlVido whether parsing finishes or throws a
                        // JSONException.
                        progressDialog.cancel();
                    }

                    //设置适配器
                    initTp2();
                }

            }, tools);
            // Sends the request; the rows are filled in and the adapter is attached later, when
            // the Handler receives the reply.
            connection.postJson(jsonObject);


        } catch (Exception e) {
        }
    }
}
