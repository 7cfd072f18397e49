/*
 * Rated course built with its id, name, count, sta and list of Px items. Only sta can be changed
 * afterwards, and getList returns the stored list itself, so changes to it are shared with the
 * caller that passed it in.
 */
package com.zennemex.bean;

import java.util.List;

/**
 * A rated course with its rated items.
 */
public class PxLan {

    private int id;
    private String name;
    private int count;
    private int sta;
    private List<Px> list;

    public PxLan(int id, String name, int count, int sta, List<Px> list) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.sta = sta;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public List<Px> getList() {
        return list;
    }
}
