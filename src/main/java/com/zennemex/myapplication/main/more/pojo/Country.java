package com.zennemex.myapplication.main.more.pojo;

/**
 * One choice of the school filters (a country, a field, a degree...): English name, Chinese name
 * and its code.
 */
public class Country {
    private String enname;
    private String chname;
    private String id;

    public Country(String enname, String chname, String id) {
        this.enname = enname;
        this.chname = chname;
        this.id = id;
    }

    public String getEnname() {
        return enname;
    }

    public String getChname() {
        return chname;
    }

    public String getId() {
        return id;
    }
}
