/*
 * Shows an aptitude record in the same layout as Qualification. Arguments are parsed into jsonobj,
 * initView also binds idname and a second deadline row, initListener makes watch open aptitudePic,
 * and setValue fills the rows. approveType is read twice: once to choose the number row's caption
 * and once, through GetCzz.getbxzz, for the name row. The two deadlines go through different
 * GetCzz helpers, GTMToLocal and getTime.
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
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Picture_enter;
import com.example.coffee.R;

import org.json.JSONObject;

public class Qualification_coo extends Fragment {

    private View view;
    private JSONObject jsonobj;
    private LinearLayout watch;
    private ImageView   search,iv_business_license;
    private RelativeLayout   business_license,registration_number,effective_time,certificate_name,effective_time1;
    private TextView registration_number_tv,effective_time_tv,certificate_name_tv,idname,effective_time_tv1;




    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{

            if (view == null) {
                // Inflates R.layout.qualification, the layout Qualification uses, so idname,
                // effective_time1 and effective_time_tv1 are looked up in that layout.
                view = inflater.inflate(R.layout.qualification, container,
                        false);
            }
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
                    // getString throws when aptitudePic is absent; the catch prints it and no
                    // activity starts.
                    String imgurl="https://filebrowse.example/"+jsonobj.getString("aptitudePic");
                    it.putExtra("picName",imgurl);
                    startActivity(it);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fields are assigned in the order they are found, and initListener and setValue need all of
     * them, so this must run before either.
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
        idname=(TextView)view.findViewById(R.id.idname);

        effective_time1=(RelativeLayout)view.findViewById(R.id.effective_time1);
        effective_time_tv1=(TextView)view.findViewById(R.id.effective_time_tv1);

    }
    /**
     * One try covers every row, so an exception from a GetCzz helper stops the rows after it.
     */
    public void setValue(){
        try{
            if(jsonobj.has("aptitudePic")){
                if(!jsonobj.get("aptitudePic").toString().equals("null") && !jsonobj.get("aptitudePic").toString().equals("")){
                    business_license.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).asBitmap()
                            .load("https://filebrowse.example/"+jsonobj.getString("aptitudePic"))
                            .error(R.drawable.nopic)
                            .into(iv_business_license);
                }
            }

            if(jsonobj.has("approveType")){
                if(!jsonobj.get("approveType").toString().equals("null") && !jsonobj.get("approveType").toString().equals("")){
                    // The value "1" selects the first caption and any other non-empty value the
                    // second. A missing, null or empty approveType leaves the caption from the
                    // layout.
                    if(jsonobj.getString("approveType").equals("1")){
                       idname.setText("批准书编号");
                    }else{
                        idname.setText("许可证编号");
                    }
                }
            }

            // aptitudeNum fills the number row whose caption was chosen above.
            if(jsonobj.has("aptitudeNum")){
                if(!jsonobj.get("aptitudeNum").toString().equals("null") && !jsonobj.get("aptitudeNum").toString().equals("")){
                    registration_number.setVisibility(View.VISIBLE);
                    registration_number_tv.setText(jsonobj.get("aptitudeNum").toString());
                }
            }
            if(jsonobj.has("certificateDeadline")){
                if(!jsonobj.get("certificateDeadline").toString().equals("null") && !jsonobj.get("certificateDeadline").toString().equals("")){
                    effective_time.setVisibility(View.VISIBLE);
                    // certificateDeadline is converted by GetCzz.GTMToLocal, while
                    // aptitudeDeadline below uses GetCzz.getTime.
                    effective_time_tv.setText(GetCzz.GTMToLocal(jsonobj.get("certificateDeadline").toString()));
                }
            }

            if(jsonobj.has("aptitudeDeadline")){
                if(!jsonobj.get("aptitudeDeadline").toString().equals("null") && !jsonobj.get("aptitudeDeadline").toString().equals("")){
                    effective_time1.setVisibility(View.VISIBLE);
                    effective_time_tv1.setText(GetCzz.getTime(jsonobj.get("aptitudeDeadline").toString()));
                }
            }

            // Same null and empty check as the caption step; here the raw approveType goes through
            // GetCzz.getbxzz to fill the name row.
            if(jsonobj.has("approveType")){
                if(!jsonobj.get("approveType").toString().equals("null") && !jsonobj.get("approveType").toString().equals("")){
                    certificate_name.setVisibility(View.VISIBLE);
                    certificate_name_tv.setText(GetCzz.getbxzz(jsonobj.get("approveType").toString()));
                }
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
