package com.zennemex.myapplication.school.pojo;

/**
 * An agent or partner of a school: name, state ("1" or "2"), type, id and presentFlag (flag_v).
 */
public class InviteBean {
    private String name;
    private String state;
    private String type;
    private String id;
    private String flag_v;

    public InviteBean(String name, String state, String type, String id, String flag_v) {
        this.name = name;
        this.state = state;
        this.type = type;
        this.id = id;
        this.flag_v = flag_v;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getFlag_v() {
        return flag_v;
    }
}
