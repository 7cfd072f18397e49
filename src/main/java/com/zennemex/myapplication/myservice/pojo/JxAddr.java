package com.zennemex.myapplication.myservice.pojo;

/**
 * A teaching place: the institution's id and name.
 */
public class JxAddr {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
