/*
 * Holds the data shown for one school entry: names, location, figures kept as display strings, a
 * list of Major entries, and either decoded Bitmaps or a logo link. Three constructors fill
 * different subsets: the first takes a decoded logo Bitmap, the other two take a logo link plus an
 * id and a follow flag, and those two differ only in whether the verification mark arrives as a
 * Bitmap or as an int. Fields a constructor skips keep Java defaults (null or 0) until a setter
 * fills them, so a reader must know which constructor built the object before trusting a field.
 */
package com.zennemex.myapplication.school.pojo;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Unlike Picture2_two this class is not Serializable, and it keeps Bitmap references, so every
 * decoded image stays reachable for as long as the object is.
 */
public class SchoolList {
    private String type; //什么类型学校
    private Bitmap logo; // logo 图标
    private String logo2; //logo链接
    private String en_name; // 英文名
    private String ch_name; // 中文名
    private String position; // 位置
    /**
     * Stays 0 unless the third constructor or setIs_v sets it; the first two constructors fill the
     * Bitmap v instead and leave this at 0.
     */
    private int is_v; // 是否 v
    private Bitmap v;
    private Bitmap im; // 学校类型  公立  私立
    private String t_num; // 在校生
    private String t_stu_zb; // 留学生源国
    private String t_ssb; // 师生比
    private String t_tuition; // 学费
    private Bitmap i_follow; // 关注
    private Bitmap i_ssxx; //收藏
    /**
     * Stored and returned by reference, so a caller that edits the list from getZy_list changes
     * this object's list too.
     */
    private ArrayList<Major> zy_list;

    /**
     * Left at 0 by the first constructor, so 0 here can mean the id was never supplied.
     */
    private int insId;
    private String is_gz; // 是否关注
    private String ranking;

    public int getIs_v() {
        return is_v;
    }

    public void setIs_v(int is_v) {
        this.is_v = is_v;
    }

    public String getIs_gz() {
        return is_gz;
    }

    public void setIs_gz(String is_gz) {
        this.is_gz = is_gz;
    }

    public int getInsId() {
        return insId;
    }

    public void setInsId(int insId) {
        this.insId = insId;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public ArrayList<Major> getZy_list() {
        return zy_list;
    }

    public void setZy_list(ArrayList<Major> zy_list) {
        this.zy_list = zy_list;
    }

    public Bitmap getI_ssxx() {
        return i_ssxx;
    }

    public void setI_ssxx(Bitmap i_ssxx) {
        this.i_ssxx = i_ssxx;
    }



    /**
     * Sets the Bitmap logo but leaves logo2, insId, is_gz and is_v at null or 0. The argument
     * order differs from the field order: ranking comes after t_tuition and before v, and since
     * those are all Strings up to that point, swapped arguments still compile.
     */
    public SchoolList(String type, Bitmap logo, String en_name, String ch_name, String position, String t_num, String t_stu_zb, String t_ssb, String t_tuition, String ranking, Bitmap v,Bitmap im, Bitmap i_follow, Bitmap i_ssxx, ArrayList<Major> zy_list) {
        this.type = type;
        this.logo = logo;
        this.en_name = en_name;
        this.ch_name = ch_name;
        this.position = position;
        this.v = v;
        this.im = im;
        this.t_num = t_num;
        this.t_stu_zb = t_stu_zb;
        this.t_ssb = t_ssb;
        this.t_tuition = t_tuition;
        this.i_follow = i_follow;
        this.i_ssxx = i_ssxx;
        this.zy_list = zy_list;
        this.ranking = ranking;
    }

    /**
     * Takes the logo as a link in logo2 and leaves the Bitmap logo and is_v unset, so display code
     * must load the image from the link rather than read getLogo.
     */
    public SchoolList(int insId, String type, String logo2, String en_name, String ch_name, String position, String t_num, String t_stu_zb, String t_ssb, String t_tuition, String ranking, Bitmap v, Bitmap im, Bitmap i_follow, Bitmap i_ssxx, String is_gz, ArrayList<Major> zy_list) {
        this.type = type;
        this.logo2 = logo2;
        this.en_name = en_name;
        this.ch_name = ch_name;
        this.position = position;
        this.v = v;
        this.im = im;
        this.t_num = t_num;
        this.t_stu_zb = t_stu_zb;
        this.t_ssb = t_ssb;
        this.t_tuition = t_tuition;
        this.i_follow = i_follow;
        this.i_ssxx = i_ssxx;
        this.zy_list = zy_list;
        this.ranking = ranking;
        this.insId = insId;
        this.is_gz = is_gz;
    }

    /**
     * Differs from the previous constructor only in the twelfth parameter, int instead of Bitmap:
     * a call passing null there resolves to the Bitmap form, while an int value selects this one,
     * which leaves v null.
     */
    public SchoolList(int insId, String type, String logo2, String en_name, String ch_name, String position, String t_num, String t_stu_zb, String t_ssb, String t_tuition, String ranking, int is_v,Bitmap im, Bitmap i_follow, Bitmap i_ssxx, String is_gz, ArrayList<Major> zy_list) {
        this.type = type;
        this.logo2 = logo2;
        this.en_name = en_name;
        this.ch_name = ch_name;
        this.position = position;
        this.is_v = is_v;
        this.im = im;
        this.t_num = t_num;
        this.t_stu_zb = t_stu_zb;
        this.t_ssb = t_ssb;
        this.t_tuition = t_tuition;
        this.i_follow = i_follow;
        this.i_ssxx = i_ssxx;
        this.zy_list = zy_list;
        this.ranking = ranking;
        this.insId = insId;
        this.is_gz = is_gz;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Bitmap getV() {
        return v;
    }

    public void setV(Bitmap v) {
        this.v = v;
    }

    public Bitmap getIm() {
        return im;
    }

    public void setIm(Bitmap im) {
        this.im = im;
    }

    public String getT_num() {
        return t_num;
    }

    public void setT_num(String t_num) {
        this.t_num = t_num;
    }

    public String getT_stu_zb() {
        return t_stu_zb;
    }

    public void setT_stu_zb(String t_stu_zb) {
        this.t_stu_zb = t_stu_zb;
    }

    public String getT_ssb() {
        return t_ssb;
    }

    public void setT_ssb(String t_ssb) {
        this.t_ssb = t_ssb;
    }

    public String getT_tuition() {
        return t_tuition;
    }

    public void setT_tuition(String t_tuition) {
        this.t_tuition = t_tuition;
    }

    public Bitmap getI_follow() {
        return i_follow;
    }

    public void setI_follow(Bitmap i_follow) {
        this.i_follow = i_follow;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * The text omits logo2, insId, is_gz and is_v, so two objects built by the later constructors
     * can print the same while differing in id or follow state; Bitmaps and the list are appended
     * through their own toString.
     */
    @Override
    public String toString() {
        return "SchoolList{" +
                "type='" + type + '\'' +
                ", logo=" + logo +
                ", en_name='" + en_name + '\'' +
                ", ch_name='" + ch_name + '\'' +
                ", position='" + position + '\'' +
                ", v=" + v +
                ", im=" + im +
                ", t_num='" + t_num + '\'' +
                ", t_stu_zb='" + t_stu_zb + '\'' +
                ", t_ssb='" + t_ssb + '\'' +
                ", t_tuition='" + t_tuition + '\'' +
                ", i_follow=" + i_follow +
                ", i_ssxx=" + i_ssxx +
                ", ranking='" + ranking + '\'' +
                ", zy_list=" + zy_list +
                '}';
    }
}
