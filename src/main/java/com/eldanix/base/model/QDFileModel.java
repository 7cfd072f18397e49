/*
 * Gson target for one group file: id, owning group gid, name, size, download url, and the
 * uploader's account and name.
 */
package com.eldanix.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 群文件
 */
public class QDFileModel {

    private String id;
    private String gid;
    private String name;
    private long size;
    private String url;
    /**
     * The key is create_uaccount; without SerializedName Gson would look for createUaccount and
     * leave this null.
     */
    @SerializedName("create_uaccount")
    private String createUaccount;
    @SerializedName("create_uname")
    private String createUname;

    public String getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateUaccount() {
        return createUaccount;
    }

    public String getCreateUname() {
        return createUname;
    }

}
