/*
 * Plain holder for one option: an id, two names and a list of PowersBean. It has no constructor
 * with arguments and is not Serializable, so every field is null until its setter is called.
 */
package com.zennemex.community.entity;

import java.util.ArrayList;

public class OptionBean {
    private String id;
    private String OptionName;
    private String OptionEName;
    private ArrayList<PowersBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptionName() {
        return OptionName;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the assignment
     * still reaches the field even without this.
     */
    public void setOptionName(String optionName) {
        OptionName = optionName;
    }

    public String getOptionEName() {
        return OptionEName;
    }

    public void setOptionEName(String optionEName) {
        OptionEName = optionEName;
    }

    public ArrayList<PowersBean> getList() {
        return list;
    }

    public void setList(ArrayList<PowersBean> list) {
        this.list = list;
    }
}
