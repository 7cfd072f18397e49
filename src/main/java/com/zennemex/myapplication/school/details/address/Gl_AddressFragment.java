/*
 * Shows a school's address details and its map location inside a host ProjectActivity. On attach
 * it takes the type and both ids from the host. Once the view exists it sets up the MapView and
 * sends a first request, whose handler fills city, street, postal code and campus location and
 * then always starts a second request, for country, province and coordinates. The two requests
 * therefore run one after the other, each with its own progress dialog. Coordinates are kept as
 * strings in lat and lng, which the second response and onMapReady share, so the marker ends up
 * where whichever of them runs last puts it.
 */
package com.zennemex.myapplication.school.details.address;

import android.app.Activity;
import android.app.Dialog;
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
import com.zennemex.myapplication.school.details.project.ProjectActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnMapReadyCallback lets getMapAsync(this) hand the GoogleMap to onMapReady once the
 * map is ready.
 */
public class Gl_AddressFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Each text view sits inside the matching rl_ row below; a handler fills the text when its
     * field has a value and hides the row otherwise.
     */
    private TextView txt_bbwz,txt_cs,txt_jd,txt_yb,txt_sf,txt_gj;

    private MapView map;

    SupportMapFragment mapFragment;

    PopupMenu popup = null;

    /**
     * type decides whether the first response is parsed, insId is sent with both requests, and id
     * is matched against each entry's hsId.
     */
    private String type, insId, id;

    /**
     * One dialog per request; each is cancelled in the finally block of its own handler.
     */
    private CustomProgressDialog progressDialog,progressDialog2;

    private RelativeLayout rl_bbwz, rl_cs, rl_jd, rl_yb, rl_gj, rl_sf;


    /**
     * No arguments are bundled; the fragment takes its ids from the host in onAttach, so it only
     * works inside a ProjectActivity.
     */
    public static Gl_AddressFragment newInstance() {
        return new Gl_AddressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // If inflating throws, the trace is printed and null is returned; the fragment framework
        // then skips onViewCreated, so no views, map or requests are set up.
        try {
            view = inflater.inflate(R.layout.fragment_address, container,
                    false);
    } catch (Exception e) {
        e.printStackTrace();
    }
        return view;
}



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity makes this cast throw ClassCastException. The three values are
        // read once here, before onViewCreated sends the requests that use them.
        ProjectActivity homeActivity = (ProjectActivity) activity;
        type = homeActivity.getType();
        insId = homeActivity.getInsId();
        id = homeActivity.getId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rl_gj = view.findViewById(R.id.rl_gj);
        txt_gj = view.findViewById(R.id.txt_gj);

        rl_sf = view.findViewById(R.id.rl_sf);
        txt_sf = view.findViewById(R.id.txt_sf);

        rl_jd = view.findViewById(R.id.rl_jd);
        txt_jd = view.findViewById(R.id.txt_jd);

        rl_cs = view.findViewById(R.id.rl_cs);
        txt_cs = view.findViewById(R.id.txt_cs);

        rl_yb = view.findViewById(R.id.rl_yb);
        txt_yb = view.findViewById(R.id.txt_yb);

        rl_bbwz = view.findViewById(R.id.rl_bbwz);
        txt_bbwz = view.findViewById(R.id.txt_bbwz);

        map = (MapView) view.findViewById(R.id.map);
        // A MapView draws only if its owner forwards lifecycle calls to it, starting with
        // onCreate; the overrides at the end of the class forward the rest.
        map.onCreate(savedInstanceState);
        // Gets to GoogleMap from the MapView and does initialization stuff
        map.onResume();

        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map is requested only when Play services report SUCCESS; otherwise the error dialog
        // is shown and mMap stays null, so UrlDetial2 skips its marker step.
        int isAvailable = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        if (isAvailable != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable,
                    getActivity(), WRITE_COARSE_LOCATION_REQUEST_CODE);
            dialog.show();
        } else {
            map.getMapAsync(this);
        }

        // The address requests go out whether or not the map could be set up.
        UrlDetial();
    }

    /**
     * 获取学校详细-》国外-》公立
     */
    private void UrlDetial() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String url = "/eduInstitution/eduinterhighschool/queryPageList";
            JSONObject jsonObject = _F.createRequestJsonObj(url, "2");
            // Parameters travel as one query-style string under "canshu": a user id of 7 and an
            // insId of 42 give "currentAccountId=7&insId=42".
            jsonObject.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext())
                    + "&" + "insId" + "=" + insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // A Handler made with no Looper binds to the current thread, which here is the main
            // thread, so handleMessage may update the views.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("学校详情=====" + data);
                    try {
                        // Entries are parsed only when type equals this literal exactly; for any
                        // other type the handler just closes the dialog and moves on to
                        // UrlDetial2.
                        if (type.equals("公立学校")) {
                            if (data != null && data.has("dataList") && !data.equals("")) {
                                JSONArray jsonArray = data.getJSONArray("dataList");
                                // Every entry is checked and the loop doesn't stop at a match, so
                                // a later entry whose hsId also equals id is applied over an
                                // earlier one.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    System.out.println("jsonObject=====" + jsonObject);
                                    if (jsonObject.has("hsId")) {
                                        System.out.println("id===" + id);
                                        if ((jsonObject.get("hsId").toString().equals(id))) {

                                            //城市
                                            if (jsonObject.has("city")) {
                                                // The text "null" is tested because a JSON null
                                                // prints as "null"; that value and an empty string
                                                // both hide the row, as does a missing key.
                                                if (!jsonObject.get("city").toString().equals("null") && !jsonObject.get("city").toString().equals("")) {
                                                    txt_cs.setText(jsonObject.get("city").toString());
                                                    // The city is also stored in a field, besides being
                                                    // shown.
                                                    city = jsonObject.get("city").toString();
                                                } else {
                                                    rl_cs.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_cs.setVisibility(View.GONE);
                                            }
                                            //街道
                                            if (jsonObject.has("street")) {
                                                if (!jsonObject.get("street").toString().equals("null") && !jsonObject.get("street").toString().equals("")) {
                                                    txt_jd.setText(jsonObject.get("street").toString());
                                                } else {
                                                    rl_jd.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_jd.setVisibility(View.GONE);
                                            }
                                            //邮编
                                            if (jsonObject.has("postalCode")) {
                                                if (!jsonObject.get("postalCode").toString().equals("null") && !jsonObject.get("postalCode").toString().equals("")) {
                                                    txt_yb.setText(jsonObject.get("postalCode").toString());
                                                } else {
                                                    rl_yb.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_yb.setVisibility(View.GONE);
                                            }
                                            //校园位置
                                            if (jsonObject.has("campusLocation")) {
                                                if (!jsonObject.get("campusLocation").toString().equals("null") && !jsonObject.get("campusLocation").toString().equals("")) {
                                                    // Codes 1 to 4 map to four labels; any other
                                                    // non-empty code sets no text but leaves the row
                                                    // visible.
                                                    if (jsonObject.get("campusLocation").toString().equals("1")) {
                                                        txt_bbwz.setText("大城市");
                                                    } else if (jsonObject.get("campusLocation").toString().equals("2")) {
                                                        txt_bbwz.setText("中小城市");
                                                    } else if (jsonObject.get("campusLocation").toString().equals("3")) {
                                                        txt_bbwz.setText("郊区");
                                                    } else if (jsonObject.get("campusLocation").toString().equals("4")) {
                                                        txt_bbwz.setText("乡村");
                                                    }
                                                } else {
                                                    rl_bbwz.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_bbwz.setVisibility(View.GONE);
                                            }


                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog closes here even when parsing threw JSONException.
                        progressDialog.cancel();
                    }

                    //国外
                    UrlDetial2();
            }
        }, waitingTools);
        ansmipHttpConnection.postJsonbyString(jsonObject);
    } catch (Exception e) {

    }
}

    /**
     * 获取学校详细-》国外
     *
     */
    private void UrlDetial2() {
        try {
            progressDialog2 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            String url = "/eduInstitution/eduinstitution/detailAbroadSchool";
            JSONObject jsonObject = _F.createRequestJsonObj(url, "2");
            jsonObject.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext())
                    + "&" + "insId" + "=" + insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("学校详情=====" + data);
                    try {
                        // With null data nothing is shown or moved; only the dialog is closed.
                        if (data != null) {
                            //一览信息
                            if (data.has("eduInstUniversityGlance") && !data.get("eduInstUniversityGlance").toString().equals("") && data.get("eduInstUniversityGlance") instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) data.get("eduInstUniversityGlance");
                                //国家
                                if (jsonObject.has("countryZh")) {
                                    if (!jsonObject.get("countryZh").toString().equals("null") && !jsonObject.get("countryZh").toString().equals("")) {
                                        txt_gj.setText(jsonObject.get("countryZh").toString());
                                    } else {
                                        rl_gj.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_gj.setVisibility(View.GONE);
                                }

                                //省份
                                if (jsonObject.has("provinceZh")) {
                                    if (!jsonObject.get("provinceZh").toString().equals("null") && !jsonObject.get("provinceZh").toString().equals("")) {
                                        txt_sf.setText(jsonObject.get("provinceZh").toString());
                                        // The province is stored in a field as well as shown.
                                        province = jsonObject.get("provinceZh").toString();
                                    } else {
                                        rl_sf.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_sf.setVisibility(View.GONE);
                                }
                            }
                            //学校信息
                            if (data.has("eduInstitution")) {
                                if (!data.get("eduInstitution").toString().equals("") && data.get("eduInstitution") instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) data.get("eduInstitution");
                                    //经纬度
                                    if (jsonObject.has("longitude")) {
                                        if (!jsonObject.getString("longitude").equals("null") && !jsonObject.getString("longitude").equals("")) {
                                            lng = jsonObject.getString("longitude");
                                        } else {
                                            lng= "0.0";
                                        }
                                    } else {
                                        lng="0.0";
                                    }
                                    if (jsonObject.has("latitude")) {
                                        if (!jsonObject.get("latitude").toString().equals("null") && !jsonObject.get("latitude").toString().equals("")) {
                                            lat= jsonObject.get("latitude").toString();
                                        } else {
                                            lat = "0.0";
                                        }
                                    } else {
                                        lat = "0.0";
                                    }
                                    System.out.println("经度22=="+jsonObject.opt("longitude"));
                                    System.out.println("纬度22=="+jsonObject.optString("latitude"));

                                } else {
                                    lng = "0.0";
                                    lat = "0.0";
                                }
                            } else {
                                lng = "0.0";
                                lat = "0.0";
                            }
                            // mMap is null until onMapReady runs and again after onDestroyView; in
                            // that case the coordinates wait in lat and lng for onMapReady.
                            if (mMap != null) {
                                // LatLng takes latitude first: lat "20.25" and lng "10.5" give a
                                // point at 20.25 north, 10.5 east.
                                LatLng endLatLng = new LatLng(Double.parseDouble(lat),
                                        Double.parseDouble(lng));
                                // Clearing removes the marker that onMapReady may already have
                                // placed with the earlier values, so only one marker remains.
                                mMap.clear();
                                mMap.addMarker(new MarkerOptions().position(endLatLng).title(jddz));
                                mMap.moveCamera(CameraUpdateFactory.newLatLng(endLatLng));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The toast is shown before the finally block closes the dialog.
                        Toast.makeText(getContext(),"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }finally {
                        progressDialog2.cancel();
                    }
                }
            }, waitingTools);
            ansmipHttpConnection.postJsonbyString(jsonObject);
        } catch (Exception e) {
            // This catch covers building and sending the request; response parsing is handled by
            // the handler's own try block.
            Toast.makeText(getContext(),"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean isFirstLoc = true;

    /**
     * Passed as the request code of the Play services error dialog.
     */
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 0;

    private GoogleMap mMap;

    /**
     * Used as the title of the map marker in both onMapReady and UrlDetial2.
     */
    String jddz = "无法找到定位";

    /**
     * Filled from the two responses as their rows are shown.
     */
    private String province = "", city = "";

    /**
     * Kept as text and parsed into a LatLng only when a marker is placed; "0.0" is the fallback
     * for every missing value.
     */
    private String lng = "0.0", lat = "0.0";


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map here is what lets a later UrlDetial2 response move the marker.
        mMap = googleMap;
        // lat and lng are read at the moment the map becomes ready. If UrlDetial2 has not yet
        // stored them, they are still "0.0", and the marker sits at 0,0 until the response moves it. Text that is not a number
        // makes parseDouble throw NumberFormatException.
        LatLng endLatLng = new LatLng(Double.parseDouble(lat),
                Double.parseDouble(lng));
        mMap.addMarker(new MarkerOptions().position(endLatLng).title(jddz));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(endLatLng));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            // The null check covers the case where onViewCreated never ran because inflation
            // failed.
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        if (map != null) {
            // The MapView is paused before the fragment's own onPause runs.
            map.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.onDestroy();
        }
        // With mMap set to null, a response that arrives after the view is gone skips the map
        // update, since UrlDetial2 checks for null first.
        mMap = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (map != null) {
            // Passes the low-memory signal on to the MapView, as its lifecycle contract expects.
            map.onLowMemory();
        }
    }
}
