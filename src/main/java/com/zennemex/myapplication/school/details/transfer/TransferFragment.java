/*
 * Shows a school's transfer-admission details, taken from the JSON object that the host
 * SchoolDetailsActivity holds. onAttach copies the institution id and that detail object from the
 * activity. onViewCreated binds every view and wires the website row's click handler, then calls
 * initdata. initdata turns each field into a yes/no icon, a text or a hidden row, and fills the
 * two college lists, which initDxmc and initXyDxmc then hand to adapters. initUrlDetil is a second
 * path: it posts a request for the same detail and applies a similar mapping to the reply in its
 * Handler, so it must run only after the views are bound.
 */
package com.zennemex.myapplication.school.details.transfer;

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
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ZsdlListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.InviteBean;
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
 * Each requirement sits in a RelativeLayout row that holds an ImageView icon, a TextView, or both.
 * A row is hidden when its value is missing, JSON null or an empty string. Among the row layouts,
 * only rl_dxxy is ever set back to VISIBLE here, so any other row stays hidden once a pass has
 * hidden it.
 */
public class TransferFragment extends Fragment {
    private String schtype;
    /**
     * Institution id from the host activity. initUrlDetil sends it as insId inside the request's
     * canshu string. The list loops declare a local insId that shadows this field within them.
     */
    private String insId;
    /**
     * Icons that show ls_yes or ls_no. gzcj_sf and hdxw_sf can instead give way to a text in the
     * same row.
     */
    private ImageView jszx_sf, zxxy_sf, gzcj_sf, hdxw_sf;
    /**
     * Row containers. Setting one of them to GONE hides both its label and its value.
     */
    private RelativeLayout rl_zrdx, rl_xydx, rl_jszx, rl_zxxy, rl_jzrq, rl_gpa, rl_gzcj, rl_hdxw, rl_rxcj, rl_zdfs, rl_zdzxfs, rl_dxxy, rl_sqwz, rl_qtyq;
    private TextView txt_jzrq, txt_gpa, txt_gzcj, txt_hdxw, txt_ys, txt_tf, txt_zdfs, txt_zdzxfs, txt_sqwz;
    /**
     * These two hold the longest texts: the agreement details and the other transfer requirements.
     */
    private DjTextView txt_dxxy, txt_qtyq;
    /**
     * Created anew on each initUrlDetil call and cancelled by that call's Handler once the reply
     * has been handled.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Detail object read from the activity in onAttach and parsed by initdata. Inside
     * initUrlDetil's Handler, a local of the same name holds the reply's data instead.
     */
    private JSONObject date;
    /**
     * List views for the transfer-name colleges (list_zrdx) and the agreement colleges
     * (list_xydx). Their rows are hidden when the matching list is empty.
     */
    private MyListView3 list_zrdx, list_xydx;
    /**
     * These are the backing lists for list_zrdx and list_xydx. initdata empties and fills them,
     * and nothing else here clears them.
     */
    ArrayList<InviteBean> dxlist = new ArrayList<InviteBean>();
    ArrayList<InviteBean> xydxlist = new ArrayList<InviteBean>();
    /**
     * Rebuilt on every initDxmc or initXyDxmc call, each over the same backing list object.
     */
    private ZsdlListAdapter zrdxAdapter, xydxAdapter;

    /**
     * Takes no arguments. All the data arrives in onAttach from the host activity, so the fragment
     * works only when it is attached to a SchoolDetailsActivity.
     */
    public static TransferFragment newInstance() {
        TransferFragment f = new TransferFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the stack trace is printed and null is returned. The fragment then
        // has no view, and onViewCreated, along with initdata, does not run.
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_transfer, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any host other than SchoolDetailsActivity. These
        // values are read here, before any view exists, so that initdata can use date as soon as
        // the views are bound.
        insId = ((SchoolDetailsActivity) activity).getInsId();
        schtype = ((SchoolDetailsActivity) activity).getSchtype();
        date = ((SchoolDetailsActivity) activity).getJsonObject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each id must exist in fragment_transfer. A missing one leaves a null field, which then
        // fails when initdata writes to it.
        list_zrdx = (MyListView3) view.findViewById(R.id.list_zrdx);
        rl_zrdx = (RelativeLayout) view.findViewById(R.id.rl_zrdx);
        list_xydx = (MyListView3) view.findViewById(R.id.list_xydx);
        rl_xydx = (RelativeLayout) view.findViewById(R.id.rl_xydx);
        rl_jszx = (RelativeLayout) view.findViewById(R.id.rl_jszx);
        jszx_sf = (ImageView) view.findViewById(R.id.jszx_sf);
        rl_zxxy = (RelativeLayout) view.findViewById(R.id.rl_zxxy);
        zxxy_sf = (ImageView) view.findViewById(R.id.zxxy_sf);

        rl_jzrq = (RelativeLayout) view.findViewById(R.id.rl_jzrq);
        txt_jzrq = (TextView) view.findViewById(R.id.txt_jzrq);
        rl_gpa = (RelativeLayout) view.findViewById(R.id.rl_gpa);
        txt_gpa = (TextView) view.findViewById(R.id.txt_gpa);
        rl_gzcj = (RelativeLayout) view.findViewById(R.id.rl_gzcj);
        gzcj_sf = (ImageView) view.findViewById(R.id.gzcj_sf);
        txt_gzcj = (TextView) view.findViewById(R.id.txt_gzcj);
        rl_hdxw = (RelativeLayout) view.findViewById(R.id.rl_hdxw);
        hdxw_sf = (ImageView) view.findViewById(R.id.hdxw_sf);
        txt_hdxw = (TextView) view.findViewById(R.id.txt_hdxw);
        rl_rxcj = (RelativeLayout) view.findViewById(R.id.rl_rxcj);
        txt_ys = (TextView) view.findViewById(R.id.txt_ys);
        txt_tf = (TextView) view.findViewById(R.id.txt_tf);
        rl_zdfs = (RelativeLayout) view.findViewById(R.id.rl_zdfs);
        txt_zdfs = (TextView) view.findViewById(R.id.txt_zdfs);
        rl_zdzxfs = (RelativeLayout) view.findViewById(R.id.rl_zdzxfs);
        txt_zdzxfs = (TextView) view.findViewById(R.id.txt_zdzxfs);
        rl_dxxy = (RelativeLayout) view.findViewById(R.id.rl_dxxy);
        txt_dxxy = (DjTextView) view.findViewById(R.id.txt_dxxy);
        rl_sqwz = (RelativeLayout) view.findViewById(R.id.rl_sqwz);
        txt_sqwz = (TextView) view.findViewById(R.id.txt_sqwz);
        // The handler reads the text at click time, so it opens whatever transferWebsite initdata
        // or initUrlDetil last placed there.
        txt_sqwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This string is the value of Intent.ACTION_VIEW, so the system picks an app,
                // normally a browser, for the parsed Uri.
                intent.setAction("android.intent.action.VIEW");
                // The prefix test is case-sensitive. Text starting with "HTTP:" or with leading
                // spaces falls through to the error toast.
                if (txt_sqwz.getText().toString().startsWith("http:")|| txt_sqwz.getText().toString().startsWith("https:")) {
                    Uri content_url = Uri.parse(txt_sqwz.getText().toString());
                    intent.setData(content_url);
                    // If no installed app can handle the Uri, startActivity throws
                    // ActivityNotFoundException, which is not caught here.
                    startActivity(intent);
                } else if(txt_sqwz.getText().toString().startsWith("www.")){
                    Uri content_url = Uri.parse("http://"+txt_sqwz.getText().toString());
                    intent.setData(content_url);
                    startActivity(intent);
                }else{
                    // Reached for every other text, including an empty one and the layout's own
                    // default text if no website was ever set.
                    Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_qtyq = (RelativeLayout) view.findViewById(R.id.rl_qtyq);
        txt_qtyq = (DjTextView) view.findViewById(R.id.txt_qtyq);
        // initdata runs last because it writes to every view bound above.
        initdata();
    }

    /**
     * Reads date in a fixed order: the strengths object, the glance fallback, the two college
     * arrays, and then the adapters. Because later steps check the visibility that earlier steps
     * set, reordering the blocks changes which rows end up hidden.
     */
    public void initdata() {
        dxlist.clear();
        xydxlist.clear();
        try {
            // Returning here skips initDxmc and initXyDxmc, so neither list view gets an adapter
            // and every row keeps its layout default.
            if (date == null) {
                return;
            } else {
                // optJSONObject gives null when the key is absent or its value is not an object.
                // The cast below therefore runs only for a real JSON object.
                if (date.optJSONObject("eduInstUniversityStrengths") != null){
                    JSONObject jsonObject=(JSONObject) date.get("eduInstUniversityStrengths");
                    System.out.println("jsonObject====="+jsonObject);
                    // acceptTransfer uses "0" for yes and "1" for no, the reverse of
                    // highTranscript's "1"/"2". Any other value, like an absent key, hides the
                    // whole row.
                    if (jsonObject.has("acceptTransfer")) {
                        // Comparing toString() lets a JSON number 0 and a string "0" match alike,
                        // and a JSON null becomes "null".
                        if(jsonObject.get("acceptTransfer").toString().equals("null")||jsonObject.get("acceptTransfer").toString().equals("")){
                            rl_jszx.setVisibility(View.GONE);
                        }else{
                            if(jsonObject.get("acceptTransfer").toString().equals("0")){
                                jszx_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                            }else if(jsonObject.get("acceptTransfer").toString().equals("1")){
                                jszx_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                            }else{
                                rl_jszx.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        rl_jszx.setVisibility(View.GONE);
                    }
                    // Unlike the other fields, a missing agreement hides only the icon zxxy_sf and
                    // not its row. The glance block can still fill the icon in, and the row is
                    // hidden later only if the icon is still gone.
                    if (jsonObject.has("agreement")) {
                        if(jsonObject.get("agreement").toString().equals("null")||jsonObject.get("agreement").toString().equals("")){
                            zxxy_sf.setVisibility(View.GONE);
                        }else{
                            if(jsonObject.get("agreement").toString().equals("0")){
                                zxxy_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                            }else if(jsonObject.get("agreement").toString().equals("1")){
                                zxxy_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                            }else{
                                zxxy_sf.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        zxxy_sf.setVisibility(View.GONE);
                    }
                    // The raw deadline value goes through GetCzz.getTime, so the text shown is
                    // whatever that helper makes of it.
                    if (jsonObject.has("transferDeadline")) {
                        if(jsonObject.get("transferDeadline").toString().equals("null")||jsonObject.get("transferDeadline").toString().equals("")||jsonObject.get("transferDeadline").toString()==null){
                            rl_jzrq.setVisibility(View.GONE);
                        }else{
                            txt_jzrq.setText(GetCzz.getTime(jsonObject.get("transferDeadline").toString()));
                        }
                    }else{
                        rl_jzrq.setVisibility(View.GONE);
                    }
                    // The minimum GPA is shown exactly as the JSON gives it, with no formatting.
                    if (jsonObject.has("gpaMin")) {
                        if(jsonObject.get("gpaMin").toString().equals("null")||jsonObject.get("gpaMin").toString().equals("")||jsonObject.get("gpaMin").toString()==null){
                            rl_gpa.setVisibility(View.GONE);
                        }else{
                            txt_gpa.setText(jsonObject.get("gpaMin").toString());
                        }
                    }else{
                        rl_gpa.setVisibility(View.GONE);
                    }
                    // Three cases: "1" shows the yes icon, "2" the no icon, and "3" hides the icon
                    // and shows the fixed text instead. For example, "3" leaves only txt_gzcj
                    // visible, while "4" hides the whole row.
                    if (jsonObject.has("highTranscript")) {
                        if(jsonObject.get("highTranscript").toString().equals("null")||jsonObject.get("highTranscript").toString().equals("")||jsonObject.get("highTranscript").toString()==null){
                            rl_gzcj.setVisibility(View.GONE);
                        }else{
                            if(jsonObject.get("highTranscript").toString().equals("1")){
                                gzcj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                gzcj_sf.setVisibility(View.VISIBLE);
                                txt_gzcj.setVisibility(View.GONE);
                            }else if(jsonObject.get("highTranscript").toString().equals("2")){
                                gzcj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                gzcj_sf.setVisibility(View.VISIBLE);
                                txt_gzcj.setVisibility(View.GONE);
                            }else if(jsonObject.get("highTranscript").toString().equals("3")){
                                txt_gzcj.setText("视学分而定");
                                gzcj_sf.setVisibility(View.GONE);
                                txt_gzcj.setVisibility(View.VISIBLE);
                            }else{
                                rl_gzcj.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        rl_gzcj.setVisibility(View.GONE);
                    }

                    // Same three-way mapping as highTranscript, applied to the hdxw icon and text.
                    if (jsonObject.has("toeflIelts")) {
                        if(jsonObject.get("toeflIelts").toString().equals("null")||jsonObject.get("toeflIelts").toString().equals("")||jsonObject.get("toeflIelts")==null){
                            rl_hdxw.setVisibility(View.GONE);
                        }else{
                            if(jsonObject.get("toeflIelts").toString().equals("1")){
                                hdxw_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                hdxw_sf.setVisibility(View.VISIBLE);
                                txt_hdxw.setVisibility(View.GONE);
                            }else if(jsonObject.get("toeflIelts").toString().equals("2")){
                                hdxw_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                hdxw_sf.setVisibility(View.VISIBLE);
                                txt_hdxw.setVisibility(View.GONE);
                            }else if(jsonObject.get("toeflIelts").toString().equals("3")){
                                txt_hdxw.setText("视学分而定");
                                hdxw_sf.setVisibility(View.GONE);
                                txt_hdxw.setVisibility(View.VISIBLE);
                            }else{
                                rl_hdxw.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        rl_hdxw.setVisibility(View.GONE);
                    }

                    // The score gets its scale appended. For example, an ieltsMinScore of 6.5 is
                    // shown as "6.5/9", and a missing score is shown as "无".
                    if (jsonObject.has("ieltsMinScore")) {
                        if(jsonObject.get("ieltsMinScore").toString().equals("null")||jsonObject.get("ieltsMinScore").toString().equals("")){
                            txt_ys.setText("无");
                        }else{
                            txt_ys.setText(jsonObject.get("ieltsMinScore").toString()+"/9");
                        }
                    }
                    // For example, a toeflMinScore of 80 is shown as "80/120".
                    if (jsonObject.has("toeflMinScore")) {
                        if(jsonObject.get("toeflMinScore").toString().equals("null")||jsonObject.get("toeflMinScore").toString().equals("")){
                            txt_tf.setText("无");
                        }else{
                            txt_tf.setText(jsonObject.get("toeflMinScore").toString()+"/120");
                        }
                    }
                    // The score row is hidden only when both texts read "无". If a key is absent,
                    // its text keeps its earlier content and the row can stay visible.
                    if(txt_tf.getText().equals("无")&&txt_ys.getText().equals("无")){
                        rl_rxcj.setVisibility(View.GONE);
                    }

                    // Minimum and maximum credits follow the same rule: shown as given, or the row
                    // is hidden.
                    if (jsonObject.has("creditsMin")) {
                        if(jsonObject.get("creditsMin").toString().equals("null")||jsonObject.get("creditsMin").toString().equals("")){
                            rl_zdfs.setVisibility(View.GONE);
                        }else{
                            txt_zdfs.setText(jsonObject.get("creditsMin").toString());
                        }
                    }else{
                        rl_zdfs.setVisibility(View.GONE);
                    }
                    if (jsonObject.has("creditsMax")) {
                        if(jsonObject.get("creditsMax").toString().equals("null")||jsonObject.get("creditsMax").toString().equals("")){
                            rl_zdzxfs.setVisibility(View.GONE);
                        }else{
                            txt_zdzxfs.setText(jsonObject.get("creditsMax").toString());
                        }
                    }else{
                        rl_zdzxfs.setVisibility(View.GONE);
                    }

                    // The key here is agreementDetails, in plural. A hidden rl_dxxy can still be
                    // shown by the glance block's agreementDetail.
                    if (jsonObject.has("agreementDetails")) {
                        if(jsonObject.get("agreementDetails").toString().equals("null")||jsonObject.get("agreementDetails").toString().equals("")){
                            rl_dxxy.setVisibility(View.GONE);
                        }else{
                            txt_dxxy.setText(jsonObject.get("agreementDetails").toString());
                        }
                    }else{
                        rl_dxxy.setVisibility(View.GONE);
                    }
                    // The text set here is what the click handler later parses as a link.
                    if (jsonObject.has("transferWebsite")) {
                        if(jsonObject.get("transferWebsite").toString().equals("null")||jsonObject.get("transferWebsite").toString().equals("")){
                            rl_sqwz.setVisibility(View.GONE);
                        }else{
                            txt_sqwz.setText(jsonObject.get("transferWebsite").toString());
                        }
                    }else{
                        rl_sqwz.setVisibility(View.GONE);
                    }
                    if (jsonObject.has("transferRequire")) {
                        if(jsonObject.get("transferRequire").toString().equals("null")||jsonObject.get("transferRequire").toString().equals("")){
                            rl_qtyq.setVisibility(View.GONE);
                        }else{
                            txt_qtyq.setText(jsonObject.get("transferRequire").toString());
                        }
                    }else{
                        rl_qtyq.setVisibility(View.GONE);

                    }
                 }
                // Fallback source for two values that the strengths object may not have supplied.
                if (date.optJSONObject("eduInstUniversityGlance") != null){
                    JSONObject jsonObject=(JSONObject) date.get("eduInstUniversityGlance");
                    // The fallback runs only while zxxy_sf is GONE, meaning the agreement field
                    // did not set it. It uses the same mapping, "0" for yes and "1" for no, and
                    // sets the icon visible again.
                    if(zxxy_sf.getVisibility()==View.GONE){
                        if (jsonObject.has("transferAgreement")) {
                            if(jsonObject.get("transferAgreement").toString().equals("null")||jsonObject.get("transferAgreement").toString().equals("")){
                                zxxy_sf.setVisibility(View.GONE);
                            }else{
                                if(jsonObject.get("transferAgreement").toString().equals("0")){
                                    zxxy_sf.setVisibility(View.VISIBLE);
                                    zxxy_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                }else if(jsonObject.get("transferAgreement").toString().equals("1")){
                                    zxxy_sf.setVisibility(View.VISIBLE);
                                    zxxy_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                }else{
                                    zxxy_sf.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            zxxy_sf.setVisibility(View.GONE);
                        }
                    }
                    // Same idea for the agreement details, read from the singular key
                    // agreementDetail. rl_dxxy is the one row layout this class makes visible
                    // again.
                    if(rl_dxxy.getVisibility()==View.GONE){
                        if (jsonObject.has("agreementDetail")) {
                            if(jsonObject.get("agreementDetail").toString().equals("null")||jsonObject.get("agreementDetail").toString().equals("")){
                                rl_dxxy.setVisibility(View.GONE);
                            }else{
                                rl_dxxy.setVisibility(View.VISIBLE);
                                txt_dxxy.setText(jsonObject.get("agreementDetail").toString());
                            }
                        }else{
                            rl_dxxy.setVisibility(View.GONE);
                        }
                    }
                }
                // The transfer-agreement row is settled only after both sources have had their
                // chance to set the icon.
                if(zxxy_sf.getVisibility()==View.GONE){
                    rl_zxxy.setVisibility(View.GONE);
                }
                if (date.has("transferNameList")){
                    // A JSON null prints as "null" and is skipped. Any other value that is not an
                    // array makes getJSONArray throw JSONException, which ends initdata in the
                    // catch before the adapters are set.
                    if(date.get("transferNameList").toString().equals("null")||date.get("transferNameList").toString().equals("")){

                    }else{
                        JSONArray js = date.getJSONArray("transferNameList");
                        System.out.println("学院名称===="+ js);
                        // By this point getJSONArray has returned an array. An empty one prints as
                        // "[]", so the loop simply runs zero times.
                        if (js.toString().equals("null")||js.toString().equals("")||js==null) {
                        } else {
                            for (int i = 0; i < js.length(); i++) {
                                // A JSON null element is read as an empty entry, which has no name
                                // and is dropped below.
                                JSONObject jsonObject=js.isNull(i)?new JSONObject():(JSONObject) js.get(i);
                                String name="";
                                // Name, type and presentFlag fall back to "" when absent, JSON
                                // null or empty.
                                if(jsonObject.has("name")&&!jsonObject.get("name").toString() .equals("null")&&!jsonObject.get("name").toString() .equals("")){
                                    name=jsonObject.get("name").toString();
                                }
                                String status="";
                                if(jsonObject.has("status")){
                                    // getString reads the status as a string, so a numeric 1
                                    // becomes "1".
                                    status=jsonObject.getString("status");
                                }
                                // In this list the target id defaults to "-1", while in the
                                // agreement list below it defaults to "".
                                String insId="-1";
                                if(jsonObject.has("targetInsId")){
                                    if(jsonObject.get("targetInsId").toString() .equals("null")||jsonObject.get("targetInsId").toString() .equals("")){
                                        insId="-1";
                                    }else{
                                        insId=jsonObject.get("targetInsId").toString();
                                    }
                                }
                                String type="";
                                if(jsonObject.has("type")&&!jsonObject.get("type").toString() .equals("null")&&!jsonObject.get("type").toString() .equals("")){
                                    type=jsonObject.get("type").toString();
                                }
                                String presentFlag="";
                                if(jsonObject.has("presentFlag")&&!jsonObject.get("presentFlag").toString() .equals("null")&&!jsonObject.get("presentFlag").toString() .equals("")){
                                    presentFlag=jsonObject.get("presentFlag").toString();
                                }
                                // Entries without a name or a status are dropped. initdata empties
                                // both lists first, so running it again on the same instance (a
                                // recreated view) does not add every entry a second time.
                                if(!name.equals("")&&!status.equals("")){
                                    // InviteBean takes its arguments in this order: name, status,
                                    // type, target id and presentFlag.
                                    dxlist.add(new InviteBean(name,status,type,insId,presentFlag));
                                }
                            }
                         }
                    }

                }else{
                    System.out.println("学院名称没有！！！！");
                }
                // The transfer-name row is hidden when no entry survived the name and status
                // filter.
                if(dxlist.size()==0){
                    rl_zrdx.setVisibility(View.GONE);
                }
                // Same parsing as transferNameList, feeding xydxlist for the agreement colleges.
                if (date.has("agreementUniversitiesList")){
                    if(date.get("agreementUniversitiesList").toString().equals("null")||date.get("agreementUniversitiesList").toString().equals("")){

                    }else{
                        JSONArray js = date.getJSONArray("agreementUniversitiesList");
                        System.out.println("有转学协议的大学/艺术院校名称===="+ js);
                        if (js.toString().equals("null")||js.toString().equals("")||js==null) {
                        } else {
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject jsonObject=js.isNull(i)?new JSONObject():(JSONObject) js.get(i);
                                String name="";
                                if(jsonObject.has("name")&&!jsonObject.get("name").toString() .equals("null")&&!jsonObject.get("name").toString() .equals("")){
                                    name=jsonObject.get("name").toString();
                                }
                                String status="";
                                if(jsonObject.has("status")){
                                    status=jsonObject.getString("status");
                                }
                                // A missing, null or empty target id stays "" here rather than
                                // "-1".
                                String insId="";
                                if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString() .equals("null")&&!jsonObject.get("targetInsId").toString() .equals("")){
                                  insId=jsonObject.get("targetInsId").toString();
                                }
                                String type="";
                                if(jsonObject.has("type")&&!jsonObject.get("type").toString() .equals("null")&&!jsonObject.get("type").toString() .equals("")){
                                    type=jsonObject.get("type").toString();
                                }
                                String presentFlag="";
                                if(jsonObject.has("presentFlag")&&!jsonObject.get("presentFlag").toString() .equals("null")&&!jsonObject.get("presentFlag").toString() .equals("")){
                                    presentFlag=jsonObject.get("presentFlag").toString();
                                }
                                // As above, entries need both a name and a status to be listed.
                                if(!name.equals("")&&!status.equals("")){
                                    xydxlist.add(new InviteBean(name,status,type,insId,presentFlag));
                                }
                            }
                        }
                    }

                }else{
                    System.out.println("学院名称没有！！！！");
                }
                // The agreement-college row is hidden when xydxlist ends up empty.
                if(xydxlist.size()==0){
                    rl_xydx.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
             // Views already updated before the failing key keep their new state. The return skips
             // both adapters, so the lists are not shown even if they were filled.
             e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Adapters are attached only after both lists are final, so each adapter starts with the
        // full data.
        initDxmc();
        initXyDxmc();
    }


    /**
     * Posts a detail request for insId and, when the reply arrives, re-applies the strengths
     * mapping to the views and re-attaches the transfer-name adapter. It must run after
     * onViewCreated, because the Handler writes to the bound views.
     */
    public void initUrlDetil() {
        try {
            // The dialog cannot be dismissed by touching outside it. It stays until the Handler
            // cancels it.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Builds the request body with _F for this endpoint path; "2" is passed to _F exactly
            // as it stands.
            JSONObject jsonfinal = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // The parameters are joined into one query-style string with no URL encoding.
            // GetCzz.getUserId supplies currentAccountId.
            jsonfinal.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId);
            // A Handler built with no Looper argument binds to the calling thread's Looper. This
            // method must therefore be called from a thread that has one, normally the main
            // thread, and handleMessage then runs there.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Reads the data part of the reply text carried in msg.obj. This local date
                    // shadows the field, so the reply is never stored on the fragment.
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlDetil====="+date);
                    // With no data, only the dialog is closed. The views keep what initdata set.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        if (date.optJSONObject("eduInstUniversityStrengths") != null) {
                            JSONObject jsonObject_2 = (JSONObject) date.get("eduInstUniversityStrengths");
                            System.out.println("jsonObject=====" + jsonObject_2);
                            // Same acceptTransfer mapping as initdata: "0" for yes and "1" for no.
                            if (jsonObject_2.has("acceptTransfer")) {
                                if (jsonObject_2.get("acceptTransfer").toString().equals("null") || jsonObject_2.get("acceptTransfer").toString().equals("")) {
                                    rl_jszx.setVisibility(View.GONE);
                                } else {
                                    if (jsonObject_2.get("acceptTransfer").toString().equals("0")) {
                                        // The reply can come after the page was left and the
                                        // fragment detached, so resources come from its views.
                                        jszx_sf.setImageDrawable(jszx_sf.getResources().getDrawable(R.drawable.ls_yes));
                                    } else if (jsonObject_2.get("acceptTransfer").toString().equals("1")) {
                                        jszx_sf.setImageDrawable(jszx_sf.getResources().getDrawable(R.drawable.ls_no));
                                    } else {
                                        rl_jszx.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_jszx.setVisibility(View.GONE);
                            }
                            // Unlike initdata, a missing or unknown agreement here hides the whole
                            // rl_zxxy row directly, and there is no glance fallback.
                            if (jsonObject_2.has("agreement")) {
                                if (jsonObject_2.get("agreement").toString().equals("null") || jsonObject_2.get("agreement").toString().equals("")) {
                                    rl_zxxy.setVisibility(View.GONE);
                                } else {
                                    if (jsonObject_2.get("agreement").toString().equals("0")) {
                                        zxxy_sf.setImageDrawable(zxxy_sf.getResources().getDrawable(R.drawable.ls_yes));
                                    } else if (jsonObject_2.get("agreement").toString().equals("1")) {
                                        zxxy_sf.setImageDrawable(zxxy_sf.getResources().getDrawable(R.drawable.ls_no));
                                    } else {
                                        rl_zxxy.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_zxxy.setVisibility(View.GONE);
                            }
                            if (jsonObject_2.has("transferDeadline")) {
                                if (jsonObject_2.get("transferDeadline").toString().equals("null") || jsonObject_2.get("transferDeadline").toString().equals("") || jsonObject_2.get("transferDeadline").toString() == null) {
                                    rl_jzrq.setVisibility(View.GONE);
                                } else {
                                    txt_jzrq.setText(GetCzz.getTime(jsonObject_2.get("transferDeadline").toString()));
                                }
                            } else {
                                rl_jzrq.setVisibility(View.GONE);
                            }
                            if (jsonObject_2.has("gpaMin")) {
                                if (jsonObject_2.get("gpaMin").toString().equals("null") || jsonObject_2.get("gpaMin").toString().equals("") || jsonObject_2.get("gpaMin").toString() == null) {
                                    rl_gpa.setVisibility(View.GONE);
                                } else {
                                    txt_gpa.setText(jsonObject_2.get("gpaMin").toString());
                                }
                            } else {
                                rl_gpa.setVisibility(View.GONE);
                            }
                            // Same three-way mapping as in initdata: "1" for yes, "2" for no and
                            // "3" for the fixed text.
                            if (jsonObject_2.has("highTranscript")) {
                                if (jsonObject_2.get("highTranscript").toString().equals("null") || jsonObject_2.get("highTranscript").toString().equals("") || jsonObject_2.get("highTranscript").toString() == null) {
                                    rl_gzcj.setVisibility(View.GONE);
                                } else {
                                    if (jsonObject_2.get("highTranscript").toString().equals("1")) {
                                        gzcj_sf.setImageDrawable(gzcj_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        gzcj_sf.setVisibility(View.VISIBLE);
                                        txt_gzcj.setVisibility(View.GONE);
                                    } else if (jsonObject_2.get("highTranscript").toString().equals("2")) {
                                        gzcj_sf.setImageDrawable(gzcj_sf.getResources().getDrawable(R.drawable.ls_no));
                                        gzcj_sf.setVisibility(View.VISIBLE);
                                        txt_gzcj.setVisibility(View.GONE);
                                    } else if (jsonObject_2.get("highTranscript").toString().equals("3")) {
                                        txt_gzcj.setText("视学分而定");
                                        gzcj_sf.setVisibility(View.GONE);
                                        txt_gzcj.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_gzcj.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_gzcj.setVisibility(View.GONE);
                            }

                            if (jsonObject_2.has("toeflIelts")) {
                                if (jsonObject_2.get("toeflIelts").toString().equals("null") || jsonObject_2.get("toeflIelts").toString().equals("") || jsonObject_2.get("toeflIelts") == null) {
                                    rl_hdxw.setVisibility(View.GONE);
                                } else {
                                    // As in initdata, toeflIelts is read as "1" for yes, "2" for
                                    // no and "3" for the fixed text.
                                    if (jsonObject_2.get("toeflIelts").toString().equals("1")) {
                                        hdxw_sf.setImageDrawable(hdxw_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        hdxw_sf.setVisibility(View.VISIBLE);
                                        txt_hdxw.setVisibility(View.GONE);
                                    } else if (jsonObject_2.get("toeflIelts").toString().equals("2")) {
                                        hdxw_sf.setImageDrawable(hdxw_sf.getResources().getDrawable(R.drawable.ls_no));
                                        hdxw_sf.setVisibility(View.VISIBLE);
                                        txt_hdxw.setVisibility(View.GONE);
                                    } else if (jsonObject_2.get("toeflIelts").toString().equals("3")) {
                                        txt_hdxw.setText("视学分而定");
                                        hdxw_sf.setVisibility(View.GONE);
                                        txt_hdxw.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_hdxw.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_hdxw.setVisibility(View.GONE);
                            }

                            // No scale is appended on this path. For example, 6.5 is shown as
                            // "6.5", not "6.5/9".
                            if (jsonObject_2.has("ieltsMinScore")) {
                                if (jsonObject_2.get("ieltsMinScore").toString().equals("null") || jsonObject_2.get("ieltsMinScore").toString().equals("") || jsonObject_2.get("ieltsMinScore").toString() == null) {
                                    txt_ys.setText("无");
                                } else {
                                    txt_ys.setText(jsonObject_2.get("ieltsMinScore").toString());
                                }
                            }
                            if (jsonObject_2.has("toeflMinScore")) {
                                if (jsonObject_2.get("toeflMinScore").toString().equals("null") || jsonObject_2.get("toeflMinScore").toString().equals("") || jsonObject_2.get("toeflMinScore").toString() == null) {
                                    txt_tf.setText("无");
                                } else {
                                    txt_tf.setText(jsonObject_2.get("toeflMinScore").toString());
                                }
                            }
                            // The score row hides when both texts read "无", as in initdata.
                            if (txt_tf.getText().equals("无") && txt_ys.getText().equals("无")) {
                                rl_rxcj.setVisibility(View.GONE);
                            }

                            if (jsonObject_2.has("creditsMin")) {
                                if (jsonObject_2.get("creditsMin").toString().equals("null") || jsonObject_2.get("creditsMin").toString().equals("") || jsonObject_2.get("creditsMin").toString() == null) {
                                    rl_zdfs.setVisibility(View.GONE);
                                } else {
                                    txt_zdfs.setText(jsonObject_2.get("creditsMin").toString());
                                }
                            } else {
                                rl_zdfs.setVisibility(View.GONE);
                            }
                            if (jsonObject_2.has("creditsMax")) {
                                if (jsonObject_2.get("creditsMax").toString().equals("null") || jsonObject_2.get("creditsMax").toString().equals("") || jsonObject_2.get("creditsMax").toString() == null) {
                                    rl_zdzxfs.setVisibility(View.GONE);
                                } else {
                                    txt_zdzxfs.setText(jsonObject_2.get("creditsMax").toString());
                                }
                            } else {
                                rl_zdzxfs.setVisibility(View.GONE);
                            }

                            if (jsonObject_2.has("agreementDetails")) {
                                if (jsonObject_2.get("agreementDetails").toString().equals("null") || jsonObject_2.get("agreementDetails").toString().equals("") || jsonObject_2.get("agreementDetails").toString() == null) {
                                    rl_dxxy.setVisibility(View.GONE);
                                } else {
                                    txt_dxxy.setText(jsonObject_2.get("agreementDetails").toString());
                                }
                            } else {
                                rl_dxxy.setVisibility(View.GONE);
                            }
                            if (jsonObject_2.has("transferWebsite")) {
                                if (jsonObject_2.get("transferWebsite").toString().equals("null") || jsonObject_2.get("transferWebsite").toString().equals("") || jsonObject_2.get("transferWebsite").toString() == null) {
                                    rl_sqwz.setVisibility(View.GONE);
                                } else {
                                    txt_sqwz.setText(jsonObject_2.get("transferWebsite").toString());
                                }
                            } else {
                                rl_sqwz.setVisibility(View.GONE);
                            }
                            if (jsonObject_2.has("transferRequire")) {
                                if (jsonObject_2.get("transferRequire").toString().equals("null") || jsonObject_2.get("transferRequire").toString().equals("") || jsonObject_2.get("transferRequire").toString() == null) {
                                    rl_qtyq.setVisibility(View.GONE);
                                } else {
                                    txt_qtyq.setText(jsonObject_2.get("transferRequire").toString());
                                }
                            } else {
                                rl_qtyq.setVisibility(View.GONE);

                            }
                        }
                        // Walks transferNameList again, but with a different status reading from
                        // initdata's.
                        if (date.has("transferNameList")) {
                            if (date.get("transferNameList").toString().equals("null") || date.get("transferNameList").toString().equals("")) {

                            } else {
                                JSONArray js = date.getJSONArray("transferNameList");
                                System.out.println("学院名称====" + js);
                                if (js.toString().equals("null") || js.toString().equals("") || js == null) {
                                } else {
                                    for (int i = 0; i < js.length(); i++) {
                                        JSONObject jsonObject = js.isNull(i) ? new JSONObject() : (JSONObject) js.get(i);
                                        String name = "";
                                        if (jsonObject.has("name") && !jsonObject.get("name").toString().equals("null") && !jsonObject.get("name").toString().equals("")) {
                                            name = jsonObject.get("name").toString();
                                        }
                                        String status = "";
                                        if (jsonObject.has("status")) {
                                            // Status is swapped. For example, "1" becomes "2" and
                                            // "2" becomes "1", while any other value, or none,
                                            // gives "".
                                            if (jsonObject.get("status").toString().equals("1")) {
                                                status = "2";
                                            } else if (jsonObject.get("status").toString().equals("2")) {
                                                status = "1";
                                            } else {
                                                status = "";
                                            }
                                        }
                                        /**
                                         学校ID
                                         */
                                        String insId = "";
                                        // Target id stays "" when absent, JSON null or empty.
                                        if (jsonObject.has("targetInsId") && !jsonObject.get("targetInsId").toString().equals("null") && !jsonObject.get("targetInsId").toString().equals("")) {
                                            insId = jsonObject.get("targetInsId").toString();
                                        }
                                        // This loop adds nothing to dxlist. dxlist keeps the
                                        // entries initdata put there, and the size check and
                                        // initDxmc below work on those.
                                        if (!name.equals("") && !insId.equals("")) {
                                            if (status.equals("")) {
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            System.out.println("学院名称没有！！！！");
                        }
                        // Hides the transfer-name row if dxlist, as filled by initdata, is empty.
                        if (dxlist.size() == 0) {
                            rl_zrdx.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The Toast takes its context from a view, as the drawables above do,
                        // rather than from the fragment.
                        Toast.makeText(rl_zrdx.getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // The finally block closes the dialog on success and on JSONException
                        // alike, even though the catch returns first.
                        progressDialog.cancel();
                    }
                    // Only the transfer-name adapter is rebuilt. The agreement list is left as
                    // initdata set it.
                    initDxmc();
                }
            }, new AnsmipWaitingTools(getContext()));
            // The call returns at once. The reply is handled later in handleMessage above.
            ansmipHttpConnection.postJsonbyString(jsonfinal);
        } catch (Exception e) {
            // Catches failures from building or posting the request.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Wraps dxlist in a new adapter each time. It is called from both initdata and initUrlDetil's
     * Handler.
     */
    public void initDxmc() {
        zrdxAdapter = new ZsdlListAdapter(getContext(), dxlist);
        list_zrdx.setAdapter(zrdxAdapter);
    }
    /**
     * Called only from initdata, after xydxlist has been filled.
     */
    public void initXyDxmc() {
        xydxAdapter = new ZsdlListAdapter(getContext(), xydxlist);
        list_xydx.setAdapter(xydxAdapter);
    }
}
