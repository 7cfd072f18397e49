/*
 * Shows a school's key dates in two layouts, chosen by the school type that the host activity
 * supplies when the fragment attaches. For middle schools and education bureaus, the dates come
 * from a network query keyed by the institution id, and the reply's first entry fills the
 * application-date list and the class-start, rolling and other rows. For every other type, the
 * dates come from the JSON string passed in the arguments, which holds one object per season. The
 * two season tabs re-run the parsing for the chosen season. Each pass fills the shared Major lists
 * first, then hands them to new WzListAdapters whose list heights are sized from their rows.
 */
package com.zennemex.myapplication.school.details.date;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateFragment extends Fragment {
    private RelativeLayout rl_zx,rl_sqrq,rl_rxsq,rl_kfjz,rl_bdrq,rl_qt,rl_oth,rl_gdzs,rl_kkrq,rl_oth2;
    private MyListView3 list_sqrq,list_rxsq,list_kfjz,list_bdrq;
    private WzListAdapter sqrqAdapter,rxsqAdapter,kfjzAdapter,bdrqAdapter,sqrqAdapter2,rxsqAdapter2,kfjzAdapter2,bdrqAdapter2;
    /**
     * Parsed from the "object" argument in onViewCreated; stays null if parsing fails, which makes
     * initDetil and initDetil2 return without touching any row.
     */
    private JSONObject obj;
    private TextView  t_qjb,t_cjb,txt_kkrq;
    private DjTextView txt_oth,txt_oth2;
    private ImageView sf_gdzs;
    /**
     * Season picked by the tabs, "1" or "2"; it is set before initDetil2 runs and is only printed
     * with the list contents in initQtrq2.
     */
    private String cqb = "1";

    /**
     * Application start and deadline rows shown in list_sqrq; filled by initDetil for
     * JSON-argument schools and by the zyrq_xs2 reply for middle schools, then bound by initZxrq.
     */
    private ArrayList<Major> zxlist=new ArrayList<>();

    /**
     * Per-season rows for the application, arrival/class-start and course-selection sections,
     * rebuilt from one season object on each initDetil or initDetil2 call.
     */
    private ArrayList<Major> c_rxsqlist=new ArrayList<>();
    private ArrayList<Major> c_kfjzlist=new ArrayList<>();
    private ArrayList<Major> c_bdrqlist=new ArrayList<>();

    private ArrayList<Major> q_rxsqlist=new ArrayList<>();
    private ArrayList<Major> q_kfjzlist=new ArrayList<>();
    private ArrayList<Major> q_bdrqlist=new ArrayList<>();

    /**
     * Copied from the host activity in onAttach, so they are set before onViewCreated reads
     * schtype and before zyrq_xs2 sends insId.
     */
    private String type;
    private String insId ;
    private String schtype;

    public DateFragment() {}

    /**
     * No arguments bundle is set here, so the caller must add a String under "object" before the
     * fragment is attached, or the parsing in onViewCreated has nothing to read.
     */
    public static DateFragment newInstance() {
        DateFragment fragment = new DateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=null;
        try {
            // Passing false leaves attaching the view to the container to the fragment manager.
            view = inflater.inflate(R.layout.fragment_date, container, false);
        }catch (Exception e){
            // After a failed inflate the method returns null, and the fragment then has no view,
            // so onViewCreated is not called.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host to be SchoolDetailsActivity; any other activity throws
        // ClassCastException here.
        SchoolDetailsActivity ac = (SchoolDetailsActivity) activity;
        type=ac.getType();
        insId=ac.getInsId();
        schtype=ac.getSchtype();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Needs an arguments bundle whose "object" entry is a String; a malformed JSON string
            // is only logged, which leaves obj unchanged.
            obj=new JSONObject((String) getArguments().get("object"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //中学日期
        rl_zx=(RelativeLayout)view.findViewById(R.id.rl_zx);
        //申请日期
        list_sqrq=(MyListView3)view.findViewById(R.id.list_sqrq);
        rl_sqrq=(RelativeLayout)view.findViewById(R.id.rl_sqrq);
        //入学申请
        list_rxsq=(MyListView3)view.findViewById(R.id.list_rxsq);
        rl_rxsq=(RelativeLayout)view.findViewById(R.id.rl_rxsq);
        //开放纪专 办到日期
        list_kfjz=(MyListView3)view.findViewById(R.id.list_kfjz);
        list_bdrq=(MyListView3)view.findViewById(R.id.list_bdrq);
        rl_bdrq=(RelativeLayout) view.findViewById(R.id.rl_bdrq);
        //其他日期
        rl_qt=(RelativeLayout)view.findViewById(R.id.rl_qt);
        //滚动招生
        rl_gdzs=(RelativeLayout)view.findViewById(R.id.rl_gdzs);
        sf_gdzs=(ImageView)view.findViewById(R.id.sf_gdzs);
        //开课日期
        rl_kkrq=(RelativeLayout)view.findViewById(R.id.rl_kkrq);
        txt_kkrq=(TextView)view.findViewById(R.id.txt_kkrq);
        //其他
        rl_oth=(RelativeLayout)view.findViewById(R.id.rl_oth);
        txt_oth=(DjTextView)view.findViewById(R.id.txt_oth);
        //开放纪专 办到日期
        list_kfjz=(MyListView3)view.findViewById(R.id.list_kfjz);
        rl_kfjz=(RelativeLayout) view.findViewById(R.id.rl_kfjz);
        rl_oth2=(RelativeLayout) view.findViewById(R.id.rl_oth2);
        txt_oth2=(DjTextView) view.findViewById(R.id.txt_oth2);
        //切换 春秋
        t_qjb=(TextView) view.findViewById(R.id.t_qjb);
        t_cjb=(TextView) view.findViewById(R.id.t_cjb);
        // The two tabs swap their background and text colours so that the chosen one gets xf_bg on
        // white text. Each then re-parses only the season section for its season code.
        t_qjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_qjb.setBackgroundResource(R.drawable.xf_bg);
                t_qjb.setTextColor(Color.parseColor("#FFFFFF"));
                t_cjb.setBackgroundResource(R.drawable.xnfy_bg);
                t_cjb.setTextColor(Color.parseColor("#555555"));
                cqb = "1";
                initDetil2("1");
            }
        });
        t_cjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_qjb.setBackgroundResource(R.drawable.xnfy_bg);
                t_qjb.setTextColor(Color.parseColor("#555555"));
                t_cjb.setBackgroundResource(R.drawable.xf_bg);
                t_cjb.setTextColor(Color.parseColor("#FFFFFF"));
                cqb = "2";
                initDetil2("2");
            }
        });
        // The school type picks the data source: middle schools and education bureaus use the
        // network query, and every other type parses the argument JSON with season "1" first.
        if(schtype.equals("中学") || schtype.equals("教育局")){
            rl_qt.setVisibility(View.GONE);
            rl_zx.setVisibility(View.VISIBLE);
            zyrq_xs2();
        }else{
            rl_qt.setVisibility(View.VISIBLE);
            rl_zx.setVisibility(View.GONE);
            initDetil("1");
        }

        // Runs after the branch above and sets rl_zx and rl_qt again, so for the
        // language-and-preparatory type both sections end up hidden, even though initDetil has
        // already filled them.
        initShow();

    }
    /**
     * The parameter type shadows the field of the same name, so every comparison in this method
     * uses the season code "1" or "2", not the value from the activity.
     */
    private void initDetil(String type){
        //专业日期
        try {
            if (obj == null) {
                return;
            } else {
                // The lists are cleared first so that switching seasons again and again, or a
                // recreated view, does not pile up rows from earlier calls.
                zxlist.clear();
                c_rxsqlist.clear();
                c_bdrqlist.clear();
                c_kfjzlist.clear();

                q_bdrqlist.clear();
                q_kfjzlist.clear();
                q_rxsqlist.clear();

                JSONObject object = null;
                // Season "1" reads "eduInstUniversityDateForAutumn" and "2" reads
                // "eduInstUniversityDateForFall". A missing key makes getJSONObject throw
                // JSONException, which the catch below reports with a toast.
                if (type.equals("1")) {
                    object = obj.getJSONObject("eduInstUniversityDateForAutumn");
                }else if(type.equals("2")){
                    object = obj.getJSONObject("eduInstUniversityDateForFall");
                }
                System.out.println("春秋+=="+type);
                    // The season object's own "type" field decides what is filled. Empty or JSON
                    // null hides all four season rows, and a value that differs from the requested
                    // code leaves the c_ lists empty, so initQtrq2 later hides their rows. For
                    // example, asking for "2" when "type" is "1" shows no season rows.
                    if(object.get("type").toString().equals("null")||object.get("type").toString().equals("")){//首先去判断没录入
                        rl_rxsq.setVisibility(View.GONE);//入学申请
                        rl_bdrq.setVisibility(View.GONE);//办到日期
                        rl_kfjz.setVisibility(View.GONE);//选课日期
                        rl_oth2.setVisibility(View.GONE);
                    }else if(object.get("type").toString().equals(type)){
                        //入学申请
                        if (!object.get("appliStartDate").toString().equals("null") && !object.get("appliStartDate").toString().equals("")) {
                            // JSONObject.NULL prints as "null", so both a JSON null and an empty
                            // string count as absent. A key missing from the object throws
                            // JSONException instead of being skipped.
                            c_rxsqlist.add(new Major("开始：", object.get("appliStartDate").toString()));
                        }
                        if (!object.get("appliDeadline").toString().equals("null") && !object.get("appliDeadline").toString().equals("")) {
                            c_rxsqlist.add(new Major("截止：", object.get("appliDeadline").toString()));
                        }

                        //办到日期
                        if (!object.get("interDate").toString().equals("null") && !object.get("interDate").toString().equals("")) {
                            c_bdrqlist.add(new Major("国际学生报到日期：", object.get("interDate").toString()));
                        }

                        if (!object.get("classesDate").toString().equals("null") && !object.get("classesDate").toString().equals("")) {
                            c_bdrqlist.add(new Major("开课日期：", object.get("classesDate").toString()));
                        }

                        //开放记专
                        if (!object.get("courseDate").toString().equals("null") && !object.get("courseDate").toString().equals("")) {
                            c_kfjzlist.add(new Major("选课开放日期：", object.get("courseDate").toString()));
                        }
                        if (!object.get("withdrawalDeadline").toString().equals("null") && !object.get("withdrawalDeadline").toString().equals("")) {
                            c_kfjzlist.add(new Major("选课补/退选截止日期：", object.get("withdrawalDeadline").toString()));
                        }

                        // The same "other" text is also written to txt_oth further down, once for
                        // the season section and once for the rolling/class-start section.
                        if (!object.get("other").toString().equals("null") && !object.get("other").toString().equals("")) {
                            txt_oth2.setText(object.get("other").toString());
                            txt_oth2.setVisibility(View.VISIBLE);
                            rl_oth2.setVisibility(View.VISIBLE);
                        } else {
                            rl_oth2.setVisibility(View.GONE);
                        }


                        // Each section row is shown only when at least one of its dates was found,
                        // so a season object that has only interDate shows the arrival section and
                        // hides the other two.
                        if (c_rxsqlist.size() == 0) {
                            rl_rxsq.setVisibility(View.GONE);//入学申请
                        } else {
                            rl_rxsq.setVisibility(View.VISIBLE);
                        }
                        if (c_bdrqlist.size() == 0) {
                            rl_bdrq.setVisibility(View.GONE);//办到日期
                        } else {
                            rl_bdrq.setVisibility(View.VISIBLE);
                        }
                        if (c_kfjzlist.size() == 0) {
                            rl_kfjz.setVisibility(View.GONE);//选课日期
                        } else {
                            rl_kfjz.setVisibility(View.VISIBLE);
                        }
                    }

                // This runs whether or not the season type matched, so the rolling row,
                // application dates, class start and other text always reflect the selected season
                // object.
                if (object.get("rolling").toString().equals("null") || object.get("rolling").toString().equals("")) {
                    rl_gdzs.setVisibility(View.GONE);
                } else {
                    // Only the exact string "0" selects the ls_yes drawable; any other non-empty
                    // value, such as "1", selects ls_no.
                    if (object.get("rolling").toString().equals("0")) {
                        sf_gdzs.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        rl_gdzs.setVisibility(View.VISIBLE);
                    } else {
                        sf_gdzs.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        rl_gdzs.setVisibility(View.VISIBLE);
                    }
                }
                //申请日期
                if (!object.get("appliStartDate").toString().equals("null") && !object.get("appliStartDate").toString().equals("")) {
                    // These application dates feed zxlist and list_sqrq, and the same two fields
                    // also went into c_rxsqlist above when the season type matched.
                    zxlist.add(new Major("开始：", object.get("appliStartDate").toString()));
                }
                if (!object.get("appliDeadline").toString().equals("null") && !object.get("appliDeadline").toString().equals("")) {
                    zxlist.add(new Major("截止：", object.get("appliDeadline").toString()));
                }
                if (zxlist.size() == 0) {
                    rl_sqrq.setVisibility(View.GONE);
                } else {
                    rl_sqrq.setVisibility(View.VISIBLE);
                }
                //开课日期

                if (!object.get("classesDate").toString().equals("null") && !object.get("classesDate").toString().equals("")) {
                    // classesDate is shown here as plain text and may also appear as a row in
                    // c_bdrqlist.
                    txt_kkrq.setText(object.get("classesDate").toString());

                    rl_kkrq.setVisibility(View.VISIBLE);
                } else {
                    rl_kkrq.setVisibility(View.GONE);
                }

                //其他
                if (!object.get("other").toString().equals("null") && !object.get("other").toString().equals("")) {
                    txt_oth.setText(object.get("other").toString());
                    rl_oth.setVisibility(View.VISIBLE);
                } else {
                    rl_oth.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any missing key aborts the rest of the pass: lists filled so far are kept, but
            // initQtrq2 and initZxrq are skipped, so the adapters keep their previous rows.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(c_rxsqlist.size()==0&&c_kfjzlist.size()==0&&c_bdrqlist.size()==0){
            if(!txt_oth2.getText().equals("")){
            }else{
            }
        }
        if(q_rxsqlist.size()==0&&q_kfjzlist.size()==0&&q_bdrqlist.size()==0){
            if(!txt_oth2.getText().equals("")){
            }else{
            }
        }
        // The season lists are bound before list_sqrq, and both run only after every list has been
        // filled, because the list heights are measured from the rows present at bind time.
        initQtrq2();

        initZxrq();//初始化中学日期
    }

    /**
     * Season-tab variant of initDetil: it rebuilds only the three season lists and rl_oth2. It
     * leaves zxlist, the rolling, class-start and other rows and list_sqrq as the earlier pass
     * left them.
     */
    private void initDetil2(String type){
        //专业日期
        try {
            if (obj == null) {
                return;
            } else {
                c_rxsqlist.clear();
                c_bdrqlist.clear();
                c_kfjzlist.clear();

                q_bdrqlist.clear();
                q_kfjzlist.clear();
                q_rxsqlist.clear();

                JSONObject object = null;
                // Same key choice as in initDetil, so tab "1" reads the autumn object and tab "2"
                // the fall object.
                if (type.equals("1")) {
                    object = obj.getJSONObject("eduInstUniversityDateForAutumn");
                }else if(type.equals("2")){
                    object = obj.getJSONObject("eduInstUniversityDateForFall");
                }
                System.out.println("春秋+=="+type);
                if(object.get("type").toString().equals("null")||object.get("type").toString().equals("")){//首先去判断没录入
                    rl_rxsq.setVisibility(View.GONE);//入学申请
                    rl_bdrq.setVisibility(View.GONE);//办到日期
                    rl_kfjz.setVisibility(View.GONE);//选课日期
                    rl_oth2.setVisibility(View.GONE);
                }else if(object.get("type").toString().equals(type)){
                    //入学申请
                    if (!object.get("appliStartDate").toString().equals("null") && !object.get("appliStartDate").toString().equals("")) {
                        c_rxsqlist.add(new Major("开始：", object.get("appliStartDate").toString()));
                    }
                    if (!object.get("appliDeadline").toString().equals("null") && !object.get("appliDeadline").toString().equals("")) {
                        c_rxsqlist.add(new Major("截止：", object.get("appliDeadline").toString()));
                    }

                    //办到日期
                    if (!object.get("interDate").toString().equals("null") && !object.get("interDate").toString().equals("")) {
                        c_bdrqlist.add(new Major("国际学生报到日期：", object.get("interDate").toString()));
                    }

                    if (!object.get("classesDate").toString().equals("null") && !object.get("classesDate").toString().equals("")) {
                        c_bdrqlist.add(new Major("开课日期：", object.get("classesDate").toString()));
                    }

                    //开放记专
                    if (!object.get("courseDate").toString().equals("null") && !object.get("courseDate").toString().equals("")) {
                        c_kfjzlist.add(new Major("选课开放日期：", object.get("courseDate").toString()));
                    }
                    if (!object.get("withdrawalDeadline").toString().equals("null") && !object.get("withdrawalDeadline").toString().equals("")) {
                        c_kfjzlist.add(new Major("选课补/退选截止日期：", object.get("withdrawalDeadline").toString()));
                    }

                    if (!object.get("other").toString().equals("null") && !object.get("other").toString().equals("")) {
                        txt_oth2.setText(object.get("other").toString());
                        txt_oth2.setVisibility(View.VISIBLE);
                        rl_oth2.setVisibility(View.VISIBLE);
                    } else {
                        rl_oth2.setVisibility(View.GONE);
                    }


                    if (c_rxsqlist.size() == 0) {
                        rl_rxsq.setVisibility(View.GONE);//入学申请
                    } else {
                        rl_rxsq.setVisibility(View.VISIBLE);
                    }
                    if (c_bdrqlist.size() == 0) {
                        rl_bdrq.setVisibility(View.GONE);//办到日期
                    } else {
                        rl_bdrq.setVisibility(View.VISIBLE);
                    }
                    if (c_kfjzlist.size() == 0) {
                        rl_kfjz.setVisibility(View.GONE);//选课日期
                    } else {
                        rl_kfjz.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The season adapters are rebuilt after each tab switch, so the lists show only the rows
        // of the newly chosen season.
        initQtrq2();
    }

    /*中学日期*/
    public void zyrq_xs2(){
        try{
            // The request targets the queryList endpoint with the second argument "2", and insId,
            // which must already be set by onAttach, goes into its "params" object.
            JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstuniversitydate/queryList", "2");
            obj.getJSONObject("params").put("insId", insId);
            // The waiting helper is handed to the connection together with the reply handler.
            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            // A Handler built with no Looper argument binds to the calling thread's looper, so the
            // reply is handled on the main thread that called this from onViewCreated.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // When the response has no data object, nothing is changed, and the rows keep
                    // the visibility they already had. The reply can come after the section was
                    // closed and the fragment detached, so resources and context come from its
                    // views, not from the fragment.
                    org.json.JSONObject o = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (o == null) {
                        return;
                    }else{
                        JSONObject object = null;
                        try {
                            // zxlist outlives a recreated view, so it is cleared before this
                            // reply's dates are added.
                            zxlist.clear();
                            // Without a "dataList" key, zxlist stays cleared and initZxrq still
                            // runs, leaving list_sqrq empty while the other rows keep their old
                            // visibility.
                            if(o.has("dataList") && o != null && !o.equals("")){//如果非空
                                JSONArray obj = o.getJSONArray("dataList");
                                // An empty result hides the rolling, application, class-start and
                                // other rows and returns before initZxrq, so list_sqrq keeps
                                // whatever adapter it had.
                                if(obj.length()==0){
                                    rl_gdzs.setVisibility(View.GONE);
                                    rl_sqrq.setVisibility(View.GONE);
                                    rl_kkrq.setVisibility(View.GONE);
                                    rl_oth.setVisibility(View.GONE);
                                    return;
                                }else{
                                    // Only the first entry of dataList is used; any further
                                    // entries are ignored.
                                    object = obj.getJSONObject(0);
                                    if(object.get("rolling").toString().equals("null")||object.get("rolling").toString().equals("")){
                                        rl_gdzs.setVisibility(View.GONE);
                                    }else{
                                        // As in initDetil, the exact string "0" selects ls_yes and
                                        // any other non-empty value selects ls_no.
                                        if(object.get("rolling").toString().equals("0")){
                                            sf_gdzs.setImageDrawable(sf_gdzs.getResources().getDrawable(R.drawable.ls_yes));
                                            rl_gdzs.setVisibility(View.VISIBLE);
                                        }else{
                                            sf_gdzs.setImageDrawable(sf_gdzs.getResources().getDrawable(R.drawable.ls_no));
                                            rl_gdzs.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if(!object.get("appliStartDate").toString().equals("null")&&!object.get("appliStartDate").toString().equals("")){
                                        zxlist.add(new Major("开始：",object.get("appliStartDate").toString()));//申请开始时间
                                    }
                                    if(!object.get("appliDeadline").toString().equals("null")&&!object.get("appliDeadline").toString().equals("")){
                                        zxlist.add(new Major("截止：",object.get("appliDeadline").toString()));//申请截止时间
                                    }
                                    if(zxlist.size()==0){
                                        rl_sqrq.setVisibility(View.GONE);
                                    }else{
                                        rl_sqrq.setVisibility(View.VISIBLE);
                                    }
                                    //开课日期

                                    if(!object.get("classesDate").toString().equals("null")&&!object.get("classesDate").toString().equals("")){
                                        txt_kkrq.setText(object.get("classesDate").toString());

                                        rl_kkrq.setVisibility(View.VISIBLE);
                                    }else{
                                        rl_kkrq.setVisibility(View.GONE);
                                    }

                                    //其他
                                    if(!object.get("other").toString().equals("null")&&!object.get("other").toString().equals("")){
                                        txt_oth.setText(object.get("other").toString());
                                        rl_oth.setVisibility(View.VISIBLE);
                                    }else{
                                        rl_oth.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }catch (JSONException e1) {
                            e1.printStackTrace();
                            // The toast also takes its context from a view, so it still works when
                            // the fragment has no context at reply time.
                            Toast.makeText(sf_gdzs.getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Binds list_sqrq only after zxlist holds this reply's dates, so the
                        // measured height matches the rows shown.
                        initZxrq();//初始化中学日期
                    }
                }
            },tools).postJson(obj);
        }catch(Exception e){
            // This catch covers only failures while building or posting the request; errors while
            // handling the reply are caught inside the handler.
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /*中学日期*/
    public void initZxrq(){
        // A new adapter is created on each call. The context comes from the list view so that this
        // also works from the network reply, where the fragment may no longer be attached.
        sqrqAdapter = new WzListAdapter(list_sqrq.getContext(), zxlist,"zyrq");
        list_sqrq.setAdapter(sqrqAdapter);
        // The height is measured from the rows present now, so zxlist must be filled before this
        // method is called.
        UIHelper.setListViewHeightBasedOnChildren(list_sqrq);//不与滚动条冲突
    }

    /*其他*/
    public void initQtrq(){
        list_rxsq.setAdapter(null);
        list_kfjz.setAdapter(null);
        list_bdrq.setAdapter(null);

        if(q_bdrqlist.size()==0){
            rl_bdrq.setVisibility(View.GONE);
        }
        if(q_kfjzlist.size()==0){
            rl_kfjz.setVisibility(View.GONE);
        }
        if(q_rxsqlist.size()==0){
            rl_rxsq.setVisibility(View.GONE);
        }
        rxsqAdapter = new WzListAdapter(getContext(), q_rxsqlist,"zyrq");
        list_rxsq.setAdapter(rxsqAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_rxsq);//不与滚动条冲突

        kfjzAdapter = new WzListAdapter(getContext(), q_kfjzlist,"zyrq");
        list_kfjz.setAdapter(kfjzAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_kfjz);//不与滚动条冲突

        bdrqAdapter = new WzListAdapter(getContext(), q_bdrqlist,"zyrq");
        list_bdrq.setAdapter(bdrqAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_bdrq);//不与滚动条冲突
    }

    /**
     * Binds the three season lists to the c_ lists. It can only hide rows with empty lists;
     * showing non-empty rows is left to initDetil and initDetil2.
     */
    public void initQtrq2(){
        // The old adapters are dropped before the new ones are set.
        list_rxsq.setAdapter(null);
        list_kfjz.setAdapter(null);
        list_bdrq.setAdapter(null);

        if(c_rxsqlist.size()==0){
            rl_rxsq.setVisibility(View.GONE);
        }
        if(c_kfjzlist.size()==0){
            rl_kfjz.setVisibility(View.GONE);
        }
        if(c_bdrqlist.size()==0){
            rl_bdrq.setVisibility(View.GONE);
        }
        System.out.println(cqb+"c_rxsqlist==="+c_rxsqlist);
        System.out.println(cqb+"c_kfjzlist==="+c_kfjzlist);
        System.out.println(cqb+"c_bdrqlist==="+c_bdrqlist);
        // Each list gets a new adapter over its current c_ list, in "zyrq" mode, and its height is
        // then recomputed from those rows so that it does not fight the outer scroll.
        rxsqAdapter2 = new WzListAdapter(getContext(), c_rxsqlist,"zyrq");
        list_rxsq.setAdapter(rxsqAdapter2);
        rxsqAdapter2.notifyDataSetChanged();
        UIHelper.setListViewHeightBasedOnChildren(list_rxsq);//不与滚动条冲突

        kfjzAdapter2 = new WzListAdapter(getContext(), c_kfjzlist,"zyrq");
        list_kfjz.setAdapter(kfjzAdapter2);
        kfjzAdapter2.notifyDataSetChanged();
        UIHelper.setListViewHeightBasedOnChildren(list_kfjz);//不与滚动条冲突

        bdrqAdapter2 = new WzListAdapter(getContext(), c_bdrqlist,"zyrq");
        list_bdrq.setAdapter(bdrqAdapter2);
        bdrqAdapter2.notifyDataSetChanged();
        UIHelper.setListViewHeightBasedOnChildren(list_bdrq);//不与滚动条冲突
    }
    /**
     * Decides the final visibility of the two sections from schtype. The middle-school and
     * education-bureau types show rl_zx, the language-and-preparatory type hides both sections,
     * and any other type shows rl_qt.
     */
    public void initShow(){
        if(schtype.equals("中学")||schtype.equals("教育局")){
            rl_zx.setVisibility(View.VISIBLE);
            rl_qt.setVisibility(View.GONE);
        }else if (schtype.equals("语言与预科")) {
            rl_zx.setVisibility(View.GONE);
            rl_qt.setVisibility(View.GONE);
        }else{
            rl_zx.setVisibility(View.GONE);
            rl_qt.setVisibility(View.VISIBLE);
        }
    }
}
