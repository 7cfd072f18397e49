/*
 * Shows a list of reviewed videos for one institution. When the view is created it posts a JSON
 * query, turns the reply into rows of up to two videos each, and gives those rows to a list
 * adapter whose taps open a video screen. onCreateView reads the arguments into insId, builds the
 * progress dialog and runs initView before LoginPost, because the reply handler uses the list
 * view, the empty-state text and the dialog. The list field is shared: the reply handler fills it,
 * and the click callbacks read rows from it by position.
 */
package com.zennemex.mecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.interested.Video_enter3;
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

public class Zrstk extends Fragment {
    private View view;

    private Context mContext;
    private Bundle bundles;
    private PicVidListAdapter picVidListAdapter;
    /**
     * Institution id sent as a request parameter. It is set only when arguments are present, so
     * without arguments it keeps its earlier value, which is null on first creation.
     */
    private String insId;
    /**
     * Rows are cleared each time the view is created, then appended. Calling LoginPost again adds
     * to the rows already held.
     */
    private ArrayList<Views> list = new ArrayList<>();
    private ListView listView;
    private TextView end;
    private Button last,newest;

    public AnsmipWaitingTools ansmipTools;
    private int pagenum = 0;
    private int pagesize = 5;
    /**
     * Set to "1" when the fragment has arguments and to null otherwise, each time the view is
     * created.
     */
    private String type = null;
    /**
     * Recreated on each onCreateView. It is shown when LoginPost starts and cancelled in the reply
     * handler's finally block, so it closes even when parsing throws.
     */
    private CustomProgressDialog progressDialog ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView on the same instance
        // reuses it instead of inflating again. The widget lookups, dialog creation and request
        // still run every time.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.huida, null);
        }
        // The context comes from the inflated view, so it is set before the dialog that needs it
        // is built.
        mContext = view.getContext();
        bundles = getArguments();
        if (bundles != null) {
            type = "1";
            insId = bundles.getString("insId");
        } else {
            type = null;
        }

        progressDialog = new CustomProgressDialog(mContext,
                R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView(view);
        initListener();
        // Clearing before LoginPost means a recreated view starts from an empty row list instead
        // of adding the same videos a second time.
        list.clear();
        LoginPost();
        return view;
    }
    private void initView(View view){
        listView = view.findViewById(R.id.exper_list);
        // The end-of-list text is looked up with an id from a different R class. That id must
        // still exist in the inflated layout, or end is null when the reply handler changes its
        // visibility.
        end = view.findViewById(com.yang.mytab.R.id.end);
        last = view.findViewById(R.id.last);
        newest = view.findViewById(R.id.newest);
        // Both buttons are hidden here, and nothing in this class makes them visible again.
        last.setVisibility(View.GONE);
        newest.setVisibility(View.GONE);
    }
    private void initListener(){
    }
    /**
     * Sends the detail-list query with the institution id, reviewStatus 1 and sortBy "2", and
     * fills list asynchronously. Its rows are added to whatever list already holds, and the shown
     * view is updated only after the reply arrives.
     */
    public void LoginPost() {
        try {
            progressDialog.show();
            JSONObject js = _F.createRequestJsonObj("ebm/edutriallesson/queryDetailList", "2");
            // Request parameters go into the nested "params" object of the request built on the
            // line above, not into its top level.
            JSONObject params = js.getJSONObject("params");
            params.put("insId", insId);
            params.put("reviewStatus", 1);
            params.put("sortBy", "2");
            // A Handler built without a Looper binds to the calling thread's Looper. LoginPost is
            // called from onCreateView, so replies are handled on the main thread, where views may
            // be changed.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M res = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject data = res.getData();
                        // Prints the raw reply text to standard output for every response,
                        // whatever its result code.
                        System.out.println("官方视频=="+msg.obj.toString());
                        // Only result code 200 adds rows. The visibility update below runs for any
                        // code, so an error reply shows the end text when no rows are held.
                        if (res.getRescode() == 200) {

                            if (data.has("dataList")) {
                                if (data.getJSONArray("dataList").length() != 0) {
                                    JSONArray dataList = data.getJSONArray("dataList");

                                    // A lone item becomes a row with only its first slot filled
                                    // and no description. It is dropped when its id is empty, and
                                    // a missing duration is passed as 0.
                                    if (dataList.length() == 1) {
                                        JSONObject json = (JSONObject) dataList.get(0);
                                        String title, url,time,id;
                                        if (json.has("videoName")) {
                                            // JSONObject.get returns JSONObject.NULL for a JSON
                                            // null, and its text is "null". So a JSON null, the
                                            // literal string "null" and an empty string all fall
                                            // back to "".
                                            if ( !json.get("videoName").toString().equals("null")
                                                    && !json.get("videoName").toString().equals("")) {
                                                title = json.get("videoName").toString();
                                            } else {
                                                title = "";
                                            }
                                        } else {
                                            title = "";
                                        }

                                        if (json.has("id")) {
                                            if ( !json.get("id").toString().equals("null")
                                                    && !json.get("id").toString().equals("")) {
                                                id = json.get("id").toString();
                                            } else {
                                                id = "";
                                            }
                                        } else {
                                            id = "";
                                        }
                                        if (json.has("coverUrl")) {
                                            if ( !json.get("coverUrl").toString().equals("null")
                                                    && !json.get("coverUrl").toString().equals("")) {
                                                url = json.get("coverUrl").toString();
                                            } else {
                                                url = "";
                                            }
                                        } else {
                                            url = "";
                                        }
                                        String spurl;
                                        if (json.has("videoHdUrl")) {
                                            if ( !json.get("videoHdUrl").toString().equals("null")
                                                    && !json.get("videoHdUrl").toString().equals("")) {
                                                spurl = json.get("videoHdUrl").toString();
                                            } else {
                                                spurl = "";
                                            }
                                        } else {
                                            spurl = "";
                                        }
                                        long videoM;
                                        if (json.has("videoDuration")) {
                                            if ( !json.get("videoDuration").toString().equals("null")
                                                    && !json.get("videoDuration").toString().equals("")) {
                                                // getLong accepts a number or a numeric string. Any
                                                // other text throws JSONException, which stops
                                                // parsing and skips the visibility update; rows
                                                // added earlier stay, and the dialog is still
                                                // cancelled.
                                                videoM = json.getLong("videoDuration");
                                            } else {
                                                videoM = 0;
                                            }
                                        } else {
                                            videoM = 0;
                                        }
                                        // The duration, 0 when absent, is formatted by
                                        // GetCzz.getTime3 into the time text the row stores.
                                        time = GetCzz.getTime3(videoM);
                                        System.out.println("spurl===" + spurl);
                                        if (!id.equals("")) {
                                            list.add(new Views(title,
                                                    "",
                                                    id,//视频id
                                                    url,//封面
                                                    spurl,//视频地址
                                                    time,
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    ""));
                                        }

                                    } else {
                                        // Values are reset at the start of each iteration
                                        String title = "", detail = "", url = "", id = "", spurl = "";
                                        String title2 = "", detail2 = "", url2 = "", id2 = "", spurl2 = "";
                                        long videoM2 = 0;
                                        long videoM = 0;
                                        // Items are taken two at a time, and each pair becomes one
                                        // row with a first and a second slot. For five items, i
                                        // runs 0, 2 and 4, giving pairs (0,1) and (2,3) and a lone
                                        // item 4.
                                        for (int i = 0; i < dataList.length(); i += 2) {
                                            title = ""; detail = ""; url = ""; id = ""; spurl = ""; videoM = 0;
                                            title2 = ""; detail2 = ""; url2 = ""; id2 = ""; spurl2 = ""; videoM2 = 0;
                                            JSONObject json = (JSONObject) dataList.get(i);
                                            JSONObject json2;
                                            int j = i + 1;
                                            // When i is the last index there is no partner. With
                                            // five items, i = 4 gives j = 5, which is past the
                                            // last index 4, so json2 is null and the second slot
                                            // stays empty.
                                            if (j > dataList.length() - 1) {
                                                json2 = null;
                                                detail2 = "";
                                                id2 = "";
                                                title2 = "";
                                                url2 = "";
                                                spurl2 = "";
                                                videoM2 = 0;
                                            } else {
                                                json2 = (JSONObject) dataList.get(j);
                                            }
                                            // The partner's fields are read only when a partner
                                            // exists, and each one keeps its "" or 0 default when
                                            // it is missing, null or empty.
                                            if (json2 != null) {
                                                if (json2.has("videoName")) {
                                                    if (!json2.get("videoName").toString().equals("null") && !json2.get("videoName").toString().equals("")) {
                                                        title2 = json2.get("videoName").toString();
                                                    }
                                                }
                                                if (json2.has("id")) {
                                                    if (!json2.get("id").toString().equals("null") && !json2.get("id").toString().equals("")) {
                                                        id2 = json2.get("id").toString();
                                                    }
                                                }
                                                if (json2.has("coverUrl")) {
                                                    if (!json2.get("coverUrl").toString().equals("null") && !json2.get("coverUrl").toString().equals("")) {
                                                        url2 = json2.get("coverUrl").toString();
                                                    }
                                                }
                                                if (json2.has("videoHdUrl")) {
                                                    if (!json2.get("videoHdUrl").toString().equals("null") && !json2.get("videoHdUrl").toString().equals("")) {
                                                        spurl2 = json2.get("videoHdUrl").toString();
                                                    }
                                                }
                                                if (json2.has("videoDuration")) {
                                                    if (!json2.get("videoDuration").toString().equals("null") && !json2.get("videoDuration").toString().equals("")) {
                                                        videoM2 = json2.getLong("videoDuration");
                                                    }
                                                }
                                                if (json2.has("videoDesc")) {
                                                    if (!json2.get("videoDesc").toString().equals("null") && !json2.get("videoDesc").toString().equals("")) {
                                                        detail2 = json2.get("videoDesc").toString();
                                                    }
                                                }
                                            }
                                            // The first item's fields are read with the same null
                                            // and empty rules as the partner's, and videoDesc also
                                            // fills the description here.
                                            if (json.has("videoName")) {
                                                if (!json.get("videoName").toString().equals("null") && !json.get("videoName").toString().equals("")) {
                                                    title = json.get("videoName").toString();
                                                }
                                            }
                                            if (json.has("id")) {
                                                if (!json.get("id").toString().equals("null") && !json.get("id").toString().equals("")) {
                                                    id = json.get("id").toString();
                                                }
                                            }
                                            if (json.has("coverUrl")) {
                                                if (!json.get("coverUrl").toString().equals("null") && !json.get("coverUrl").toString().equals("")) {
                                                    url = json.get("coverUrl").toString();
                                                }
                                            }
                                            if (json.has("videoHdUrl")) {
                                                if (!json.get("videoHdUrl").toString().equals("null") && !json.get("videoHdUrl").toString().equals("")) {
                                                    spurl = json.get("videoHdUrl").toString();
                                                }
                                            }
                                            if (json.has("videoDuration")) {
                                                if (!json.get("videoDuration").toString().equals("null") && !json.get("videoDuration").toString().equals("")) {
                                                    videoM = json.getLong("videoDuration");
                                                }
                                            }
                                            if (json.has("videoDesc")) {
                                                if (!json.get("videoDesc").toString().equals("null") && !json.get("videoDesc").toString().equals("")) {
                                                    detail = json.get("videoDesc").toString();
                                                }
                                            }
                                            // An empty second id covers both an odd final item and
                                            // a partner that has no id. Such a row is added even
                                            // if the first item has no id, and its second duration
                                            // is left as an empty string instead of being
                                            // formatted.
                                            if(id2.equals("")){
                                                list.add(new Views(title,
                                                        detail,
                                                        id,//视频id
                                                        url,//封面
                                                        spurl,//视频地址
                                                        GetCzz.getTime3(videoM),
                                                        title2,
                                                        detail2,
                                                        id2,
                                                        url2,
                                                        spurl2,
                                                        ""));
                                            }else {
                                                // With a partner that has an id, the pair is kept
                                                // only if both items have ids and nonzero durations;
                                                // otherwise both videos are dropped together. For
                                                // example, a pair with durations 30 and 0 produces
                                                // no row.
                                                if(!id.equals("") && videoM!=0 && !id2.equals("") && videoM2 !=0){
                                                    list.add(new Views(title,
                                                            detail,
                                                            id,//视频id
                                                            url,//封面
                                                            spurl,//视频地址
                                                            GetCzz.getTime3(videoM),
                                                            title2,
                                                            detail2,
                                                            id2,
                                                            url2,
                                                            spurl2,
                                                            GetCzz.getTime3(videoM2)));
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                        // With no rows, the list is hidden and the end text is shown. The rows
                        // counted include any left from earlier calls.
                        if (list.size() == 0) {
                            listView.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            // initTp2 builds a new adapter on every reply that leaves rows,
                            // replacing any earlier adapter on the list view.
                            initTp2();
                            end.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            // The request is sent asynchronously, so LoginPost returns before any rows exist and
            // handleMessage does the rest.
            connection.postJson(js);
        } catch (Exception e) {

        }
    }


 /**
  * Binds list to a PicVidListAdapter with one callback per slot. Both callbacks open Video_enter3
  * with the chosen slot's id and cover URL.
  */
 private void initTp2() {
        picVidListAdapter = new PicVidListAdapter(getActivity(), R.layout.rv_tp_item, list, new PicVidListAdapter.OnClick() {
            @Override
            public void Itemclick(BaseAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position is used to index this fragment's list, so the adapter's rows must stay
                // in the same order as list.
                intent.putExtra("video_id", list.get(position).getId());
                intent.putExtra("picurl", list.get(position).getUrl());
                // Both slot callbacks send type "5" with the video id and cover URL.
                intent.putExtra("type","5");
                intent.setClass(getContext(), Video_enter3.class);
                startActivity(intent);
            }

            @Override
            public void Itemclick2(BaseAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The second-slot tap reads the id2 and url2 fields, which hold the partner item
                // of the pair.
                intent.putExtra("video_id", list.get(position).getId2());
                intent.putExtra("picurl", list.get(position).getUrl2());
                intent.putExtra("type","5");
                intent.setClass(getContext(), Video_enter3.class);
                // This callback starts the activity through getContext(), while the first-slot
                // callback calls the fragment's startActivity.
                getContext().startActivity(intent);
            }

             @Override
             public void onClick(View v) {

             }
         });
        listView.setAdapter(picVidListAdapter);
     }


}
