/*
 * A serializable label of an id and a titleName, both fixed by the constructor, plus a flag that
 * is the only field open to change.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class LearnLabelBean implements Serializable {
    private String id;
    private String titleName;
    private boolean flag;

    /**
     * Leaves flag at its default of false.
     */
    public LearnLabelBean(String id, String titleName) {
        this.id = id;
        this.titleName = titleName;
    }

    public LearnLabelBean(String id, String titleName, boolean flag) {
        this.id = id;
        this.titleName = titleName;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
