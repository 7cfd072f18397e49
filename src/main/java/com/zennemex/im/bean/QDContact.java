/*
 * Mutable data holder for one row of the contact list, with no logic; the type field decides which
 * kind of row is drawn. Fields stay null or 0 until a caller sets them.
 */
package com.zennemex.im.bean;

/**
 * One row of the contact list. type: 0 new-friend entry, 1 group entry, 2 friend, 3 initial-letter
 * header.
 */
public class QDContact {
    private String id;
    private String name;
    private String extData;
    private String nameSp;
    private String icon;
    private int type;
    private int point;
    private int isTop;
    private int disturbStyle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getNameSp() {
        return nameSp;
    }

    public void setNameSp(String nameSp) {
        this.nameSp = nameSp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * isTop and disturbStyle can be set but have no getters here, so nothing in this class reads
     * them back.
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setDisturbStyle(int disturbStyle) {
        this.disturbStyle = disturbStyle;
    }
}
