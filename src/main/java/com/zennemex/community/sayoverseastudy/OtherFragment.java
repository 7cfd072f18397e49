/*
 * A fragment that shows only the static activity_otherfragent layout, with no data loading,
 * listeners or state.
 */
package com.zennemex.community.sayoverseastudy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.coffee.R;

public class OtherFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.activity_otherfragent, null);

        return view;
    }

}
