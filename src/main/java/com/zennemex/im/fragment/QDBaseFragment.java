package com.zennemex.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.im.view.QDWaitingDialog;
import com.example.coffee.R;

import java.util.Objects;

/**
 * Base fragment that holds the shared title bar views, a waiting dialog created on demand, and the
 * hidden or shown state across recreation.
 */
public  class QDBaseFragment extends Fragment {
    protected Context context;
    protected TextView tvTitleBack;
    protected TextView tvTitleName;
    protected TextView tvTitleRight;
    protected TextView tvTitleClose;
    protected TextView tvTitleSunname;


    private QDWaitingDialog waitingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments(savedInstanceState);
    }

    /**
     * A null bundle means first creation, so there is nothing to restore. Otherwise the saved flag
     * hides or shows this fragment again.
     */
    public void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        boolean isHidden = savedInstanceState.getBoolean("argIsHidden");
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        if (isHidden) {
            mFragmentTransaction.hide(this);
        } else {
            mFragmentTransaction.show(this);
        }
        mFragmentTransaction.commit();
    }

    /**
     * The view must contain all five title ids. Back forwards to the activity's back handling and
     * close finishes the activity. Both throw if the fragment is detached.
     */
    protected void initTitleView(View view) {
        tvTitleBack = (TextView) view.findViewById(R.id.tv_title_back);
        tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);
        tvTitleRight = (TextView) view.findViewById(R.id.tv_title_right);
        tvTitleClose = (TextView) view.findViewById(R.id.tv_title_close);
        tvTitleSunname = (TextView) view.findViewById(R.id.tv_title_subname);
        tvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        });
        tvTitleBack.setVisibility(View.VISIBLE);
        tvTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(getActivity()).finish();
            }
        });
    }

    /**
     * The dialog uses the context set in onAttach, so this must not be called before attach.
     */
    protected QDWaitingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new QDWaitingDialog(context);
        }
        return waitingDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in initFragments.
        outState.putBoolean("argIsHidden", isHidden());
        super.onSaveInstanceState(outState);
    }

}
