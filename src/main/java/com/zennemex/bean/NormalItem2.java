/*
 * Label and value pair set once by the three-argument constructor and read through getName and
 * getNametv; no setters exist.
 */
package com.zennemex.bean;

/**
 * A label with its value.
 */
public class NormalItem2 {

    private int id;
    private String name;
    private String nametv;

    public NormalItem2(int id, String name, String nametv) {
        this.id = id;
        this.name = name;
        this.nametv = nametv;
    }

    public String getName() {
        return name;
    }

    public String getNametv() {
        return nametv;
    }
}
