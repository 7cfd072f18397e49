/*
 * Mutable int id, 0 until set, and String name, null until set, each with a plain getter and
 * setter.
 */
package com.zennemex.bean;

/**
 * An adviser of an institution.
 */
public class Zdgwd {

    private int id;
    private String name;

    public Zdgwd() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
