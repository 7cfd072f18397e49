package com.zennemex.bean;

/**
 * A country with its dialling code; label is what the list sorts and groups by.
 */
public class CountryPhone {

    private int id;
    private String name;
    private String phone;
    private String label;

    public CountryPhone(int id, String name, String phone, String label) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLabel() {
        return label;
    }
}
