/*
 * Shows a diploma record: the fragment parses its jsonobj argument like the other qualification
 * fragments, then setValue fills three rows. The type row shows diplomaType passed through
 * GetCzz.getxw. The chinaDiploma and foreignDiploma rows each show their text and build a
 * ViewPager of pictures from a comma-separated path list. initLoopView and initLoopView1 are twin
 * builders, one per pager, each with its own ImageView list and path array, so the two pagers
 * share no state. Tapping a page opens that page's picture in Picture_enter.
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
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Picture_enter;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class Qualification_cla extends Fragment {

    private View view;
    private JSONObject jsonobj;
    private LinearLayout watch,watch1;
    private ImageView   search;
    private ViewPager iv_business_license,iv_wfwp;
    private RelativeLayout   wp_type,business_license,certificate_name,wfwp;
    private TextView wp_type_tv,business_license_tv,wfwp_tv;
    /**
     * Pages of iv_business_license; the page at index i shows bstring[i].
     */
    private ArrayList<ImageView> mImgList;
    private ArrayList<ImageView> mImgList1;
    /**
     * Paths for the first pager, read by the click listeners when a page is tapped; the listeners
     * use the field, not the loop's copy.
     */
    private String[] bstring;
    private String[] bstring1;
    boolean isRunning = false;
    boolean isRunning1 = false;



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{

            if (view == null) {
                view = inflater.inflate(R.layout.qualification_cla, container,
                        false);
            }
            // A missing bundle or a non-string value throws here. The catch prints it and returns
            // the unfilled view.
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

    private void initView(View view) {

        watch=(LinearLayout)view.findViewById(R.id.watch);
        watch1=(LinearLayout)view.findViewById(R.id.watch1);

        search=(ImageView)view.findViewById(R.id.search);
        wp_type=(RelativeLayout)view.findViewById(R.id.wp_type);
        iv_business_license=(ViewPager)view.findViewById(R.id.iv_business_license);
        iv_wfwp=(ViewPager)view.findViewById(R.id.iv_wfwp);
        wp_type_tv=(TextView)view.findViewById(R.id.wp_type_tv);
        business_license=(RelativeLayout)view.findViewById(R.id.business_license);
        business_license_tv=(TextView)view.findViewById(R.id.business_license_tv);
        wfwp=(RelativeLayout)view.findViewById(R.id.wfwp);
        wfwp_tv=(TextView)view.findViewById(R.id.wfwp_tv);
    }
    /**
     * Registers nothing. The clickable pages get their listeners in initLoopView and
     * initLoopView1.
     */
    private void initListener() {
    }

    public void setValue(){
        try{
            if(jsonobj.has("diplomaType")){
                if(!jsonobj.get("diplomaType").toString().equals("null") && !jsonobj.get("diplomaType").toString().equals("")){
                    wp_type.setVisibility(View.VISIBLE);
                    // The raw diplomaType value goes through GetCzz.getxw before display.
                    wp_type_tv.setText(GetCzz.getxw(jsonobj.get("diplomaType").toString()));
                }
            }
            if(jsonobj.has("chinaDiploma")){
                if(!jsonobj.get("chinaDiploma").toString().equals("null") && !jsonobj.get("chinaDiploma").toString().equals("")){
                    business_license.setVisibility(View.VISIBLE);
                    business_license_tv.setText(jsonobj.get("chinaDiploma").toString());
                    // chinaDiplomaPic must exist whenever chinaDiploma has a value, because
                    // getString throws otherwise and the shared catch then skips the foreign
                    // diploma too. The value is split on commas, so "a.jpg,b.jpg" gives two pages.
                    initLoopView(jsonobj.getString("chinaDiplomaPic").split(","));
                }
            }
            if(jsonobj.has("foreignDiploma")){
                if(!jsonobj.get("foreignDiploma").toString().equals("null") && !jsonobj.get("foreignDiploma").toString().equals("")){
                    wfwp.setVisibility(View.VISIBLE);
                    wfwp_tv.setText(jsonobj.get("foreignDiploma").toString());
                    // Same rule for foreignDiplomaPic, feeding the second pager through
                    // initLoopView1.
                    initLoopView1(jsonobj.getString("foreignDiplomaPic").split(","));
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one FIT_XY ImageView per path, starts a Glide load for each, and hands the list to
     * LoopViewAdapter on iv_business_license. Calling it again replaces both mImgList and bstring.
     */
    private void initLoopView(String[] strings) {
        //单页的list
        mImgList = new ArrayList<ImageView>();
        bstring=strings;

        for (int i = 0;i<bstring.length;i++) {

            // Each page is a new ImageView created in code, so its size and scaling come only from
            // the pager and the FIT_XY scale type set below.
            ImageView imgView = new  ImageView(getActivity());
            Glide.with(getActivity()).asBitmap()
                    .load("https://filebrowse.example/"+bstring[i])
                    .error(R.drawable.nopic)
                    .into(imgView);

            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag carries the page index, so one listener shape serves every page: the third
            // page has tag 2 and opens bstring[2].
            imgView.setTag(i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is always the boxed int set in the loop, so this cast holds for
                    // every page built here.
                    int x=(Integer)view.getTag();
                    Intent it=new Intent(getActivity(), Picture_enter.class);
                    String imgurl="https://filebrowse.example/"+bstring[x];
                    it.putExtra("picName",imgurl);
                    startActivity(it);
                }
            });
            mImgList.add(imgView);
        }
        // The adapter gets the finished list, so every Glide load has already been started when
        // the pager first asks for pages.
        iv_business_license.setAdapter(new LoopViewAdapter(mImgList));
        //默认零点
        int zeroItem = Integer.MAX_VALUE/2%mImgList.size();
        iv_business_license.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            public void onPageSelected(int position) {
                int selectedItem = position%(mImgList.size());
            }
        });
    }
    /**
     * Mirror of initLoopView for iv_wfwp. It uses mImgList1 and bstring1, so taps on the second
     * pager open its own paths.
     */
    private void initLoopView1(String[] strings) {
        //单页的list
        mImgList1 = new ArrayList<ImageView>();
        bstring1=strings;

        for (int i = 0;i<bstring1.length;i++) {

            ImageView imgView = new  ImageView(getActivity());
            Glide.with(getActivity()).asBitmap()
                    .load("https://filebrowse.example/"+bstring1[i])
                    .error(R.drawable.nopic)
                    .into(imgView);

            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setTag(i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index from the tag, resolved against bstring1 at click time.
                    int x=(Integer)view.getTag();
                    Intent it=new Intent(getActivity(), Picture_enter.class);
                    String imgurl="https://filebrowse.example/"+bstring1[x];
                    it.putExtra("picName",imgurl);
                    startActivity(it);
                }
            });
            mImgList1.add(imgView);
        }
        iv_wfwp.setAdapter(new LoopViewAdapter(mImgList1));
        //默认零点
        int zeroItem = Integer.MAX_VALUE/2%mImgList1.size();
        iv_wfwp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            public void onPageSelected(int position) {
                int selectedItem = position%(mImgList1.size());
            }
        });
    }
}
