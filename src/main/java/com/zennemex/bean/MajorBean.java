/*
 * Mutable two-level entry: a major field's sort key and Chinese and English names, plus an
 * ArrayList of MajorTwo sub-fields, all unchecked and null until set.
 */
package com.zennemex.bean;

import java.util.ArrayList;

/**
 * A major field with its sub-fields.
 */
public class MajorBean {

    private String sort;
    private String name;
    private String nameEn;
    /**
     * getList returns the stored ArrayList itself, not a copy, and it is null until setList is
     * called.
     */
    private ArrayList<MajorTwo> list;

    public MajorBean() {
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public ArrayList<MajorTwo> getList() {
        return list;
    }

    public void setList(ArrayList<MajorTwo> list) {
        this.list = list;
    }
}
