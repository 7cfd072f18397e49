/*
 * A serializable exam result: an id, an examType, an examScore and five more scores named scoreA
 * to scoreE, plus a boolean flag. Everything is set after construction, and every score stays a
 * string, so nothing here adds, compares or checks them.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class ResultsBean implements Serializable {
    /**
     * A caller that totals or ranks scores must parse these strings first and deal with null for
     * any score never set.
     */
    private String examScore;
    private String examType;
    private String scoreA;
    private String scoreB;
    private String scoreC;
    private String scoreD;
    private String scoreE;
    /**
     * Primitive boolean, false until setFlag runs.
     */
    private boolean flag;
    private String id;

    public String getExamScore() {
        return examScore;
    }

    public String getExamType() {
        return examType;
    }

    public String getScoreA() {
        return scoreA;
    }

    public String getScoreB() {
        return scoreB;
    }

    public String getScoreC() {
        return scoreC;
    }

    public String getScoreD() {
        return scoreD;
    }

    public String getScoreE() {
        return scoreE;
    }

    public void setExamScore(String examScore) {
        this.examScore = examScore;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScoreA(String scoreA) {
        this.scoreA = scoreA;
    }

    public void setScoreB(String scoreB) {
        this.scoreB = scoreB;
    }

    public void setScoreC(String scoreC) {
        this.scoreC = scoreC;
    }

    public void setScoreD(String scoreD) {
        this.scoreD = scoreD;
    }

    public void setScoreE(String scoreE) {
        this.scoreE = scoreE;
    }

    public String getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }
}
