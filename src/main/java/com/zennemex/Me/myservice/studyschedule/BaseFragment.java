/*
 * A template for fragments: onCreateView inflates the subclass's layout and creates a progress
 * dialog on that view's context. It then calls initView and initData in that order and returns the
 * view.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.util.CustomProgressDialog;
import com.example.coffee.R;

/**
 * A fragment that inflates getLayoutId() into mRootView, makes the progress dialog, then runs
 * initView() and initData().
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected CustomProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        progressDialog = new CustomProgressDialog(mRootView.getContext(), R.style.progressDialog);
        // Set up but not shown; once a subclass shows it, touches outside do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        // Both fields are set before this call, so initView may use them; initData runs after it,
        // so the views are ready when data is filled in.
        initView();
        initData();
        return mRootView;
    }
}
