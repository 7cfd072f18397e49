/*
 * Shows a school's offer list. When the view is ready, it posts a query for the school id from the
 * host TalkSchActivity and turns each returned entry into an Achievement row of user name, degree
 * label and major. UrlDate builds and sends the request, and its Handler parses dataList into the
 * shared list and then calls initOffer. initOffer either binds the list to the ListView or, if the
 * list is empty, shows the no-data text instead. A missing or JSON-null field becomes an empty
 * string, and a level code outside 6 to 11 gives an empty degree label.
 */
package com.zennemex.myapplication.school.details.talksch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.school.adapter.BangListAdapter;
import com.zennemex.myapplication.school.pojo.Achievement;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferbangFragment extends Fragment {

    private String insId;
    private TableLayout tb_cj;
    /**
     * Each response appends to this list, and nothing in this class clears it, so a second UrlDate
     * call adds its rows after those of the first.
     */
    ArrayList<Achievement> list = new ArrayList();
    private BangListAdapter bangListAdapter;
    private ListView list_ach;
    private TextView no_data;
    public static OfferbangFragment newInstance() {

        return new OfferbangFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_offerbang, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TalkSchActivity, or the cast throws. onViewCreated reads insId again
        // from getActivity() before sending the request.
        insId = ((TalkSchActivity)activity).getInsId();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);   
        list_ach = (ListView) view.findViewById(R.id.list_ach);
        no_data = (TextView) view.findViewById(R.id.no_data);
        insId = ((TalkSchActivity) getActivity()).getInsId();
        // A request is sent each time the view is created.
        UrlDate();
    }
    private void initOffer(){
        
            System.out.println("offerlist====="+list);
            // An empty list hides the ListView and shows no_data. This happens, for example, when
            // dataList is absent or is an empty array.
            if(list.size()!=0){
                no_data.setVisibility(View.GONE);
                list_ach.setVisibility(View.VISIBLE);

                bangListAdapter = new BangListAdapter(getContext(), list, new BangListAdapter.OnItemClickListener() {
                    @Override
                    public void onitemClick(int position, View v) {

                    }
                });
                list_ach.setAdapter(bangListAdapter);
            }else {
                no_data.setVisibility(View.VISIBLE);
                list_ach.setVisibility(View.GONE);
            }
    }
    private void UrlDate() {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("/cuser/eduuseroffer/queryShowOfferList", "2");
            // The request object must already hold a params object. Otherwise getJSONObject
            // throws, and the outer catch shows the toast without sending anything.
            JSONObject params = jsonObj.getJSONObject("params");
            params.put("schoolId",insId);
            AnsmipWaitingTools dialog = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection homeThread = new AnsmipHttpConnection(getContext(),
                    new Handler() {
                        public void handleMessage(Message msg) {
                            JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                            System.out.println("offer====="+msg.obj.toString());
                            // With no data, this returns without calling initOffer, so neither
                            // no_data nor the list changes visibility.
                            if (data == null) {
                                return;
                            }
                            try {
                                // dataList must be present and not JSON null or an empty string.
                                // Otherwise the loop is skipped and initOffer runs on the list as
                                // it stands.
                                if(data.has("dataList") && !data.get("dataList").toString().equals("null")
                                        && !data.get("dataList").toString().equals("")) {
                                    // If dataList is not an array, this throws JSONException: the
                                    // toast shows and initOffer is skipped.
                                    JSONArray jsonArray = data.getJSONArray("dataList");
                                    
                                    for(int i=0;i<jsonArray.length();i++){
                                        // Each element must be a JSON object for this cast to
                                        // work.
                                        JSONObject achmodel = (JSONObject)jsonArray.get(i);
                                        System.out.println("offer榜===" +achmodel);
                                        // Each field defaults to an empty string and keeps it
                                        // unless its key holds a usable value.
                                        String yhm = "",xwlx="",zy="";
                                        if(achmodel.has("userName") && !achmodel.get("userName").toString().equals("null")
                                                && !achmodel.get("userName").toString().equals("")) {
                                            yhm = achmodel.get("userName").toString();
                                        }
                                        if(achmodel.has("level") && !achmodel.get("level").toString().equals("null")
                                                && !achmodel.get("level").toString().equals("")) {
                                            // level is matched by its string form. A level of 8
                                            // gives "8" and the postgraduate University label. A
                                            // value such as 8.0 becomes "8.0", matches none of the
                                            // cases and leaves xwlx empty.
                                            if(achmodel.get("level").toString().equals("6")){//学士普通
                                                xwlx = "文凭/本科:普通\u00a0University";
                                            }else if(achmodel.get("level").toString().equals("7")){//学士艺术
                                                xwlx = "文凭/本科:艺术\u00a0Art\u00a0school";
                                            }else if(achmodel.get("level").toString().equals("8")){//研究生普通
                                                xwlx = "研究生:普通\u00a0University";
                                            }else if(achmodel.get("level").toString().equals("9")){//研究生艺术
                                                xwlx = "研究生:艺术\u00a0Art\u00a0school";
                                            }else if(achmodel.get("level").toString().equals("10")){//mba普通
                                                xwlx = "MBA:普通\u00a0University";
                                            }else if(achmodel.get("level").toString().equals("11")){//mba艺术
                                                xwlx = "MBA:艺术\u00a0Art\u00a0school";
                                            }
                                        }
                                        if(achmodel.has("majorName") && !achmodel.get("majorName").toString().equals("null")
                                                && !achmodel.get("majorName").toString().equals("")) {
                                            zy = achmodel.get("majorName").toString();
                                        }
                                        
                                        // An entry with none of the three fields still adds a row
                                        // of three empty strings.
                                        list.add(new Achievement(yhm,xwlx,zy));
                                    }
                                }
                                // This call is inside the try, so a JSONException from parsing
                                // skips it and only the toast shows.
                                initOffer();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, dialog);
            // This sends the request with schoolId set. The reply is handled by the Handler above.
            homeThread.postJson(jsonObj);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
