/*
 * Mutable, Serializable photo entry that is created empty and then filled through setters.
 */
package com.zennemex.bean;

import java.io.Serializable;

/**
 * A photo of a historical moment album.
 */
public class HistorImgBean implements Serializable {

    private String id;
    private String albumId;
    private String photoName;
    private String photoFileName;
    private String photoDesc;
    /**
     * Every field is a String and stays null until its setter runs.
     */
    private String photoUrl;

    public HistorImgBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
