package com.zennemex.bean;

/**
 * One slice of a pie chart: its share and colour.
 */
public class PieItemBean {

    private String name;
    private int value;
    private int color;

    public PieItemBean(String name, int value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
