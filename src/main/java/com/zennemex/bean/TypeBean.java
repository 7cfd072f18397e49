/*
 * Fixed int id and String name, set by the constructor and read through getters.
 */
package com.zennemex.bean;

/**
 * A code with its label.
 */
public class TypeBean {

    private int id;
    private String name;

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
