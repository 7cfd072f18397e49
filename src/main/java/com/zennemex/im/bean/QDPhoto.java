package com.zennemex.im.bean;

/**
 * A photo on the phone: file path, display name and size as MediaStore gives it.
 */
public class QDPhoto {
    private String path;
    private String name;
    private String size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
