/*
 * Mutable schedule event filled through setters after the no-argument constructor; Serializable
 * lets it be passed whole in a Bundle.
 */
package com.zennemex.bean;

import java.io.Serializable;

/**
 * A schedule event.
 */
public class EventsBean implements Serializable {

    private String id;
    private String title;
    private String address;
    /**
     * Times are kept as Strings, so this class does no parsing and no ordering of start and end.
     */
    private String startTime;
    private String endTime;
    /**
     * remindTime and repeatRemind are plain Strings, and this class enforces no set of allowed
     * values on them.
     */
    private String remindTime;
    private String repeatRemind;
    private String state;

    public EventsBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRepeatRemind() {
        return repeatRemind;
    }

    public void setRepeatRemind(String repeatRemind) {
        this.repeatRemind = repeatRemind;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
