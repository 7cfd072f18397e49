/*
 * Carries the file info a message holds: Gson maps JSON keys to the fields, with thumb_url going
 * to thumbUrl, and toString turns the body back into JSON.
 */
package com.eldanix.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 消息中的文件信息（上传后由服务器返回 id 和地址）
 */
public class QDFileBody {

    /**
     * id has a getter but no setter, so it is not assigned through this class's methods; it gets
     * its value when Gson fills the object from JSON.
     */
    private String id;
    private String name;
    private long size;
    private String url;
    @SerializedName("thumb_url")
    private String thumbUrl;
    private long duration;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The file info a message carries: this body as JSON, as the readers parse it back. */
    @Override
    public String toString() {
        // Uses the shared Gson from QDGson, so thumbUrl is written under thumb_url, the same key
        // it is read from.
        return com.eldanix.base.http.QDGson.getGson().toJson(this);
    }
}
