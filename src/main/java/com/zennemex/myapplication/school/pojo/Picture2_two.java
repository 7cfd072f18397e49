/*
 * Holds one picture entry as plain strings: an id, a name, a large-image link, a description, a
 * like flag, a like count and an upload time. Each field is set and read only through its own
 * getter and setter, with no checks or conversions, so a like count such as "12" stays text until
 * a caller parses it.
 */
package com.zennemex.myapplication.school.pojo;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field changes it and stops older serialized instances from being
 * read back.
 */
public class Picture2_two implements Serializable {

    private String tp_id;
    private String tp_name;
    private String img1; //大图链接
    private String ms;  // 描述
    private String is_dz;  //是否点赞
    private String num; // 点赞人数
    private String time; // 上传时间

    public String getTp_id() {
        return tp_id;
    }

    public void setTp_id(String tp_id) {
        this.tp_id = tp_id;
    }

    public String getIs_dz() {
        return is_dz;
    }

    public void setIs_dz(String is_dz) {
        this.is_dz = is_dz;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTp_name() {
        return tp_name;
    }

    public void setTp_name(String tp_name) {
        this.tp_name = tp_name;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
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
}
