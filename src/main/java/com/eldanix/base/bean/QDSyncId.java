/*
 * Holds a sync number for one group's locally cached data, tagged by an int type; the class only
 * stores and returns these values.
 */
package com.eldanix.base.bean;

/**
 * 本地缓存数据的同步号（type 0：群成员列表版本）
 */
public class QDSyncId {

    private String groupId;
    /**
     * syncId is kept as a String, so no numeric ordering is applied in this class.
     */
    private String syncId;
    private int type;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
