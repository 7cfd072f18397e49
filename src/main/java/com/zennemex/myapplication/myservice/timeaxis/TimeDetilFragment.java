/*
 * A fragment that inflates fragment_timedetil and keeps references to its title and content text
 * views; SetTimesActivity places it in its ViewPager.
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

public class TimeDetilFragment extends Fragment {
    private TextView title;
    private TextView content;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        try {
            // Inflating with attachToRoot false returns the layout unattached and leaves it to the
            // container to add; if inflation fails, null is returned and onViewCreated is not
            // called.
            view = inflater.inflate(R.layout.fragment_timedetil, container, false);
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
    }



}
