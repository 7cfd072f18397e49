/*
 * A plan-card fragment that shows a title, content and plan name taken from its arguments, and
 * switches its ll_bg background between a selected and an unselected drawable. onCreateView
 * inflates the layout and copies the three argument strings into fields. onViewCreated pushes them
 * into the text views and keeps the root view, which fragmentSelected and fragmentNoSelected rely
 * on afterwards.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.coffee.R;

public class TimeDetil2Fragment extends Fragment {
    private View rootView;
    private TextView title;
    private TextView content;
    private TextView fa_name;
    public Activity mActivity; //上下文
    private LinearLayout ll_bg;

    /**
     * These default to empty strings, so a missing argument leaves its text view blank instead of
     * showing null.
     */
    private String fa_title="", fa_content="",fa_name2="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        // If getArguments() is null, the first lookup throws inside the try and the exception is
        // printed; the inflated view is still returned and the empty defaults stay in place.
        try {
            view = inflater.inflate(R.layout.fragment_timedetil2, container, false);
            if (getArguments().get("fa_title")!=null)
                fa_title=getArguments().getString("fa_title");
            if (getArguments().get("fa_content")!=null)
                fa_content=getArguments().getString("fa_content");
            if (getArguments().get("fa_name")!=null)
                fa_name2=getArguments().getString("fa_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title = (TextView) view.findViewById(R.id.fa_title);
        content = (TextView) view.findViewById(R.id.fa_content);
        fa_name = (TextView) view.findViewById(R.id.fa_name);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);

        title.setText(fa_title);
        content.setText(fa_content);
        fa_name.setText(fa_name2);
        rootView=view;
    }

    public void fragmentSelected(int tag){
        // ll_bg is unset if this runs before onViewCreated; it is then looked up from rootView,
        // which is itself assigned only in onViewCreated.
        if (ll_bg==null)
            ll_bg = (LinearLayout) rootView.findViewById(R.id.ll_bg);
        ll_bg.setBackgroundResource(R.drawable.img_fa_xz);
    }

    public void fragmentNoSelected(int tag){
        if (ll_bg!=null)
            ll_bg.setBackgroundResource(R.drawable.img_fa);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }
}
