/*
 * Shows the file named by the "filePath" extra as a single TextView: a type icon above its name
 * and size. Tapping it gets a content URI for the file through AndPermission and opens a chooser
 * of apps that can view it.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennemex.im.util.QDUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

/**
 * Shows a received file that the app cannot show itself (name, icon and size); a tap hands it to
 * another app.
 */
public class QDFileDisplayActivity extends QDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "filePath" extra must be present, since new File throws NullPointerException on a
        // null path.
        final File file = new File(getIntent().getStringExtra("filePath"));
        TextView tv = new TextView(context);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, QDUtils.getFileIconByName(context, file.getName()), 0, 0);
        tv.setText(file.getName() + "\n" + QDUtils.changFileSizeToString(file.length()));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = AndPermission.getFileUri(context, file);
                // FLAG_GRANT_READ_URI_PERMISSION lets whichever app is chosen read the URI.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), file.getName()));
            }
        });
        setContentView(tv);
    }
}
