/*
 * Holds one public school as five strings, set once by the constructor and only read afterward
 * through getters.
 */
package com.zennemex.myapplication.school.pojo;

/**
 * A public school: id, English name, city, age range and qualifications (sywp).
 */
public class PubSchool {
    private String id;
    private String en_name;
    private String city;
    private String age;
    private String sywp;

    /**
     * Every argument is a string, taken in the order id, en_name, city, age, sywp, so a swapped
     * pair still compiles without error.
     */
    public PubSchool(String id, String en_name, String city, String age, String sywp) {
        this.id = id;
        this.en_name = en_name;
        this.city = city;
        this.age = age;
        this.sywp = sywp;
    }

    public String getId() {
        return id;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getCity() {
        return city;
    }

    public String getAge() {
        return age;
    }

    public String getSywp() {
        return sywp;
    }
}
