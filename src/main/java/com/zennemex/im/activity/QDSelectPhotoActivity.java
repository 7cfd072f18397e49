/*
 * Shows every image in MediaStore's external images, newest added first, as a grid of 90dp
 * thumbnails. The selected list holds picked paths in tap order; a tap toggles a path and redraws
 * the grid, where picked thumbnails are dimmed. The right title button closes the screen,
 * returning the paths with RESULT_OK only when at least one is picked.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennemex.im.bean.QDPhoto;
import com.zennemex.im.util.QDPhotoUtil;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos of the phone's albums for the chat: tap to select or unselect, "完成" hands the
 * paths back under QDChatActivity.SELECTED_PHOTOS_EXTRA.
 */
public class QDSelectPhotoActivity extends QDBaseActivity {
    /**
     * Starts empty and is replaced by the album query result; it stays empty if the query returns
     * no cursor.
     */
    private List<QDPhoto> photoList = new ArrayList<>();
    /**
     * Paths in the order they were picked; each tap either removes or adds, so a path appears at
     * most once.
     */
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        initTitle(findViewById(R.id.view_title));
        tvTitleName.setText(R.string.str_select);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.str_complete);
        // Querying all columns sorted by DATE_ADDED descending puts the most recently added photos
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            photoList = QDPhotoUtil.initMobileAlbum(cursor);
        }
        GridView gridView = findViewById(R.id.gv_photo);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photoList.size();
            }

            @Override
            public Object getItem(int position) {
                return photoList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
                // Cells are square, 90dp converted to pixels by QDUtils.dp2px.
                iv.setLayoutParams(new GridView.LayoutParams(QDUtils.dp2px(context, 90), QDUtils.dp2px(context, 90)));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = photoList.get(position).getPath();
                // Alpha is set for unpicked paths too, because a recycled view may still carry the
                // dimmed 0.4 of an earlier cell.
                iv.setAlpha(selected.contains(path) ? 0.4f : 1f);
                GlideApp.with(context).load(path).into(iv);
                return iv;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photoList.get(position).getPath();
                // remove returns true when the path was already picked, so the tap unpicks it;
                // otherwise it is appended. Tapping A, B, then A again leaves [B].
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection finishes without setResult, so the caller receives
                // RESULT_CANCELED.
                if (!selected.isEmpty()) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra(QDChatActivity.SELECTED_PHOTOS_EXTRA, selected));
                }
                finish();
            }
        });
    }
}
