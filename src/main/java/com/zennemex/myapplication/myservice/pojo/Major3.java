package com.zennemex.myapplication.myservice.pojo;

/**
 * A line of the ranking's major list: its name, whether it is chosen ("1") and its level (en_name: "1" a category, "2" a major under it).
 */
public class Major3 {
    private String zh_name;
    private String is_sel;
    private String en_name;

    public Major3(String zh_name, String is_sel, String en_name) {
        this.zh_name = zh_name;
        this.is_sel = is_sel;
        this.en_name = en_name;
    }

    public String getZh_name() {
        return zh_name;
    }

    public String getIs_sel() {
        return is_sel;
    }

    public String getEn_name() {
        return en_name;
    }
}
