/*
 * Builds the rows of a list of user reviews from an ArrayList of Userscore. For each row, getView
 * shows the reviewer's logo (loaded from a remote URL), name, time, optional text and a five-star
 * rating. Inflated rows are reused through a Holder stored as the row view's tag, so each view
 * lookup happens once per row view. Click handling goes through the OnClick callback, which is set
 * in the constructor or later through setOnClickListener.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.myservice.pojo.Userscore;
import com.example.coffee.R;

import java.util.ArrayList;

public class YhdpListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * getCount and getView read this list directly on every call, so it must hold at least
     * position+1 entries for any position the list view asks for.
     */
    public ArrayList<Userscore> arr;
    private OnItemClickListener oclistener;
    /**
     * Receives item clicks, as the constructor argument or through setOnClickListener; whichever
     * was set last wins.
     */
    private OnClick myListener;
    private int contentLayout;

    public void setOnClickListener(YhdpListAdapter.OnClick p) {
        this.myListener = p;
    }

    // 点击的回调
    public interface OnClick extends View.OnClickListener {
        /**
         * Gets this adapter, the clicked view and the row position, so one callback can serve
         * several adapters.
         */
        void Itemclick(BaseAdapter qqa, View v, int position);
    }

    public YhdpListAdapter(Context context, int contentLayout, ArrayList<Userscore> a,
                           YhdpListAdapter.OnClick myListener) {
        this.context = context;
        this.contentLayout = contentLayout;
        this.arr = a;
        this.myListener = myListener;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the row index, not the Userscore; callers must index arr themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available: inflate yicommunity item layout
        // and cache its child views in a new Holder, otherwise reuse the Holder from the tag.
        if (convertView == null) {
            holder = new Holder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.yhdp_item, null);
            holder.logo = (CircleImageView) convertView.findViewById(R.id.logo);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_nr = (TextView) convertView.findViewById(R.id.txt_nr);
            holder.txt_sj = (TextView) convertView.findViewById(R.id.txt_sj);
            holder.pj1 = (ImageView) convertView.findViewById(R.id.pj1);
            holder.pj2 = (ImageView) convertView.findViewById(R.id.pj2);
            holder.pj3 = (ImageView) convertView.findViewById(R.id.pj3);
            holder.pj4 = (ImageView) convertView.findViewById(R.id.pj4);
            holder.pj5 = (ImageView) convertView.findViewById(R.id.pj5);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Userscore data = arr.get(position);

        // The logo field is appended to a fixed base URL, and on a load failure Glide shows the
        // i_zwtp drawable instead.
        Glide.with(context).load("https://filebrowse.example/" + data.getLogo()).error(R.drawable.i_zwtp).into(holder.logo);	//也可以添加过渡pic

        // Null or empty content hides the text view with GONE so it takes no space; the else
        // branch must set VISIBLE again because a recycled row may have been hidden.
        if (data.getContent() == null || data.getContent().equals("")) {
            holder.txt_nr.setVisibility(View.GONE);
        } else {
            holder.txt_nr.setVisibility(View.VISIBLE);
            holder.txt_nr.setText(data.getContent());
        }

        holder.txt_name.setText(data.getName());
        holder.txt_sj.setText(data.getTimes());

        // Filled (i_pj_xz) and empty (i_pj_wxz) star images, decoded on every bind.
        Resources res = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.i_pj_xz);
        Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.i_pj_wxz);

        // The score is read in steps of 20 per star, e.g. 60 fills pj1 to pj3 and leaves pj4 and
        // pj5 empty. Values other than 0, 20, 40, 60, 80 and 100 set no image, so the stars keep
        // what this row view showed before.
        int pd = Integer.valueOf(data.getNum());
        if (pd == 0) {
            holder.pj1.setImageBitmap(bmp2);
            holder.pj2.setImageBitmap(bmp2);
            holder.pj3.setImageBitmap(bmp2);
            holder.pj4.setImageBitmap(bmp2);
            holder.pj5.setImageBitmap(bmp2);
        } else if (pd == 20) {
            holder.pj1.setImageBitmap(bmp);
            holder.pj2.setImageBitmap(bmp2);
            holder.pj3.setImageBitmap(bmp2);
            holder.pj4.setImageBitmap(bmp2);
            holder.pj5.setImageBitmap(bmp2);
        } else if (pd == 40) {
            holder.pj1.setImageBitmap(bmp);
            holder.pj2.setImageBitmap(bmp);
            holder.pj3.setImageBitmap(bmp2);
            holder.pj4.setImageBitmap(bmp2);
            holder.pj5.setImageBitmap(bmp2);
        } else if (pd == 60) {
            holder.pj1.setImageBitmap(bmp);
            holder.pj2.setImageBitmap(bmp);
            holder.pj3.setImageBitmap(bmp);
            holder.pj4.setImageBitmap(bmp2);
            holder.pj5.setImageBitmap(bmp2);
        } else if (pd == 80) {
            holder.pj1.setImageBitmap(bmp);
            holder.pj2.setImageBitmap(bmp);
            holder.pj3.setImageBitmap(bmp);
            holder.pj4.setImageBitmap(bmp);
            holder.pj5.setImageBitmap(bmp2);
        } else if (pd == 100) {
            holder.pj1.setImageBitmap(bmp);
            holder.pj2.setImageBitmap(bmp);
            holder.pj3.setImageBitmap(bmp);
            holder.pj4.setImageBitmap(bmp);
            holder.pj5.setImageBitmap(bmp);
        }
        return convertView;
    }


    /**
     * Holds the child views of one inflated row, looked up once and reused on each rebind.
     */
    class Holder {
        CircleImageView logo;
        TextView txt_name;
        TextView txt_nr;
        TextView txt_sj;
        ImageView pj1;
        ImageView pj2;
        ImageView pj3;
        ImageView pj4;
        ImageView pj5;
    }

    // 设置回调接口
    public interface OnItemClickListener {
        void onClick(int position, View view);
    }

    /**
     * Forwards clicks only from views with id rl1, reading the row index from the view's Integer
     * tag; does nothing when myListener is null.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (myListener != null) {
                Integer index = (Integer) v.getTag();
                switch (v.getId()) {
                    case R.id.rl1:
                        myListener.Itemclick(YhdpListAdapter.this, v, index);
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
