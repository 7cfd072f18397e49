/*
 * An immutable serializable entry holding an int img with an areaCode and an areaName, all fixed
 * by the constructor.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class VisaPopupBean implements Serializable {
    private String areaCode;
    private int img;
    private String areaName;

    /**
     * Takes img first, then areaCode, then areaName.
     */
    public VisaPopupBean(int img, String areaCode, String areaName) {
        this.img = img;
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getImg() {
        return img;
    }

    public String getAreaName() {
        return areaName;
    }
}
