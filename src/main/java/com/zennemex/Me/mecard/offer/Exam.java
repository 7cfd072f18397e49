/*
 * A plain holder of seventeen string fields, each with a getter and a setter. No field is
 * validated or derived, and each stays null until set.
 */
package com.zennemex.Me.mecard.offer;

/**
 * One exam score row of the offer form's score popup: the record id, the exam type ("1" TOEFL ...
 * "7" ACT), the total and the part scores under their exam's names. The header row holds the
 * column titles and an empty id.
 */
public class Exam {
    /**
     * All fields are text, scores included, so any numeric check or sum must parse them first.
     */
    private String id, type, score, l, s, r, w, v, q, aw, ir, ebrw, m, er, ea, ew, e;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        // Held as text, so compare it with string values such as "1", not with numbers.
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        // The total is text like the part scores, and nothing here checks it against them.
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getAw() {
        return aw;
    }

    public void setAw(String aw) {
        this.aw = aw;
    }

    public String getIr() {
        return ir;
    }

    public void setIr(String ir) {
        this.ir = ir;
    }

    public String getEbrw() {
        return ebrw;
    }

    public void setEbrw(String ebrw) {
        this.ebrw = ebrw;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getEr() {
        return er;
    }

    public void setEr(String er) {
        this.er = er;
    }

    public String getEa() {
        return ea;
    }

    public void setEa(String ea) {
        this.ea = ea;
    }

    public String getEw() {
        return ew;
    }

    public void setEw(String ew) {
        this.ew = ew;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}
