/*
 * Data holder for one department or major entry belonging to a school (insid), with its own id,
 * Chinese and English names, a type string and a scid. Two constructors fill different subsets, so
 * which fields are set depends on which one built the object.
 */
package com.zennemex.myapplication.school.pojo;

public class Depinfor_yxxx {
    private String chname;//专业中文名字
    private String enname;//教授英文名字
    private String insid;//学校ID
    private String id;
    private String type;
    private String scid;

    /**
     * enname and type are set only by this constructor; scid stays null.
     */
    public Depinfor_yxxx(String chname, String enname, String insid, String id, String type) {
        this.id = id;
        this.chname = chname;
        this.enname = enname;
        this.insid = insid;
        this.type = type;
    }

    /**
     * This form leaves enname and type null and sets scid instead.
     */
    public Depinfor_yxxx(String chname, String insid, String id, String scid) {
        this.id = id;
        this.chname = chname;
        this.insid = insid;
        this.scid = scid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getInsid() {
        return insid;
    }

    public void setInsid(String insid) {
        this.insid = insid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * scid is not part of the printed text.
     */
    @Override
    public String toString() {
        return "Depinfor_yxxx{" +
                "chname='" + chname + '\'' +
                ", enname='" + enname + '\'' +
                ", insid='" + insid + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
