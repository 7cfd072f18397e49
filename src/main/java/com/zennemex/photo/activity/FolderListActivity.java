/*
 * Lists the paths of the images in the external media store, newest first, in a multiple-choice
 * list. The confirm button returns the checked paths as ImageFolderBean objects under "list" with
 * RESULT_OK. Callers start it through startFolderListActivity, which passes the limit as the extra
 * "max"; if more rows than that are checked, a toast refuses and the screen stays open.
 */
package com.zennemex.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zennemex.photo.bean.ImageFolderBean;

import java.util.ArrayList;

/**
 * Picks up to "max" pictures of the device's media store and returns them, as a list of
 * ImageFolderBean under "list", with RESULT_OK.
 */
public class FolderListActivity extends Activity {
    /**
     * Filled once in onCreate; one list position indexes both this list and the ListView's checked
     * positions.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private int max;

    /**
     * The limit is passed as "max", and the result returns to the caller's onActivityResult under
     * requestCode.
     */
    public static void startFolderListActivity(Activity activity, int requestCode, ArrayList<ImageFolderBean> selected, int max) {
        Intent intent = new Intent(activity, FolderListActivity.class);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the limit is 9.
        max = getIntent().getIntExtra("max", 9);
        // Only the DATA column, the file path, is read; DATE_ADDED DESC puts the newest images
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty; otherwise the cursor is closed once all its rows
        // are copied.
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(this);
        ok.setText("确定");
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageFolderBean> picked = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    // SparseBooleanArray.get returns false for positions never touched, so
                    // untouched rows are skipped.
                    if (checked.get(i)) {
                        picked.add(new ImageFolderBean(paths.get(i)));
                    }
                }
                // Checked on confirm, not while ticking: with max 9, ten ticked rows show the
                // toast and stay ticked so one can be undone.
                if (picked.size() > max) {
                    Toast.makeText(FolderListActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty selection is still returned, as an empty list with RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("list", picked));
                finish();
            }
        });
    }
}
