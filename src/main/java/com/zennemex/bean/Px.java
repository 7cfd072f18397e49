/*
 * Rated item with a fixed name and two mutable ints, count and cj; the constructor sets all three,
 * and setters exist only for the ints.
 */
package com.zennemex.bean;

/**
 * A rated item: count is its score in stars.
 */
public class Px {

    private String name;
    private int count;
    private int cj;

    public Px(String name, int count, int cj) {
        this.name = name;
        this.count = count;
        this.cj = cj;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCj() {
        return cj;
    }

    public void setCj(int cj) {
        this.cj = cj;
    }
}
