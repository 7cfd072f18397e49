/*
 * Plain data holder with eleven String fields and no explicit constructor, so it is built with the
 * default no-argument constructor and filled through setters. Each field stays null until its
 * setter is called.
 */
package com.zennemex.myapplication.myservice.pojo;

public class MyCoffee {
    private String date;
    private String rk;
    private String zyzh;
    private String zczh;
    private String ck;
    private String kc;
    private String km;
    private String id;
    /**
     * This id and the two *_id fields below are stored separately from the text fields.
     */
    private String zrzh_id;
    private String zczh_id;
    private String user_id;

    public String getZczh_id() {
        return zczh_id;
    }

    public void setZczh_id(String zczh_id) {
        this.zczh_id = zczh_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getZyzh() {
        return zyzh;
    }

    public void setZyzh(String zyzh) {
        this.zyzh = zyzh;
    }

    public String getZczh() {
        return zczh;
    }

    public void setZczh(String zczh) {
        this.zczh = zczh;
    }

    public String getCk() {
        return ck;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }

    public String getKc() {
        return kc;
    }

    public void setKc(String kc) {
        this.kc = kc;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZrzh_id() {
        return zrzh_id;
    }

    public void setZrzh_id(String zrzh_id) {
        this.zrzh_id = zrzh_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Lists all eleven fields in declaration order except that zczh_id comes after zrzh_id; an
     * unset field prints as null inside the quotes, for example date='null'.
     */
    @Override
    public String toString() {
        return "MyCoffee{" +
                "date='" + date + '\'' +
                ", rk='" + rk + '\'' +
                ", zyzh='" + zyzh + '\'' +
                ", zczh='" + zczh + '\'' +
                ", ck='" + ck + '\'' +
                ", kc='" + kc + '\'' +
                ", km='" + km + '\'' +
                ", id='" + id + '\'' +
                ", zrzh_id='" + zrzh_id + '\'' +
                ", zczh_id='" + zczh_id + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
