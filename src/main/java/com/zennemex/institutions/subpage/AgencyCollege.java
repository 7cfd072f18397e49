/*
 * Shows a detail subpage that sorts linked institutions into four sections, built from a JSON
 * string passed in the fragment arguments under "jsonobj". onCreateView parses that string, makes
 * four empty lists, binds the four list views and their section containers, and attaches one
 * adapter per list. setValue then reads the "categoryMap" object and fills each list from its own
 * key. A section is made visible only when its key holds a non-empty array. Tapping a row opens
 * that institution's detail through CategoryMap.gotodetail, using the row's id and type.
 */
package com.zennemex.institutions.subpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Item_normal_inst_detail_adapter;
import com.zennemex.bean.NormalItem;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.CategoryMap;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgencyCollege extends Fragment {


    /**
     * Section containers. setValue makes each one visible only when its group has at least one
     * entry; otherwise it keeps the visibility the layout gives it.
     */
    private RelativeLayout normal_college;
    private RelativeLayout yuke_college;
    private RelativeLayout art_college;
    private RelativeLayout middle_school;
    private NoScrollListView normal_college_lv;
    private NoScrollListView yuke_college_lv;
    private NoScrollListView art_college_lv;
    private NoScrollListView middle_school_lv;
    /**
     * Lists and adapters pair by number. list1/adapter1 back normal_college_lv and key "7", list2
     * takes key "10", list3 key "9" and list4 key "8".
     */
    private Item_normal_inst_detail_adapter adapter1;
    private List<NormalItem> list1;
    private Item_normal_inst_detail_adapter adapter2;
    private List<NormalItem> list2;
    private Item_normal_inst_detail_adapter adapter3;
    private List<NormalItem> list3;
    private Item_normal_inst_detail_adapter adapter4;
    private List<NormalItem> list4;

    /**
     * Inflated once and kept, so a later onCreateView call reuses the same view tree instead of
     * inflating again.
     */
    private View view;
    private JSONObject jsonobj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (view == null){
                view = inflater.inflate(R.layout.agencycollege,container,false);
            }

            // The arguments must carry a JSON string under "jsonobj". A missing argument or bad
            // JSON throws here, and the catch below returns the view without lists or adapters
            // being set up.
            jsonobj = new JSONObject((String)getArguments().get("jsonobj"));
            // Order matters. The lists must exist before adapters are built with them, and views
            // must be bound before adapters are attached. setValue runs last because it adds items
            // and calls notifyDataSetChanged and setOnClickListener on the adapters.
            initList();
            initView(view);
            initAdapter();
            initListener();
            setValue();
        }catch (Exception e){
            e.printStackTrace();
        }


        return view;
    }
    /**
     * Creates one adapter per list, giving each the hosting activity and its list, and attaches it
     * to the matching list view.
     */
    private void initAdapter() {
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(),list1);
        normal_college_lv.setAdapter(adapter1);
        adapter2 = new Item_normal_inst_detail_adapter(getActivity(),list2);
        yuke_college_lv.setAdapter(adapter2);
        adapter3 = new Item_normal_inst_detail_adapter(getActivity(),list3);
        art_college_lv.setAdapter(adapter3);
        adapter4 = new Item_normal_inst_detail_adapter(getActivity(),list4);
        middle_school_lv.setAdapter(adapter4);
    }

    private void initListener() {
    }
    private void initList() {
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();

    }

    private void initView(View view) {
        normal_college_lv = view.findViewById(R.id.normal_college_lv);
        yuke_college_lv = view.findViewById(R.id.yuke_college_lv);
        art_college_lv = view.findViewById(R.id.art_college_lv);
        middle_school_lv = view.findViewById(R.id.middle_school_lv);


        normal_college = view.findViewById(R.id.normal_college);
        yuke_college = view.findViewById(R.id.yuke_college);
        art_college = view.findViewById(R.id.art_college);
        middle_school = view.findViewById(R.id.middle_school);

    }
    /**
     * Fills the four groups from categoryMap inside one try. Anything thrown in a group stops
     * every group after it, while sections already shown stay visible.
     */
    public void setValue(){
        try{
            // A key counts as present only if it exists and its string form is neither "null" nor
            // "". A JSON null or empty string therefore leaves all four sections untouched.
            if (jsonobj.has("categoryMap")&&!jsonobj.get("categoryMap").toString().equals("null")&&!jsonobj.get("categoryMap").toString().equals("")){
                JSONObject object = (JSONObject) jsonobj.get("categoryMap");
                //师范学校（类型编号7）
                if (object.has("7")&&!object.get("7").toString().equals("null")&&!object.get("7").toString().equals("")){
                    // The value is cast to JSONArray; a non-array value throws ClassCastException
                    // and ends setValue in the catch.
                    JSONArray array = (JSONArray) object.get("7");
                    // An empty array, for example "7": [], keeps the section hidden and adds no
                    // rows.
                    if (array.length()>0){
                        normal_college.setVisibility(View.VISIBLE);
                        for (int i=0;i<array.length();i++){
                            JSONObject object1 = (JSONObject) array.get(i);
                            // Each entry must have targetInsId, name and type. targetInsId goes
                            // through GetCzz.NumZer0 before Integer.parseInt, and a result that is
                            // not an integer throws NumberFormatException and skips the rest. The
                            // third NormalItem argument is always 1 here.
                            list1.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(object1.get("targetInsId").toString())),object1.getString("name"),1,object1.getString("type")));
                        }
                        // Called after the loop so the list view redraws once all of the group's
                        // rows are added.
                        adapter1.notifyDataSetChanged();
                        // The listener is set only for groups that have entries; onClick does
                        // nothing, and detail handles row taps.
                        adapter1.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
                            @Override
                            public void onClick(View v) {}

                            @Override
                            public void detail(BaseAdapter baseAdapter, View v, int position) {
                                //获取ID
                                int agencyId = list1.get(position).getId();
                                // Reads id and type from the same list the tapped position
                                // indexes, then opens the detail screen through a new CategoryMap
                                // on the hosting activity.
                                String agencyType = list1.get(position).getType();
                                new CategoryMap().gotodetail(getActivity(),agencyId,agencyType);
                            }
                        });
                    }
                }
                //预科院校（类型编号10）
                if (object.has("10")&&!object.get("10").toString().equals("null")&&!object.get("10").toString().equals("")){
                    // Same steps as the "7" group, feeding list2, adapter2 and the yuke_college
                    // section.
                    JSONArray array = (JSONArray) object.get("10");
                    if (array.length()>0){
                        yuke_college.setVisibility(View.VISIBLE);
                        for (int i=0;i<array.length();i++){
                            JSONObject object1 = (JSONObject) array.get(i);
                            list2.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(object1.get("targetInsId").toString())),object1.getString("name"),1,object1.getString("type")));
                        }
                        adapter2.notifyDataSetChanged();
                        adapter2.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
                            @Override
                            public void onClick(View v) {}

                            @Override
                            public void detail(BaseAdapter baseAdapter, View v, int position) {
                                //获取ID
                                int agencyId = list2.get(position).getId();
                                String agencyType = list2.get(position).getType();
                                new CategoryMap().gotodetail(getActivity(),agencyId,agencyType);
                            }
                        });
                    }
                }
                //艺术学院（类型编号9）
                if (object.has("9")&&!object.get("9").toString().equals("null")&&!object.get("9").toString().equals("")){
                    // Same steps for key "9", feeding list3, adapter3 and the art_college section.
                    JSONArray array = (JSONArray) object.get("9");
                    if (array.length()>0){
                        art_college.setVisibility(View.VISIBLE);
                        for (int i=0;i<array.length();i++){
                            JSONObject object1 = (JSONObject) array.get(i);
                            list3.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(object1.get("targetInsId").toString())),object1.getString("name"),1,object1.getString("type")));
                        }
                        adapter3.notifyDataSetChanged();
                        adapter3.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
                            @Override
                            public void onClick(View v) {}

                            @Override
                            public void detail(BaseAdapter baseAdapter, View v, int position) {
                                //获取ID
                                int agencyId = list3.get(position).getId();
                                String agencyType = list3.get(position).getType();
                                new CategoryMap().gotodetail(getActivity(),agencyId,agencyType);
                            }
                        });
                    }
                }
                //中学（类型编号8）
                if (object.has("8")&&!object.get("8").toString().equals("null")&&!object.get("8").toString().equals("")){
                    // Same steps for key "8", feeding list4, adapter4 and the middle_school
                    // section.
                    JSONArray array = (JSONArray) object.get("8");
                    if (array.length()>0){
                        middle_school.setVisibility(View.VISIBLE);
                        for (int i=0;i<array.length();i++){
                            JSONObject object1 = (JSONObject) array.get(i);
                            list4.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(object1.get("targetInsId").toString())),object1.getString("name"),1,object1.getString("type")));
                        }
                        adapter4.notifyDataSetChanged();
                        adapter4.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
                            @Override
                            public void onClick(View v) {}

                            @Override
                            public void detail(BaseAdapter baseAdapter, View v, int position) {
                                //获取ID
                                int agencyId = list4.get(position).getId();
                                String agencyType = list4.get(position).getType();
                                new CategoryMap().gotodetail(getActivity(),agencyId,agencyType);
                            }
                        });
                    }
                }
            }

        }catch (Exception e){
            // Errors are only printed; no section is hidden again and no message is shown.
            e.printStackTrace();
        }
    }

}
