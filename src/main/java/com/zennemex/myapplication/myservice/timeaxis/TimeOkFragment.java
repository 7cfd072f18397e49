/*
 * Fetches the signed-in user's timeline from the query endpoint and shows each returned step as
 * one row of a ListView. onViewCreated finds the list and starts the request. The Handler callback
 * turns the "stepLists" array into SetTimes rows, newest index first, and joins each step's
 * warnings into one content string. It then calls initTime to attach an adapter over the shared
 * timelist. A progress dialog is shown before the request and cancelled inside the callback.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.myservice.adapter.TimeListAdapter;
import com.zennemex.myapplication.myservice.pojo.SetTimes;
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

public class TimeOkFragment extends Fragment {
    private CustomProgressDialog progressDialog1;
    private ListView times_list;
    /**
     * The rows parsed by the callback; initTime passes this same list object to the adapter, so it
     * must be filled before initTime runs.
     */
    private ArrayList<SetTimes> timelist = new ArrayList<>();
    private TimeListAdapter timeListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = null;
        try {
        inflate = inflater.inflate(R.layout.fragment_timeok, container, false);
    }
    catch(Exception e){
        e.printStackTrace();
    }
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        times_list =view.findViewById(R.id.times_list);
        UrlDate();
    }

    /**
     * Builds a new adapter on each call and replaces the one on times_list. The row click listener
     * takes no action.
     */
    public void initTime(){
        timeListAdapter = new TimeListAdapter(getContext(), timelist, new TimeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View zjbj) {

            }
        });
        times_list.setAdapter(timeListAdapter);
    }


    /**
     * Runs once per onViewCreated. Any exception while building or sending the request is dropped,
     * and the dialog shown here then stays open.
     */
    private void UrlDate() {
        try {
            progressDialog1 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            // The "canshu" field carries the query string "id=<user id>" that selects whose
            // timeline comes back.
            JSONObject jakk = _F.createRequestJsonObj("/cuser/eduusertimeline/query", "2");
            jakk.put("canshu", "id=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg1) {
                    _M responset = _F.createResponseJsonObj(msg1.obj.toString());
                    JSONObject date = responset.getData();

                    System.out.println("date===" + msg1.obj.toString());

                    if (date != null) {
                        try {
                            // The server can send stepLists as the text "null" or as an empty
                            // string; in that case no rows are built and initTime is never called.
                            // A missing key makes getString throw JSONException, which is caught
                            // below.
                            if (date.getString("stepLists").equals("null") || date.getString("stepLists").equals("")) {
                            } else {
                                JSONArray stepLists = date.getJSONArray("stepLists");
                                timelist.clear();
                                // Walks the array from the last index down to 0, so the list shows
                                // steps in reverse server order: [A, B, C] becomes C, B, A.
                                for (int i = stepLists.length() - 1; i > -1; i--) {
                                    JSONObject stepLis = stepLists.getJSONObject(i);

                                    SetTimes setTimes = new SetTimes();
                                    setTimes.setFa_name(stepLis.getString("stepName"));
                                    setTimes.setFa_title(stepLis.getString("selectName"));
                                    JSONArray warnList = stepLis.getJSONArray("warnList");
                                    String waid="";
                                    for(int w=0;w<warnList.length();w++){
                                        JSONObject warnLis = warnList.getJSONObject(w);
                                        // A blank or "null" field contributes nothing. For
                                        // example, warnTime "T1" and warnTitle "Pay" give
                                        // "—T1|Pay="; a second warning is appended directly after
                                        // the first with no separator.
                                        String wstime = (!warnLis.getString("warnTime").equals("null") && !warnLis.getString("warnTime").trim().equals("")) ? "—" + warnLis.getString("warnTime") : "";
                                        String wstitle = (!warnLis.getString("warnTitle").equals("null") && !warnLis.getString("warnTitle").trim().equals("")) ? "|" + warnLis.getString("warnTitle")+"=" : "";
                                         waid=waid+wstime+wstitle;
                                    }
                                        setTimes.setFa_content(waid);

                                    timelist.add(setTimes);
                                }
                                // The adapter is built only once every row is in timelist.
                                // timelist is cleared before the rows are added, so a second
                                // load replaces the rows already there.
                                initTime();
                            }
                        } catch (JSONException e) {
                            progressDialog1.cancel();
                            e.printStackTrace();
                        } finally {
                            // The finally block cancels the dialog on every parsed path, including
                            // the path where the catch block has already cancelled it.
                            progressDialog1.cancel();
                        }
                    } else {
                        // No data object in the response, so only the dialog is dismissed and the
                        // list keeps what it showed before.
                        progressDialog1.cancel();
                    }
                }
            }, ansmipWaitingTools).postJsonbyString(jakk);
        } catch (Exception e) {

        }
    }

}
