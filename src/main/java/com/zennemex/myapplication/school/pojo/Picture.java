/*
 * Data holder for one picture post: a main Bitmap, name, school, up to three extra images img1 to
 * img3, and three text fields ms, num and tp_num. The three constructors differ only in how many
 * extra images they take, so the number of images supplied decides which img fields stay null.
 */
package com.zennemex.myapplication.school.pojo;

import android.graphics.Bitmap;

public class Picture {
    /**
     * The Bitmap fields hold the objects they are given, so memory use grows with the number and
     * size of images stored.
     */
    private Bitmap bitmap;

    private String name;

    private String school;

    private Bitmap img1;

    private Bitmap img2;

    private Bitmap img3;

    /**
     * ms, num and tp_num are all Strings and are set by every constructor.
     */
    private String ms,num,tp_num;

    /**
     * This constructor takes three extra images and is the only one that sets img3.
     */
    public Picture(Bitmap bitmap, String name, String school, Bitmap img1, Bitmap img2, Bitmap img3, String ms, String num, String tp_num) {
        this.bitmap = bitmap;
        this.name = name;
        this.school = school;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.ms = ms;
        this.num = num;
        this.tp_num = tp_num;
    }

    /**
     * The two-image form leaves img3 null, so getImg3 returns null for objects built with it.
     */
    public Picture(Bitmap bitmap, String name, String school, Bitmap img1, Bitmap img2, String ms, String num, String tp_num) {
        this.bitmap = bitmap;
        this.name = name;
        this.school = school;
        this.img1 = img1;
        this.img2 = img2;
        this.ms = ms;
        this.num = num;
        this.tp_num = tp_num;
    }

    /**
     * The one-image form leaves both img2 and img3 null.
     */
    public Picture(Bitmap bitmap, String name, String school, Bitmap img1, String ms, String num, String tp_num) {
        this.bitmap = bitmap;
        this.name = name;
        this.school = school;
        this.img1 = img1;
        this.ms = ms;
        this.num = num;
        this.tp_num = tp_num;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Bitmap getImg1() {
        return img1;
    }

    public void setImg1(Bitmap img1) {
        this.img1 = img1;
    }

    public Bitmap getImg2() {
        return img2;
    }

    public void setImg2(Bitmap img2) {
        this.img2 = img2;
    }

    /**
     * This returns null unless the three-image constructor or setImg3 supplied a bitmap.
     */
    public Bitmap getImg3() {
        return img3;
    }

    public void setImg3(Bitmap img3) {
        this.img3 = img3;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTp_num() {
        return tp_num;
    }

    public void setTp_num(String tp_num) {
        this.tp_num = tp_num;
    }
}
