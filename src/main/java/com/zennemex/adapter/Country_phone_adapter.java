/*
 * Shows CountryPhone entries as rows with name and phone, adding a letter header above the first
 * row of each initial. The initial comes from the pinyin of each label via PinYinUtil, and
 * isfirstshow decides whether a row carries the header. A tap on a row's content area carries the
 * row position in the view tag and is passed to the OnGetPhoneClick set through
 * setOnClickListener. updateListView swaps in a new list and asks the list view to redraw.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennemex.bean.CountryPhone;
import com.zennemex.core.PinYinUtil;
import com.example.coffee.R;

import java.util.List;

public class Country_phone_adapter extends BaseAdapter implements SectionIndexer{
	
	private LayoutInflater inflater;
	private List<CountryPhone> list ;
	private Context mContext;
	private OnGetPhoneClick myListener; 
	

	public interface OnGetPhoneClick extends View.OnClickListener {
		/**
		 * Receives this adapter, the tapped content view and the row position taken from that
		 * view's tag.
		 */
		void click(BaseAdapter adapter, View view, int position);
	}


	/**
	 * One instance is shared by every row; the position comes from the tag that getView sets on
	 * each bind, so a recycled view reports the row it currently shows.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			int tag = (Integer) view.getTag();
			myListener.click(Country_phone_adapter.this, view, tag);
		}
	};

	public void setOnClickListener(OnGetPhoneClick m){
		myListener = m;
	}

	public Country_phone_adapter(Context context, List<CountryPhone> list){
		mContext = context;
		this.list =list;
	}

	

	 /**
     * 传入新的数据 刷新UI的方法
     */
    public void updateListView(List<CountryPhone> list){
        this.list = list;
        notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
        if (convertView == null) {
        	inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.country_phone_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.country);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.phonenum = (TextView) convertView.findViewById(R.id.phonenum);
            viewHolder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            viewHolder.tvLine=(TextView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CountryPhone mContent = list.get(position);
        if (mContent != null) {
        	if (isfirstshow(position)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                // The header text is the uppercased first character of the label's pinyin. A
                // single letter A to Z is shown as is, and anything else gets a fixed fallback
                // text. An empty pinyin string makes substring(0, 1) throw.
                String str=PinYinUtil.getPinYin(list.get(position).getLabel()).substring(0, 1).toUpperCase();
                System.out.println(str);
                if(str.matches("[A-Z]")){
					viewHolder.tvLetter.setText(str);
				}else{
					viewHolder.tvLetter.setText("常用");
				}
                viewHolder.tvLine.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvLine.setVisibility(View.GONE);
            }
            // The tag and the listener are set on every bind, since a recycled row may have
            // belonged to another position.
            viewHolder.tvContent.setTag(position);
            viewHolder.tvTitle.setText(mContent.getName());
            viewHolder.phonenum.setText(mContent.getPhone());
            viewHolder.tvContent.setOnClickListener(MyClickListener);
        }
		return convertView;
	}
	  /**
	   * Returns true only when no earlier row shares this row's initial, and it recomputes the
	   * pinyin for every earlier row on each call. For example, initials A, A, B give true, false,
	   * true. Rows with one initial share a single header only if they sit next to each other.
	   */
	  public boolean isfirstshow(int position){
		 String str=PinYinUtil.getPinYin(list.get(position).getLabel()).substring(0, 1).toUpperCase();
    	 for(int i=0;i<position;i++){
    		String aaa=PinYinUtil.getPinYin(list.get(i).getLabel()).substring(0, 1).toUpperCase();
    		if(str.equals(aaa)){
    			return false;
    		}
    	}
    	return true;
    }
	     class ViewHolder {
	        TextView tvLetter;
	        TextView tvTitle;
	        TextView phonenum;
	        TextView tvLine;
	        LinearLayout tvContent;
	    }
	     /**
	      * Returns the live list reference held by the adapter.
	      */
	     public List<CountryPhone> getList()
	     {
	         return list;
	     }

		

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	

	
}
