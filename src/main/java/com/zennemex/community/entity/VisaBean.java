/*
 * An immutable serializable record of id, country and visaName strings, given to the constructor
 * in that order and read through getters only.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class VisaBean implements Serializable {
    private String id;
    private String country;
    private String visaName;

    public VisaBean(String id, String country, String visaName) {
        this.id = id;
        this.country = country;
        this.visaName = visaName;
    }

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getVisaName() {
        return visaName;
    }
}
