/*
 * Shows a school's address rows (country, province, city, postal code, street, campus location)
 * and a map marker at its coordinates. onAttach copies the institution type, id and detail JSON
 * from the hosting SchoolDetailsActivity. onViewCreated binds the rows, starts the MapView and,
 * when Google Play services are available, asks for the map asynchronously; it then runs initdata,
 * which fills the rows and the lat, lng and jddz fields from that JSON. onMapReady reads those
 * fields to place one marker and centre the camera. UrlDetial can instead fetch the details over
 * HTTP and apply the same row rules with different coordinate defaults.
 */
package com.zennemex.myapplication.school.details.address;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址
 */
public class AddressFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Each rl_ row wraps the matching txt_ value; a row is collapsed when its field is missing,
     * empty or the text null.
     */
    private RelativeLayout rl_gj,rl_sf,rl_jd,rl_cs,rl_yb,rl_bbwz;//国家、省份、街道、城市、邮编
    private TextView txt_gj,txt_sf,txt_jd,txt_cs,txt_yb,txt_bbwz;
    private String type,insId;
    /**
     * Detail JSON from the host activity; its eduInstUniversityGlance section feeds the rows and
     * its eduInstitution section the coordinates.
     */
    private JSONObject date;
    SupportMapFragment mapFragment;
    private MapView map;
    PopupMenu popup = null;//菜单类
    // 定位相关
    private GoogleMap mMap;
    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * Marker title; keeps this default text when the JSON has no usable street.
     */
    String jddz="无法找到定位";//街道地址
    /**
     * Coordinates are kept as strings and parsed in onMapReady, so they must hold text that
     * Double.parseDouble accepts; 0.0 is used when the JSON gives none.
     */
    private String lng="0.0";//详细地址的经度
    private String lat="0.0";//详细地址的纬度
    private String province="";
    private String city="";
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 0;
    /**
     * Shown when UrlDetial starts a request and cancelled in the response handler's finally block.
     */
    private CustomProgressDialog progressDialog;

    public static AddressFragment newInstance() {
        AddressFragment fragment = new AddressFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to SchoolDetailsActivity; any other
        // host throws ClassCastException here.
        SchoolDetailsActivity mActivity = (SchoolDetailsActivity) activity;
        type=mActivity.getSchtype();
        insId=mActivity.getInsId();
        date=mActivity.getJsonObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        // An inflation failure is logged and null is returned; with no view, the fragment does not
        // get onViewCreated.
        try {
            // Inflate the layout for this fragment
            view =inflater.inflate(R.layout.fragment_address, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rl_gj =(RelativeLayout) rootView.findViewById(R.id.rl_gj) ;
        txt_gj =(TextView) rootView.findViewById(R.id.txt_gj) ;
        rl_sf =(RelativeLayout) rootView.findViewById(R.id.rl_sf) ;
        txt_sf =(TextView) rootView.findViewById(R.id.txt_sf) ;
        rl_jd =(RelativeLayout) rootView.findViewById(R.id.rl_jd) ;
        txt_jd =(TextView) rootView.findViewById(R.id.txt_jd) ;
        rl_cs =(RelativeLayout) rootView.findViewById(R.id.rl_cs) ;
        txt_cs =(TextView) rootView.findViewById(R.id.txt_cs) ;
        rl_yb =(RelativeLayout) rootView.findViewById(R.id.rl_yb) ;
        txt_yb =(TextView) rootView.findViewById(R.id.txt_yb) ;
        // The postal-code row is made visible first so that initdata alone decides whether it is
        // hidden.
        rl_yb.setVisibility(View.VISIBLE);
        rl_bbwz =(RelativeLayout) rootView.findViewById(R.id.rl_bbwz) ;
        txt_bbwz =(TextView) rootView.findViewById(R.id.txt_bbwz) ;

        //获取地图
        map = (MapView) rootView.findViewById(R.id.map);
        // MapView needs its host's lifecycle calls forwarded; it is created and resumed here and
        // kept in step by onResume, onPause and onDestroyView below.
        map.onCreate(savedInstanceState);
        map.onResume();
        try {
            // Initialization errors are only logged; the availability check below decides whether
            // a map is requested.
            MapsInitializer.initialize(this.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        // Without Play services an error dialog is shown and getMapAsync is never called, so
        // onMapReady never runs and no marker is placed, though the address rows are still filled.
        if (check != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(check, getActivity(), 0).show();
        } else {
            map.getMapAsync(this);
        }
        // Fills the rows and the coordinate fields that onMapReady reads; until this runs they
        // hold 0.0 and the default title.
        initdata();
    }

    /**
     * Trims strings of 20 or more characters by removing their last 20 and appending an ellipsis:
     * a 26-character string keeps its first 6 characters plus "...", and a 20-character string
     * becomes just "...".
     */
    private String sub(String obj) {
        if(obj.length()>=20){
            obj=obj.substring(0,obj.length()-20);
            obj=obj+"...";
        }
        return obj;
    }

    public void initdata() {
        try {
            // With no detail JSON the rows stay as laid out and the coordinates stay at 0.0.
            if(date==null){
                return;
            }
            try {
                // optJSONObject returns null when the section is absent or not an object, in which
                // case every row keeps its layout text.
                if (date.optJSONObject("eduInstUniversityGlance")!=null) {
                    JSONObject datajson = (JSONObject) date.get("eduInstUniversityGlance");//院校概况
                    if (datajson.has("countryZh")){
                        // A JSON null value prints as the text null, so both that text and an
                        // empty string count as missing and collapse the row.
                        if(datajson.get("countryZh").toString().equals("null")||datajson.get("countryZh").toString().equals("")){
                            rl_gj.setVisibility(View.GONE);
                        }else {
                            txt_gj.setText(datajson.get("countryZh").toString());
                        }
                    }else{
                        rl_gj.setVisibility(View.GONE);
                    }
                    if (datajson.has("provinceZh")){
                        if(datajson.get("provinceZh").toString().equals("null")||datajson.get("provinceZh").toString().equals("")){
                            rl_sf.setVisibility(View.GONE);
                        }else {
                            txt_sf.setText(datajson.get("provinceZh").toString());
                            // Province and city are saved to fields as well as being shown.
                            province=datajson.get("provinceZh").toString();
                        }
                    }else{
                        rl_sf.setVisibility(View.GONE);
                    }
                    if (datajson.has("city")){
                        if(datajson.get("city").toString().equals("null")||datajson.get("city").toString().equals("")){
                            rl_cs.setVisibility(View.GONE);
                        }else {
                            txt_cs.setText(datajson.get("city").toString());
                            city=datajson.get("city").toString();
                        }
                    }else{
                        rl_cs.setVisibility(View.GONE);
                    }
                    if (datajson.has("postalCode")){
                        if(datajson.get("postalCode").toString().equals("null")||datajson.get("postalCode").toString().equals("")){
                            rl_yb.setVisibility(View.GONE);
                        }else {
                            txt_yb.setText(datajson.get("postalCode").toString());
                        }
                    }else{
                        rl_yb.setVisibility(View.GONE);
                    }
                    if (datajson.has("street")){
                        if(datajson.get("street").toString().equals("null")||datajson.get("street").toString().equals("")){
                            rl_jd.setVisibility(View.GONE);
                        }else {
                            txt_jd.setText(datajson.get("street").toString());
                            // The street also becomes the marker title used by onMapReady.
                            jddz=datajson.get("street").toString();
                        }
                    }else{
                        rl_jd.setVisibility(View.GONE);
                    }
                    if (datajson.has("campusLocation")){
                        if(datajson.get("campusLocation").toString().equals("null")||datajson.get("campusLocation").toString().equals("")){
                            rl_bbwz.setVisibility(View.GONE);
                        }else {
                            // campusLocation codes 1 to 4 map to big city, small or medium city,
                            // suburb and countryside; any other code leaves the row visible with
                            // its layout text.
                            if(datajson.get("campusLocation").toString().equals("1")){
                                txt_bbwz.setText("大城市");
                            }else if(datajson.get("campusLocation").toString().equals("2")){
                                txt_bbwz.setText("中小城市");
                            }else if(datajson.get("campusLocation").toString().equals("3")){
                                txt_bbwz.setText("郊区");
                            }else if(datajson.get("campusLocation").toString().equals("4")){
                                txt_bbwz.setText("乡村");
                            }
                        }
                    }else{
                        rl_bbwz.setVisibility(View.GONE);
                    }
                }
                // Both coordinates fall back to 0.0 when the eduInstitution section is missing or
                // not an object, and longitude and latitude each fall back separately when absent,
                // empty or the text null.
                if (date.has("eduInstitution")) {
                    if(date.optJSONObject("eduInstitution")==null) {
                        lng = "0.0";
                        lat = "0.0";
                    }
                    else{
                        JSONObject obj=(JSONObject) date.get("eduInstitution");
                        if (obj.has("longitude")){
                            if(obj.getString("longitude").equals("null")||obj.getString("longitude").equals("")){
                                lng="0.0";
                            }else {
                                lng =obj.getString("longitude");
                            }
                        }else{
                            lng="0.0";
                        }
                        if (obj.has("latitude")){
                            if(obj.get("latitude").toString().equals("null")||obj.get("latitude").toString().equals("")){
                                lat="0.0";
                            }else {
                                lat =obj.get("latitude").toString();
                            }
                        }else{
                            lat="0.0";
                        }
                    }
                } else {
                    lng = "0.0";
                    lat = "0.0";
                }
            }catch (JSONException e){
                // A malformed value stops parsing at that point: rows already handled keep their
                // values, the rest keep their layout text, and a toast reports a service error.
                e.printStackTrace();
                Toast.makeText(getContext(), "服务异常，请稍后再试！",
                        Toast.LENGTH_SHORT).show();
            }
        }catch (Throwable e){
            throw  e;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // With no coordinates in the JSON this gives a marker at latitude 0, longitude 0 titled
        // with the default jddz text; text that is not a number throws NumberFormatException.
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));//实例化LatLng，传递坐标维度
        mMap.addMarker(new MarkerOptions().position(latLng).title(jddz));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check matters once onDestroyView has released the map.
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        if (map != null) {
            map.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.onDestroy();
            // Clearing the field makes the onResume and onPause forwarding skip a destroyed map.
            map = null;
        }
        super.onDestroyView();
    }

    /**
     * 国外大学详情
     */
    private void UrlDetial() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // Request for the abroad-school detail endpoint; canshu carries the parameters as a
            // query string of the form currentAccountId=<user id>&insId=<insId>.
            JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            obj.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&" + "insId="
                    + insId);

            // The waiting helper is passed to the connection together with the handler that
            // receives the response.
            AnsmipWaitingTools dialog = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection request = new AnsmipHttpConnection(getContext(),
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The response body arrives as msg.obj; this local date shadows the
                            // field, so the fetched JSON is used here while the date field stays
                            // unchanged.
                            String resString = msg.obj.toString();
                            JSONObject date = _F.createResponseJsonObj(resString).getData();
                            System.out.println("学校详情====="+date);
                            try {
                                if (date!=null) {
                                    // Row rules match initdata, except that the street is shown
                                    // without becoming the marker title and the postal-code row is
                                    // left as it is.
                                    if (date.has("eduInstUniversityGlance")&&!date.get("eduInstUniversityGlance").toString().equals("")&&date.get("eduInstUniversityGlance")!=null) {
                                        JSONObject datajson = (JSONObject) date.get("eduInstUniversityGlance");//院校概况
                                        if (datajson.has("countryZh")){
                                            if(datajson.get("countryZh").toString().equals("null")||datajson.get("countryZh").toString().equals("")){
                                                rl_gj.setVisibility(View.GONE);
                                            }else {
                                                txt_gj.setText(datajson.get("countryZh").toString());
                                            }
                                        }else{
                                            rl_gj.setVisibility(View.GONE);
                                        }
                                        if (datajson.has("provinceZh")){
                                            if(datajson.get("provinceZh").toString().equals("null")||datajson.get("provinceZh").toString().equals("")){
                                                rl_sf.setVisibility(View.GONE);
                                            }else {
                                                txt_sf.setText(datajson.get("provinceZh").toString());
                                                province=datajson.get("provinceZh").toString();
                                            }
                                        }else{
                                            rl_sf.setVisibility(View.GONE);
                                        }
                                        if (datajson.has("city")){
                                            if(datajson.get("city").toString().equals("null")||datajson.get("city").toString().equals("")){
                                                rl_cs.setVisibility(View.GONE);
                                            }else {
                                                txt_cs.setText(datajson.get("city").toString());
                                                city=datajson.get("city").toString();
                                            }
                                        }else{
                                            rl_cs.setVisibility(View.GONE);
                                        }
                                        if (datajson.has("street")){
                                            if(datajson.get("street").toString().equals("null")||datajson.get("street").toString().equals("")){
                                                rl_jd.setVisibility(View.GONE);
                                            }else {
                                                txt_jd.setText(datajson.get("street").toString());
                                            }
                                        }else{
                                            rl_jd.setVisibility(View.GONE);
                                        }
                                        if (datajson.has("campusLocation")){
                                            if(datajson.get("campusLocation").toString().equals("null")||datajson.get("campusLocation").toString().equals("")){
                                                rl_bbwz.setVisibility(View.GONE);
                                            }else {
                                                if(datajson.get("campusLocation").toString().equals("1")){
                                                    txt_bbwz.setText("大城市");
                                                }else if(datajson.get("campusLocation").toString().equals("2")){
                                                    txt_bbwz.setText("中小城市");
                                                }else if(datajson.get("campusLocation").toString().equals("3")){
                                                    txt_bbwz.setText("郊区");
                                                }else if(datajson.get("campusLocation").toString().equals("4")){
                                                    txt_bbwz.setText("乡村");
                                                }
                                            }
                                        }else{
                                            rl_bbwz.setVisibility(View.GONE);
                                        }
                                    }
                                    // Coordinate defaults here are 116.40 and 39.90 rather than
                                    // 0.0; the values are only stored, and no marker is added or
                                    // moved in this handler.
                                    if (date.has("eduInstitution")) {
                                        if(date.get("eduInstitution").toString().equals("")||date.get("eduInstitution")==null) {
                                            lng = "116.40";
                                            lat = "39.90";
                                        }
                                        else{
                                            JSONObject obj=(JSONObject) date.get("eduInstitution");
                                            if (obj.has("longitude")){
                                                if(obj.getString("longitude").equals("null")||obj.getString("longitude").equals("")){
                                                    lng="116.40";
                                                }else {
                                                    lng =obj.getString("longitude");
                                                }
                                            }else{
                                                lng="116.40";
                                            }
                                            if (obj.has("latitude")){
                                                if(obj.get("latitude").toString().equals("null")||obj.get("latitude").toString().equals("")){
                                                    lat="39.90";
                                                }else {
                                                    lat =obj.get("latitude").toString();
                                                }
                                            }else{
                                                lat="39.90";
                                            }
                                            System.out.println("经度22=="+obj.get("longitude").toString());
                                            System.out.println("纬度22=="+obj.getString("latitude"));
                                        }
                                    } else {
                                        lng = "116.40";
                                        lat = "39.90";
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Toast.makeText(getContext(), "服务异常，请稍后再试！",
                                        Toast.LENGTH_SHORT).show();
                            }finally {
                                // Runs after success or a JSON error, so the dialog opened at the
                                // start of the request is dismissed either way.
                                progressDialog.cancel();
                            }

                        }
                    }, dialog);
            request.postJsonbyString(obj);
        } catch (Exception e) {
            // Errors while building or sending the request show the same service-error toast.
            Toast.makeText(getContext(), "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
