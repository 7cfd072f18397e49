package com.zennemex.myapplication.school.pojo;

/**
 * One offer of the offer show: user, school, degree and popularity.
 */
public class OfferShow {
    private String user_name, sch_name, degree, popularity;

    public String getUser_name() {
        return user_name;
    }

    public String getSch_name() {
        return sch_name;
    }

    public String getDegree() {
        return degree;
    }

    public String getPopularity() {
        return popularity;
    }
}
