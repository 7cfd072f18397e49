/*
 * Shows a list fragment whose ListView is filled by an XdlListAdapter built from the host
 * activity. After the view is created the list is given an explicit height equal to the summed
 * height of every row plus a fixed 200 pixels, so it is laid out at full length rather than
 * scrolling inside its own bounds.
 */
package com.zennemex.myapplication.main.xdl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.main.XdlListAdapter;
import com.example.coffee.R;

public class Xdl_Fragment extends Fragment {
    private ListView tzlist;
    public static Xdl_Fragment newInstance() {
        Xdl_Fragment fragment = new Xdl_Fragment();

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null if inflation throws, and the fragment then has no view.
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.xdl_fragment, container, false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tzlist = (ListView) view.findViewById(R.id.xdlList);
        tzlist.setAdapter(new XdlListAdapter(getActivity()));
        // Must run after setAdapter, since the height is computed from the adapter's rows.
        setListViewHeight();
    }

    /**
     * 重新计算ListView的高度
     */
    public void setListViewHeight() {
        Adapter adapter = tzlist.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < tzlist.getCount(); i++) {
            View listItem = adapter.getView(i, null, tzlist);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + tzlist.getDividerHeight(); //计算子项listItem的高度
        }
        ViewGroup.LayoutParams params = tzlist.getLayoutParams();
        params.height = totalHeight + 200;
        tzlist.setLayoutParams(params);
    }


}
