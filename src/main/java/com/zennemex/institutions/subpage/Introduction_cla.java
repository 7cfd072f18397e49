/*
 * Fragment that shows the desc field of a JSON string, passed as the jsonobj argument, in the
 * shared introduction layout. The view is inflated once and kept in a field for later onCreateView
 * calls. A bad JSON string or a non-String argument is caught and only logged.
 */
package com.zennemex.institutions.subpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 *
 * @Description 这是公共类：简介Fragment
 */
public class Introduction_cla extends Fragment {
    private DjTextView introduction;
    private JSONObject jsonobj;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            if (view == null) {
                view = inflater.inflate(R.layout.introduction, container, false);
            }
            introduction = (DjTextView) view.findViewById(R.id.introduction);
            if (getArguments() != null && getArguments().get("jsonobj") != null) {
                jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
                // For a JSON null, JSONObject.get returns JSONObject.NULL, whose toString is
                // "null". That is why that text is rejected along with the empty string, leaving
                // the view untouched.
                if (jsonobj.has("desc") && !jsonobj.get("desc").toString().equals("null") && !jsonobj.get("desc").toString().equals("")) {
                    introduction.setText(jsonobj.get("desc").toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


}
