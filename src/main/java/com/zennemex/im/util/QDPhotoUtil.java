/*
 * Turns a MediaStore images cursor into a flat list of photos and also regroups the same photos
 * into albums keyed by bucket id in the static bucketMap, which each call clears and rebuilds. The
 * cursor is read from its first row and closed before returning, so callers must not reuse it.
 */
package com.zennemex.im.util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.zennemex.im.bean.QDAlbum;
import com.zennemex.im.bean.QDPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDPhotoUtil {


    /**
     * Shared by all callers and readable after initMobileAlbum returns; it reflects only the most
     * recent cursor.
     */
    public static Map<String,QDAlbum> bucketMap = new HashMap<>();


    public static List<QDPhoto> initMobileAlbum(Cursor cursor) {
        bucketMap.clear();
        List<QDPhoto> photoList = new ArrayList<>();
        boolean hasNext = cursor.moveToFirst();
        while (hasNext) {
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
            // Rows are skipped when MediaStore reports size 0 or the file at DATA is missing or
            // empty, so the result can be shorter than the cursor.
            if (size > 0) {
                QDPhoto photo = new QDPhoto();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                File file = new File(path);
                if(file.exists() && file.length() > 0) {
                    photo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    photo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                    photo.setSize(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));

                    QDAlbum album ;
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    album = bucketMap.get(bucketId);
                    // An album takes its id and name from the first kept photo of its bucket;
                    // later photos of that bucket are appended to the same list, and each photo
                    // object is shared between that list and photoList.
                    if(album == null){
                        album  = new QDAlbum() ;
                        List<QDPhoto> photoList2 = new ArrayList<QDPhoto>() ;
                        album.setName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
                        album.setId(cursor.getString(cursor.getColumnIndex("bucket_id")));
                        photoList2.add(photo) ;
                        album.setPhotoList(photoList2);
                        bucketMap.put(bucketId,album) ;
                    }else {
                        List<QDPhoto> list = album.getPhotoList() ;
                        list.add(photo) ;
                        album.setPhotoList(list);
                        bucketMap.put(bucketId,album) ;
                    }
                    photoList.add(photo);
                }
            }
            hasNext = cursor.moveToNext();
        }
        // An empty cursor yields an empty list and an empty map.
        cursor.close();
        return photoList;
    }


}
