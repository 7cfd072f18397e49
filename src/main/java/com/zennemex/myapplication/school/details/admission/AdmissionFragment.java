/*
 * Shows a school's admission score figures (ACT, SAT, ydxz and GPA rows) from JSON that the
 * hosting SchoolDetailsActivity already holds. onAttach copies the school type, insId and that
 * JSON from the activity; onCreateView inflates the layout; onViewCreated binds fifteen TextViews
 * and then calls initdata. initdata reads the "eduInstUniversity" object and writes each field's
 * text, or "-" when the field is absent or empty, into its view. UrlDetial fills the same views
 * from a network response for insId instead of the cached JSON, with a progress dialog shown from
 * the request until the response is handled. The views must be bound before either fill runs,
 * because both write straight into the fields.
 */
package com.zennemex.myapplication.school.details.admission;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionFragment extends Fragment {
    /**
     * School JSON taken from the activity in onAttach; when it is null, initdata returns without
     * touching any view.
     */
    private JSONObject date;
    /**
     * insId is set in onAttach and becomes part of the request parameter that UrlDetial sends.
     */
    private String insId,type;
    /**
     * Created anew on each UrlDetial call and cancelled in the response handler's finally block.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Five rows of three views (avg, after, befor); they are null until onViewCreated binds them,
     * so any fill that runs earlier would throw.
     */
    private TextView gpa_avg,gpa_after,gpa_befor,act_avg,act_after,act_befor,sat_avg,sat_after,sat_befor,
                     sat_avg2,sat_after2,sat_befor2,ydxz_avg,ydxz_after,ydxz_befor;
    /**
     * The framework needs a public no-argument constructor so it can recreate the fragment after a
     * configuration change or process restart.
     */
    public AdmissionFragment() {

    }

    /**
     * No argument bundle is attached; everything the fragment shows comes from the host activity
     * in onAttach.
     */
    public static AdmissionFragment newInstance(){

        AdmissionFragment admissionFragment = new AdmissionFragment();
        return admissionFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // If inflation throws, the stack trace is printed and null is returned, and with no view the
      // framework never calls onViewCreated, so nothing is bound or filled.
      View view = null;
        try{
            view = inflater.inflate(R.layout.fragment_admission, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be SchoolDetailsActivity, otherwise it throws
        // ClassCastException; onAttach runs before onCreateView, so date and insId are ready
        // before initdata runs.
        type = ((SchoolDetailsActivity)activity).getSchtype();
        insId = ((SchoolDetailsActivity)activity).getInsId();
        date = ((SchoolDetailsActivity)activity).getJsonObject();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each id must exist in fragment_admission, otherwise findViewById returns null and the
        // matching setText later throws.
        gpa_avg = view.findViewById(R.id.gpa_avg);
        gpa_after = view.findViewById(R.id.gpa_after);
        gpa_befor = view.findViewById(R.id.gpa_befor);
        act_avg = view.findViewById(R.id.act_avg);
        act_after = view.findViewById(R.id.act_after);
        act_befor = view.findViewById(R.id.act_befor);

        sat_avg = view.findViewById(R.id.sat_avg);
        sat_after = view.findViewById(R.id.sat_after);
        sat_befor = view.findViewById(R.id.sat_befor);
        sat_avg2 = view.findViewById(R.id.sat_avg2);
        sat_after2 = view.findViewById(R.id.sat_after2);
        sat_befor2 = view.findViewById(R.id.sat_befor2);
        ydxz_avg = view.findViewById(R.id.ydxz_avg);
        ydxz_after = view.findViewById(R.id.ydxz_after);
        ydxz_befor = view.findViewById(R.id.ydxz_befor);

        // Called last because it writes into every field bound above.
        initdata();

    }
    /**
     * Each field follows one rule: when the key is present and its string form is neither "null"
     * nor "", getString's text is shown, otherwise "-". For example, actBehind 28 shows "28",
     * while actBehind JSON null or a missing key shows "-". sat_avg, ydxz_avg, gpa_after and
     * gpa_befor are always set to "-".
     */
    public void initdata() {

        try{
            // Returning here leaves every view with whatever text the layout gives it.
            if(date==null){
                return;
            }

            // Only the has() test decides here; when "eduInstUniversity" is missing, no view is
            // written at all.
            if(date.has("eduInstUniversity")&&!date.equals("")&&date!=null){

                // getJSONObject throws JSONException when the value is not an object, such as JSON
                // null; the catch below then shows the error toast and stops filling.
                JSONObject eduInstUniversity =  date.getJSONObject("eduInstUniversity");
                System.out.println("录取数据====="+eduInstUniversity);

                if (eduInstUniversity.has("actBehind")){
                    // For JSONObject.NULL, toString() returns "null", so both a JSON null and the
                    // literal string "null" end up as "-".
                    if (!eduInstUniversity.get("actBehind").toString().equals("null") && !eduInstUniversity.get("actBehind").toString().equals("")){
                        act_after.setText(eduInstUniversity.getString("actBehind"));
                    }else {
                        act_after.setText("-");
                    }
                }else {
                    act_after.setText("-");
                }
                if (eduInstUniversity.has("actFront")){
                    if (!eduInstUniversity.get("actFront").toString().equals("null") && !eduInstUniversity.get("actFront").toString().equals("")){
                        act_befor.setText(eduInstUniversity.getString("actFront"));
                    }else {
                        act_befor.setText("-");
                    }
                }else {
                    act_befor.setText("-");
                }

                if (eduInstUniversity.has("averageGpa")){
                    if (!eduInstUniversity.get("averageGpa").toString().equals("null") && !eduInstUniversity.get("averageGpa").toString().equals("")){
                        // The averageGpa value is written into act_avg, the average cell of the
                        // ACT row.
                        act_avg.setText(eduInstUniversity.getString("averageGpa"));
                    }else {
                        act_avg.setText("-");
                    }
                }else {
                    act_avg.setText("-");
                }


                if (eduInstUniversity.has("satBehind")){
                    if (!eduInstUniversity.get("satBehind").toString().equals("null") && !eduInstUniversity.get("satBehind").toString().equals("")){
                        sat_after.setText(eduInstUniversity.getString("satBehind"));
                    }else {
                        sat_after.setText("-");
                    }
                }else {
                    sat_after.setText("-");
                }
                if (eduInstUniversity.has("satFront")){
                    if (!eduInstUniversity.get("satFront").toString().equals("null") && !eduInstUniversity.get("satFront").toString().equals("")){
                        sat_befor.setText(eduInstUniversity.getString("satFront"));
                    }else {
                        sat_befor.setText("-");
                    }
                }else {
                    sat_befor.setText("-");
                }
               // This row has no source key, so the SAT average cell is always "-" and the average
               // SAT value goes to sat_avg2 instead.
               sat_avg.setText("-");

                if (eduInstUniversity.has("averageSat")){
                    if (!eduInstUniversity.get("averageSat").toString().equals("null") && !eduInstUniversity.get("averageSat").toString().equals("")){
                        sat_avg2.setText(eduInstUniversity.getString("averageSat"));
                    }else {
                        sat_avg2.setText("-");
                    }
                }else {
                    sat_avg2.setText("-");
                }


                if (eduInstUniversity.has("satReadBehind")){
                    if (!eduInstUniversity.get("satReadBehind").toString().equals("null") && !eduInstUniversity.get("satReadBehind").toString().equals("")){
                        ydxz_after.setText(eduInstUniversity.getString("satReadBehind"));
                    }else {
                        ydxz_after.setText("-");
                    }
                }else {
                    ydxz_after.setText("-");
                }
                if (eduInstUniversity.has("satReadFront")){
                    if (!eduInstUniversity.get("satReadFront").toString().equals("null") && !eduInstUniversity.get("satReadFront").toString().equals("")){
                        ydxz_befor.setText(eduInstUniversity.getString("satReadFront"));
                    }else {
                        ydxz_befor.setText("-");
                    }
                }else {
                    ydxz_befor.setText("-");
                }
                // The ydxz row has no average key, so its average cell is always a fixed "-".
                ydxz_avg.setText("-");
                if (eduInstUniversity.has("schoolGpa")){
                    if (!eduInstUniversity.get("schoolGpa").toString().equals("null") && !eduInstUniversity.get("schoolGpa").toString().equals("")){
                        // schoolGpa fills the GPA average cell; the two other GPA cells below
                        // always get "-".
                        gpa_avg.setText(eduInstUniversity.getString("schoolGpa"));
                    }else {
                        gpa_avg.setText("-");
                    }
                }else {
                    gpa_avg.setText("-");
                }
                gpa_after.setText("-");
                gpa_befor.setText("-");


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Views filled before the exception keep their new text; views not yet reached keep
            // their layout text.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Order matters: the dialog is shown before the request is posted, so that the handler's
     * finally block has a dialog to cancel when the response arrives.
     */
    private void UrlDetial() {
        try{
            progressDialog = new CustomProgressDialog(getContext(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The "2" argument is passed through as it stands; the path names the server endpoint
            // for a school's details.
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool","2");
            // Builds a query-style string from the current user's id and insId, e.g. user 12 and
            // insId 34 give "currentAccountId=12&insId=34".
            jsonObject.put("canshu","currentAccountId="+ GetCzz.getUserId(getContext())+"&insId="+insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // A Handler made with no Looper binds to the calling thread's Looper, so when
            // UrlDetial is called on the main thread, handleMessage and its setText calls run
            // there too.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // msg.obj is turned into a string and parsed; when getData() returns null, the
                    // outer if skips all filling and only the dialog is cancelled.
                    JSONObject jsonObject = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    try {
                        if(jsonObject!=null){
                            // The same per-field rules as initdata apply from here, run on the
                            // response data instead of the cached JSON.
                            if(jsonObject.has("eduInstUniversity")&&!jsonObject.equals("")&&jsonObject!=null){

                                // get() followed by a cast, unlike getJSONObject in initdata, so a
                                // value that is not an object fails as a cast error and not as
                                // JSONException.
                                JSONObject eduInstUniversity =  (JSONObject) jsonObject.get("eduInstUniversity");
                                System.out.println("录取数据====="+eduInstUniversity);

                                if (eduInstUniversity.has("actBehind")){
                                    if (!eduInstUniversity.get("actBehind").toString().equals("null") && !eduInstUniversity.get("actBehind").toString().equals("")){
                                        act_after.setText(eduInstUniversity.getString("actBehind"));
                                    }else {
                                        act_after.setText("-");
                                    }
                                }else {
                                    act_after.setText("-");
                                }
                                if (eduInstUniversity.has("actFront")){
                                    if (!eduInstUniversity.get("actFront").toString().equals("null") && !eduInstUniversity.get("actFront").toString().equals("")){
                                        act_befor.setText(eduInstUniversity.getString("actFront"));
                                    }else {
                                        act_befor.setText("-");
                                    }
                                }else {
                                    act_befor.setText("-");
                                }

                                if (eduInstUniversity.has("averageGpa")){
                                    if (!eduInstUniversity.get("averageGpa").toString().equals("null") && !eduInstUniversity.get("averageGpa").toString().equals("")){
                                        act_avg.setText(eduInstUniversity.getString("averageGpa"));
                                    }else {
                                        act_avg.setText("-");
                                    }
                                }else {
                                    act_avg.setText("-");
                                }


                                if (eduInstUniversity.has("satBehind")){
                                    if (!eduInstUniversity.get("satBehind").toString().equals("null") && !eduInstUniversity.get("satBehind").toString().equals("")){
                                        sat_after.setText(eduInstUniversity.getString("satBehind"));
                                    }else {
                                        sat_after.setText("-");
                                    }
                                }else {
                                    sat_after.setText("-");
                                }
                                if (eduInstUniversity.has("satFront")){
                                    if (!eduInstUniversity.get("satFront").toString().equals("null") && !eduInstUniversity.get("satFront").toString().equals("")){
                                        sat_befor.setText(eduInstUniversity.getString("satFront"));
                                    }else {
                                        sat_befor.setText("-");
                                    }
                                }else {
                                    sat_befor.setText("-");
                                }
                                // Fixed "-", as in initdata, since the response has no key for
                                // this cell.
                                sat_avg.setText("-");

                                if (eduInstUniversity.has("averageSat")){
                                    if (!eduInstUniversity.get("averageSat").toString().equals("null") && !eduInstUniversity.get("averageSat").toString().equals("")){
                                        sat_avg2.setText(eduInstUniversity.getString("averageSat"));
                                    }else {
                                        sat_avg2.setText("-");
                                    }
                                }else {
                                    sat_avg2.setText("-");
                                }


                                if (eduInstUniversity.has("satReadBehind")){
                                    if (!eduInstUniversity.get("satReadBehind").toString().equals("null") && !eduInstUniversity.get("satReadBehind").toString().equals("")){
                                        ydxz_after.setText(eduInstUniversity.getString("satReadBehind"));
                                    }else {
                                        ydxz_after.setText("-");
                                    }
                                }else {
                                    ydxz_after.setText("-");
                                }
                                if (eduInstUniversity.has("satReadFront")){
                                    if (!eduInstUniversity.get("satReadFront").toString().equals("null") && !eduInstUniversity.get("satReadFront").toString().equals("")){
                                        ydxz_befor.setText(eduInstUniversity.getString("satReadFront"));
                                    }else {
                                        ydxz_befor.setText("-");
                                    }
                                }else {
                                    ydxz_befor.setText("-");
                                }
                                // The ydxz average cell has no source key here either.
                                ydxz_avg.setText("-");
                                if (eduInstUniversity.has("schoolGpa")){
                                    if (!eduInstUniversity.get("schoolGpa").toString().equals("null") && !eduInstUniversity.get("schoolGpa").toString().equals("")){
                                        gpa_avg.setText(eduInstUniversity.getString("schoolGpa"));
                                    }else {
                                        gpa_avg.setText("-");
                                    }
                                }else {
                                    gpa_avg.setText("-");
                                }
                                gpa_after.setText("-");
                                // The GPA after and befor cells stay "-" whatever the response
                                // holds.
                                gpa_befor.setText("-");


                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // getContext() is read when the response arrives, so the toast depends on
                        // the fragment still being attached at that time.
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs after a normal fill and after a JSONException alike, so the dialog
                        // is cancelled in both cases.
                        progressDialog.cancel();
                    }
                }
            },waitingTools);

            // Sends the request; the result comes back through the Handler above, passed along
            // with waitingTools.
            ansmipHttpConnection.postJsonbyString(jsonObject);

        }catch (Exception e){
            // Covers failures while building or sending the request; in this path the dialog shown
            // above is not cancelled here.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

}
