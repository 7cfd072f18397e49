/*
 * Mutable pair of an int id, 0 until set, and a String name, null until set, with plain getters
 * and setters.
 */
package com.zennemex.bean;

/**
 * A preparatory course of an institution.
 */
public class PreCourse {

    private int id;
    private String name;

    public PreCourse() {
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
