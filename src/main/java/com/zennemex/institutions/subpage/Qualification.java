/*
 * Shows one qualification record in a fragment. onCreateView parses the string argument jsonobj
 * into a JSONObject. initView then binds the layout's widgets, initListener makes the watch row
 * open the picture full screen, and setValue fills each row. The picture and the deadline each
 * prefer a certificate field and fall back to a license field. Every stored picture path is
 * appended to one fixed file-host prefix before it is loaded or opened.
 */
package com.zennemex.institutions.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zennemex.dialog.Picture_enter;
import com.example.coffee.R;

import org.json.JSONObject;

public class Qualification extends Fragment {

    /**
     * Inflated once and kept. When onCreateView runs again the same view is returned, but the
     * arguments are parsed again and every widget is bound and filled again.
     */
    private View view;
    /**
     * Parsed record shared by setValue and the watch click listener; the listener reads it at
     * click time, not when it is registered.
     */
    private JSONObject jsonobj;
    private LinearLayout watch;
    private ImageView   search,iv_business_license;
    private RelativeLayout   business_license,registration_number,effective_time,certificate_name;
    private TextView registration_number_tv,effective_time_tv,certificate_name_tv;




    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{

            if (view == null) {
                view = inflater.inflate(R.layout.qualification, container,
                        false);
            }
            // A missing arguments bundle or a non-string value throws here. The catch below prints
            // it and returns the view unfilled, with no listener on watch.
            String strobj= (String) getArguments().get("jsonobj");
            jsonobj=new JSONObject(strobj);
            // initView must come first, because initListener and setValue both use the fields it
            // assigns.
            initView(view);
            initListener();
            setValue();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private void initListener() {
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // A JSON null converts to the text "null", so a null value, the literal string
                    // "null" and an empty string are all treated as no picture. If the
                    // certificatePic key is absent, get throws JSONException, which the catch
                    // prints, so nothing opens.
                    if(!jsonobj.get("certificatePic").toString().equals("null") && !jsonobj.get("certificatePic").toString().equals("")){
                        Intent it=new Intent(getActivity(), Picture_enter.class);
                        // The stored path is appended to the host prefix exactly as it is, with no
                        // separator added, and Picture_enter receives the full URL under the extra
                        // picName.
                        String imgurl="https://filebrowse.example/"+jsonobj.getString("certificatePic");
                        it.putExtra("picName",imgurl);
                        startActivity(it);
                    }
                    else{
                        // The license picture is tried only when certificatePic exists but holds
                        // null or an empty value.
                        if(jsonobj.has("licensePic")){
                            if(!jsonobj.get("licensePic").toString().equals("null") && !jsonobj.get("licensePic").toString().equals("")){
                                Intent it=new Intent(getActivity(), Picture_enter.class);
                                String imgurl="https://filebrowse.example/"+jsonobj.getString("licensePic");
                                it.putExtra("picName",imgurl);
                                startActivity(it);
                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Each cast must match the widget type in R.layout.qualification; a mismatch throws
     * ClassCastException, which the catch in onCreateView prints.
     */
    private void initView(View view) {

        watch=(LinearLayout)view.findViewById(R.id.watch);

        search=(ImageView)view.findViewById(R.id.search);
        business_license=(RelativeLayout)view.findViewById(R.id.business_license);
        iv_business_license=(ImageView)view.findViewById(R.id.iv_business_license);
        registration_number_tv=(TextView)view.findViewById(R.id.registration_number_tv);
        registration_number=(RelativeLayout)view.findViewById(R.id.registration_number);
        effective_time_tv=(TextView)view.findViewById(R.id.effective_time_tv);
        effective_time=(RelativeLayout)view.findViewById(R.id.effective_time);
        certificate_name_tv=(TextView)view.findViewById(R.id.certificate_name_tv);
        certificate_name=(RelativeLayout)view.findViewById(R.id.certificate_name);

    }
    /**
     * Rows are only ever made visible here and none is hidden, so a row's starting visibility
     * comes from the layout. One try covers all rows, so an exception stops the rows after it
     * while the earlier ones stay filled.
     */
    public void setValue(){
        try{
            // The fallback to licensePic is reached only when certificatePic is present but null
            // or empty; a record without the certificatePic key shows no picture even if
            // licensePic is set.
            if(jsonobj.has("certificatePic")){
                if(!jsonobj.get("certificatePic").toString().equals("null") && !jsonobj.get("certificatePic").toString().equals("")){
                    business_license.setVisibility(View.VISIBLE);
                    // Glide loads asynchronously into iv_business_license and shows nopic if the
                    // load fails.
                    Glide.with(getActivity()).asBitmap()
                            .load("https://filebrowse.example/"+jsonobj.getString("certificatePic"))
                            .error(R.drawable.nopic)
                            .into(iv_business_license);
                }
                else{
                    if(jsonobj.has("licensePic")){
                        if(!jsonobj.get("licensePic").toString().equals("null") && !jsonobj.get("licensePic").toString().equals("")){
                            business_license.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).asBitmap()
                                    .load("https://filebrowse.example/"+jsonobj.getString("licensePic"))
                                    .error(R.drawable.nopic)
                                    .into(iv_business_license);
                        }
                    }

                }
            }
            // creditCode is shown as it is, with no formatting.
            if(jsonobj.has("creditCode")){
                if(!jsonobj.get("creditCode").toString().equals("null") && !jsonobj.get("creditCode").toString().equals("")){
                    registration_number.setVisibility(View.VISIBLE);
                    registration_number_tv.setText(jsonobj.get("creditCode").toString());
                }
            }
            // Same rule as the picture: licenseDeadline is shown only when certificateDeadline
            // exists but is null or empty, and either deadline is shown as raw text.
            if(jsonobj.has("certificateDeadline")){
                if(!jsonobj.get("certificateDeadline").toString().equals("null") && !jsonobj.get("certificateDeadline").toString().equals("")){
                    effective_time.setVisibility(View.VISIBLE);
                    effective_time_tv.setText(jsonobj.get("certificateDeadline").toString());
                }
                else{
                    if(jsonobj.has("licenseDeadline")){
                        if(!jsonobj.get("licenseDeadline").toString().equals("null") && !jsonobj.get("licenseDeadline").toString().equals("")){
                            effective_time.setVisibility(View.VISIBLE);
                            effective_time_tv.setText(jsonobj.get("licenseDeadline").toString());
                        }
                    }
                }
            }

            // certificateName is shown unchanged in the name row.
            if(jsonobj.has("certificateName")){
                if(!jsonobj.get("certificateName").toString().equals("null") && !jsonobj.get("certificateName").toString().equals("")){
                    certificate_name.setVisibility(View.VISIBLE);
                    certificate_name_tv.setText(jsonobj.get("certificateName").toString());
                }
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
