/*
 * Holds one group notice read from JSON; it has getters only, so values arrive through Gson, and
 * it implements Serializable so Java serialisation can carry it.
 */
package com.eldanix.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 群公告
 */
public class QDGroupNotice implements Serializable {

    private String id;
    private String notice;
    /**
     * createrName and createTime are read from creater_name and create_time.
     */
    @SerializedName("creater_name")
    private String createrName;
    @SerializedName("create_time")
    private long createTime;

    public String getId() {
        return id;
    }

    public String getNotice() {
        return notice;
    }

    public String getCreaterName() {
        return createrName;
    }

    public long getCreateTime() {
        return createTime;
    }

}
