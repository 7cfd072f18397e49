/*
 * A serializable id and noticeTitle pair fixed at construction: there are no setters, so a changed
 * title needs a new instance.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class DynamicBean implements Serializable {
    private String id;
    private String noticeTitle;

    public DynamicBean(String id, String noticeTitle) {
        this.id = id;
        this.noticeTitle = noticeTitle;
    }

    public String getId() {
        return id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }
}
