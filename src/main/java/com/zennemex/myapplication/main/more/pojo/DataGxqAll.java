/*
 * Holds one item built from bitmaps, two parallel sets of text fields (one plain and one suffixed
 * 2) and an int num, with a getter and setter for each field. Four constructors fill different
 * subsets and leave the rest null, or 0 for num. TzRecycleViewAdapter reads only img_tp and
 * txt_nr. img_tp is filled only by the first and last constructors, and txt_nr by every
 * constructor but the third.
 */
package com.zennemex.myapplication.main.more.pojo;

import android.graphics.Bitmap;

public class DataGxqAll {
    private Bitmap img_tz;
    private Bitmap img_tz2;
    private Bitmap img_tp;
    /**
     * This set is grouped in the constructor arguments with img_tz, just as the 2 set is grouped
     * with img_tz2.
     */
    private String txt_nr,txt_sj,txt_pl,txt_sc,txt_ll;
    private String txt_nr2,txt_sj2,txt_pl2,txt_sc2,txt_ll2;
    private int num;

    /**
     * Fills every field, taking img_tp first, then the img_tz set, then the img_tz2 set, then num.
     */
    public DataGxqAll(Bitmap img_tp, Bitmap img_tz, String txt_nr, String txt_sj, String txt_pl, String txt_sc, String txt_ll, Bitmap img_tz2, String txt_nr2, String txt_sj2, String txt_pl2, String txt_sc2, String txt_ll2, int num) {
        this.img_tp = img_tp;
        this.img_tz = img_tz;
        this.txt_nr = txt_nr;
        this.txt_sj = txt_sj;
        this.txt_pl = txt_pl;
        this.txt_sc = txt_sc;
        this.txt_ll = txt_ll;
        this.img_tz2 = img_tz2;
        this.txt_nr2 = txt_nr2;
        this.txt_sj2 = txt_sj2;
        this.txt_pl2 = txt_pl2;
        this.txt_sc2 = txt_sc2;
        this.txt_ll2 = txt_ll2;
        this.num = num;
    }

    /**
     * Same as the first constructor without img_tp, which stays null, so a TzRecycleViewAdapter
     * row built from it gets a null bitmap.
     */
    public DataGxqAll(Bitmap img_tz, String txt_nr, String txt_sj, String txt_pl, String txt_sc, String txt_ll, Bitmap img_tz2, String txt_nr2, String txt_sj2, String txt_pl2, String txt_sc2, String txt_ll2, int num) {
        this.img_tz = img_tz;
        this.txt_nr = txt_nr;
        this.txt_sj = txt_sj;
        this.txt_pl = txt_pl;
        this.txt_sc = txt_sc;
        this.txt_ll = txt_ll;
        this.img_tz2 = img_tz2;
        this.txt_nr2 = txt_nr2;
        this.txt_sj2 = txt_sj2;
        this.txt_pl2 = txt_pl2;
        this.txt_sc2 = txt_sc2;
        this.txt_ll2 = txt_ll2;
        this.num = num;
    }

    /**
     * Fills only the 2 set and num. Here the bitmap comes after the five strings, while in the
     * other constructors the image leads its set.
     */
    public DataGxqAll(String txt_nr2, String txt_sj2, String txt_pl2, String txt_sc2, String txt_ll2, Bitmap img_tz2, int num) {
        this.img_tz2 = img_tz2;
        this.txt_nr2 = txt_nr2;
        this.txt_sj2 = txt_sj2;
        this.txt_pl2 = txt_pl2;
        this.txt_sc2 = txt_sc2;
        this.txt_ll2 = txt_ll2;
        this.num = num;
    }

    /**
     * The smallest form, giving exactly the two fields TzRecycleViewAdapter shows plus num, in the
     * order image, text, num.
     */
    public DataGxqAll(Bitmap img_tp, String txt_nr, int num) {
        this.img_tp = img_tp;
        this.num = num;
        this.txt_nr = txt_nr;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Bitmap getImg_tz() {
        return img_tz;
    }

    public void setImg_tz(Bitmap img_tz) {
        this.img_tz = img_tz;
    }

    public Bitmap getImg_tz2() {
        return img_tz2;
    }

    public void setImg_tz2(Bitmap img_tz2) {
        this.img_tz2 = img_tz2;
    }

    public Bitmap getImg_tp() {
        return img_tp;
    }

    public void setImg_tp(Bitmap img_tp) {
        this.img_tp = img_tp;
    }

    public String getTxt_nr() {
        return txt_nr;
    }

    public void setTxt_nr(String txt_nr) {
        this.txt_nr = txt_nr;
    }

    public String getTxt_sj() {
        return txt_sj;
    }

    public void setTxt_sj(String txt_sj) {
        this.txt_sj = txt_sj;
    }

    public String getTxt_pl() {
        return txt_pl;
    }

    public void setTxt_pl(String txt_pl) {
        this.txt_pl = txt_pl;
    }

    public String getTxt_sc() {
        return txt_sc;
    }

    public void setTxt_sc(String txt_sc) {
        this.txt_sc = txt_sc;
    }

    public String getTxt_ll() {
        return txt_ll;
    }

    public void setTxt_ll(String txt_ll) {
        this.txt_ll = txt_ll;
    }

    public String getTxt_nr2() {
        return txt_nr2;
    }

    public void setTxt_nr2(String txt_nr2) {
        this.txt_nr2 = txt_nr2;
    }

    public String getTxt_sj2() {
        return txt_sj2;
    }

    public void setTxt_sj2(String txt_sj2) {
        this.txt_sj2 = txt_sj2;
    }

    public String getTxt_pl2() {
        return txt_pl2;
    }

    public void setTxt_pl2(String txt_pl2) {
        this.txt_pl2 = txt_pl2;
    }

    public String getTxt_sc2() {
        return txt_sc2;
    }

    public void setTxt_sc2(String txt_sc2) {
        this.txt_sc2 = txt_sc2;
    }

    public String getTxt_ll2() {
        return txt_ll2;
    }

    public void setTxt_ll2(String txt_ll2) {
        this.txt_ll2 = txt_ll2;
    }
}
