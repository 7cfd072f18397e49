package com.zennemex.myapplication.myservice.pojo;

import java.util.ArrayList;

/**
 * A time-axis step with the plans to choose from.
 */
public class SetTime2 {
    private String bz;
    private ArrayList<SetTimes> list;

    public void setBz(String bz) {
        this.bz = bz;
    }

    public ArrayList<SetTimes> getList() {
        return list;
    }

    public void setList(ArrayList<SetTimes> list) {
        this.list = list;
    }
}
