/*
 * Binds a list of DataGxqAll items to rows inflated from a layout the caller supplies. Each row
 * keeps a ViewHolder in its tag, so recycled rows skip the view lookups. Every row fills two
 * parallel groups of views, the plain ones and the ones ending in "2", from the same item, and
 * tags both clickable containers with the row position. A tap on either container goes through one
 * shared listener to the OnClick callback registered with setOnClickListener, which receives the
 * adapter, the tapped view and that position.
 */
package com.zennemex.myapplication.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.main.more.pojo.DataGxqAll;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

//自定义的ListAdapter
public class MyListAdapter extends BaseAdapter {

    public ArrayList<DataGxqAll> arr;
    public ArrayList<DataGxqAll> arr2;
    public ArrayList<DataGxqAll> arr3;
    private LayoutInflater layoutInflater;
    private int contentLayout;
    private Context mcontext;
    /**
     * Must be set through setOnClickListener before any row is tapped, because MyClickListener
     * calls it without a null check.
     */
    private OnClick myListener;


    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int pos;
            // Reads back the position that getView stored in the tag; the tag holds an Integer, so
            // the cast unboxes it.
            pos = (int) v.getTag();
            myListener.Tzclick(MyListAdapter.this, v, pos);
        }
    };

    //各个控件的id   也是ViewHolder的存放的内容
    static class ViewHolder {
        public RoundImageView img_tp, img_tz;
        private RelativeLayout rl_tz, rl_tz2;
        public TextView txt_nr;//内容
        public TextView txt_sj;//时间
        public TextView txt_pl;//评论
        public TextView txt_sc;//收藏
        public TextView txt_ll;//浏览
        public RoundImageView img_tz2;
        public TextView txt_nr2;
        public TextView txt_sj2;
        public TextView txt_pl2;
        public TextView txt_sc2;
        public TextView txt_ll2;
    }

    public MyListAdapter(Context context, int layoutID, ArrayList<DataGxqAll> dadagx) {
        super();
        this.mcontext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.contentLayout = layoutID; //动态的listview的content资源layout
        // The list is kept by reference, not copied, so changes the caller makes to it show up in
        // getCount and getView.
        this.arr = dadagx;
    }

    public int getCount() {
        return arr.size();
    }

    public Object getItem(int position) {
        // Returns the index itself rather than the item; the row's data is only reachable through
        // arr.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        DataGxqAll dg;
        dg = arr.get(position);
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            // With a null parent, the root view's layout params from the XML are not applied
            // against the list.
            convertView = layoutInflater.inflate(contentLayout, null);

            // img_tp is only looked up when the item that creates the row has num 2, so holders
            // created for other items may still hold null here.
            if (dg.getNum() == 2) {
                vh.img_tp = convertView.findViewById(R.id.img_tp);
            }
            vh.img_tz = convertView.findViewById(R.id.img_tz);
            vh.txt_nr = convertView.findViewById(R.id.txt_nr);
            vh.txt_sj = convertView.findViewById(R.id.txt_sj);
            vh.txt_pl = convertView.findViewById(R.id.txt_pl);
            vh.txt_sc = convertView.findViewById(R.id.txt_sc);
            vh.txt_ll = convertView.findViewById(R.id.txt_ll);

            vh.img_tz2 = convertView.findViewById(R.id.img_tz2);
            vh.txt_nr2 = convertView.findViewById(R.id.txt_nr2);
            vh.txt_sj2 = convertView.findViewById(R.id.txt_sj2);
            vh.txt_pl2 = convertView.findViewById(R.id.txt_pl2);
            vh.txt_sc2 = convertView.findViewById(R.id.txt_sc2);
            vh.txt_ll2 = convertView.findViewById(R.id.txt_ll2);

            vh.rl_tz = convertView.findViewById(R.id.rl_tz);
            vh.rl_tz2 = convertView.findViewById(R.id.rl_tz2);
            convertView.setTag(vh);

        } else {
            //通过ListView中的setTag方法，来保证注册一致性，之前存在的
            vh = (ViewHolder) convertView.getTag();
        }

        if (dg.getNum() == 2) {
            // 复用的行可能是为其他类型的数据创建的，此时还没有查找img_tp
            if (vh.img_tp == null) {
                vh.img_tp = convertView.findViewById(R.id.img_tp);
            }
            vh.img_tp.setImageBitmap(dg.getImg_tp());
        }
        vh.img_tz.setImageBitmap(dg.getImg_tz());
        vh.txt_nr.setText(dg.getTxt_nr());
        vh.txt_sj.setText(dg.getTxt_sj());
        vh.txt_pl.setText(dg.getTxt_pl());
        vh.txt_sc.setText(dg.getTxt_sc());
        vh.txt_ll.setText(dg.getTxt_ll());


        vh.img_tz2.setImageBitmap(dg.getImg_tz());
        vh.txt_nr2.setText(dg.getTxt_nr());
        vh.txt_sj2.setText(dg.getTxt_sj());
        vh.txt_pl2.setText(dg.getTxt_pl());
        vh.txt_sc2.setText(dg.getTxt_sc());
        vh.txt_ll2.setText(dg.getTxt_ll());
        // Both containers carry the same position, so a tap on either half reports the same row.
        // The tag is rewritten on every bind, so a recycled row reports its current position.
        vh.rl_tz.setTag(position);
        vh.rl_tz.setOnClickListener(MyClickListener);
        vh.rl_tz2.setTag(position);
        vh.rl_tz2.setOnClickListener(MyClickListener);
        return convertView;
    }

    public void setOnClickListener(OnClick listener) {
        this.myListener = listener;
    }

    /**
     * Because this extends View.OnClickListener, implementers must also provide onClick(View),
     * though the adapter only ever calls Tzclick.
     */
    public interface OnClick extends View.OnClickListener {
        void Tzclick(BaseAdapter adapter, View v, int position);
    }
}
