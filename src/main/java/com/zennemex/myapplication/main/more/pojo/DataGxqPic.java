/*
 * Holds one item's values as a mutable bean: seven strings and an int, set through either
 * constructor and each readable and writable through a getter and setter pair. The short
 * constructor leaves address, date and video_id null until their setters run, while the long one
 * sets all ten. toString reports only the seven fields that the short constructor fills.
 */
package com.zennemex.myapplication.main.more.pojo;

public class DataGxqPic {

    private String img_tp;
    private String txt_nr;
    private int num;
    private String vido_url;
    private String type;
    private String id;
    private String ins_id;
    private String address;
    private String date;
    private String video_id;

    /**
     * Parameters come as img_tp, txt_nr, vido_url, then num, which is not the field order, so
     * callers must pass vido_url third and the int fourth; address, date and video_id stay null.
     */
    public DataGxqPic(String img_tp, String txt_nr, String vido_url, int num, String type, String id, String ins_id) {
        this.img_tp = img_tp;
        this.num = num;
        this.txt_nr = txt_nr;
        this.vido_url = vido_url;
        this.type = type;
        this.id = id;
        this.ins_id = ins_id;
    }

    /**
     * Takes the same first seven arguments in the same order as the short constructor, followed by
     * address, date and video_id.
     */
    public DataGxqPic(String img_tp, String txt_nr, String vido_url, int num, String type, String id, String ins_id, String address, String date, String video_id) {
        this.img_tp = img_tp;
        this.num = num;
        this.txt_nr = txt_nr;
        this.vido_url = vido_url;
        this.type = type;
        this.id = id;
        this.ins_id = ins_id;
        this.address = address;
        this.date = date;
        this.video_id = video_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    /**
     * Leaves out address, date and video_id, so two objects that differ only in those fields print
     * the same text.
     */
    @Override
    public String toString() {
        return "DataGxqPic{" +
                "img_tp='" + img_tp + '\'' +
                ", txt_nr='" + txt_nr + '\'' +
                ", num=" + num +
                ", vido_url='" + vido_url + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", ins_id='" + ins_id + '\'' +
                '}';
    }
}
