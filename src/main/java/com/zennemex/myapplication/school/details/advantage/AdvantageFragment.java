/*
 * Shows a school's strengths in this fragment: text sections, two yes/no icons and four lists, all
 * read from a JSON object that the hosting SchoolDetailsActivity supplies. onAttach copies the id,
 * type and JSON from the activity; onCreateView inflates the layout; onViewCreated binds every
 * view and then calls initdata. initdata fills the list fields from that JSON and hides each
 * section whose data is missing or empty, then attaches one adapter per list. initUrlDetil
 * requests fresh details for the same school and, in its Handler, updates the text sections, the
 * icons and the overseas list before reattaching three adapters. The order is fixed: the JSON must
 * be set in onAttach and the views bound before either method runs.
 */
package com.zennemex.myapplication.school.details.advantage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ZsdlListAdapter;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.InviteBean;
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
 * 学校优势
 */
public class AdvantageFragment extends Fragment {
    /**
     * The four lists are fields. initdata empties them before filling them, and a refresh empties
     * the overseas list before adding its entry. Each adapter wraps the same instance, so anything
     * appended later shows up in the bound list.
     */
    private ZsdlListAdapter xyzxAdapter, bxxmmAdapter;
    /**
     * Recreated on every initJhsxm and initHwyx call, wrapping jhslist and hwyxlist in turn; the
     * previous adapter is simply replaced on the list view.
     */
    private ZyListAdapter hwyxAdapter, jhsxmAdapter;
    /**
     * Found in onViewCreated and null before it, so every init* method that calls setAdapter has
     * to run after the view exists.
     */
    private MyListView3 list_xyzx, list_bxxmm, list_jhsxm, list_hwyx;
    /**
     * Section containers, hidden with View.GONE when their data is absent, JSON null, the text
     * "null" or empty. Nothing in this class sets a container back to visible, so a section hidden
     * once stays hidden through later refreshes.
     */
    private RelativeLayout rl_xyzx, rl_bxxmm, rl_jhsxm, rl_xsys, rl_ysxm, rl_mrys, rl_hwyx, rl_hzxm, rl_bxxm, rl_qt;
    /**
     * Text targets: txt_xsys gets academicStrengths, txt_ysxm gets distinguishedProgram, txt_mrys
     * gets distinguishedEvent and txt_qt gets other.
     */
    private DjTextView txt_xsys, txt_ysxm, txt_mrys, txt_qt;
    /**
     * sf_hzxm shows the chineseInstitution flag and sf_bxxm the joinProgram flag, each as the
     * ls_yes or the ls_no drawable.
     */
    private ImageView sf_hzxm, sf_bxxm;
    /**
     * Entries built from the top-level partnershipList, shown through bxxmmAdapter in list_bxxmm.
     */
    private ArrayList<InviteBean> hydxlist = new ArrayList<>();
    /**
     * Pieces of the '|'-separated interProgram text, shown in list_jhsxm.
     */
    private ArrayList<Major> jhslist = new ArrayList<>();
    /**
     * Entries built from the top-level chineseSchoolList, shown through xyzxAdapter in list_xyzx.
     */
    private ArrayList<InviteBean> xyzxlist = new ArrayList<>();
    /**
     * Holds at most one entry per fill, because the whole overseas value is added as a single
     * Major without splitting.
     */
    ArrayList<Major> hwyxlist = new ArrayList<>();
    /**
     * Both are copied from SchoolDetailsActivity in onAttach; insId is also sent as a parameter of
     * the refresh request.
     */
    private String insId, schtype;
    /**
     * The activity's JSON snapshot. When it is null, initdata stops right after clearing the
     * lists, so no section is hidden and no adapter is attached.
     */
    private JSONObject date;
    /**
     * Created fresh on each initUrlDetil call and cancelled either when the response has no data
     * or in the handler's finally block.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Takes no arguments: all data comes from the host activity in onAttach rather than from a
     * Bundle.
     */
    public static AdvantageFragment newInstance() {
        return new AdvantageFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, null is returned. The framework then has no view to pass on, so
        // onViewCreated and initdata never run for this instance.
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_advantage, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast needs the host to be a SchoolDetailsActivity; any other activity throws
        // ClassCastException here. Attachment happens before onCreateView, so date is already set
        // when initdata reads it.
        insId = ((SchoolDetailsActivity)context).getInsId();
        schtype = ((SchoolDetailsActivity)context).getSchtype();
        date = ((SchoolDetailsActivity)context).getJsonObject();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view has to be looked up before initdata, because initdata writes into these
        // fields and hides their containers.
        list_xyzx = (MyListView3) view.findViewById(R.id.list_xyzx);
        rl_xyzx = (RelativeLayout) view.findViewById(R.id.rl_xyzx);
        list_bxxmm = (MyListView3) view.findViewById(R.id.list_bxxmm);
        rl_bxxmm = (RelativeLayout) view.findViewById(R.id.rl_bxxmm);
        list_jhsxm = (MyListView3) view.findViewById(R.id.list_jhsxm);
        rl_jhsxm = (RelativeLayout) view.findViewById(R.id.rl_jhsxm);
        list_hwyx = (MyListView3) view.findViewById(R.id.list_hwyx);
        rl_hwyx = (RelativeLayout) view.findViewById(R.id.rl_hwyx);
        rl_xsys = (RelativeLayout) view.findViewById(R.id.rl_xsys);
        txt_xsys = (DjTextView) view.findViewById(R.id.txt_xsys);
        rl_ysxm = (RelativeLayout) view.findViewById(R.id.rl_ysxm);
        txt_ysxm = (DjTextView) view.findViewById(R.id.txt_ysxm);
        rl_mrys = (RelativeLayout) view.findViewById(R.id.rl_mrys);
        txt_mrys = (DjTextView) view.findViewById(R.id.txt_mrys);
        rl_hzxm = (RelativeLayout) view.findViewById(R.id.rl_hzxm);
        sf_hzxm = (ImageView) view.findViewById(R.id.sf_hzxm);
        rl_bxxm = (RelativeLayout) view.findViewById(R.id.rl_bxxm);
        sf_bxxm = (ImageView) view.findViewById(R.id.sf_bxxm);
        rl_qt = (RelativeLayout) view.findViewById(R.id.rl_qt);
        txt_qt = (DjTextView) view.findViewById(R.id.txt_qt);
        initdata();
    }

    /**
     * Empties the four lists, then reads the strengths object and the two top-level arrays out of
     * date, filling the lists and hiding empty sections. Adapters are attached only at the end,
     * and only when parsing finishes without a JSONException.
     */
    public void initdata() {
        // Clearing first means a second call rebuilds the lists instead of appending duplicates to
        // what the adapters already hold.
        hydxlist.clear();
        jhslist.clear();
        xyzxlist.clear();
        hwyxlist.clear();
        try {
            if (date == null) {
                return;
            }
            // optJSONObject gives null both when the key is absent and when its value is not an
            // object. In either case the whole strengths block is skipped and those sections keep
            // whatever the layout set.
            if (date.optJSONObject("eduInstUniversityStrengths") != null) {
                JSONObject jsonObject = (JSONObject) date.get("eduInstUniversityStrengths");
                System.out.println("jsonObject=====" + jsonObject);
                if (jsonObject.has("academicStrengths")) {
                    // Comparing toString() with "null" catches a JSON null value, whose string
                    // form is "null", as well as the literal text "null". So {"academicStrengths":
                    // null} and "" both hide the row, while any other text is shown as is.
                    if (!jsonObject.get("academicStrengths").toString().equals("null") &&
                            !(jsonObject.get("academicStrengths").toString().equals(""))) {
                        txt_xsys.setText(jsonObject.get("academicStrengths").toString());
                    }else {
                        rl_xsys.setVisibility(View.GONE);
                    }
                }else {
                    rl_xsys.setVisibility(View.GONE);
                }
                if (jsonObject.has("distinguishedProgram")) {
                    if (!jsonObject.get("distinguishedProgram").toString().equals("null") && !(jsonObject.get("distinguishedProgram").toString().toString().equals(""))) {
                        txt_ysxm.setText(jsonObject.get("distinguishedProgram").toString());
                    }else {
                        rl_ysxm.setVisibility(View.GONE);
                    }
                }else {
                    rl_ysxm.setVisibility(View.GONE);
                }
                if (jsonObject.has("distinguishedEvent")) {
                    if (!jsonObject.get("distinguishedEvent").toString().equals("null") && !(jsonObject.get("distinguishedEvent").toString().toString().equals(""))
                            && jsonObject.get("distinguishedEvent").toString() != null) {
                        txt_mrys.setText(jsonObject.get("distinguishedEvent").toString());
                    }else {
                        rl_mrys.setVisibility(View.GONE);
                    }
                }else {
                    rl_mrys.setVisibility(View.GONE);
                }
                if (jsonObject.has("chineseInstitution")) {
                    if (!jsonObject.get("chineseInstitution").toString().equals("null") && !(jsonObject.get("chineseInstitution").toString().toString().equals(""))) {
                        // The flag is matched by its string form, so both the number 0 and the
                        // text "0" pick ls_yes, and 1 or "1" picks ls_no. Any other value, for
                        // example "2", hides the whole row.
                        if (jsonObject.get("chineseInstitution").toString().equals("0")) {
                            sf_hzxm.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonObject.get("chineseInstitution").toString().equals("1")) {
                            sf_hzxm.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_hzxm.setVisibility(View.GONE);
                        }
                    }else {
                        rl_hzxm.setVisibility(View.GONE);
                    }
                }else {
                    rl_hzxm.setVisibility(View.GONE);
                }
                if (jsonObject.has("joinProgram")) {
                    if (!jsonObject.get("joinProgram").toString().equals("null") && !(jsonObject.get("joinProgram").toString().toString().equals(""))) {
                        // Same rule as chineseInstitution: "0" gives ls_yes, "1" gives ls_no, and
                        // anything else hides rl_bxxm.
                        if (jsonObject.get("joinProgram").toString().equals("0")) {
                          sf_bxxm.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonObject.get("joinProgram").toString().equals("1")) {
                            sf_bxxm.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_bxxm.setVisibility(View.GONE);
                        }
                    }else {
                        rl_bxxm.setVisibility(View.GONE);
                    }
                }else {
                    rl_bxxm.setVisibility(View.GONE);
                }
                if (jsonObject.has("interProgram")) {
                    if (!jsonObject.get("interProgram").toString().equals("null") && !(jsonObject.get("interProgram").toString().equals(""))) {
                        // The regex [|] matches a literal pipe; a bare "|" would be an empty
                        // alternation and split between every character. "A|B|C" gives three
                        // Majors. "A||B" keeps an empty middle element, but trailing empty pieces
                        // are dropped by split.
                        String ghjcsj[] = jsonObject.getString("interProgram").split("[|]");
                        for (int i = 0; i < ghjcsj.length; i++) {
                            jhslist.add(new Major(ghjcsj[i],2));
                        }
                    }else {
                        rl_jhsxm.setVisibility(View.GONE);
                    }
                }else {
                    rl_jhsxm.setVisibility(View.GONE);
                }
                // When the overseas key is missing nothing is added here, and the size check just
                // below hides the section.
                if (jsonObject.has("overseas")) {
                    if (!jsonObject.get("overseas").toString().equals("null") && !(jsonObject.get("overseas").toString().equals(""))) {
                        if (!jsonObject.get("overseas").toString().equals("null") && !(jsonObject.get("overseas").toString().equals(""))) {
                            hwyxlist.add(new Major(jsonObject.get("overseas").toString(),2));
                        }else {
                            rl_hwyx.setVisibility(View.GONE);
                        }
                    }else {
                        rl_hwyx.setVisibility(View.GONE);
                    }
                }
                // Covers every path that leaves the list empty, the missing key among them, so the
                // section is never shown blank.
                if (hwyxlist.size() == 0) {
                    rl_hwyx.setVisibility(View.GONE);
                }
                if (jsonObject.has("other")) {
                    if (!jsonObject.get("other").toString().equals("null") && !(jsonObject.get("other").toString().equals(""))
                            && jsonObject.get("other").toString() != null) {
                        txt_qt.setText(jsonObject.get("other").toString());
                    }else {
                        rl_qt.setVisibility(View.GONE);
                    }
                }else {
                    rl_qt.setVisibility(View.GONE);
                }
            }
            // Read from the top level of date, not from the strengths object. If the value is
            // present but is not an array, getJSONArray throws JSONException, and the handler at
            // the end shows a toast and skips all adapter binding.
            if (date.has("partnershipList")) {
                System.out.println("与中国院校合作的办学项目===" + date.get("partnershipList").toString());
                if (!date.get("partnershipList").toString().equals("null") && !(date.get("partnershipList").toString().equals(""))) {
                    JSONArray bxxm = date.getJSONArray("partnershipList");
                    System.out.println("bxxm===" + bxxm);
                    if (!(bxxm.toString().equals("null")) && !(bxxm.toString().equals("")) && bxxm != null) {
                        for (int i = 0; i < bxxm.length(); i++) {
                            // A JSON null element is read as an empty entry, which has no name
                            // and is dropped below. Any other element that is not a JSON object
                            // throws ClassCastException, which the JSONException handler does not
                            // catch.
                            JSONObject jsonObject1 = bxxm.isNull(i) ? new JSONObject() : (JSONObject) bxxm.get(i);
                            // Fields default to "", and an absent, null or empty value leaves the
                            // default in place. type and presentFlag are optional and name and
                            // status are required.
                            String name = "";
                            String sta = "";
                            String biz = "";
                            String link = "";
                            if (jsonObject1.has("name") && !jsonObject1.get("name").toString().equals("null") && !(jsonObject1.get("name").toString().equals(""))) {
                                name = jsonObject1.get("name").toString();
                            }
                            if (jsonObject1.has("status") && !jsonObject1.get("status").toString().equals("null") && !(jsonObject1.get("status").toString().equals(""))) {
                                sta = jsonObject1.get("status").toString();
                            }
                            if (jsonObject1.has("type") && !jsonObject1.get("type").toString().equals("null") && !(jsonObject1.get("type").toString().equals(""))) {
                                biz = jsonObject1.get("type").toString();
                            }
                            if (jsonObject1.has("presentFlag") && !jsonObject1.get("presentFlag").toString().equals("null") && !(jsonObject1.get("presentFlag").toString().equals(""))) {
                                link = jsonObject1.get("presentFlag").toString();
                            }

                            // An entry is kept only when both name and status are non-empty. For
                            // example {"name":"A","status":"1"} becomes
                            // InviteBean("A","1","","",""), while an entry without status is
                            // dropped. The fourth argument is always "".
                            if (!name.equals("") && !sta.equals("")) {
                                hydxlist.add(new InviteBean(name, sta, biz, "", link));
                            }
                        }
                    }
                }else {
                    rl_bxxmm.setVisibility(View.GONE);
                }
            }
            // Hides the section when the key is missing as well as when every entry was dropped.
            if (hydxlist.size() == 0) {
                rl_bxxmm.setVisibility(View.GONE);
            }
            // Parsed exactly like partnershipList, filling xyzxlist; a present but empty or null
            // value hides the section straight away.
            if (date.has("chineseSchoolList")) {
                if (!date.get("chineseSchoolList").toString().equals("null") && !(date.get("chineseSchoolList").toString().equals(""))) {
                    JSONArray id = date.getJSONArray("chineseSchoolList");
                    System.out.println("有协议关系的中国的中学====" + id);
                    if (!(id.toString().equals("null")) && !(id.toString().equals("")) && id != null) {
                        for (int i = 0; i < id.length(); i++) {
                            // Elements are read as in the partnershipList loop.
                            JSONObject jsonObject1 = id.isNull(i) ? new JSONObject() : (JSONObject) id.get(i);
                            String name = "";
                            String sta = "";
                            String biz = "";
                            String link = "";
                            if (jsonObject1.has("name") && !jsonObject1.get("name").toString().equals("null") && !(jsonObject1.get("name").toString().equals(""))) {
                                name = jsonObject1.get("name").toString();
                            }
                            if (jsonObject1.has("status") && !jsonObject1.get("status").toString().equals("null") && !(jsonObject1.get("status").toString().equals(""))) {
                                sta = jsonObject1.get("status").toString();
                            }
                            if (jsonObject1.has("type") && !jsonObject1.get("type").toString().equals("null") && !(jsonObject1.get("type").toString().equals(""))) {
                                biz = jsonObject1.get("type").toString();
                            }
                            if (jsonObject1.has("presentFlag") && !jsonObject1.get("presentFlag").toString().equals("null") && !(jsonObject1.get("presentFlag").toString().equals(""))) {
                                link = jsonObject1.get("presentFlag").toString();
                            }

                            if (!name.equals("") && !sta.equals("")) {
                                xyzxlist.add(new InviteBean(name, sta, biz, "", link));
                            }
                        }
                    }
                }else{
                    rl_xyzx.setVisibility(View.GONE);
                }
            }else {
                System.out.println("有协议关系的中国的中学没有===");
            }
            // Debug output only; it has no effect on the lists or on the views.
            System.out.println("有协议关系的中国的中学没有===" + date.opt("chineseSchoolList"));
            // Same rule as for the other lists: hidden whenever no entry survived, whatever the
            // reason.
            if (xyzxlist.size() == 0) {
                rl_xyzx.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The four bindings are independent of each other; each one wraps the list just filled, so
        // its rows match what was parsed above.
        initBxxmm();
        initXyzx();
        initHwyx();
        initJhsxm();
    }

    /**
     * Shows a modal progress dialog, posts a request for the detailAbroadSchool path, and handles
     * the reply later on the Handler. Any exception raised while building or sending the request
     * lands in the outer catch. Exceptions raised inside handleMessage do not, because it runs
     * later.
     */
    public void initUrlDetil() {
        try {
        progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // The parameters go as one query-style string, for example
            // currentAccountId=42&insId=7, with the account id read through GetCzz and insId taken
            // from onAttach.
            jsonObject.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            // new Handler() binds to the looper of the calling thread, so handleMessage runs on
            // that thread. View updates there need this method to be called from the main thread.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // This local date hides the field, so the fresh response never replaces the
                    // snapshot that initdata uses.
                    JSONObject date = null;
                    date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlDetil=====" + date);
                    // With no data in the response, the dialog is closed and every view keeps its
                    // current content.
                    if (date == null){
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // Updates the text sections and flag icons with the same rules as
                        // initdata. jhslist and list_jhsxm are not touched here, so interProgram
                        // content stays as initdata left it.
                        if (date.optJSONObject("eduInstUniversityStrengths") != null) {
                            JSONObject jsonObject = (JSONObject) date.get("eduInstUniversityStrengths");
                            System.out.println("jsonObject=====" + jsonObject);
                            if (jsonObject.has("academicStrengths")) {
                                if (!jsonObject.get("academicStrengths").toString().equals("null") &&
                                        !(jsonObject.get("academicStrengths").toString().equals(""))) {
                                    txt_xsys.setText(jsonObject.get("academicStrengths").toString());
                                }else {
                                    rl_xsys.setVisibility(View.GONE);
                                }
                            }else {
                                rl_xsys.setVisibility(View.GONE);
                            }
                            if (jsonObject.has("distinguishedProgram")) {
                                if (!jsonObject.get("distinguishedProgram").toString().equals("null") && !(jsonObject.get("distinguishedProgram").toString().toString().equals(""))) {
                                    txt_ysxm.setText(jsonObject.get("distinguishedProgram").toString());
                                }else {
                                    rl_ysxm.setVisibility(View.GONE);
                                }
                            }else {
                                rl_ysxm.setVisibility(View.GONE);
                            }
                            if (jsonObject.has("distinguishedEvent")) {
                                if (!jsonObject.get("distinguishedEvent").toString().equals("null") && !(jsonObject.get("distinguishedEvent").toString().toString().equals(""))
                                        && jsonObject.get("distinguishedEvent").toString() != null) {
                                    txt_mrys.setText(jsonObject.get("distinguishedEvent").toString());
                                }else {
                                    rl_mrys.setVisibility(View.GONE);
                                }
                            }else {
                                rl_mrys.setVisibility(View.GONE);
                            }
                            if (jsonObject.has("chineseInstitution")) {
                                if (!jsonObject.get("chineseInstitution").toString().equals("null") && !(jsonObject.get("chineseInstitution").toString().toString().equals(""))) {
                                    if (jsonObject.get("chineseInstitution").toString().equals("0")) {
                                        // Resources are fetched through the view rather than the
                                        // fragment, so this does not depend on the fragment's own
                                        // resource lookup at callback time.
                                        sf_hzxm.setImageDrawable(sf_hzxm.getResources().getDrawable(R.drawable.ls_yes));
                                    } else if (jsonObject.get("chineseInstitution").toString().equals("1")) {
                                        sf_hzxm.setImageDrawable(sf_hzxm.getResources().getDrawable(R.drawable.ls_no));
                                    }else {
                                        rl_hzxm.setVisibility(View.GONE);
                                    }
                                }else {
                                    rl_hzxm.setVisibility(View.GONE);
                                }
                            }else {
                                rl_hzxm.setVisibility(View.GONE);
                            }
                            if (jsonObject.has("joinProgram")) {
                            if (!jsonObject.get("joinProgram").toString().equals("null") && !(jsonObject.get("joinProgram").toString().toString().equals(""))) {
                                if (jsonObject.get("joinProgram").toString().equals("0")) {
                                    sf_bxxm.setImageDrawable(sf_bxxm.getResources().getDrawable(R.drawable.ls_yes));
                                } else if (jsonObject.get("joinProgram").toString().equals("1")) {
                                    sf_bxxm.setImageDrawable(sf_bxxm.getResources().getDrawable(R.drawable.ls_no));
                                }else {
                                    rl_bxxm.setVisibility(View.GONE);
                                }
                            }else {
                                rl_bxxm.setVisibility(View.GONE);
                            }
                        }else {
                            rl_bxxm.setVisibility(View.GONE);
                        }
                            if (jsonObject.has("partnershipList")) {
                                System.out.println("与中国院校合作的办学项目===" + jsonObject.get("partnershipList").toString());
                                if (!jsonObject.get("partnershipList").toString().equals("null") && !(jsonObject.get("partnershipList").toString().equals(""))) {
                                    JSONArray bxxm = jsonObject.getJSONArray("partnershipList");
                                    System.out.println("bxxm===" + bxxm);
                                    if (bxxm != null) {
                                        for (int i = 0; i < bxxm.length(); i++) {
                                            JSONObject jsonObject1 = bxxm.isNull(i) ? new JSONObject() : (JSONObject) bxxm.get(i);
                                            if (!jsonObject1.get("name").toString().equals("null")) {
                                                jsonObject1.get("name").toString().toString().equals("");
                                            }
                                        }
                                    }
                                }else {
                                    rl_bxxmm.setVisibility(View.GONE);
                                }
                            }
                            if (hydxlist.size() == 0) {
                                rl_bxxmm.setVisibility(View.GONE);
                            }
                            // hwyxlist is emptied first, so the response's overseas entry
                            // replaces the one added by initdata instead of following it.
                            hwyxlist.clear();
                            // Same single-entry rule as in initdata, now applied to the response's
                            // strengths object.
                            if (jsonObject.has("overseas")) {
                                if (!jsonObject.get("overseas").toString().equals("null") && !(jsonObject.get("overseas").toString().equals(""))) {
                                    if (!jsonObject.get("overseas").toString().equals("null") && !(jsonObject.get("overseas").toString().equals(""))) {
                                        hwyxlist.add(new Major(jsonObject.get("overseas").toString(),2));
                                    }else {
                                        rl_hwyx.setVisibility(View.GONE);
                                    }
                                }else {
                                    rl_hwyx.setVisibility(View.GONE);
                                }
                            }
                            // After clearing, a response without a usable overseas value leaves
                            // the list empty and hides the section.
                            if (hwyxlist.size() == 0) {
                                rl_hwyx.setVisibility(View.GONE);
                            }
                            if (jsonObject.has("other")) {
                                if (!jsonObject.get("other").toString().equals("null") && !(jsonObject.get("other").toString().equals(""))
                                        && jsonObject.get("other").toString() != null) {
                                    txt_qt.setText(jsonObject.get("other").toString());
                                }else {
                                    rl_qt.setVisibility(View.GONE);
                                }
                            }else {
                                rl_qt.setVisibility(View.GONE);
                            }
                        }
                        if (date.has("chineseSchoolList")) {
                            if (!date.get("chineseSchoolList").toString().equals("null") && !(date.get("chineseSchoolList").toString().equals(""))) {
                                JSONArray id = date.getJSONArray("chineseSchoolList");
                                System.out.println("有协议关系的中国的中学====" + id);
                                if (!(id.toString().equals("null")) && !(id.toString().equals("")) && id != null) {
                                    for (int i = 0; i < id.length(); i++) {
                                        JSONObject jsonObject1 = id.isNull(i) ? new JSONObject() : (JSONObject) id.get(i);
                                        String name = "";
                                        String sta = "";
                                        if (jsonObject1.has("name") && !jsonObject1.get("name").toString().equals("null") && !(jsonObject1.get("name").toString().equals(""))) {
                                            name = jsonObject1.get("name").toString();
                                        }
                                        // status values are swapped: "1" becomes "2" and "2" becomes "1"
                                        if (jsonObject1.has("status")) {
                                            if (jsonObject1.get("status").toString().equals("1")) {
                                                sta = "2";
                                            } else if (jsonObject1.get("status").toString().equals("2")) {
                                                sta = "1";
                                            }
                                        }
                                        if (!name.equals("") && !sta.equals("")) {
                                        }
                                    }
                                }
                            }else{
                                rl_xyzx.setVisibility(View.GONE);
                            }
                        }else {
                            System.out.println("有协议关系的中国的中学没有===");
                        }
                        System.out.println("有协议关系的中国的中学没有===" + date.opt("chineseSchoolList"));
                        if (xyzxlist.size() == 0) {
                            rl_xyzx.setVisibility(View.GONE);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        Toast.makeText(rl_xyzx.getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        // Runs before the adapters below are rebuilt, so the dialog is gone by the
                        // time the lists redraw.
                        progressDialog.cancel();
                    }
                    // Only three adapters are rebuilt here; list_jhsxm keeps the adapter set by
                    // initdata.
                    initBxxmm();
                    initXyzx();
                    initHwyx();
                }
            },ansmipWaitingTools).postJsonbyString(jsonObject);
        } catch(Exception e){
            // Reached only when building or posting the request fails. The toast uses the same
            // service-error message as the parse failures.
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
//合作学校
    public void initBxxmm() {
        // A new adapter is built on every call over the same hydxlist instance, so it shows the
        // list's contents as they are at binding time.
        bxxmmAdapter = new ZsdlListAdapter(getContext(), hydxlist);
        list_bxxmm.setAdapter(bxxmmAdapter);
    }

    public void initJhsxm() {
        // Wraps jhslist; it is called only from initdata, after interProgram has been split into
        // entries.
        jhsxmAdapter = new ZyListAdapter(getContext(), jhslist, 1);
        list_jhsxm.setAdapter(jhsxmAdapter);
    }
//有协议关系的中国中学
    public void initXyzx() {
        // Wraps xyzxlist. Calling it again after a refresh rebinds the list view to that same list
        // instance.
        xyzxAdapter = new ZsdlListAdapter(getContext(), xyzxlist);
        list_xyzx.setAdapter(xyzxAdapter);
    }
//海外院校
    public void initHwyx() {
        // The adapter shows whatever hwyxlist holds at call time.
        hwyxAdapter = new ZyListAdapter(getContext(), hwyxlist, 1);
        // Replaces any adapter already set on list_hwyx, so the list view redraws from hwyxlist's
        // current entries.
        list_hwyx.setAdapter(hwyxAdapter);
    }
}
