/*
 * Binds a list of Post objects to list rows, each showing an avatar loaded with Glide plus a name,
 * date and title, and routes taps on three of the row's views to a caller-supplied OnClick.
 * getView tags the delete button, name and title with the row's position. The shared
 * MyClickListener reads that tag back and chooses Delete or Click by view id. The caller registers
 * its callback through setOnClickListener; until then, taps do nothing.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.example.coffee.R;

import java.util.ArrayList;

public class PreparatoryListAdapter extends BaseAdapter
{
    /**
     * The list is held by reference. A caller that changes it must call notifyDataSetChanged for
     * the rows to follow, and getCount reads its size on every call.
     */
    public ArrayList<Post> arr;

    private Context context;
    
    private int contentLayout;

    private LayoutInflater inflater;

    private SlideListView slideListView;
    /**
     * 把所有可替换的内容放入一个Holder对象中
     */
    class Holder
    {
        RelativeLayout rl_xx;
        ImageView tx;
        TextView name;
        TextView date;
        TextView title;
        ImageView btn_del;
    }

    public PreparatoryListAdapter(Context context, int contentLayout,ArrayList<Post> arr,SlideListView slideListView)
    {
        this.context = context;
        this.arr = arr;
        this.contentLayout = contentLayout;
        this.slideListView = slideListView;
    }
    @Override
    public int getCount()
    {
        return arr.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        Holder holder;
        // A null convertView means no recycled row is available. The layout is inflated and its
        // views are looked up once, then cached in a Holder stored on the row's tag. Recycled rows
        // reuse that Holder and skip findViewById.
        if(convertView == null)
        {
            holder = new Holder();
            // 转换View
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.preparatory_item, null);
            holder.tx= (ImageView) convertView.findViewById(R.id.i_tx);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

//----------------------------------------------------------------------
//加载头像
        //得到实例
        Post stringPost = arr.get(position);
        // The avatar is fetched from a fixed base address followed by the post's getTx value. If
        // loading fails, Glide shows R.drawable.i_zwtp instead.
        Glide
                .with(context)
                .load("https://filebrowse.files.example/"+stringPost.getTx())
                .error(R.drawable.i_zwtp)
                .into(holder.tx);

        /**
         * 设置数据
         */
        holder.name.setText(stringPost.getName());
        holder.date.setText(stringPost.getDate());
        holder.title.setText(stringPost.getTitle());
        // A recycled row has its tags overwritten on every bind, so a tap always reports the
        // position the row currently shows. For example, a row rebound from position 2 to position
        // 7 reports 7.
        holder.btn_del.setTag(position);
        holder.btn_del.setOnClickListener(MyClickListener);
        holder.title.setTag(position);
        holder.title.setOnClickListener(MyClickListener);
        holder.name.setTag(position);
        holder.name.setOnClickListener(MyClickListener);
        /**
         * 点击删除按钮。首先通过：点击按钮，取得相应的唯一值pos
         * 然后回掉自定义的OnClick方法。我们在回掉方法（方法在调用adapter后setOnClickListener(我们自定义的OnClick对象)
         * 时被定义
         * 然后执行回掉方法自定义的Delete方法，我们在开始定义的自定义OnClick，这时会触发它的Delete方法，完成删除
         *
         */

        return convertView;
    }

    /**
     * 为ListView的每个item中的控件定义监听事件
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Taps are dropped when no callback is registered. The field is read at tap time, so a
            // callback set after rows were bound still takes effect.
            if (myListener != null)
            {
                // The tag was stored as an Integer in getView, so this unboxing holds only for the
                // three views tagged there.
                int pos = (int) v.getTag();
                int vId = v.getId();
                switch (vId) {
                    // The delete button goes to Delete, while the name and title both go to Click.
                    // To tell those two apart, the callback must check the view's id.
                    case R.id.btn_del:
                        myListener.Delete(PreparatoryListAdapter.this, v, pos);
                        break;
                    case R.id.txt_name:
                        myListener.Click(PreparatoryListAdapter.this,v,pos);
                        break;
                    case R.id.txt_title:
                        myListener.Click(PreparatoryListAdapter.this,v,pos);
                        break;
                }

            }
        }
    };

    private OnClick myListener;

    /**
     * Because this extends View.OnClickListener, an implementer must also supply onClick, which
     * this adapter never calls.
     */
    public interface OnClick extends View.OnClickListener
    {
        public void Delete(BaseAdapter thisListAdapter, View viewInListView, int posInListView);

        public void Click(BaseAdapter thisListAdapter, View viewInListView, int posInListView);
    }

    /**
     * Replaces any earlier callback; passing null turns tap handling off.
     */
    public void setOnClickListener(OnClick myListener)
    {
        this.myListener = myListener;
    }

}
