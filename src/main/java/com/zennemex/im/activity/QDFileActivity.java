/*
 * Lets the user pick a file, starting at the external storage root. show() refills the shared
 * files list from a folder's listing, sorted by QDSortUtil.sortFile, and refreshes the adapter
 * that draws it. Tapping a folder calls show() again; tapping a file returns the File with
 * RESULT_OK. The dir field tracks the current folder, so back steps to the parent until the root
 * is reached.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.im.util.QDSortUtil;
import com.zennemex.im.util.QDUtils;
import com.example.coffee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a file of the phone's storage: folders first, newest first; a folder opens, a file is
 * handed back under QDChatActivity.SELECTED_FILE_EXTRA; back goes up a folder.
 */
public class QDFileActivity extends QDBaseActivity {
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * dir starts at root and is the only navigation state; onBackPressed compares it with root to
     * decide between leaving and going up.
     */
    private File dir = root;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        initTitle(findViewById(R.id.view_title));
        ListView listView = findViewById(R.id.lv_list);
        // The adapter wraps the same files list that show() clears and refills, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new ArrayAdapter<File>(context, android.R.layout.simple_list_item_1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                File file = getItem(position);
                // Folders get a trailing "/"; files get their name, four spaces, then the size
                // text from QDUtils.
                tv.setText(file.isDirectory() ? file.getName() + "/"
                        : file.getName() + "    " + QDUtils.changFileSizeToString(file.length()));
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    // File is Serializable, so the chosen File object itself travels in the result
                    // intent.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(QDChatActivity.SELECTED_FILE_EXTRA, file));
                    finish();
                }
            }
        });
        show(root);
    }

    private void show(File folder) {
        dir = folder;
        tvTitleName.setText(folder.getName());
        files.clear();
        File[] list = folder.listFiles();
        // listFiles returns null for a folder that can't be read, which leaves the list empty
        // instead of failing.
        if (list != null) {
            files.addAll(QDSortUtil.sortFile(new ArrayList<>(Arrays.asList(list))));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (dir.equals(root)) {
            super.onBackPressed();
        } else {
            show(dir.getParentFile());
        }
    }
}
