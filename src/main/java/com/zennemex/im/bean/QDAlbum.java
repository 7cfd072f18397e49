/*
 * Plain holder for a phone album: its id, name and the photos in it, with no logic; photoList is
 * whatever list is set, null until then.
 */
package com.zennemex.im.bean;

import java.util.List;

/**
 * A phone album (MediaStore bucket) and its photos.
 */
public class QDAlbum {
    private String id;
    private String name;
    private List<QDPhoto> photoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QDPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<QDPhoto> photoList) {
        this.photoList = photoList;
    }
}
