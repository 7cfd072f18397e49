/*
 * Mutable adviser record of four String fields (id, accountName, insName and description) with
 * unchecked getters and setters. The no-argument constructor leaves every field null, so a reader
 * must allow for a missing name or description.
 */
package com.zennemex.bean;

/**
 * 留学顾问 (a study-abroad adviser).
 */
public class Lxgw {

    private String id;
    private String accountName;
    private String insName;
    private String description;

    public Lxgw() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getInsName() {
        return insName;
    }

    public void setInsName(String insName) {
        this.insName = insName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
