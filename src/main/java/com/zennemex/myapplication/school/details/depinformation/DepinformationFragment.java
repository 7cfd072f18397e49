/*
 * Shows, for one school, a short list of department entries, graduate majors/research directions
 * or preparatory language programs, chosen by the type string read from the host
 * SchoolDetailsActivity in onAttach. onViewCreated binds the views, builds the popup views, lays
 * out the screen for that type and starts the first load through initUrlDetil, then initsel wires
 * the search, clear and popup listeners for the same type. The filters live in shared fields
 * (itemName, wp_id, ly_id) that initUrlDetil reads on every call, so each listener first changes a
 * field and then reloads. initUrlDetil posts the request, parses at most five rows into list and
 * hands off to initData, which builds the adapter and shows the "more" link when the server
 * returned more than five rows. The field pickers (init_yxxxLy, ininLy, ininLy2, ininLy3) all
 * query the same program-field endpoint and fill the two list columns inside the pop_ly popup.
 */
package com.zennemex.myapplication.school.details.depinformation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.DepListAdapter;
import com.zennemex.myapplication.school.adapter.Ly2ListAdapter;
import com.zennemex.myapplication.school.adapter.LyListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.pojo.Depinformation;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with no arguments; every input comes from the host activity at attach time, so it must
 * be attached to a SchoolDetailsActivity.
 */
public class DepinformationFragment extends Fragment {
    /**
     * v_yjs, v_yklx and v_ly are popup contents inflated once in onViewCreated and reused by each
     * new PopupWindow; v is the divider view v1 inside v_ly.
     */
    private View v,v_yjs,v_yklx,v_ly;
    private Button btn_yjs,btn_ss,btn_mba,btn_bs,btn_bsh,btn_cancel;
    private Button btn_bkyk,btn_yjsyk,btn_qhkc,btn_ybb,btn_cancel2;
    private ImageView yjfx_sc,yxxx_sc,sywp_sc,i_sel,xzly_sc,xzly2_sc,i_sel2;
    private EditText t_yjfx,t_yxxx;
    private TextView t_sywp,t_xzly,t_xzly2,txt_more;
    private ListView list_ly1,list_ly2;
    private LyListAdapter lyListAdapter;
    private Ly2ListAdapter ly2ListAdapter;
    private RelativeLayout rl_sel_yjfx,rl_sel_xm,rl_sywp,rl_yjxm,yxxx_ly,rl_yxxx;
    /**
     * Each PopupWindow field is replaced with a new instance on every click that opens it, and the
     * dismiss calls in the click handlers act on whichever instance was created last.
     */
    private PopupWindow pop_wp,pop_yklx,pop_ly;
    private MyListView3 list_yxxx;
    private CustomProgressDialog progressDialog;

    /**
     * Identity values copied from the host activity in onAttach and forwarded unchanged to the
     * request parameters and to the activities started from this screen.
     */
    private String logo="",type_num,schtype,insId;

    //列表类型（院系信息 / 研究生专业/研究方向 / 预科语言项目）
   private String  yxtype="",replyType="";
    //学院name
    private String itemName="";
    //领域名字
    private String ly="",ly_id="";
    //文凭
    private String wp="",wp_id="";
    /**
     * Left column of the field picker: top-level fields filled by ininLy or ininLy3; both clear it
     * before their request.
     */
    private ArrayList<Major> ly1list = new ArrayList<>();
    /**
     * Right column of the field picker: filled by init_yxxxLy with top-level fields, or by ininLy2
     * with the children of the field selected in the left column.
     */
    private ArrayList<Major> ly21list= new ArrayList<>();

    //研究生项目类型
    private String lx ="";
    /**
     * Size of the dataList array from the last response, which can be larger than the at most five
     * rows kept in list; initData compares it with 5 to decide whether txt_more is shown.
     */
    private  int num=0;

    /**
     * Rows shown in list_yxxx; refilled by each initUrlDetil response and read by initData and by
     * the row click handler.
     */
    private ArrayList<Depinformation> list = new ArrayList<Depinformation>();
    private DepListAdapter yxxxAdapter;

    /**
     * schoolType is sent as the canshu filter by init_yxxxLy, ininLy2 and ininLy3; xz_id holds the
     * left-column entry whose children ininLy2 looks for.
     */
    private String type,schoolType="1",xz_id="";

    public static DepinformationFragment newInstance() {
        return new DepinformationFragment();
    }

    public DepinformationFragment() {

    }

    /**
     * Inflation errors are caught and printed, and null is returned; a fragment with a null view
     * does not get onViewCreated, so nothing else in this class runs in that case.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view=null;
        try {
            view = inflater.inflate(R.layout.fragment_depinformation, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Reads the five values once; the casts throw ClassCastException if the host is any other
     * activity, and later changes in the activity are not seen here.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        type =((SchoolDetailsActivity)activity).getType();
        insId=((SchoolDetailsActivity)activity).getInsId();
        schtype =((SchoolDetailsActivity)activity).getSchtype();
        type_num=((SchoolDetailsActivity)activity).getType_num();
        logo=((SchoolDetailsActivity)activity).getLogo();
    }

    /**
     * Binds the main layout, builds the popup contents, sets schoolType from type_num, picks the
     * layout and first request for the current type, then calls initsel, which expects every view
     * field assigned above to be non-null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_yxxx=view.findViewById(R.id.list_yxxx);
        rl_sel_yjfx=view.findViewById(R.id.rl_sel_yjfx);
        rl_yjxm =view.findViewById(R.id.rl_yjxm);
        rl_yxxx =view.findViewById(R.id.rl_yxxx);
        t_yjfx = view.findViewById(R.id.t_yjfx);
        i_sel2=view.findViewById(R.id.i_sel2);
        rl_sel_xm = view.findViewById(R.id.rl_sel_xm);
        t_xzly2 = view.findViewById(R.id.t_xzly2);
        rl_sywp = view.findViewById(R.id.rl_sywp);
        t_sywp = view.findViewById(R.id.t_sywp);
        yjfx_sc = view.findViewById(R.id.yjfx_sc);
        t_yxxx = view.findViewById(R.id.t_yxxx);
        i_sel = view.findViewById(R.id.i_sel);
        yxxx_ly = view.findViewById(R.id.yxxx_ly);
        t_xzly = view.findViewById(R.id.t_xzly);
        yxxx_sc = view.findViewById(R.id.yxxx_sc);
        sywp_sc = view.findViewById(R.id.sywp_sc);
        xzly2_sc = view.findViewById(R.id.xzly2_sc);
        xzly_sc = view.findViewById(R.id.xzly_sc);
        txt_more=view.findViewById(R.id.txt_more);

        // 文凭弹窗
        v_yjs = getLayoutInflater().inflate(R.layout.pop_wp,null);
        // The five degree buttons and cancel share one PopClickListener class; a new instance per
        // button is enough because the listener keeps no state of its own.
        btn_yjs=v_yjs.findViewById(R.id.btn_yjs);
        btn_ss=v_yjs.findViewById(R.id.btn_ss);
        btn_mba=v_yjs.findViewById(R.id.btn_mba);
        btn_bs=v_yjs.findViewById(R.id.btn_bs);
        btn_bsh=v_yjs.findViewById(R.id.btn_bsh);
        btn_cancel=v_yjs.findViewById(R.id.btn_cancel);
        btn_yjs.setOnClickListener(new PopClickListener());
        btn_ss.setOnClickListener(new PopClickListener());
        btn_mba.setOnClickListener(new PopClickListener());
        btn_bs.setOnClickListener(new PopClickListener());
        btn_bsh.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());
        // 预科类型
        v_yklx = getLayoutInflater().inflate(R.layout.pop_yklx,null);
        // Preparatory-type buttons; their ids are handled in the same PopClickListener switch as
        // the degree buttons.
        btn_bkyk=v_yklx.findViewById(R.id.btn_bkyk);
        btn_yjsyk=v_yklx.findViewById(R.id.btn_yjsyk);
        btn_qhkc=v_yklx.findViewById(R.id.btn_qhkc);
        btn_ybb=v_yklx.findViewById(R.id.btn_ybb);
        btn_cancel2=v_yklx.findViewById(R.id.btn_cancel2);
        btn_bkyk.setOnClickListener(new PopClickListener());
        btn_yjsyk.setOnClickListener(new PopClickListener());
        btn_qhkc.setOnClickListener(new PopClickListener());
        btn_ybb.setOnClickListener(new PopClickListener());
        btn_cancel2.setOnClickListener(new PopClickListener());
        //研究生领域1专业
        v_ly = getLayoutInflater().inflate(R.layout.pop_ly,null);
        // list_ly1 and list_ly2 are the two columns of the field picker; initsel hides list_ly1
        // for the yxxx type so only one column shows.
        list_ly1=v_ly.findViewById(R.id.list_ly1);
        list_ly2=v_ly.findViewById(R.id.list_ly2);
        v=v_ly.findViewById(R.id.v1);

        // Maps type_num to schoolType: "8" gives "2", "6" gives "1", and any other value keeps the
        // default "1".
        if (type_num.equals("8")){
            schoolType="2";
        }else if (type_num.equals("6")){
            schoolType="1";
        }


        //初始状态
        System.out.println("schoolType="+schoolType+";type_num="+type_num);
        // Each branch sets the visible search row, the request kind and replyType; yxtype is
        // assigned after initUrlDetil is called, but the request kind there comes from the literal
        // argument, so the order does not change the first load.
        if (type!=null&&type.equals("yxxx")){
            rl_sel_yjfx.setVisibility(View.GONE);
            rl_yjxm.setVisibility(View.GONE);
            rl_yxxx.setVisibility(View.VISIBLE);
            initUrlDetil("院系信息");
            replyType="";
            yxtype="院系信息";

        }else if (type!=null&&type.equals("yjszy")){
            //在读研究生专业/研究方向
            rl_sel_yjfx.setVisibility(View.VISIBLE);
            rl_yjxm.setVisibility(View.VISIBLE);
            rl_yxxx.setVisibility(View.GONE);
            t_yjfx.setHint("搜索研究生专业/研究方向");
            replyType="8";
            initUrlDetil("研究生专业/研究方向");
            yxtype="研究生专业/研究方向";

        }else if (type!=null&&type.equals("ykyyxm")){
            rl_sel_yjfx.setVisibility(View.GONE);
            rl_yjxm.setVisibility(View.GONE);
            rl_yxxx.setVisibility(View.VISIBLE);
            t_yxxx.setHint("搜索预科语言项目");
            t_xzly.setHint("预科类型");
            replyType="6";
            initUrlDetil("预科语言项目");
            yxtype="预科语言项目";

        }
        //更多按钮
        txt_more.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Passes the current search text, degree and field filters along with the identity
               // values, so the next screen gets the same filter state the short list was built
               // with.
               Intent i1 = new Intent();
               i1.setClass(getActivity(),DepMoreActivity.class);

               i1.putExtra("insId",insId);
               i1.putExtra("yxtype",yxtype);
               i1.putExtra("type_num",type_num);
               i1.putExtra("schtype",schtype);
               i1.putExtra("type",type);
               i1.putExtra("itemName",itemName);
               i1.putExtra("wp",wp);
               i1.putExtra("wp_id",wp_id);
               i1.putExtra("ly",ly);
               i1.putExtra("ly_id",ly_id);
               i1.putExtra("logo",logo);

               i1.putExtra("replyType",replyType);

                startActivity(i1);
           }
        });

        // Must run after type, the view fields and the popup views are set, since it reads all of
        // them.
        initsel();


    }

    /**
     * Registers the listeners for the current type; listeners for t_yjfx, t_yxxx and the clear
     * icons are set for every type because those views always exist in the layout.
     */
    private void initsel() {
        if (type.equals("yxxx")){
            //学院信息
            list_ly1.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            init_yxxxLy();

            yxxx_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ininLy3();
                    // Height is a fixed 800 pixels and the popup is not focusable but closes on an
                    // outside touch, so the screen behind it keeps receiving input.
                    pop_ly = new PopupWindow(v_ly, ViewGroup.LayoutParams.WRAP_CONTENT, 800);
                    pop_ly.setOutsideTouchable(true);
                    pop_ly.setFocusable(false);

                    pop_ly.showAsDropDown(yxxx_ly);
                }
            });

            i_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the typed text into itemName, then reloads; initUrlDetil sends
                    // itemName as depName or programName depending on the request kind.
                    if (!t_yxxx.getText().equals("")){
                        itemName=t_yxxx.getText().toString();
                        initUrlDetil(yxtype);}

                }
            });


        }else if (type.equals("yjszy")){
            //研究生专业
            i_sel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!t_yjfx.getText().equals("")){
                        itemName=t_yjfx.getText().toString();
                        initUrlDetil(yxtype);}
                }
            });
            //文凭
            rl_sywp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Full-screen focusable popup anchored at the bottom; it stays open until one
                    // of its buttons calls dismiss in PopClickListener.
                    pop_wp = new PopupWindow(v_yjs, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    pop_wp.setFocusable(true);
                    pop_wp.showAtLocation(rl_sywp, Gravity.BOTTOM, 0, 0);
                }
            });
            rl_sel_xm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list_ly1.setVisibility(View.VISIBLE);
                    v.setVisibility(View.VISIBLE);
                    // ininLy loads the left column and then chains to ininLy2 for the right
                    // column, so both columns are filled before the user picks a child field.
                    ininLy();
                    pop_ly = new PopupWindow(v_ly, ViewGroup.LayoutParams.WRAP_CONTENT, 800);
                    pop_ly.setOutsideTouchable(true);
                    pop_ly.setFocusable(false);

                    pop_ly.showAsDropDown(rl_sel_xm);
                }
            });

        }else if (type.equals("ykyyxm")){
            //预科语言项目
            i_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!t_yxxx.getText().equals("")){
                        itemName=t_yxxx.getText().toString();
                        initUrlDetil(yxtype);}
                }
            });

            yxxx_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //预科类型
                    pop_yklx = new PopupWindow(v_yklx, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Focusable full-screen popup for the four preparatory types; the choice is
                    // handled by PopClickListener, which sets ly_id and reloads.
                    pop_yklx.setFocusable(true);
                    pop_yklx.showAtLocation(yxxx_ly, Gravity.BOTTOM, 0, 0);


                }
            });
        }

        // The three callbacks show the clear icon yjfx_sc while the field holds text and hide it
        // when empty; beforeTextChanged sees the old text, the other two the new text.
        t_yjfx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")){
                    yjfx_sc.setVisibility(View.VISIBLE);
                }else {
                    yjfx_sc.setVisibility(View.GONE);
                }


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.edt_sc);

                if (!s.toString().equals("")){
                    yjfx_sc.setVisibility(View.VISIBLE);
                }else {
                    yjfx_sc.setVisibility(View.GONE);
                }

            }

            // Runs last for each edit, so its visibility decision is the one that stays on screen.
            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                System.out.println("s="+s);
                if (!s.toString().equals("")){
                    yjfx_sc.setVisibility(View.VISIBLE);
                }else {
                    yjfx_sc.setVisibility(View.GONE);
                }

            }
        });

        // Turns focus back on, because tapping the clear icon yjfx_sc switches focus off for this
        // field.
        t_yjfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_yjfx.setFocusable(true); //获取焦点
                t_yjfx.setFocusableInTouchMode(true);
            }
        });

        // Clears the search text and itemName, then reloads so the list is rebuilt without a name
        // filter; setText("") also triggers the watcher, which hides the icon as well.
        yjfx_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_yjfx.setFocusable(false);
                t_yjfx.setFocusableInTouchMode(false);

                t_yjfx.setText("");
                itemName="";
                yjfx_sc.setVisibility(View.GONE);
                initUrlDetil(yxtype);

            }
        });

        // Same clear-icon logic as for t_yjfx, applied to t_yxxx and yxxx_sc.
        t_yxxx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")){
                    yxxx_sc.setVisibility(View.VISIBLE);
                }else {
                    yxxx_sc.setVisibility(View.GONE);
                }


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.edt_sc);

                if (!s.toString().equals("")){
                    yxxx_sc.setVisibility(View.VISIBLE);
                }else {
                    yxxx_sc.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                System.out.println("s="+s);
                if (!s.toString().equals("")){
                    yxxx_sc.setVisibility(View.VISIBLE);
                }else {
                    yxxx_sc.setVisibility(View.GONE);
                }

            }
        });

        // Restores focus that the yxxx_sc clear icon switches off.
        t_yxxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_yxxx.setFocusable(true); //获取焦点
                t_yxxx.setFocusableInTouchMode(true);
            }
        });

        // Resets itemName to empty before reloading, so the request no longer filters by depName
        // or programName.
        yxxx_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_yxxx.setFocusable(false);
                t_yxxx.setFocusableInTouchMode(false);

                t_yxxx.setText("");
                itemName="";
                yxxx_sc.setVisibility(View.GONE);
                initUrlDetil(yxtype);
            }
        });


        //学院领域删除
        xzly_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both ly and ly_id, so the next request sends an empty fieldId, itemId or
                // type filter.
                t_xzly.setText("");
                xzly_sc.setVisibility(View.GONE);
                ly="";
                ly_id="";
                initUrlDetil(yxtype);

            }
        });

        //学院领域删除
        xzly2_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second field label shares ly and ly_id with t_xzly, so clearing here also
                // removes the filter that t_xzly shows.
                t_xzly2.setText("");
                xzly2_sc.setVisibility(View.GONE);
                ly="";
                ly_id="";
                initUrlDetil(yxtype);

            }
        });

        //学院文凭删除
        sywp_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the degree filter; the next request sends an empty quailOffered.
                t_sywp.setText("");
                sywp_sc.setVisibility(View.GONE);
                wp_id="";
                wp="";
                initUrlDetil(yxtype);

            }
        });


    }

    /**
     * 学院内容领域
     */
    public void  init_yxxxLy(){
        // Loads a single-level field list into the right column: every row's nameEn and fieldId
        // are added with no filtering, and picking one sets ly_id and reloads the main list.
        try{
            final JSONObject obj = _F.createRequestJsonObj(
                    "eduInter/eduinterprogramfield/queryListBySchoolType", "2");

            // The filter is sent as a single string of the form schoolType=value, here using the
            // schoolType derived from type_num.
            obj.put("canshu", "schoolType="+schoolType);

            // Cleared before the request, so the old entries are gone when the response arrives
            // and are not duplicated.
            ly21list.clear();
            AnsmipWaitingTools w = new AnsmipWaitingTools(getContext());
            // 获取领域列表
            new AnsmipHttpConnection(getContext(), new Handler() {

                public void handleMessage(Message msg) {
                    JSONObject object = _F
                            .createResponseJsonObj(msg.obj.toString()).getData();

                    try {
                        // A response without dataList leaves ly21list empty, yet the adapter below
                        // is still built and set, which shows an empty column.
                        if (object != null && object.has("dataList") && !object.equals("")) {

                            JSONArray array = object.getJSONArray("dataList");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = (JSONObject) array.get(i);

                                // An entry missing nameEn or fieldId throws JSONException, which
                                // skips the adapter setup for the whole response and shows the
                                // error toast.
                                ly21list.add(new Major(object1.getString("nameEn"),object1.getString("fieldId")));
                            }

                        }
                        // The click handler reads ly21list by position, so it relies on this list
                        // not being cleared again while the popup is open.
                        ly2ListAdapter=new Ly2ListAdapter(getContext(), ly21list, new Ly2ListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int id, View itemView) {
                                ly2ListAdapter.setmPosition(id);
                                ly2ListAdapter.notifyDataSetChanged();

                                // ly_id becomes the fieldId sent as fieldId in the department
                                // request; pop_ly must exist here, which holds because the list
                                // lives inside the popup that was opened.
                                ly_id=ly21list.get(id).getNr();
                                t_xzly.setText(ly21list.get(id).getBt());
                                xzly_sc.setVisibility(View.VISIBLE);
                                pop_ly.dismiss();
                                initUrlDetil(yxtype);
                            }
                        });

                        // The adapter is replaced on every load instead of being notified, so
                        // selection state held by the old adapter is lost.
                        list_ly2.setAdapter( ly2ListAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }



                }
            }, w).postJsonbyString(obj);

        }
        catch (Exception e) {
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }


    // 学习领域1 1
    public  void ininLy(){

        // Loads the top-level fields for the graduate picker, keeping only rows whose nameEn is
        // neither empty nor the text "null", then preselects the first and chains to ininLy2.
        try{
            final JSONObject obj = _F.createRequestJsonObj(
                    "eduInter/eduinterprogramfield/queryListBySchoolType", "2");

            // Uses lx, which initUrlDetil sets from grditemType of the graduate rows; before any
            // graduate response it is still "", so the filter is sent as schoolType= with no
            // value.
            obj.put("canshu", "schoolType="+lx);

            ly1list.clear();
            AnsmipWaitingTools w = new AnsmipWaitingTools(getContext());
            // 获取领域列表
            new AnsmipHttpConnection(getContext(), new Handler() {

                public void handleMessage(Message msg) {
                    JSONObject object = _F
                            .createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("领域====="+object);

                    try {
                        if (object != null && object.has("dataList") && !object.equals("")) {

                            JSONArray array = object.getJSONArray("dataList");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = (JSONObject) array.get(i);

                                // JSONObject.getString returns the text "null" for a JSON null,
                                // which is why that literal is filtered along with the empty
                                // string.
                                if (!object1.getString("nameEn").equals("")&&!object1.getString("nameEn").equals("null")){

                                    ly1list.add(new Major(object1.getString("nameEn"),""));
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Preselects the first entry so the following ininLy2 call has a parent to
                    // match; with an empty list xz_id keeps its earlier value.
                    if (ly1list.size()>0){
                        xz_id=ly1list.get(0).getBt();
                    }

                    // Tapping an entry marks it in the adapter and reloads the right column for
                    // that parent; it does not close the popup or change any filter.
                    lyListAdapter=new LyListAdapter(getContext(), ly1list, new LyListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int id, View itemView) {

                            lyListAdapter.setmPosition(id);
                            lyListAdapter.notifyDataSetChanged();

                            // xz_id is matched against each row's nameEn in ininLy2, so it must
                            // stay in the same form as the value added to ly1list.
                            xz_id=ly1list.get(id).getBt();
                            ininLy2();

                        }
                    });

                    System.out.println("领域1="+ly1list);
                    list_ly1.setAdapter(lyListAdapter);

                    // Called at the end of the callback, after xz_id is set, so the right column
                    // is requested for the entry just preselected.
                    ininLy2();
                }
            }, w).postJsonbyString(obj);
        }
        catch (Exception e) {
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    // 学习领域1 2
    public  void ininLy3(){

        // Loads top-level fields with their fieldId into the left column; unlike ininLy, a tap
        // here is a final choice that sets ly_id, updates t_xzly, closes the popup and reloads.
        try{
            final JSONObject obj = _F.createRequestJsonObj(
                    "eduInter/eduinterprogramfield/queryListBySchoolType", "2");

            // Filters by schoolType, the value derived from type_num, rather than by lx as ininLy
            // does.
            obj.put("canshu", "schoolType="+schoolType);

            ly1list.clear();
            AnsmipWaitingTools w = new AnsmipWaitingTools(getContext());
            // 获取领域列表
            new AnsmipHttpConnection(getContext(), new Handler() {

                public void handleMessage(Message msg) {
                    JSONObject object = _F
                            .createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("领域====="+object);

                    try {
                        if (object != null && object.has("dataList") && !object.equals("")) {

                            JSONArray array = object.getJSONArray("dataList");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = (JSONObject) array.get(i);

                                if (!object1.getString("nameEn").equals("")&&!object1.getString("nameEn").equals("null")){

                                    // Keeps the fieldId together with the name so the click
                                    // handler can read it back as ly_id.
                                    ly1list.add(new Major(object1.getString("nameEn"),object1.getString("fieldId")));
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ly1list.size()>0){
                        xz_id=ly1list.get(0).getBt();
                    }

                    lyListAdapter=new LyListAdapter(getContext(), ly1list, new LyListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int id, View itemView) {

                            lyListAdapter.setmPosition(id);
                            lyListAdapter.notifyDataSetChanged();

                            xz_id=ly1list.get(id).getBt();
                            // Both xz_id and ly_id are set; the main request only reads ly_id.
                            ly_id=ly1list.get(id).getNr();
                            t_xzly.setText(ly1list.get(id).getBt());
                            xzly_sc.setVisibility(View.VISIBLE);
                            pop_ly.dismiss();
                            initUrlDetil(yxtype);

                        }
                    });

                    System.out.println("领域1="+ly1list);
                    list_ly1.setAdapter(lyListAdapter);

                }
            }, w).postJsonbyString(obj);
        }
        catch (Exception e) {
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    // 学习领域2
    public  void ininLy2(){
        // Loads the children of the left-column entry named by xz_id; it requests the full list
        // again and picks the matching parent on the client side.
        try{

            final JSONObject obj = _F
                    .createRequestJsonObj(
                            "eduInter/eduinterprogramfield/queryListBySchoolType",
                            "2");
            obj.put("canshu", "schoolType="+schoolType);

            // Emptying ly21list and notifying the current adapter at once clears the right column
            // while the request is in flight, so children of the previous parent are not shown.
            ly21list.clear();
            if (ly2ListAdapter != null) {
                ly2ListAdapter.notifyDataSetChanged();
            }
            AnsmipWaitingTools w = new AnsmipWaitingTools(
                    getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {

                public void handleMessage(Message msg) {
                    JSONObject object = _F
                            .createResponseJsonObj(msg.obj.toString()).getData();

                    try {


                        if (object != null && object.has("dataList") && !object.equals("")) {

                            JSONArray array = object.getJSONArray("dataList");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = (JSONObject) array.get(i);
                                // Compared with nameEn, so two parents with the same name would
                                // both add their children; a matching row without childfieldList
                                // throws and ends the parse.
                                if (object1.getString("nameEn").equals(xz_id)){
                                    JSONArray array1 = object1.getJSONArray("childfieldList");
                                    for (int j = 0; j < array1.length(); j++) {

                                        JSONObject object2 =array1.getJSONObject(j);
                                        // Example: with xz_id set to a parent's nameEn, each entry
                                        // of that parent's childfieldList becomes one Major built
                                        // from its nameEn and fieldId.
                                        ly21list.add(new Major(object2.getString("nameEn"),object2.getString("fieldId")));
                                    }
                                }



                            }

                        }

                        ly2ListAdapter=new Ly2ListAdapter(getContext(), ly21list, new Ly2ListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int id, View itemView) {
                                ly2ListAdapter.setmPosition(id);
                                ly2ListAdapter.notifyDataSetChanged();

                                // The chosen child's fieldId becomes ly_id, which initUrlDetil
                                // sends as itemId for the graduate request; both labels show the
                                // name so either clear icon can remove it.
                                ly_id=ly21list.get(id).getNr();
                                t_xzly.setText(ly21list.get(id).getBt());
                                xzly_sc.setVisibility(View.VISIBLE);

                                t_xzly2.setText(ly21list.get(id).getBt());
                                xzly2_sc.setVisibility(View.VISIBLE);
                                pop_ly.dismiss();
                                initUrlDetil(yxtype);
                            }
                        });
                        list_ly2.setAdapter( ly2ListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                }
            }, w).postJsonbyString(obj);
        }
        catch (Exception e) {
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    // 文凭、预科类型弹窗按钮点击
    class PopClickListener implements View.OnClickListener {
        /**
         * Handles every button in the degree and preparatory popups; the case labels decide which
         * popup is dismissed and which filter fields change.
         */
        @Override
        public void onClick(View v) {
            // list is emptied on every button except cancel, and the list view is refreshed
            // only when a reload runs.
            if (v.getId()!=R.id.btn_cancel&&v.getId()!=R.id.btn_cancel2){
                list.clear();
            }
            switch (v.getId()){
                // Degree buttons map to wp_id codes 1 to 5; initUrlDetil sends wp_id as
                // quailOffered and the graduate parser maps the same codes back to labels.
                case R.id.btn_yjs:
                    wp="研究生证书/文凭";
                    wp_id="1";
                    pop_wp.dismiss();
                    // Only for the graduate type is the label shown and the list reloaded;
                    // otherwise wp and wp_id are still stored and passed on by the more link.
                    if (type.equals("yjszy")){

                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_ss:
                    wp="硕士";
                    wp_id="2";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_mba:
                    wp="MBA";
                    wp_id="3";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_bs:
                    wp="博士";
                    wp_id="4";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_bsh:
                    wp="博士后";
                    wp_id="5";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_cancel:
                    //取消
                    pop_wp.dismiss();
                    break;

                // Preparatory buttons map to ly_id codes 1 to 4, sent as type in the preparatory
                // request and matched by the same type codes when rows are parsed.
                case R.id.btn_bkyk:
                    ly="本科预科";
                    ly_id="1";
                    pop_yklx.dismiss();
                    // Guarded by the type check, so for any other type the choice is only stored
                    // in ly and ly_id.
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }

                    break;
                case R.id.btn_yjsyk:
                    ly="研究生预科";
                    ly_id="2";
                    pop_yklx.dismiss();
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_qhkc:
                    ly="语言强化课程";
                    ly_id="3";
                    pop_yklx.dismiss();
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_ybb:
                    ly="高中预备班";
                    ly_id="4";
                    pop_yklx.dismiss();
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_cancel2:
                    //取消
                    pop_yklx.dismiss();
                    break;
            }
        }


    }


    /**
     * Builds and posts the list request for one of the three kinds named by sch_type, filling
     * params from the current filter fields, then parses the reply into list and calls initData;
     * it shows a progress dialog that the callback cancels.
     */
    public void initUrlDetil(String sch_type) {

        try {
            // A new dialog is made per call and stored in the field, so the callback cancels the
            // most recent one.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            String url="";
            // An sch_type other than the three known strings leaves url empty and adds no filter
            // params.
            if (sch_type.equals("院系信息")){
                url="/eduInter/eduinterdepart/queryCList"; //学院详情

            }else  if (sch_type.equals("研究生专业/研究方向")){
                url="/eduInstitution/eduinterpostgraduate/queryPageList"; //研究生专业详情
            }else  if (sch_type.equals("预科语言项目")){
                url="/eduInstitution/eduinterlanguage/queryPageList"; //预科详情

            }
            // The code below writes into obj's params object, so the request object returned here
            // is expected to contain one.
            final JSONObject obj = _F.createRequestJsonObj(url,"2");

            // Cleared before the request, and the list view is emptied with it until the next
            // successful load.
            list.clear();
            list_yxxx.setAdapter(null);
            System.out.println("文凭1111111=="+wp_id+"--"+wp+"sch_type=="+ sch_type);


            // The department request asks for page 1 with page size 10; only the first five usable
            // rows are kept by the parser below.
            if (sch_type.equals("院系信息")){
                obj.getJSONObject("params").put("instId", insId);
                obj.getJSONObject("params").put("depName", itemName);
                obj.getJSONObject("params").put("fieldId", ly_id);
                obj.getJSONObject("params").put("pageNum", 1);
                obj.getJSONObject("params").put("pageSize", 10);
                obj.getJSONObject("params").put("delFlag", 0);
            }else  if (sch_type.equals("研究生专业/研究方向")){
                System.out.println("名称=="+itemName);
                System.out.println("文凭=="+wp_id+"--"+wp);
                obj.getJSONObject("params").put("instId", insId);
                //在读研究生专业/研究方向输入框
                obj.getJSONObject("params").put("itemName", itemName);
                // 文凭
                obj.getJSONObject("params").put("quailOffered", wp_id);
                // ly_id holds the child fieldId chosen in ininLy2, sent as itemId.
                obj.getJSONObject("params").put("itemId", ly_id);
                obj.getJSONObject("params").put("delFlag", 0);

            }else  if (sch_type.equals("预科语言项目")){
                // This kind sends the institution id under insId instead of instId, and ly_id, the
                // preparatory code 1 to 4, under type.
                obj.getJSONObject("params").put("insId", insId);
                obj.getJSONObject("params").put("programName",itemName);
                obj.getJSONObject("params").put("type", ly_id);
                obj.getJSONObject("params").put("delFlag", 0);
            }







            System.out.println("研究生专业="+obj);
            AnsmipWaitingTools w = new AnsmipWaitingTools(getContext());

            // The callback runs through a Handler; msg.obj is read as the JSON response text.
            new AnsmipHttpConnection(getContext(), new Handler() {

                public void handleMessage(Message msg) {
                    JSONObject object = _F.createResponseJsonObj(msg
                            .obj.toString()).getData();
                    System.out.println("研究生专业====="+msg
                            .obj.toString());
                    // With no data the dialog is closed and initData is skipped, so list stays
                    // empty and list_yxxx keeps the null adapter set before the request.
                    if (object==null){
                        progressDialog.cancel();
                         return;
                    }
                    try {

                        if (sch_type.equals("研究生专业/研究方向")){
                            if (object.has("dataList") && object != null && !object.equals("")) {

                                JSONArray array = object.getJSONArray("dataList");
                                // num is recorded before any filtering, so "more" depends on the
                                // server's row count, not on how many rows survive the checks
                                // below.
                                num=array.length();
                                if (array.length() != 0) {

                                    System.out.println("jsonArray.length()==="
                                            + array.length()+"----num-"+array);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = (JSONObject) array.get(i);
                                        // This num is a local String that shadows the int field
                                        // num assigned just above; it holds the row id.
                                        String num="";
                                        String name="";
                                        String content="";
                                        String degree="";

                                        // lx ends up as the grditemType of the last row that has
                                        // the key, with "1" used for null or empty; ininLy later
                                        // sends it as its filter.
                                        if (object1.has("grditemType")){
                                            if (object1.get("grditemType").toString().equals("null")||
                                                   object1.get("grditemType").toString().equals("")){
                                                lx="1";
                                            }else {
                                                lx=object1.get("grditemType").toString();
                                            }
                                        }
                                        System.out.println("lx====="+lx);


                                        if (object1.has("itemName")) {
                                            if (object1.get("itemName").toString().equals("null")||object1.get("itemName").toString().equals("")){
                                                name="-1";
                                            }else {
                                                name=object1.get("itemName").toString();}
                                        }

                                        // The row id is taken from pgId, or from udId when pgId is
                                        // absent, null or empty; if both are missing it stays "-1"
                                        // and the row is skipped.
                                        if (object1.has("pgId")&&!object1.get("pgId").toString().equals("null")&& !object1.get("pgId").toString().equals("")){
                                            num=object1.get("pgId").toString();

                                        }else {
                                            num="-1";
                                        }
                                    //判断你num是不是-1
                                        if (num.equals("-1")){
                                            if(object1.has("udId") && !object1.get("udId").toString().equals("null") && !object1.get("udId").toString().equals("")){
                                                num=object1.get("udId").toString();
                                            }else {
                                                num="-1";
                                            }
                                        }

                                        if(object1.has("school") && !object1.get("school").toString().equals("null") && !object1.get("school").toString().equals("")){
                                            content="所属学院："+object1.get("school").toString();
                                        }

                                        // Codes 1 to 5 give degree labels; a null or empty value
                                        // gives "-1", and an unknown code or missing key leaves
                                        // degree empty, neither of which blocks the row.
                                        if (object1.has("quailOffered")) {
                                            if (object1.get("quailOffered").toString().equals("null")||object1.get("quailOffered").toString().equals("")){
                                               degree="-1";
                                            }
                                            else if (object1.get("quailOffered").toString().equals("1")){
                                                degree="研究生证书/文凭";
                                            }else if (object1.get("quailOffered").toString().equals("2")){
                                                degree="硕   士";
                                            }else if (object1.get("quailOffered").toString().equals("3")){
                                                degree="MBA";
                                            }else if (object1.get("quailOffered").toString().equals("4")){
                                                degree="博   士";
                                            }
                                            else if (object1.get("quailOffered").toString().equals("5")){
                                                degree="博士后";
                                            }
                                        }

                                        // A row is kept only with both a name and an id; a row
                                        // lacking the itemName key keeps name "" and still passes.
                                        if (name.equals("-1")||num.equals("-1")){

                                        }else {
                                            // Caps the list at five: rows are added while the size
                                            // is 0 to 4, and the next usable row, at size 5, ends
                                            // the loop.
                                            if (list.size()>4){
                                                break;
                                            }
                                            list.add(new Depinformation(num,name, content,degree));}
                                    }
                                }
                            }
                        }else if (sch_type.equals("预科语言项目")){
                            if (object.has("dataList") && object != null && !object.equals("")) {

                                JSONArray array = object.getJSONArray("dataList");
                                num=array.length();
                                if (array.length() != 0) {

                                    System.out.println("jsonArray.length()==="
                                            + array.length()+"----num-");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = (JSONObject) array.get(i);
                                        String num="";
                                        String name="";
                                        String datetime="";
                                        String content="";

                                        // Name and id follow the same rule as above: a null or
                                        // empty value becomes "-1" and drops the row, while a
                                        // missing key leaves "" and does not.
                                        if (object1.has("programName")) {
                                            if (object1.get("programName").toString().equals("null")||object1.get("programName").toString().equals("")){
                                                name="-1";
                                            }else {
                                                name=object1.get("programName").toString();}
                                        }

                                        // Builds the long type label stored third in
                                        // Depinformation; an unknown code leaves it empty and the
                                        // row is still kept.
                                        if (object1.has("type")) {
                                            if (object1.get("type").toString().equals("null")||object1.get("type").toString().equals("")){
                                                datetime="-1";
                                            }else if (object1.get("type").toString().equals("1")){

                                                datetime="预科类型：本科预科 Undergraduate pathway";
                                            } else if (object1.get("type").toString().equals("2")) {
                                                datetime="预科类型：研究生预科 Graduate pathway";
                                            } else if (object1.get("type").toString().equals("3")) {
                                                datetime="预科类型：语言强化课程 Language or test training";
                                            } else if (object1.get("type").toString().equals("4")) {
                                                datetime="预科类型：高中预备班 High school preparatory class";

                                            }
                                        }
                                        if (object1.has("languageId")) {
                                            if (object1.get("languageId").toString().equals("null")||object1.get("languageId").toString().equals("")){
                                                num="-1";
                                            }else {
                                                num=object1.get("languageId").toString();}
                                        }


                                        // The short type name stored fourth; "-1" here does not
                                        // exclude the row, since only name, datetime and num are
                                        // checked.
                                        if(object1.has("type") && !object1.get("type").toString().equals("null") && !object1.get("type").toString().equals("")){

                                            if (object1.get("type").toString().equals("1")){
                                                content="本科预科";
                                            } else if (object1.get("type").toString().equals("2")) {
                                                content="研究生预科";
                                            } else if (object1.get("type").toString().equals("3")) {
                                                content="语言强化课程";
                                            } else if (object1.get("type").toString().equals("4")) {
                                                content="高中预备班";
                                            }

                                        }else {
                                            content="-1";
                                        }

                                        // Same five-row cap as the graduate branch: the loop
                                        // breaks on the first usable row found once list holds
                                        // five entries.
                                        if (name.equals("-1")||datetime.equals("-1")||num.equals("-1")){

                                        }else {
                                            if (list.size()>4){
                                                break;
                                            }
                                            list.add(new Depinformation(num,name, datetime,content));}

                                    }
                                }
                            }
                        }else if (sch_type.equals("院系信息")){
                            if (object.has("dataList") && object != null && !object.equals("")) {

                                JSONArray array = object.getJSONArray("dataList");
                                num=array.length();
                                if (array.length() != 0) {


                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = (JSONObject) array.get(i);
                                        String num="";
                                        String name="";
                                        String content="";

                                        if (object1.has("depName")) {
                                            if (object1.get("depName").toString().equals("null")||object1.get("depName").toString().equals("")){
                                                name="";
                                            }else {
                                                name=object1.get("depName").toString();}
                                        }

                                        if (object1.has("depIntroduction")) {
                                            if (object1.get("depIntroduction").toString().equals("null")||object1.get("depIntroduction").toString().equals("")){
                                                content="";
                                            }else {
                                                content=object1.get("depIntroduction").toString();}
                                        }
                                        // An empty depName becomes "" rather than "-1", so only a
                                        // null or empty udId excludes a department row; one
                                        // without the udId key is kept with an empty id.
                                        if (object1.has("udId")) {
                                            if (object1.get("udId").toString().equals("null")||object1.get("udId").toString().equals("")){
                                                num="-1";
                                            }else {
                                                num=object1.get("udId").toString();}
                                        }

                                        // Kept rows carry the introduction as content and an empty
                                        // fourth field.
                                        if (name.equals("-1")||num.equals("-1")){

                                        }else {
                                            if (list.size()>4){
                                                break;
                                            }
                                            list.add(new Depinformation(num,name, content,""));}


                                    }


                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        // Runs both after a normal parse and when a JSONException returns early,
                        // so the dialog is always closed once data arrived; the early return also
                        // skips initData.
                        progressDialog.cancel();
                    }



                    // 控制列表
                    initData();

                }


            }, w).postJson(obj);
        } catch (Exception e) {
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows txt_more only when the server returned more rows than can be shown, then binds list to
     * list_yxxx or clears the adapter when nothing was kept.
     */
    public void initData()
    {
        System.out.println("list==="+list);
        // Example: a dataList of 7 rows sets num to 7, shows the link and keeps at most 5; with
        // exactly 5 rows the link is hidden.
        if (num>5){
            txt_more.setVisibility(View.VISIBLE);
        }else {
            txt_more.setVisibility(View.GONE);
        }


        // A new adapter is built for each load; an empty list sets a null adapter, so no stale
        // rows remain.
        if (list.size()!=0){
            yxxxAdapter=new DepListAdapter(getContext(), list,schtype, new DepListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int id, ArrayList<Depinformation> lis, View itemView) {
                    // Department rows open DepinfActivity with the name and content already
                    // parsed; the other two kinds open ProjectActivity with only the row id.
                    if (!yxtype.equals("院系信息")){
                        Intent intent = new Intent(getActivity(), ProjectActivity.class);
                        intent.putExtra("type",yxtype);
                        intent.putExtra("insId",insId);
                        intent.putExtra("replyType",replyType);
                        // Uses the fragment's list rather than the lis argument, so the index must
                        // refer to the list currently bound to the adapter.
                        intent.putExtra("id",list.get(id).getId());
                        intent.putExtra("logo",logo);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), DepinfActivity.class);
                        intent.putExtra("type",yxtype);
                        intent.putExtra("insId",insId);
                        intent.putExtra("replyType",replyType);
                        intent.putExtra("id",list.get(id).getId());
                        intent.putExtra("name",list.get(id).getName());
                        intent.putExtra("content",list.get(id).getContent());
                        intent.putExtra("logo",logo);
                        startActivity(intent);
                    }


                }
            });
            // The height helper is called after the adapter is set, since it works from the rows
            // the adapter now holds.
            list_yxxx.setAdapter(yxxxAdapter);

            UIHelper.setListViewHeightBasedOnChildren(list_yxxx);


        } else {

            //总列表
            list_yxxx.setAdapter(null);

        }

    }

}
