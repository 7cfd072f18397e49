package com.zennemex.myapplication.school.pojo;

/**
 * An offer row: user, school, degree and popularity.
 */
public class OfferShow {
    private String user_name;
    private String sch_name;
    private String degree;
    private String popularity;

    public OfferShow(String user_name, String sch_name, String degree, String popularity) {
        this.user_name = user_name;
        this.sch_name = sch_name;
        this.degree = degree;
        this.popularity = popularity;
    }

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
