/*
 * Mutable pair of two Strings, type and fraction, with plain getters and setters; the score is
 * text, so parse it before adding parts together.
 */
package com.zennemex.bean;

/**
 * One part of an exam score.
 */
public class ResultBean {

    private String type;
    private String fraction;

    public ResultBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }
}
