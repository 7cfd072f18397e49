package com.zennemex.myapplication.my.pojo;

/**
 * An entry of a picker wheel (PickerScrollView): its code and the text shown.
 */
public class SelectItem {
    private String id;
    private String name;

    public SelectItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The code as a number (the pickers' codes are "1", "2", ...). */
    public int getName2() {
        return Integer.parseInt(id);
    }
}
