/*
 * Binds article entries to rows showing an image loaded by its article key, a type label, an
 * optional exam-type label, and an HTML title with inline images from DetailImageGetter. Rows are
 * recycled through a ViewHolder. No click handling is set up.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ArticleKey;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.DetailImageGetter;
import com.example.coffee.R;

import java.util.ArrayList;

public class EntryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ArticleKey> list;

    public EntryAdapter(Context context,ArrayList<ArticleKey> types) {
        mContext = context;
        this.list = types;
        this.mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a check.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position, not the ArticleKey.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // The row is inflated without a parent, so the ListView supplies the layout params.
            view = mInflater.inflate(R.layout.learn_entry_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // asBitmap makes Glide decode a static bitmap, and c_zwtp is shown in place of the image
        // if the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load("https://files.example/"  + list.get(i).getArticle_key())
                .error(R.drawable.c_zwtp)
                .into(holder.head_img);


        holder.name.setText(list.get(i).getType());

        // A null or empty exam type hides the label. Visibility is set in both branches because a
        // recycled row may have had it hidden or shown.
        if (list.get(i).getExam_type()==null || list.get(i).getExam_type().equals("")){
            holder.school.setVisibility(View.GONE);
        }else{
            holder.school.setVisibility(View.VISIBLE);
            holder.school.setText(list.get(i).getExam_type());
        }

        // API 24 and later have the fromHtml overload that takes mode flags, and compact mode is
        // used there. Older versions fall back to the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.content.setText(Html.fromHtml(list.get(i).getTitle(), Html.FROM_HTML_MODE_COMPACT, new DetailImageGetter(mContext, holder.content), null));
        } else {
            holder.content.setText(Html.fromHtml(list.get(i).getTitle(), new DetailImageGetter(mContext, holder.content), null));
        }

        return view;
    }

    class ViewHolder {

        private CircleImageView head_img;
        private TextView name;
        private TextView school;
        private TextView content;

        public ViewHolder(View view) {
            // head_img is a CircleImageView, so the article image is drawn through it.
            head_img = (CircleImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name);
            school = (TextView) view.findViewById(R.id.school);
            // The content view's id comes from the com.yang.mytab R class.
            content = (TextView) view.findViewById(com.yang.mytab.R.id.content);
        }
    }
}
