/*
 * A fragment that inflates fragment_timedetil2 and, once its view exists, looks up the title,
 * content and fa_name text views without setting any text on them.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.coffee.R;

public class TimeDetil3Fragment extends Fragment {
    private TextView title;
    private TextView content;
    private TextView fa_name;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        // If inflation fails, the exception is printed and null is returned; the framework then
        // skips onViewCreated, so the lookups there never run without a view.
        try {
            view = inflater.inflate(R.layout.fragment_timedetil2, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        fa_name = (TextView) view.findViewById(R.id.fa_name);
        getArguments();
    }


}
