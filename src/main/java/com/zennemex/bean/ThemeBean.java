/*
 * Fixed pair of an int repoCode and a String repoName, both set by the constructor and read
 * through getters.
 */
package com.zennemex.bean;

/**
 * A knowledge theme.
 */
public class ThemeBean {

    private int repoCode;
    private String repoName;

    public ThemeBean(int repoCode, String repoName) {
        this.repoCode = repoCode;
        this.repoName = repoName;
    }

    public int getRepoCode() {
        return repoCode;
    }

    public String getRepoName() {
        return repoName;
    }
}
