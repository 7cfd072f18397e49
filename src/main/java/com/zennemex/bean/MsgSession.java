/*
 * Session row that exposes its seven fields through getters only; the class declares no setters
 * and no constructor that takes values.
 */
package com.zennemex.bean;

/**
 * A message session row; touxiang is the avatar resource.
 */
public class MsgSession {

    private String name;
    private String content;
    /**
     * touxiang, status and type are ints and read 0 when not assigned; counts and time are Strings
     * and read null.
     */
    private int touxiang;
    private String counts;
    private String time;
    private int status;
    private int type;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getTouxiang() {
        return touxiang;
    }

    public String getCounts() {
        return counts;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
