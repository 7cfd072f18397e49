/*
 * Holds one budget row as six strings plus an int sta, built through either constructor and
 * changed through the setters.
 */
package com.zennemex.myapplication.myservice.pojo;

public class Budget {
    private String type;
    private String hl;
    private String num;
    private String bdhb;
    private String id;
    private String costType;
    /**
     * A primitive int, so it is 0 whenever the six-argument constructor is used.
     */
    private int sta;

    /**
     * Leaves sta at its default of 0.
     */
    public Budget(String type, String hl, String num, String bdhb, String id, String costType) {
        this.type = type;
        this.hl = hl;
        this.num = num;
        this.bdhb = bdhb;
        this.id = id;
        this.costType = costType;
    }

    /**
     * Same as the six-argument constructor, but also sets sta.
     */
    public Budget(String type, String hl, String num, String bdhb, String id, String costType, int sta) {
        this.type = type;
        this.hl = hl;
        this.num = num;
        this.bdhb = bdhb;
        this.id = id;
        this.costType = costType;
        this.sta = sta;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHl() {
        return hl;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBdhb() {
        return bdhb;
    }

    public void setBdhb(String bdhb) {
        this.bdhb = bdhb;
    }

    /**
     * Prints only type, hl, num and bdhb; id, costType and sta are left out of the text.
     */
    @Override
    public String toString() {
        return "Budget{" +
                "type='" + type + '\'' +
                ", hl='" + hl + '\'' +
                ", num='" + num + '\'' +
                ", bdhb='" + bdhb + '\'' +
                '}';
    }
}
