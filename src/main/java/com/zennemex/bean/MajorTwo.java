/*
 * Mutable sub-field record of three Strings, each null until set.
 */
package com.zennemex.bean;

/**
 * A sub-field of a major field: Chinese and English names.
 */
public class MajorTwo {

    private String fieldId;
    private String tName;
    private String eName;

    public MajorTwo() {
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Accessors are named gettName, settName, geteName and seteName, keeping the lowercase first
     * letter of tName and eName after get and set.
     */
    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }
}
