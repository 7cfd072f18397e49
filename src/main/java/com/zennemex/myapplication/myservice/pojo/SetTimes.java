/*
 * Holds one plan's values as plain strings behind getters and setters. Nothing here parses or
 * checks them, so a step outside 1-9 or a non-numeric month count is stored exactly as given.
 */
package com.zennemex.myapplication.myservice.pojo;

/**
 * One plan of a time-axis step: its step (1-9), name, title, content and length in months.
 */
public class SetTimes {
    private String id;
    private String step;
    private String fa_name;
    private String fa_title;
    private String fa_content;
    /**
     * The length in months is kept as text, so any code that computes with it has to parse it
     * first.
     */
    private String one_month;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getFa_name() {
        return fa_name;
    }

    public void setFa_name(String fa_name) {
        this.fa_name = fa_name;
    }

    public String getFa_title() {
        return fa_title;
    }

    public void setFa_title(String fa_title) {
        this.fa_title = fa_title;
    }

    public String getFa_content() {
        return fa_content;
    }

    public void setFa_content(String fa_content) {
        this.fa_content = fa_content;
    }

    public String getOne_month() {
        return one_month;
    }

    public void setOne_month(String one_month) {
        this.one_month = one_month;
    }
}
