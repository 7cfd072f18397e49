package com.zennemex.myapplication.myservice.pojo;

/**
 * A major within a MajorMl category.
 */
public class MajorMl2 {
    private String zh_name;

    public String getZh_name() {
        return zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }
}
