/*
 * Shows a list of PubSchool entries in the list_glxx_item layout, filling four text views from
 * getEn_name, getCity, getAge and getSywp. Rows are recycled through a Holder kept in the row tag,
 * and the holder is printed to standard output on both the inflate path and the reuse path. A tap
 * on the ll_xx container passes the row position, the whole backing list and the tapped view to
 * the OnItemClickListener when one was supplied, then calls notifyDataSetChanged.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.PubSchool;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class PunListAdapter extends BaseAdapter {
    public ArrayList<PubSchool> arr;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener oclistener;
    private OnClick myListener;
    private int fl;

    public void setOnClickListener(OnClick p) {
        myListener = p;
    }

    /**
     * Only this constructor sets the item click listener. It also creates the inflater up front,
     * although getView assigns its own when inflating.
     */
    public PunListAdapter(Context pContext,
                          ArrayList<PubSchool> arr,
                          OnItemClickListener oclistener) {
        context = pContext;
        inflater = LayoutInflater.from(context);
        this.arr = arr;
        this.oclistener = oclistener;
    }
    /**
     * Leaves the click listener null, so a tap on a row only triggers a refresh.
     */
    public PunListAdapter(Context context, ArrayList<PubSchool> arr) {
        this.context = context;
        this.arr = arr;
    }
    /**
     * Same as the two-argument form but also stores fl; the click listener stays null here too.
     */
    public PunListAdapter(Context context, ArrayList<PubSchool> arr, int fl) {
        this.context = context;
        this.arr = arr;
        this.fl=fl;
    }

    public int getCount() {
        return arr.size();
    }

    /**
     * Unlike getItemId, this returns the PubSchool object itself, so callers receive the entry and
     * not an index.
     */
    public Object getItem(int position) {
        return arr.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_glxx_item, null);
            holder.enname = (TextView) convertView.findViewById(R.id.enname);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.xw = (TextView) convertView.findViewById(R.id.xw);
            holder.ll_xx= (LinearLayout)convertView.findViewById(R.id.ll_xx);
            // Writes the new holder to standard output; the reuse branch prints the tag and the
            // holder in the same way.
            System.out.println("viewHolder2222==" + holder);
            convertView.setTag(holder);
        } else {
            System.out.println("convertView.getTag()==" + convertView.getTag());
            holder = (Holder) convertView.getTag();
            System.out.println("viewHolder==" + holder);
        }

        PubSchool searchSchool = arr.get(position);
        holder.enname.setText(searchSchool.getEn_name());
        holder.city.setText(searchSchool.getCity());
        holder.age.setText(searchSchool.getAge());
        holder.xw.setText(searchSchool.getSywp());
        // Each bind creates a listener that captures the current position, so a recycled row
        // reports the entry it now shows. The callback also receives the whole arr, which it can
        // index with that position.
        holder.ll_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check lets the two constructors that take no listener work without one;
                // notifyDataSetChanged still runs in either case.
                if (oclistener != null) {
                    oclistener.onClick(position,arr,v);
                }
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.ll_xx:
                    myListener.Nameclick(PunListAdapter.this, view, position);
                    break;

                default:
                    break;
            }
        }
    };

    class Holder {
        TextView enname;
        TextView city;
        TextView age;
        TextView xw;
        LinearLayout ll_xx;
    }

    public interface OnClick extends View.OnClickListener {
        void Nameclick(BaseAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onClick(int position,
                     List<PubSchool> schools, View view);
    }
}
