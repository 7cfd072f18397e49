/*
 * Shows a school's admission requirements, contact details and agent list, taken from a JSON
 * object that the hosting SchoolDetailsActivity supplies. onAttach copies that JSON and three
 * strings from the activity, so it must run before the view is built. onViewCreated binds every
 * view and then calls initdata. initdata fills the text views and hides each section whose source
 * value is missing. It also builds three lists, which initSqlj, initZsdl and initXxrs then hand to
 * adapters on their list views. UrlDetial is a second path: it posts a request and parses the
 * reply in a Handler into the same views and lists.
 */
package com.zennemex.myapplication.school.details.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.adapter.ZsdlListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.InviteBean;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContactFragment extends Fragment {

    /**
     * Each rl_ field is a section container. initdata sets a section to GONE when its JSON source
     * is absent, is the string "null", or is empty. No section is set back to VISIBLE by initdata;
     * only rl1 is made visible, in onViewCreated.
     */
    private RelativeLayout rl1, rl_zsdl, rl_rxcj, rl_rxyq, rl_ssat, rl_sqlc, rl_rzyq, rl_lqqk,rl_tel, rl_sqlj, rl_cjrz,rl_xsrs,rl_qt;
    /**
     * These views take longer free text: txt_sqlc gets the procedure text, txt_rzyq gets
     * credentialsDemand, txt_lqqk gets otherRequirement and txt_qt gets other.
     */
    private DjTextView txt_sqlc, txt_rzyq, txt_lqqk,txt_qt;
    /**
     * txt_ys, txt_tf and txt_pte show the IELTS, TOEFL and PTE minimums, or the placeholder 无 when
     * there is none. txt_tel shows admissionsPhone as plain text.
     */
    private TextView txt_ys, txt_tf, txt_pte, txt_tel;
    /**
     * Each of these images shows ls_yes when its source value is "0" and ls_no when it is "1". Any
     * other value hides the row that holds the image.
     */
    private ImageView rxyq_sf, ssat_sf, cjrz_sf;
    /**
     * All three strings are copied from SchoolDetailsActivity in onAttach. type decides whether
     * rl1 is shown. schtype decides which JSON object supplies the procedure text and whether
     * student-count rows are built. insId is read only when UrlDetial builds its request.
     */
    private String type,insId,schtype;
    /**
     * Holds the school detail JSON from the activity. When it is null, initdata returns before
     * hiding anything, so every section keeps its visibility from the layout.
     */
    private JSONObject date;
    /**
     * rslist, zsdllist and achievementlist are cleared at the start of each run of initdata, so a
     * recreated view on the same fragment instance does not repeat entries.
     */
    ArrayList<Major> rslist=new ArrayList<>();
    /**
     * A new adapter is created each time initXxrs or initSqlj runs with a non-empty list.
     * rsAdapter uses the "xsrs" mode and sqljAdapter uses the "wz" mode of WzListAdapter.
     */
    private WzListAdapter rsAdapter,sqljAdapter;
    /**
     * Created in initZsdl over zsdllist, and only when that list has rows.
     */
    private ZsdlListAdapter zsdlAdapter;
    /**
     * After each adapter is attached, UIHelper.setListViewHeightBasedOnChildren is called on the
     * matching list view.
     */
    private MyListView3 list_zsdl, list_sqlj,list_xsrs;
    /**
     * Holds one InviteBean for each chinaAgentList entry that has both a non-blank name and a
     * non-blank status. Entries that lack either one are skipped.
     */
    private ArrayList<InviteBean> zsdllist = new ArrayList<InviteBean>();
    /**
     * Holds label and value pairs for up to four contact rows. The click handler in initSqlj tries
     * to open the value of the clicked row as a web address.
     */
    private ArrayList<Major> achievementlist=new ArrayList<>();
    /**
     * Created and shown in UrlDetial. It is cancelled in the response handler, either when the
     * data is null or in the finally block.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Fragments need a public no-argument constructor so the framework can create them again after
     * the process is recreated.
     */
    public ContactFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no Bundle. All the data this fragment uses comes from the host
     * activity in onAttach.
     */
    public static ContactFragment newInstance() {
        return new ContactFragment();
    }



    /**
     * Inflates fragment_contact with attachToRoot false, because the fragment framework adds the
     * view to the container itself. If inflation throws, this returns null. With a null view the
     * framework does not call onViewCreated, so no views are bound and initdata does not run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try{
            view = inflater.inflate(R.layout.fragment_contact,container,false);
        }catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * Casts the host to SchoolDetailsActivity, so any other host throws ClassCastException. The
     * framework calls this before onCreateView, so type, insId, date and schtype are set before
     * initdata reads them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SchoolDetailsActivity schoolActivity=(SchoolDetailsActivity)activity;
        type=schoolActivity.getType();
        insId=schoolActivity.getInsId();
        date=schoolActivity.getJsonObject();
        schtype=schoolActivity.getSchtype();
    }


    /**
     * Binds each view that initdata writes to, then runs initdata. type must be non-null here
     * because equals is called on it. "rxsq" shows rl1, "zslxfs" hides it, and any other value
     * leaves rl1 as the layout set it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("type==="+type);
        list_sqlj = (MyListView3) view.findViewById(R.id.list_sqlj);
        rl_sqlj = (RelativeLayout) view.findViewById(R.id.rl_sqlj);
        rl_zsdl = (RelativeLayout) view.findViewById(R.id.rl_zsdl);
        list_zsdl = (MyListView3) view.findViewById(R.id.list_zsdl);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        if (type.equals("rxsq")) {
            rl1.setVisibility(View.VISIBLE);
        } else if (type.equals("zslxfs")) {
            rl1.setVisibility(View.GONE);
        }
        rl_rxcj = (RelativeLayout) view.findViewById(R.id.rl_rxcj);
        txt_ys = (TextView) view.findViewById(R.id.txt_ys);
        txt_tf = (TextView) view.findViewById(R.id.txt_tf);
        txt_pte = (TextView) view.findViewById(R.id.txt_pte);
        rl_rxyq = (RelativeLayout) view.findViewById(R.id.rl_rxyq);
        rxyq_sf = (ImageView) view.findViewById(R.id.rxyq_sf);
        rl_ssat = (RelativeLayout) view.findViewById(R.id.rl_ssat);
        ssat_sf = (ImageView) view.findViewById(R.id.ssat_sf);
        rl_sqlc = (RelativeLayout) view.findViewById(R.id.rl_sqlc);
        txt_sqlc = (DjTextView) view.findViewById(R.id.txt_sqlc);
        rl_rzyq = (RelativeLayout) view.findViewById(R.id.rl_rzyq);
        txt_rzyq = (DjTextView) view.findViewById(R.id.txt_rzyq);
        rl_lqqk = (RelativeLayout) view.findViewById(R.id.rl_lqqk);
        txt_lqqk = (DjTextView) view.findViewById(R.id.txt_lqqk);
        rl_tel= (RelativeLayout) view.findViewById(R.id.rl_tel);
        txt_tel= (TextView) view.findViewById(R.id.txt_tel);
        rl_cjrz= (RelativeLayout) view.findViewById(R.id.rl_cjrz);
        cjrz_sf= (ImageView) view.findViewById(R.id.cjrz_sf);
        // These three lookups use the generic findViewById, so no cast is written; the target
        // field types decide the view types.
        list_xsrs=view.findViewById(R.id.list_xsrs);//学生人数
        rl_xsrs=view.findViewById(R.id.rl_xsrs);
        rl_qt=view.findViewById(R.id.rl_qt);
        txt_qt=view.findViewById(R.id.txt_qt);
        // This must come after every findViewById above, because initdata writes into all of those
        // fields without null checks.
        initdata();
    }

    /**
     * Fills the views from date and builds the three lists. The adapters are attached at the end,
     * and only if parsing reached that point. The school section needs both eduInstUniversity and
     * eduInstUniversityApplication; the agent section needs only chinaAgentList. A JSONException
     * shows a toast and skips the adapters. Any other exception is thrown out to the caller.
     */
    public void initdata(){
        rslist.clear();
        zsdllist.clear();
        achievementlist.clear();
        try {
            try {
                // This return happens inside the try, so initSqlj, initZsdl and initXxrs are
                // skipped as well.
                if (date == null) {
                    return;
                }
                // optJSONObject returns null when a key is missing or its value is not an object.
                // If either key fails this test, the whole school block is skipped and its
                // sections keep the layout's visibility. The agent list below is still processed.
                if (date.optJSONObject("eduInstUniversity") != null && date.optJSONObject("eduInstUniversityApplication") != null) {
                    if (!date.equals("") && date != null) {
                        // object holds the school fields and app holds the application fields.
                        // Each field below is read from one of the two, so moving a key means
                        // changing which variable it is read from.
                        JSONObject object = (JSONObject) date.get("eduInstUniversity");
                        JSONObject app = (JSONObject) date.get("eduInstUniversityApplication");
                        // Each score follows the same pattern. It shows 无 when the key is absent,
                        // or when its text form is "null" (a JSON null and the literal string both
                        // give this) or empty. Otherwise it shows the value over the test maximum.
                        // For example, minIeltsScore 6.5 becomes "6.5/9".
                        if (object.has("minIeltsScore")) {
                            if (object.get("minIeltsScore").toString().equals("null") || object.get("minIeltsScore").toString().equals("")) {
                                txt_ys.setText("无");
                            } else {
                                txt_ys.setText(object.get("minIeltsScore").toString() + "/9");
                            }
                        } else {
                            txt_ys.setText("无");
                        }
                        if (object.has("minToeflScore")) {
                            if (object.get("minToeflScore").toString().equals("null") || object.get("minToeflScore").toString().equals("")) {
                                txt_tf.setText("无");
                            } else {
                                txt_tf.setText(object.get("minToeflScore").toString() + "/120");
                            }
                        } else {
                            txt_tf.setText("无");
                        }
                        if (object.has("minPteScore")) {
                            if (object.get("minPteScore").toString().equals("null") || object.get("minPteScore").toString().equals("")) {
                                txt_pte.setText("无");
                            } else {
                                txt_pte.setText(object.get("minPteScore").toString() + "/90");
                            }
                        } else {
                            txt_pte.setText("无");
                        }
                        // Reads back the texts set just above. The score section is hidden only
                        // when all three show 无. For example, with only an IELTS value of 6.5, the
                        // section stays and the TOEFL and PTE rows read 无.
                        if (txt_ys.getText().toString().equals("无") && txt_tf.getText().toString().equals("无") && txt_pte.getText().toString().equals("无")) {
                            rl_rxcj.setVisibility(View.GONE);
                        }
                        // Treated as three states: "0" sets ls_yes, "1" sets ls_no, and anything
                        // else, including a missing or blank value, hides rl_rxyq. ssatRequired
                        // and credentialsNeed below follow the same rule for their own rows.
                        if (object.has("languageRequirement")) {
                            if (object.get("languageRequirement").toString().equals("null") || object.get("languageRequirement").toString().equals("")) {
                                rl_rxyq.setVisibility(View.GONE);
                            } else {
                                if (object.get("languageRequirement").toString().equals("0")) {
                                    rxyq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                } else if (object.get("languageRequirement").toString().equals("1")) {
                                    rxyq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                } else {
                                    rl_rxyq.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            rl_rxyq.setVisibility(View.GONE);
                        }
                        if (object.has("ssatRequired")) {
                            if (object.get("ssatRequired").toString().equals("null") || object.get("ssatRequired").toString().equals("")) {
                                rl_ssat.setVisibility(View.GONE);
                            } else {
                                if (object.get("ssatRequired").toString().equals("0")) {
                                    ssat_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                } else if (object.get("ssatRequired").toString().equals("1")) {
                                    ssat_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                } else {
                                    rl_ssat.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            rl_ssat.setVisibility(View.GONE);
                        }
                        // Unlike the two flags above, credentialsNeed is read from the application
                        // object app, not from the school object.
                        if (app.has("credentialsNeed")) {
                            if (app.get("credentialsNeed").toString().equals("null") || app.get("credentialsNeed").toString().equals("")) {
                                rl_cjrz.setVisibility(View.GONE);
                            } else {
                                if (app.get("credentialsNeed").toString().equals("0")) {
                                    cjrz_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                } else if (app.get("credentialsNeed").toString().equals("1")) {
                                    cjrz_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                } else {
                                    rl_cjrz.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            rl_cjrz.setVisibility(View.GONE);
                        }
                        // schtype must be non-null. For 中学 or 教育局 the procedure text comes from
                        // object.appliProcedure. For every other value it comes from
                        // app.applicationProcedure. Both branches write to the same txt_sqlc and
                        // rl_sqlc.
                        if (schtype.equals("中学") || schtype.equals("教育局")) {
                            //中学 教育局
                            if (object.has("appliProcedure")) {
                                if (object.get("appliProcedure").toString().equals("null") || object.get("appliProcedure").toString().equals("")) {
                                    rl_sqlc.setVisibility(View.GONE);
                                } else {
                                    txt_sqlc.setText(object.get("appliProcedure").toString());
                                }
                            } else {
                                rl_sqlc.setVisibility(View.GONE);
                            }
                        } else {
                            //高校
                            if (app.has("applicationProcedure")) {
                                if (app.get("applicationProcedure").toString().equals("null") || app.get("applicationProcedure").toString().equals("")) {
                                    rl_sqlc.setVisibility(View.GONE);
                                } else {
                                    txt_sqlc.setText(app.get("applicationProcedure").toString());
                                }
                            } else {
                                rl_sqlc.setVisibility(View.GONE);
                            }
                        }
                        // Student-count rows are built only for 教育局. Each count is parsed with
                        // Double.valueOf and then formatted by GetCzz.Rmb. A value that is not a
                        // number throws NumberFormatException. That is not a JSONException, so the
                        // outer catch passes it on to the caller.
                        if (schtype.equals("教育局")) {
                            if (object.has("interStuAdmitCount")) {
                                if (!object.get("interStuAdmitCount").toString().equals("null") && !object.get("interStuAdmitCount").toString().equals("")) {
                                    rslist.add(new Major("本学年国际学生招生目标:", GetCzz.Rmb(Double.valueOf(object.getString("interStuAdmitCount")))));
                                }
                            }
                            if (object.has("chineseStuAdmitCount")) {
                                if (!object.get("chineseStuAdmitCount").toString().equals("null") && !object.get("chineseStuAdmitCount").toString().equals("")) {
                                    rslist.add(new Major("本学年中国学生招生目标:", GetCzz.Rmb(Double.valueOf(object.getString("chineseStuAdmitCount")))));
                                }
                            }
                            // Rows are added in a fixed order: the international target first,
                            // then the Chinese target. If neither field is present, rl_xsrs is
                            // hidden. For any other schtype it is hidden without checking
                            // anything.
                            if(rslist.size()==0){
                                rl_xsrs.setVisibility(View.GONE);
                            }
                        }else{
                            rl_xsrs.setVisibility(View.GONE);
                        }
                        // credentialsDemand comes from app and fills txt_rzyq. A missing or blank
                        // value hides rl_rzyq.
                        if (app.has("credentialsDemand")) {
                            if (app.get("credentialsDemand").toString().equals("null") || app.get("credentialsDemand").toString().equals("")) {
                                rl_rzyq.setVisibility(View.GONE);
                            } else {
                                txt_rzyq.setText(app.get("credentialsDemand").toString());
                            }
                        } else {
                            rl_rzyq.setVisibility(View.GONE);
                        }
                        // otherRequirement fills txt_lqqk, under the rl_lqqk container.
                        if (object.has("otherRequirement")) {
                            if (object.get("otherRequirement").toString().equals("null") || object.get("otherRequirement").toString().equals("")) {
                                rl_lqqk.setVisibility(View.GONE);
                            } else {
                                txt_lqqk.setText(object.get("otherRequirement").toString());
                            }
                        } else {
                            rl_lqqk.setVisibility(View.GONE);
                        }
                        // Builds up to four rows in a fixed order: admissionsEmail, interEmail,
                        // associationEmail, onlineLink. Each one is skipped when it is absent,
                        // "null" or empty. The row's position in achievementlist is the index the
                        // click handler in initSqlj uses.
                        if (object.has("admissionsEmail")) {
                            if (!object.get("admissionsEmail").toString().equals("null") && !object.get("admissionsEmail").toString().equals("")) {
                                achievementlist.add(new Major("国际学生招生处联系邮箱：", object.get("admissionsEmail").toString()));
                            }
                        }
                        if (object.has("interEmail")) {
                            if (!object.get("interEmail").toString().equals("null") && !object.get("interEmail").toString().equals("")) {
                                achievementlist.add(new Major("国际学生中心联系邮箱：", object.get("interEmail").toString()));
                            }
                        }
                        if (object.has("associationEmail")) {
                            if (!object.get("associationEmail").toString().equals("null") && !object.get("associationEmail").toString().equals("")) {
                                achievementlist.add(new Major("中国学生会联系邮箱：", object.get("associationEmail").toString()));
                            }
                        }
                        if (object.has("onlineLink")) {
                            if (!object.get("onlineLink").toString().equals("null") && !object.get("onlineLink").toString().equals("")) {
                                achievementlist.add(new Major("在线申请链接：", object.get("onlineLink").toString()));
                            }
                        }
                        // When none of the four contact values is present, the contact section is
                        // hidden and initSqlj will not attach an adapter.
                        if (achievementlist.size() == 0) {
                            rl_sqlj.setVisibility(View.GONE);
                        }
                        // A missing or blank admissionsPhone hides rl_tel. When present, the
                        // number is only displayed; nothing in this class dials it.
                        if (object.has("admissionsPhone")) {
                            if (object.get("admissionsPhone").toString().equals("null") || object.get("admissionsPhone").toString().equals("")) {
                                rl_tel.setVisibility(View.GONE);
                            } else {
                                txt_tel.setText(object.get("admissionsPhone").toString());
                            }
                        } else {
                            rl_tel.setVisibility(View.GONE);
                        }
                        // The other field fills txt_qt. A missing or blank value hides rl_qt.
                        if(object.has("other")){
                            if(object.get("other").toString().equals("null")||object.get("other").toString().equals("")){
                                rl_qt.setVisibility(View.GONE);
                            }else{
                                txt_qt.setText(object.get("other").toString());
                            }
                        }else{
                            rl_qt.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs whenever date is non-null, even if the school objects were missing.
                // getJSONArray throws JSONException when the value is not an array, for example a
                // JSON null. That lands in the catch below, which shows the toast and skips the
                // adapters.
                if (date.has("chinaAgentList")) {
                    JSONArray array = date.getJSONArray("chinaAgentList");
                    if (array != null && !array.equals("null") && !array.equals("")) {
                        for (int i = 0; i < array.length(); i++) {
                            // The cast throws ClassCastException for an element that is not an
                            // object, such as a JSON null. That is not a JSONException, so it
                            // leaves initdata through the outer catch.
                            JSONObject object = (JSONObject) array.get(i);
                            System.out.println("代理====" + object);
                            if (object != null && !object.equals("null") && !object.equals("")) {
                                // These are the defaults used when a key is absent or blank. dlid
                                // falls back to "-1", while typ and spstring fall back to the
                                // empty string.
                                String name = "";
                                String zt = "";
                                String dlid = "-1";
                                String typ = "";
                                String spstring = "";
                                if (object.has("name")) {
                                    if (!object.get("name").toString().equals("null") && !object.get("name").toString().equals("")) {
                                        name = object.get("name").toString();
                                    }
                                }
                                if (object.has("status")) {
                                    if (!object.get("status").toString().equals("null") && !object.get("status").toString().equals("")) {
                                        // status is stored as the text given. It is not checked
                                        // against any set of values here; that is left to
                                        // ZsdlListAdapter.
                                        zt = object.getString("status");
                                    }
                                }
                                if (object.has("targetInsId")) {
                                    if (object.get("targetInsId").toString().equals("null") || object.get("targetInsId").toString().equals("")) {
                                        dlid = "-1";
                                    } else {
                                        dlid = object.get("targetInsId").toString();
                                    }
                                }
                                if (object.has("type")) {
                                    if (object.get("type").toString().equals("null") || object.get("type").toString().equals("")) {
                                        typ = "";
                                    } else {
                                        typ = object.get("type").toString();
                                    }
                                }
                                if (object.has("presentFlag")) {
                                    if (!object.get("presentFlag").toString().equals("null") && !object.get("presentFlag").toString().equals("")) {
                                        spstring = object.get("presentFlag").toString();
                                    }
                                }
                                // An entry is added only when both name and status are set. For
                                // example, {"name":"A","status":"1"} with no other keys becomes
                                // InviteBean("A","1","","-1","").
                                if (!name.equals("") && !zt.equals("")) {
                                    zsdllist.add(new InviteBean(name, zt, typ, dlid, spstring));
                                }
                            }
                        }
                    }
                } else {
                    System.out.println("没有！！！！！");
                }
                // Hides the agent section when no entry qualified, including when chinaAgentList
                // is absent.
                if (zsdllist.size() == 0) {
                    rl_zsdl.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
        // Reached only when parsing finished without a JSONException. Each of these three methods
        // works only on its own list and list view, so their order does not matter.
        initSqlj();
        initZsdl();
        initXxrs();
    }
        /**
         * Attaches the student-count rows only when rslist has entries. The "xsrs" mode is passed
         * to WzListAdapter, and the list height is then set from its children.
         */
        public void initXxrs(){
        if(rslist.size()!=0){
            rsAdapter=new WzListAdapter(getContext(),rslist,"xsrs");
            list_xsrs.setAdapter(rsAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_xsrs);
        }
        }
    /**
     * Shows a progress dialog that a touch outside it cannot dismiss. It then builds a request for
     * the school detail path with _F.createRequestJsonObj and posts it through
     * AnsmipHttpConnection. The reply arrives in the Handler below. The no-argument Handler uses
     * the looper of the calling thread, so this must be called from a thread that has one, such as
     * the main thread.
     */
    private void UrlDetial() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jobjOrg = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // The parameters are joined as a query string. For example, a user id of 12 and an
            // insId of 34 give "currentAccountId=12&insId=34".
            String canshu = "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId;
            jobjOrg.put("canshu", canshu);
            AnsmipWaitingTools tool = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection con = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // msg.obj is turned into a string and parsed into a response object. When its
                    // data is null, the dialog is closed and the adapters are not attached.
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("学校详情=====" + data);
                    if (data == null) {
                        progressDialog.cancel();
                        return;
                    } else {
                        try {
                            // This path needs only eduInstUniversity. Scores are shown without
                            // their maximum, so 6.5 stays "6.5". The score section is never hidden
                            // here. The procedure text always comes from appliProcedure, whatever
                            // schtype is.
                            if (data.optJSONObject("eduInstUniversity") != null) {
                                if (!data.equals("") && data != null) {
                                    JSONObject object = (JSONObject) data.get("eduInstUniversity");
                                    if (object.has("minIeltsScore")) {
                                        if (object.get("minIeltsScore").toString().equals("null") || object.get("minIeltsScore").toString().equals("")) {
                                            txt_ys.setText("无");
                                        } else {
                                            txt_ys.setText(object.get("minIeltsScore").toString());
                                        }
                                    } else {
                                        txt_ys.setText("无");
                                    }
                                    if (object.has("minToeflScore")) {
                                        if (object.get("minToeflScore").toString().equals("null") || object.get("minToeflScore").toString().equals("")) {
                                            txt_tf.setText("无");
                                        } else {
                                            txt_tf.setText(object.get("minToeflScore").toString());
                                        }
                                    } else {
                                        txt_tf.setText("无");
                                    }
                                    if (object.has("minPteScore")) {
                                        if (object.get("minPteScore").toString().equals("null") || object.get("minPteScore").toString().equals("")) {
                                            txt_pte.setText("无");
                                        } else {
                                            txt_pte.setText(object.get("minPteScore").toString());
                                        }
                                    } else {
                                        txt_pte.setText("无");
                                    }

                                    if (object.has("languageRequirement")) {
                                        if (object.get("languageRequirement").toString().equals("null") || object.get("languageRequirement").toString().equals("")) {
                                            rl_rxyq.setVisibility(View.GONE);
                                        } else {
                                            if (object.get("languageRequirement").toString().equals("0")) {
                                                rxyq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                            } else if (object.get("languageRequirement").toString().equals("1")) {
                                                rxyq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                            } else {
                                                rl_rxyq.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        rl_rxyq.setVisibility(View.GONE);
                                    }
                                    if (object.has("ssatRequired")) {
                                        if (object.get("ssatRequired").toString().equals("null") || object.get("ssatRequired").toString().equals("")) {
                                            rl_ssat.setVisibility(View.GONE);
                                        } else {
                                            if (object.get("ssatRequired").toString().equals("0")) {
                                                ssat_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                            } else if (object.get("ssatRequired").toString().equals("1")) {
                                                ssat_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                            } else {
                                                rl_ssat.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        rl_ssat.setVisibility(View.GONE);
                                    }
                                    if (object.has("appliProcedure")) {
                                        if (object.get("appliProcedure").toString().equals("null") || object.get("appliProcedure").toString().equals("")) {
                                            rl_sqlc.setVisibility(View.GONE);
                                        } else {
                                            txt_sqlc.setText(object.get("appliProcedure").toString());
                                        }
                                    } else {
                                        rl_sqlc.setVisibility(View.GONE);
                                    }
                                    if (object.has("otherRequirement")) {
                                        if (object.get("otherRequirement").toString().equals("null") || object.get("otherRequirement").toString().equals("")) {
                                            rl_lqqk.setVisibility(View.GONE);
                                        } else {
                                            txt_lqqk.setText(object.get("otherRequirement").toString());
                                        }
                                    } else {
                                        rl_lqqk.setVisibility(View.GONE);
                                    }
                                    // achievementlist is not cleared in this handler, so these
                                    // rows are added after any that initdata already left in it.
                                    if (object.has("admissionsEmail")) {
                                        if (!object.get("admissionsEmail").toString().equals("null") && !object.get("admissionsEmail").toString().equals("")) {
                                            achievementlist.add(new Major("国际学生招生处联系邮箱：", object.get("admissionsEmail").toString()));
                                        }
                                    }
                                    if (object.has("interEmail")) {
                                        if (!object.get("interEmail").toString().equals("null") && !object.get("interEmail").toString().equals("")) {
                                            achievementlist.add(new Major("国际学生中心联系邮箱：", object.get("interEmail").toString()));
                                        }
                                    }
                                    if (object.has("associationEmail")) {
                                        if (!object.get("associationEmail").toString().equals("null") && !object.get("associationEmail").toString().equals("")) {
                                            achievementlist.add(new Major("中国学生会联系邮箱：", object.get("associationEmail").toString()));
                                        }
                                    }
                                    if (object.has("onlineLink")) {
                                        if (!object.get("onlineLink").toString().equals("null") && !object.get("onlineLink").toString().equals("")) {
                                            achievementlist.add(new Major("在线申请链接：", object.get("onlineLink").toString()));
                                        }
                                    }
                                    if (achievementlist.size() == 0) {
                                        rl_sqlj.setVisibility(View.GONE);
                                    }
                                    if (object.has("admissionsPhone")) {
                                        if (object.get("admissionsPhone").toString().equals("null") || object.get("admissionsPhone").toString().equals("")) {
                                            rl_tel.setVisibility(View.GONE);
                                        } else {
                                            txt_tel.setText(object.get("admissionsPhone").toString());
                                        }
                                    } else {
                                        rl_tel.setVisibility(View.GONE);
                                    }
                                    if(object.has("other")){
                                        if(object.get("other").toString().equals("null")||object.get("other").toString().equals("")){
                                            rl_qt.setVisibility(View.GONE);
                                        }else{
                                            txt_qt.setText(object.get("other").toString());
                                        }
                                    }else{
                                        rl_qt.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Each agent entry is logged and its name and targetInsId are read,
                            // but zsdllist is not changed in this loop.
                            if (data.has("chinaAgentList")) {
                                JSONArray array = data.getJSONArray("chinaAgentList");
                                if (array != null && !array.equals("null") && !array.equals("")) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = (JSONObject) array.get(i);
                                        System.out.println("代理====" + object);
                                        if (object != null && !object.equals("null") && !object.equals("")) {
                                            String name = "";
                                            String dlid = "";
                                            if (object.has("name")) {
                                                if (!object.get("name").toString().equals("null") && !object.get("name").toString().equals("")) {
                                                    name = object.get("name").toString();
                                                }
                                            }
                                            if (object.has("status")) {
                                                if (!object.get("status").toString().equals("null") && !object.get("status").toString().equals("")
                                                        && !object.get("status").toString().equals("1")) {
                                                    object.get("status").toString().equals("2");
                                                }
                                            }
                                            if (object.has("targetInsId")) {
                                                if (!object.get("targetInsId").toString().equals("null") && !object.get("targetInsId").toString().equals("")) {
                                                    dlid = object.get("targetInsId").toString();
                                                }
                                            }
                                            if (!name.equals("")) {
                                                dlid.equals("");
                                            }
                                        }
                                    }
                                }
                            } else {
                                System.out.println("没有！！！！！");
                            }
                            // Because zsdllist is not filled in this handler, this check depends
                            // on whatever rows initdata left in it.
                            if (zsdllist.size() == 0) {
                                rl_zsdl.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        } finally {
                            progressDialog.cancel();
                        }

                    }
                    // Reached after a successful parse. Only the contact and agent lists are
                    // attached again; the student-count rows are not rebuilt on this path.
                    initSqlj();
                    initZsdl();
                }
            }, tool);
            con.postJsonbyString(jobjOrg);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Attaches the agent list only when it has rows, then sets the list height from its children.
     */
    public void initZsdl(){
        if(zsdllist.size()!=0){
            zsdlAdapter=new ZsdlListAdapter(getContext(),zsdllist);
            list_zsdl.setAdapter(zsdlAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_zsdl);
        }
    }
    public void initSqlj() {
        if(achievementlist.size()!=0){
            sqljAdapter=new WzListAdapter(getContext(),achievementlist,"wz",new WzListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<Major> list, View view) {
                    Intent it = new Intent();
                    // This action string is the value of Intent.ACTION_VIEW. startActivity throws
                    // ActivityNotFoundException when no installed app can handle the address, and
                    // that exception is not caught here.
                    it.setAction("android.intent.action.VIEW");
                    if (achievementlist.get(position).getNr().startsWith("http:") || achievementlist.get(position).getNr().startsWith("https:")) {
                        Uri content_url = Uri.parse(achievementlist.get(position).getNr());
                        it.setData(content_url);
                        startActivity(it);
                    } else if (achievementlist.get(position).getNr().startsWith("www.")) {
                        Uri content_url = Uri.parse("http://" + achievementlist.get(position).getNr());
                        it.setData(content_url);
                        startActivity(it);
                    } else {
                        Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            list_sqlj.setAdapter(sqljAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_sqlj);
        }
    }
}
