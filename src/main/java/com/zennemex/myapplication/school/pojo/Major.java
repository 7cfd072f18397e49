package com.zennemex.myapplication.school.pojo;

/**
 * Data holder used in several shapes: a single major string, or a heading bt paired with text nr,
 * an int type, an id or a yxlx string. Six constructors each set a different subset; the fields
 * they skip keep null or 0, so a reader must know which constructor built the object.
 */
public class Major {
    private String bt;
    private int type;
    private String yxlx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public String getYxlx() {
        return yxlx;
    }

    public void setYxlx(String yxlx) {
        this.yxlx = yxlx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    private String nr;
    /**
     * Sets only major; bt, nr, yxlx stay null and type and id stay 0.
     */
    public Major(String major) {
        this.major = major;
    }

    private String major;

    public Major(String bt, String nr) {
        this.bt = bt;
        this.nr = nr;
    }

    public Major(String bt, String nr, int id) {
        this.bt = bt;
        this.nr = nr;
        this.id = id;
    }

    public Major(String bt, String nr, String yxlx) {
        this.bt = bt;
        this.nr = nr;
        this.yxlx = yxlx;
    }

    /**
     * With the next constructor, this is one of only two that set the int type; this one also sets
     * id.
     */
    public Major(String bt, int type, int id) {
        this.bt = bt;
        this.type = type;
        this.id = id;
    }

    public Major(String bt, int type) {
        this.bt = bt;
        this.type = type;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    @Override
    public String toString() {
        return "Major{" +
                "major='" + major + '\'' +
                ", nr='" + nr + '\'' +
                ", bt='" + bt + '\'' +
                ", type=" + type +
                ", yxlx='" + yxlx + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
