package com.zennemex.myapplication.school.pojo;

/**
 * One row of a ranking: school name, city or country, and rank.
 */
public class Ranks {
    private String name;
    private String city;
    private String num;

    public Ranks() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
