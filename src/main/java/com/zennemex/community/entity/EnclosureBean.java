/*
 * A serializable record of an appendixName and a fileUrl, both plain strings set after
 * construction.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class EnclosureBean implements Serializable {
    private String appendixName;
    /**
     * Kept as given; nothing here parses or checks the URL.
     */
    private String fileUrl;
    private String id;

    public String getAppendixName() {
        return appendixName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setAppendixName(String appendixName) {
        this.appendixName = appendixName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }
}
