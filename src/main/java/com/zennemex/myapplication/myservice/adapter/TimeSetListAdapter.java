/*
 * Each SetTime2 becomes a time2_item row in a ListView. The row's MyViewPager2 gets one
 * TimeDetil2Fragment page per SetTimes entry, or a single page when the entry has none. Row views
 * are cached in the tag, and the pager id is generated once when the row is inflated, so a
 * recycled row keeps its id while a new adapter is set on it each time. All pagers share the
 * FragmentManager given to the constructor.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zennemex.myapplication.myservice.pojo.SetTime2;
import com.zennemex.myapplication.myservice.pojo.SetTimes;
import com.zennemex.myapplication.myservice.timeaxis.TimeDetil2Fragment;
import com.zennemex.myapplication.util.MyViewPager2;
import com.example.coffee.R;

import java.util.ArrayList;

public class TimeSetListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference and read on every getCount and getView.
     */
    public ArrayList<SetTime2> arr;

    private OnItemClickListener oclistener;

    private int mPosition = 0;

    /**
     * Passed to every row's TimePagerAdapter, so the fragments of all rows live in this one
     * manager and are kept apart only by the generated pager ids.
     */
    private FragmentManager fm;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TimeSetListAdapter(Context context, ArrayList<SetTime2> arr, FragmentManager fm, OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
        this.oclistener = oclistener;
        this.fm=fm;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the SetTime2.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        View rootView = null;

        // A layout is inflated and the pager looked up only for a fresh row; a recycled row brings
        // its holder in the tag.
        if (convertView == null) {
            h = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rootView = inflater.inflate(R.layout.time2_item, null);
            h.viewpager=rootView.findViewById(R.id.viewpager);
            // The generated id is set only here, so it stays fixed for the life of the row view.
            // Because FragmentPagerAdapter names fragments by container id, distinct ids stop two
            // rows from picking up each other's fragments.
            h.viewpager.setId(View.generateViewId());

            rootView.setTag(h);
        } else {
            rootView = convertView;
            h = (ViewHolder) rootView.getTag();
        }

        // An entry with 2 SetTimes gives 2 pages; an empty entry still gives 1.
        ArrayList<SetTimes> list=arr.get(position).getList();
        ArrayList<Fragment> list1=new ArrayList<>();
        if(list.size()==0){
            list1.add(new TimeDetil2Fragment());
            TimePagerAdapter adapter =new TimePagerAdapter(fm,list1);
            h.viewpager.setAdapter(adapter);
        }else{
           for(int i1=0;i1<list.size();i1++){
               list1.add(new TimeDetil2Fragment());
               TimePagerAdapter adapter =new TimePagerAdapter(fm,list1);
               h.viewpager.setAdapter(adapter);
           }
        }
        // Prints the position to standard output on each call, which shows how often the ListView
        // rebuilds rows.
        System.out.println("frameLayouts==="+position);

        return rootView;
    }

    static class ViewHolder {
        public MyViewPager2 viewpager;
        public LinearLayout lin;

    }

    public interface OnItemClickListener {
        public void onClick(int id, View view);
    }

}
