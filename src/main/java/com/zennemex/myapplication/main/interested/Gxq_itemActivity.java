/*
 * Shows the rv_gxq_item layout, keeps its gxq_item text view in a public field, and logs the view
 * at error level whenever the field is set through setTextView.
 */
package com.zennemex.myapplication.main.interested;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class Gxq_itemActivity extends AppCompatActivity {

    public TextView textView;

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_gxq_item);
        textView = (TextView) findViewById(R.id.gxq_item);
        // Assigning through the setter instead of the field also writes the log line.
        setTextView(textView);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        Log.e("lou", "textView====" + textView);
    }
}
