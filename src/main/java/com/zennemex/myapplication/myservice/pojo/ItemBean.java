package com.zennemex.myapplication.myservice.pojo;

import android.graphics.Bitmap;

/**
 * A node of the time axis: its label, its mark and its kind.
 */
public class ItemBean {
    private String num1;
    private Bitmap bitmap1;
    private String type;

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public Bitmap getBitmap1() {
        return bitmap1;
    }

    public void setBitmap1(Bitmap bitmap1) {
        this.bitmap1 = bitmap1;
    }

    public void setType(String type) {
        this.type = type;
    }
}
