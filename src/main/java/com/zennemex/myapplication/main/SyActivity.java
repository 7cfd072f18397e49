/*
 * Hosts one Kf_MainFragment in the fl_container layout. On first creation it adds a new instance;
 * after recreation it takes the instance the fragment manager restored, so no second copy is
 * stacked on top.
 */
package com.zennemex.myapplication.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class SyActivity extends AppCompatActivity {
    private Kf_MainFragment Kf_MainFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy);
        if (savedInstanceState == null) {
            Kf_MainFragment = new Kf_MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, Kf_MainFragment).commitAllowingStateLoss();
        } else {
            Kf_MainFragment = (Kf_MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

}
