/*
 * Fragment that shows one text field from a JSON string passed in its arguments under jsonobj.
 * When a type argument is present it shows introduce as plain text, and otherwise it shows feature
 * rendered from HTML. Missing, empty or literal "null" values leave the text view as laid out, and
 * parse errors are only logged.
 */
package com.zennemex.institutions.subpage;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * 
 * @ClassName Introduction
 * @Description 这是公共类：简介Fragment
 */
public class Introduction extends Fragment {
	private DjTextView introduction;
	/**
	 * The inflated view is kept here, so a later onCreateView on the same instance reuses it
	 * instead of inflating again.
	 */
	private View view;
	private JSONObject jsonobj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			if (view == null) {
				view = inflater.inflate(R.layout.introduction, container, false);
			}
			introduction = (DjTextView) view.findViewById(R.id.introduction);
			if (getArguments() != null && getArguments().get("jsonobj") != null) {
				// The argument must be a String. Any other type fails the cast and lands in the
				// catch.
				jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
				if(getArguments().get("type") != null){
					if (jsonobj.has("introduce") &&!jsonobj.get("introduce").toString().equals("null") && !jsonobj.get("introduce").toString().equals("")) {
						introduction.setText(jsonobj.get("introduce").toString());
					}
				}else{
					if (jsonobj.has("feature")&& !jsonobj.get("feature").toString().equals("null") && !jsonobj.get("feature").toString().equals("")) {
						introduction.setText(Html.fromHtml(jsonobj.get("feature").toString()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	

}
