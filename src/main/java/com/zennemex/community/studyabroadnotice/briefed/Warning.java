/*
 * Fetches study-abroad warning articles and lists them. onCreateView builds the list view and its
 * adapter, then selectWarning posts the query, and the response handler appends one FocusBean per
 * article before notifying the adapter. reflash sets new search text, empties the list and queries
 * again; the list must be cleared first because the handler only appends.
 */
package com.zennemex.community.studyabroadnotice.briefed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zennemex.community.adapter.FocusAdapter;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.entity.FocusBean;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The study-abroad warnings tab of the news briefs (information type 2): a list of warnings,
 * searched by title; a tap opens the article in AlumniDetails, as FocusNews and Trends do.
 */
public class Warning extends Fragment {

    /**
     * The tab's name, returned by getSign.
     */
    public static final String SIGN = "留学预警";
    private Context mContext;
    private ArrayList<FocusBean> list = new ArrayList<>();
    private FocusAdapter focusAdapter;
    /**
     * Starts empty, so the first query searches with no key; only reflash changes it.
     */
    private String edit_text = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning, container, false);
        mContext = view.getContext();
        ListView warning_list = view.findViewById(R.id.warning_list);
        focusAdapter = new FocusAdapter(mContext, list);
        warning_list.setAdapter(focusAdapter);
        warning_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AlumniDetails.class);
                // Passes the clicked row's articleId, as stored by the handler, to AlumniDetails
                // under the key id.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        // Runs after mContext and focusAdapter are set, since the request and the handler use
        // both.
        selectWarning();
        return view;
    }

    private void selectWarning() {
        try {
            JSONObject object = _F.createRequestJsonObj("contentManage/eduinformationinfo/queryPageList", "1");
            // Trimmed, so a search of spaces alone sends an empty key.
            object.getJSONObject("params").put("articleSearchKey", edit_text.trim());
            object.getJSONObject("params").put("articleStatus", "3");
            // Asks for the first page (page 0) of 10 articles; no later pages are requested here.
            object.getJSONObject("params").put("pageNum", 0);
            object.getJSONObject("params").put("pageSize", 10);
            object.getJSONObject("params").put("articleType", "1");
            object.getJSONObject("params").put("informationType", "2");
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M m = _F.createResponseJsonObj(msg.obj.toString());
                    // A missing response or missing data ends here without touching the list or
                    // the adapter.
                    if (m == null || m.getData() == null) {
                        return;
                    }
                    try {
                        JSONArray dataList = (JSONArray) m.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject item = dataList.getJSONObject(i);
                            FocusBean bean = new FocusBean();
                            // getString throws when articleId or articleTitle is absent; the catch
                            // below then stops the loop, keeping the rows added so far but
                            // skipping notifyDataSetChanged.
                            bean.setId(item.getString("articleId"));
                            bean.setTitle(item.getString("articleTitle"));
                            bean.setContext(item.optString("articleContent"));
                            bean.setTime(item.optString("addTime"));
                            // optString gives an empty string for missing content or time, and 0
                            // as text for a missing viewCount.
                            bean.setViews(item.optString("viewCount", "0"));
                            list.add(bean);
                        }
                        focusAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Briefed's search: the name in the bundle becomes the search text, and the list reloads. */
    public void reflash(Bundle bundle) {
        // Without a name in the bundle the previous search text stays, so the call just reloads
        // the same search.
        if (bundle != null && bundle.get("name") != null) {
            edit_text = bundle.get("name").toString();
        }
        list.clear();
        selectWarning();
    }

    public String getSign() {
        return SIGN;
    }
}
