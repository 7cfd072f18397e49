package com.zennemex.im.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shared location: the content of a "location" message ({"title","addr","longitude","latitude"})
 * and the result the location picker hands back to the chat screen.
 */
public class QDLocationBean implements Serializable {
    private double latitude;
    private double longitude;
    @SerializedName("title")
    private String sampleLocationInfo;
    @SerializedName("addr")
    private String detailLocationInfo;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSampleLocationInfo() {
        return sampleLocationInfo;
    }

    public String getDetailLocationInfo() {
        return detailLocationInfo;
    }
}
