package com.zennemex.photo.bean;

import java.io.Serializable;

/**
 * A picture picked in FolderListActivity: its file path.
 */
public class ImageFolderBean implements Serializable {
    public String path;

    public ImageFolderBean(String path) {
        this.path = path;
    }
}
