/*
 * Fragment that supplies the msg_home layout as its view, inflating it only on the first
 * onCreateView call.
 */
package com.zennemex.Message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Msg_item_adapter;
import com.zennemex.bean.MsgSession;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class main_fragmentMsg extends Fragment {
	private View view;
	List<MsgSession> listItems = new ArrayList<>();
	private SlideListView listView;
	private Msg_item_adapter msg_item_adapter;
	private ImageView tongxunlu,create_popWin;
	private RelativeLayout tit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		try {
			// The View is kept in a field, so later onCreateView calls return the same instance;
			// if inflation throws, the exception is printed and null is returned.
			if (view == null) {
				view = inflater.inflate(R.layout.msg_home, container, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
