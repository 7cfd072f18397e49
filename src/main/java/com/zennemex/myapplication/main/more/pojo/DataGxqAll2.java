/*
 * Holds one item whose images and video addresses are kept as strings rather than bitmaps. It has
 * three parallel sets of text fields (plain, 2 and 3), a type, id and ins_id for each set, two
 * video strings, an int num and a list of DataGxqPic. It has no constructor of its own, so a new
 * instance starts with every reference field null and num 0 and is filled field by field through
 * setters. Each field has one getter and one setter that store and return the value unchanged.
 */
package com.zennemex.myapplication.main.more.pojo;

import java.util.ArrayList;

public class DataGxqAll2 {
    /**
     * String counterparts of the bitmap fields in DataGxqAll, with a third img_tz3 added. img_tp
     * has no 2 or 3 form.
     */
    private String img_tz;
    private String img_tz2;
    private String img_tp;
    private String img_tz3;
    /**
     * Each text kind has three slots, one for each set, so nr, nr2 and nr3 sit side by side, where
     * DataGxqAll has only the first two.
     */
    private String txt_nr,txt_nr2,txt_nr3;
    private String txt_sj,txt_sj2,txt_sj3;
    private String txt_pl,txt_pl2,txt_pl3;
    private String txt_sc,txt_sc2,txt_sc3;
    private String txt_ll,txt_ll2,txt_ll3;
    /**
     * Starts at 0 and is stored as given, with no range check.
     */
    private int num;
    /**
     * type, id and ins_id come in three numbered copies like the text fields, so a set's values
     * are read by matching suffix, for example getType2, getId2 and getIns_id2 for the second set.
     */
    private String type;
    private String type2;
    private String type3;
    private String id;
    private String id2;
    private String id3;
    private String ins_id;
    private String ins_id2;
    private String ins_id3;
    /**
     * Only two video strings exist, so the third set has no video field.
     */
    private String vido_url;
    private String vido_url2;
    /**
     * Holds items of the type TzRecycleViewAdapter2 binds, and stays null until setDataGxqPic is
     * called.
     */
    private ArrayList<DataGxqPic> dataGxqPic;

    public String getImg_tz3() {
        return img_tz3;
    }

    public void setImg_tz3(String img_tz3) {
        this.img_tz3 = img_tz3;
    }

    public String getTxt_sj3() {
        return txt_sj3;
    }

    public void setTxt_sj3(String txt_sj3) {
        this.txt_sj3 = txt_sj3;
    }

    public String getTxt_pl3() {
        return txt_pl3;
    }

    public void setTxt_pl3(String txt_pl3) {
        this.txt_pl3 = txt_pl3;
    }

    public String getTxt_sc3() {
        return txt_sc3;
    }

    public void setTxt_sc3(String txt_sc3) {
        this.txt_sc3 = txt_sc3;
    }

    public String getTxt_ll3() {
        return txt_ll3;
    }

    public void setTxt_ll3(String txt_ll3) {
        this.txt_ll3 = txt_ll3;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getId3() {
        return id3;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public String getIns_id3() {
        return ins_id3;
    }

    public void setIns_id3(String ins_id3) {
        this.ins_id3 = ins_id3;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getIns_id2() {
        return ins_id2;
    }

    public void setIns_id2(String ins_id2) {
        this.ins_id2 = ins_id2;
    }

    public String getVido_url2() {
        return vido_url2;
    }

    public void setVido_url2(String vido_url2) {
        this.vido_url2 = vido_url2;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * anyone else holding it.
     */
    public ArrayList<DataGxqPic> getDataGxqPic() {
        return dataGxqPic;
    }

    /**
     * Stores the given list by reference without copying, and passing null clears it.
     */
    public void setDataGxqPic(ArrayList<DataGxqPic> dataGxqPic) {
        this.dataGxqPic = dataGxqPic;
    }

    public String getTxt_nr3() {
        return txt_nr3;
    }

    public void setTxt_nr3(String txt_nr3) {
        this.txt_nr3 = txt_nr3;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIns_id() {
        return ins_id;
    }

    public void setIns_id(String ins_id) {
        this.ins_id = ins_id;
    }

    public String getVido_url() {
        return vido_url;
    }

    public void setVido_url(String vido_url) {
        this.vido_url = vido_url;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImg_tz() {
        return img_tz;
    }

    public void setImg_tz(String img_tz) {
        this.img_tz = img_tz;
    }

    public String getImg_tz2() {
        return img_tz2;
    }

    public void setImg_tz2(String img_tz2) {
        this.img_tz2 = img_tz2;
    }

    public String getImg_tp() {
        return img_tp;
    }

    public void setImg_tp(String img_tp) {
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
