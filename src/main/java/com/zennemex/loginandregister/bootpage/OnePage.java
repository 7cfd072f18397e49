/*
 * Fragment that inflates the bootpage_one layout, the same one BootPage uses for its first guide
 * page, and returns it as its view. initView receives that view and makes no changes to it.
 */
package com.zennemex.loginandregister.bootpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.coffee.R;

public class OnePage extends Fragment {
    private Context mContext;

    //打开碎片开启此方法
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached to container; the fragment
        // framework adds the returned view itself.
        View one = View.inflate(getActivity(), R.layout.bootpage_one, null);
        mContext = one.getContext();
        initView(one);
        return one;
    }

    private void initView(View one) {

    }

}
