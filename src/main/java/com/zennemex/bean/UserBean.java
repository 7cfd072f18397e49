/*
 * Contact built with an id, a name and an avatar, optionally with a type; only type can change
 * later.
 */
package com.zennemex.bean;

/**
 * A contact; headimg is the avatar resource.
 */
public class UserBean {

    private int id;
    private String userName;
    private int headimg;
    private int type;

    /**
     * The three-argument form leaves type at 0, the int default; use the four-argument form or
     * setType to give it another value.
     */
    public UserBean(int id, String userName, int headimg) {
        this.id = id;
        this.userName = userName;
        this.headimg = headimg;
    }

    public UserBean(int id, String userName, int headimg, int type) {
        this.id = id;
        this.userName = userName;
        this.headimg = headimg;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public int getHeadimg() {
        return headimg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
