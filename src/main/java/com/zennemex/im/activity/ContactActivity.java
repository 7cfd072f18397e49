/*
 * Contacts screen that embeds QDContactFragment in the R.id.main container, with a title bar
 * holding an add-friend button that opens Add_friend and a back button.
 */
package com.zennemex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.im.fragment.QDContactFragment;
import com.example.coffee.R;

public class ContactActivity extends AppCompatActivity {
     private TextView addfriend;
    private ImageView back;
      /**
       * Holds the activity for the anonymous click listeners, because inside them "this" refers to
       * the listener and not the activity.
       */
      private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main, new QDContactFragment());
        // commit() schedules the transaction instead of running it at once, so the fragment's view
        // is attached after onCreate has returned.
        fragmentTransaction.commit();
        context=this;
        init();
    }
    private void init(){
        addfriend=(TextView)findViewById(R.id.addfriend);
        back=(ImageView) findViewById(R.id.back);
        addfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Add_friend.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button runs the normal back handling and then finishes the activity.
                onBackPressed();
                finish();
            }
        });
    }
}
