/*
 * Feeds a ListView with MyCoffee records, one my_item row each, using the view-holder pattern: a
 * new row is inflated and its child views are cached in its tag, and recycled rows reuse that
 * cache. Each row shows an account text, an icon and a signed amount chosen from Ck or Rk, the Kc
 * value after a fixed label, and Km. A date header appears only where the date differs from the
 * row above. Tapping a row's lin area calls the listener with the position and then redraws the
 * whole list.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.MyCoffee;
import com.example.coffee.R;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Held by reference and read on every getCount and getView, so callers edit it and then call
	 * notifyDataSetChanged.
	 */
	public ArrayList<MyCoffee> arr;

	private OnItemClickListener oclistener;

	private int mPosition = 0;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MyListAdapter(Context context, ArrayList<MyCoffee> arr, OnItemClickListener oclistener) {
        this.context = context;
		this.arr = arr;
		this.oclistener = oclistener;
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
		// Returns the boxed position rather than the MyCoffee; callers that need the record read
		// arr directly.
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

		// A view is inflated and its children are looked up only for a fresh row. A recycled
		// convertView already carries the ViewHolder stored in its tag below.
		if (convertView == null) {
			h = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rootView = inflater.inflate(R.layout.my_item, null);

            h.txt_rq=rootView.findViewById(R.id.txt_rq);
            h.img_rkck=rootView.findViewById(R.id.img_rkck);
            h.txt_zrzh=rootView.findViewById(R.id.txt_zrzh);
            h.lin=rootView.findViewById(R.id.lin);
            h.txt_zrzc=rootView.findViewById(R.id.txt_zrzc);
            h.txt_kc=rootView.findViewById(R.id.txt_kc);
            h.txt_km=rootView.findViewById(R.id.txt_km);

			rootView.setTag(h);
		} else {
			rootView = convertView;
            h = (ViewHolder) rootView.getTag();
		}
        // The listener is replaced on each call so that a reused row reports the current position
        // instead of a stale one.
        h.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oclistener.onClick(position,v);
                notifyDataSetChanged();
            }
        });
		final MyCoffee equip = arr.get(position);
        // Zyzh takes precedence over Zczh when both are non-empty, and the text is hidden when
        // both are null or "". Visibility is set in every branch because a recycled row keeps its
        // last state.
        if(equip.getZyzh()!=null&&!equip.getZyzh().equals("")){
            h.txt_zrzh.setVisibility(View.VISIBLE);
            h.txt_zrzh.setText(equip.getZyzh());
        }else if(equip.getZczh()!=null&&!equip.getZczh().equals("")){
            h.txt_zrzh.setVisibility(View.VISIBLE);
            h.txt_zrzh.setText(equip.getZczh());
        }else {
            h.txt_zrzh.setVisibility(View.GONE);
        }
        // A null Ck or "0" selects img_kfdrk; any other Ck value selects img_kfd_ck.
        if(equip.getCk()!=null&&!equip.getCk().equals("0")){
            h.img_rkck.setImageResource(R.drawable.img_kfd_ck);
        }else{
            h.img_rkck.setImageResource(R.drawable.img_kfdrk);
        }
        // Ck "3" shows "-3" in one colour. Ck "0" with Rk "5" shows "+5" in the other colour.
        if(equip.getCk()!=null&&!equip.getCk().equals("")&&!equip.getCk().equals("0")) {
            h.txt_zrzc.setText("-"+equip.getCk());
            h.txt_zrzc.setTextColor(Color.parseColor("#555555"));
        }else{
            h.txt_zrzc.setText("+"+equip.getRk());
            h.txt_zrzc.setTextColor(Color.parseColor("#EE6F00"));
        }
        h.txt_kc.setText("总库存: "+equip.getKc());
        h.txt_km.setText(equip.getKm());
        // For dates A, A, B, the header shows on rows 0 and 2 only. Row 0 has no row above it, so
        // it always shows its date.
        if(position!=0) {
            if (equip.getDate().equals(arr.get(position - 1).getDate())) {
                h.txt_rq.setVisibility(View.GONE);
            } else {
                h.txt_rq.setVisibility(View.VISIBLE);
                h.txt_rq.setText(equip.getDate());
            }
        }else{
            h.txt_rq.setVisibility(View.VISIBLE);
            h.txt_rq.setText(equip.getDate());
        }
		return rootView;
	}

	static class ViewHolder {
        public TextView txt_rq,txt_zrzh,txt_zrzc,txt_kc,txt_km;
        public ImageView img_rkck;
        public LinearLayout lin;

	}

	public interface OnItemClickListener {
		public void onClick(int id, View view);
	}

}
