package com.zennemex.myapplication.myservice.pojo;

import java.util.ArrayList;

/**
 * A major category of the ranking filter with its majors, and whether it is chosen ("1").
 */
public class MajorMl {
    private String zh_name;
    private String is_sel;
    private ArrayList<MajorMl2> majorMl2s;

    public String getZh_name() {
        return zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }

    public String getIs_sel() {
        return is_sel;
    }

    public void setIs_sel(String is_sel) {
        this.is_sel = is_sel;
    }

    public ArrayList<MajorMl2> getMajorMl2s() {
        return majorMl2s;
    }

    public void setMajorMl2s(ArrayList<MajorMl2> majorMl2s) {
        this.majorMl2s = majorMl2s;
    }
}
