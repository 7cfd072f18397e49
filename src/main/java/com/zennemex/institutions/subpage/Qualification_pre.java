/*
 * Shows a certificate record in the same layout as Qualification. The fragment parses the jsonobj
 * argument, binds widgets, makes watch open certificatePic in Picture_enter, and fills the
 * picture, number, deadline and name rows. There is no license fallback, and the number row's
 * caption is fixed in initView rather than taken from the data.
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

public class Qualification_pre extends Fragment {

    private View view;
    private JSONObject jsonobj;
    private LinearLayout watch;
    private ImageView   search,iv_business_license;
    private RelativeLayout   business_license,registration_number,effective_time,certificate_name;
    private TextView registration_number_tv,effective_time_tv,certificate_name_tv,idname;




    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{

            if (view == null) {
                // Inflates the shared R.layout.qualification, so the rows and idname are the same
                // widgets Qualification and Qualification_coo use.
                view = inflater.inflate(R.layout.qualification, container,
                        false);
            }
            // A missing bundle or a non-string value throws; the catch prints it and returns the
            // view without data or listener.
            String strobj= (String) getArguments().get("jsonobj");
            jsonobj=new JSONObject(strobj);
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
                    Intent it=new Intent(getActivity(), Picture_enter.class);
                    // getString throws when certificatePic is absent; the catch prints it and
                    // nothing opens.
                    String imgurl="https://filebrowse.example/"+jsonobj.getString("certificatePic");
                    it.putExtra("picName",imgurl);
                    startActivity(it);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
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
        idname=(TextView)view.findViewById(R.id.idname);

        // The caption is set here, before setValue, and again on every onCreateView, since
        // initView runs each time.
        idname.setText("证书编号");
    }
    /**
     * Each row is shown only when its key exists and its value is neither a JSON null, the text
     * "null" nor empty. Rows are never hidden here.
     */
    public void setValue(){
        try{
            if(jsonobj.has("certificatePic")){
                if(!jsonobj.get("certificatePic").toString().equals("null") && !jsonobj.get("certificatePic").toString().equals("")){
                    business_license.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).asBitmap()
                            .load("https://filebrowse.example/"+jsonobj.getString("certificatePic"))
                            .error(R.drawable.nopic)
                            .into(iv_business_license);
                }
            }
            // certificateNum fills the number row under the caption set in initView.
            if(jsonobj.has("certificateNum")){
                if(!jsonobj.get("certificateNum").toString().equals("null") && !jsonobj.get("certificateNum").toString().equals("")){
                    registration_number.setVisibility(View.VISIBLE);
                    registration_number_tv.setText(jsonobj.get("certificateNum").toString());
                }
            }
            if(jsonobj.has("certificateDeadline")){
                if(!jsonobj.get("certificateDeadline").toString().equals("null") && !jsonobj.get("certificateDeadline").toString().equals("")){
                    effective_time.setVisibility(View.VISIBLE);
                    // The deadline is shown as raw text, unlike Qualification_coo, which formats
                    // it through GetCzz.GTMToLocal.
                    effective_time_tv.setText(jsonobj.get("certificateDeadline").toString());
                }
            }

            // certificateName is shown unchanged. It is the last row, so it is filled only when no
            // earlier step threw.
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
