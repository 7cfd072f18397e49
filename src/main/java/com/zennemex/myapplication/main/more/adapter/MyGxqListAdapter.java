/*
 * Binds a list of DataGxqAll2 rows to gxq_all_item views, each with up to three text slots filled
 * from the row's three text fields. A slot whose text is null is hidden. Each slot gets a click
 * listener that reports the row position, the whole list and the tapped view to the callback for
 * that slot's index, so the listener decides what the tap means.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.myapplication.main.more.pojo.DataGxqAll2;
import com.example.coffee.R;

import java.util.List;

/**
 * Rows of the "all interests" page: each row holds up to three items (txt_nr, txt_nr2, txt_nr3),
 * and a tap on one reports the row to the matching callback.
 */
public class MyGxqListAdapter extends BaseAdapter {
    private Context context;
    private List<DataGxqAll2> list;
    /**
     * Called on every slot tap without a null check, so the adapter needs a non-null listener.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void Tz1onClick(int i, List<DataGxqAll2> list, View view);

        void Tz2onClick(int i, List<DataGxqAll2> list, View view);

        void Tz3onClick(int i, List<DataGxqAll2> list, View view);
    }

    public MyGxqListAdapter(Context context, List<DataGxqAll2> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gxq_all_item, parent, false);
        }
        DataGxqAll2 item = list.get(position);
        // texts and ids are kept in the same order, so index k pairs field k with view k and with
        // callback k+1; for example k = 2 binds getTxt_nr3 to txt_nr3 and to Tz3onClick.
        String[] texts = {item.getTxt_nr(), item.getTxt_nr2(), item.getTxt_nr3()};
        int[] ids = {R.id.txt_nr, R.id.txt_nr2, R.id.txt_nr3};
        for (int k = 0; k < ids.length; k++) {
            // A final copy of the loop index, because the anonymous listener can capture only
            // final or effectively final locals.
            final int which = k;
            TextView tv = convertView.findViewById(ids[k]);
            tv.setText(texts[k]);
            // Visibility is set both ways on every bind because row views are recycled: a slot
            // hidden for a row with fewer items must show again when the view is reused for a full
            // row.
            tv.setVisibility(texts[k] == null ? View.GONE : View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (which == 0) {
                        listener.Tz1onClick(position, list, v);
                    } else if (which == 1) {
                        listener.Tz2onClick(position, list, v);
                    } else {
                        listener.Tz3onClick(position, list, v);
                    }
                }
            });
        }
        return convertView;
    }
}
