/*
 * ListView adapter over its own copy of a list. getView gets a ViewHolder for layoutId and passes
 * it to the subclass's convert along with the item at that position. Each method that changes the
 * data calls notifyDataSetChanged afterwards so the list redraws.
 */
package com.zennemex.im.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennemex.im.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了viewholder的BaseAdapter
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> dataList;
    private int layoutId;

    public MyAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public MyAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        // A null list starts empty; otherwise the items are copied, so later changes to the
        // caller's list do not show here.
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = new ArrayList<>(dataList);
        }
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    //抽象方法，带viewholder参数
    public abstract void convert(ViewHolder viewHolder, T item, int position);

    //再次封装getview方法
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row or null, so convert should set every view it uses, or a
        // recycled row can still show an earlier item's values.
        ViewHolder viewHolder = ViewHolder.getViewHolder(context, convertView, parent, layoutId);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getmConvertView();
    }

    //setdata,先清空再add all
    public void setDataList(List<T> dataList) {
        // The argument is copied first, so passing the list returned by getDataList keeps its
        // items. A null argument throws from the copy.
        List<T> newData = new ArrayList<>(dataList);
        this.dataList.clear();
        this.dataList.addAll(newData);
        notifyDataSetChanged();
    }

    //清除数据
    public void clearData() {
        this.dataList.clear();
        notifyDataSetChanged();
    }

    public void addData(int index, T t) {
        // index must be from 0 to getCount(); any other value throws IndexOutOfBoundsException.
        this.dataList.add(index, t);
        notifyDataSetChanged();
    }

    public void deleteIndex(int index) {
        // Removes by position through the int overload of remove, so index must be below
        // getCount().
        this.dataList.remove(index);
        notifyDataSetChanged();
    }


    public List<T> getDataList() {
        // Returns the adapter's own list, not a copy; changes made through it show only after
        // notifyDataSetChanged.
        return dataList;
    }
}
