/*
 * Plain data holder with six String fields, built with the default constructor and filled through
 * setters. Each field stays null until set.
 */
package com.zennemex.myapplication.myservice.pojo;

public class Where {
    private String type;
    private String cz_name;
    private String sm;
    private String khd_num;
    private String zd_num;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCz_name() {
        return cz_name;
    }

    public void setCz_name(String cz_name) {
        this.cz_name = cz_name;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getKhd_num() {
        return khd_num;
    }

    public void setKhd_num(String khd_num) {
        this.khd_num = khd_num;
    }

    public String getZd_num() {
        return zd_num;
    }

    public void setZd_num(String zd_num) {
        this.zd_num = zd_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Prints all six fields in declaration order; an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "Where{" +
                "type='" + type + '\'' +
                ", cz_name='" + cz_name + '\'' +
                ", sm='" + sm + '\'' +
                ", khd_num='" + khd_num + '\'' +
                ", zd_num='" + zd_num + '\'' +
                ", id='" + id + '\'' +
                '}';
    }


}
