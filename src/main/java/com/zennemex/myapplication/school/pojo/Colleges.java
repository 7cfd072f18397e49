/*
 * Data holder for one college entry, with a Chinese name and text fields for admission
 * requirements, tuition amount and need, best majors and awards, plus an int sta, a school id and
 * a numeric id.
 */
package com.zennemex.myapplication.school.pojo;

public class Colleges {
    private String name;//中文名
    private String zlyq;//招录要求
    private String xfsl;//学费数量
    private String xfxq;//学费需求
    private String zjzy;//最佳专业
    private String djxm;//得奖项目
    private int sta;

    private String insid;//学校ID
    private int id;

    /**
     * The output lists only name, zlyq, xfsl, xfxq, insid and id; zjzy, djxm and sta are left out.
     */
    @Override
    public String toString() {
        return "Colleges{" +
                "name='" + name + '\'' +
                ", zlyq='" + zlyq + '\'' +
                ", xfsl='" + xfsl + '\'' +
                ", xfxq='" + xfxq + '\'' +
                ", insid='" + insid + '\'' +
                ", id=" + id +
                '}';
    }

    public String getZjzy() {
        return zjzy;
    }

    public void setZjzy(String zjzy) {
        this.zjzy = zjzy;
    }

    public String getDjxm() {
        return djxm;
    }

    public void setDjxm(String djxm) {
        this.djxm = djxm;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZlyq() {
        return zlyq;
    }

    public void setZlyq(String zlyq) {
        this.zlyq = zlyq;
    }

    public String getXfsl() {
        return xfsl;
    }

    public void setXfsl(String xfsl) {
        this.xfsl = xfsl;
    }

    public String getXfxq() {
        return xfxq;
    }

    public void setXfxq(String xfxq) {
        this.xfxq = xfxq;
    }

    public String getInsid() {
        return insid;
    }

    public void setInsid(String insid) {
        this.insid = insid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Fills seven fields; insid and id keep their defaults, null and 0, until their setters are
     * called.
     */
    public Colleges(String name, String zlyq, String xfsl, String xfxq, String zjzy, String djxm, int sta) {
        this.name = name;
        this.zlyq = zlyq;
        this.xfsl = xfsl;
        this.xfxq = xfxq;
        this.sta = sta;
        this.zjzy = zjzy;
        this.djxm = djxm;
    }
}
