/*
 * Holds five String fields that are all set at once by the single constructor, so there is no
 * no-argument constructor. The setters can replace any of them later.
 */
package com.zennemex.myapplication.myservice.pojo;

public class Release {
    private String date;
    private String kfd_num;
    private String sta;
    private String user_id;
    private String id;

    /**
     * Parameter order differs from the field order, with id passed last after user_id.
     */
    public Release(String date, String kfd_num, String sta, String user_id,String id) {
        this.date = date;
        this.kfd_num = kfd_num;
        this.sta = sta;
        this.user_id = user_id;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getKfd_num() {
        return kfd_num;
    }

    public void setKfd_num(String kfd_num) {
        this.kfd_num = kfd_num;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
