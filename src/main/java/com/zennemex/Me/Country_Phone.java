/*
 * Country and region dialing-code picker that returns the chosen entry to its caller. The list is
 * built once in onCreate, before the adapter is created over the same list. A tap on a row puts
 * that entry's code and name into the result Intent and finishes.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.Country_phone_adapter;
import com.zennemex.bean.CountryPhone;
import com.zennemex.core.PinYinUtil;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Country_Phone extends AppCompatActivity {
    private ListView phoneListView;
    private Country_phone_adapter country_phone_adapter;
    /**
     * The result code passed to setResult with the "phonelabel" (dial code) and "phonename"
     * extras.
     */
    public static final int RESULT_CODE = 1;
    private ImageView back;
    private List<CountryPhone>mList= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_phone);
        // Must run before initview, because the adapter is built over mList and takes no later
        // reload here.
        addCountryPhone();
        initview();
        initListener();
    }

    private void initview() {
        phoneListView=(ListView) findViewById(R.id.lv_country_phone);
        back=(ImageView)findViewById(R.id.back);
        country_phone_adapter = new Country_phone_adapter(this,mList);
        phoneListView.setAdapter(country_phone_adapter);
    }
    private void initListener() {
        country_phone_adapter.setOnClickListener(new Country_phone_adapter.OnGetPhoneClick() {
            @Override
            public void onClick(View view) {
            }
            @Override
            public void click(BaseAdapter adapter, View view, int pos) {

                Intent intent = new Intent();
                // pos indexes mList directly, so the adapter must show rows in exactly mList's
                // order.
                intent.putExtra("phonelabel", mList.get(pos).getPhone());
                intent.putExtra("phonename",mList.get(pos).getName());
                setResult(RESULT_CODE, intent);
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Country_Phone.this.finish();
                Country_Phone.this.onBackPressed();
            }
        });
    }
    //向列表添加数据
    public void addCountryPhone(){
        //名称，号码，分组标签
        mList.add(new CountryPhone(1,"阿联酋", "+971","阿联酋"));
        mList.add(new CountryPhone(1,"阿根廷", "+54","阿根廷"));
        mList.add(new CountryPhone(1,"奥地利", "+43","奥地利"));
        mList.add(new CountryPhone(1, "美国","+1","美国"));
        mList.add(new CountryPhone(1,"法国", "+33","法国"));
        mList.add(new CountryPhone(1,"日本", "+81","日本"));
        mList.add(new CountryPhone(1,"德国", "+49","德国"));
        // 对列表进行排序
        Collections.sort(mList, new Comparator<CountryPhone>() {
            @Override
            public int compare(CountryPhone o1, CountryPhone o2) {
                String o1Label = PinYinUtil.getPinYin(o1.getLabel()).substring(0, 1)
                        .toUpperCase();
                String o2Label = PinYinUtil.getPinYin(o2.getLabel()).substring(0, 1)
                        .toUpperCase();
                return o1Label.compareTo(o2Label);
            }
        });
        // These four entries are inserted after sorting at indexes 0 to 3 with label "#", so they
        // always head the list in this order, ahead of the sorted countries.
        mList.add(0,new CountryPhone(1, "中国大陆","+86","#"));
        mList.add(1,new CountryPhone(1, "中国香港","+852","#"));
        mList.add(2,new CountryPhone(1, "中国澳门","+853","#"));
        mList.add(3,new CountryPhone(1, "中国台湾","+886","#"));
    }
}
