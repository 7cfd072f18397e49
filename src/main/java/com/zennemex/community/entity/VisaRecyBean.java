/*
 * An immutable serializable pair of an areaCode string and an int img, given to the constructor in
 * that order.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class VisaRecyBean implements Serializable {
    private String areaCode;
    private int img;

    public VisaRecyBean(String areaCode, int img) {
        this.areaCode = areaCode;
        this.img = img;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getImg() {
        return img;
    }
}
