/*
 * Builds one time2_item cell per SetTime2 in a RecyclerView. Each cell holds a MyViewPager2 whose
 * page count follows the number of SetTimes in that entry. The pages are new TimeDetil2Fragment
 * instances served by TimePagerAdapter through the FragmentManager passed in, so all cells share
 * that one manager. mpos is stored and returned for callers.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.myservice.pojo.ItemBean;
import com.zennemex.myapplication.myservice.pojo.SetTime2;
import com.zennemex.myapplication.myservice.pojo.SetTimes;
import com.zennemex.myapplication.myservice.timeaxis.TimeDetil2Fragment;
import com.zennemex.myapplication.util.MyViewPager2;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class TimeRecyclerAdapter extends RecyclerView.Adapter<TimeRecyclerAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<SetTime2> lists;
    FragmentManager fm;
    private OnRecyclerViewItemClickListener mListener;


    public int getMpos() {
        return mpos;
    }

    public void setMpos(int mpos) {
        this.mpos = mpos;
    }

    private int mpos=0;

    public TimeRecyclerAdapter(Context mContext, ArrayList<SetTime2> lists, FragmentManager fm, OnRecyclerViewItemClickListener mListener){
        this.lists = lists;
        this.mContext = mContext;
        this.mListener = mListener;
        this.fm=fm;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.time2_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Each pager gets its own generated id. FragmentPagerAdapter tags fragments by container
        // id and position, so distinct ids keep the cells' fragments apart in the shared
        // FragmentManager.
        holder.viewpager.setId(View.generateViewId());
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An entry with 3 SetTimes gets 3 pages. An empty entry still gets one page, so the pager
        // always has something to show.
        ArrayList<SetTimes> list=lists.get(position).getList();
        ArrayList<Fragment> list1=new ArrayList<>();
        if(list.size()==0){
            list1.add(new TimeDetil2Fragment());
            TimePagerAdapter adapter =new TimePagerAdapter(fm,list1);
            holder.viewpager.setAdapter(adapter);
        }else{
            for(int i1=0;i1<list.size();i1++){
                // Each page is a new TimeDetil2Fragment created without arguments, so only the
                // number of entries shapes the pager.
                list1.add(new TimeDetil2Fragment());
                TimePagerAdapter adapter =new TimePagerAdapter(fm,list1);
                holder.viewpager.setAdapter(adapter);
            }
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewPager2 viewpager;

        public MyViewHolder(View view) {
            super(view);
            viewpager = view.findViewById(R.id.viewpager);

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick1(int pos, List<ItemBean> lists);
    }
}
