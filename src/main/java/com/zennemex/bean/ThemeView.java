/*
 * Mutable view row in which id, the view text, totalNum and voteFlag are all Strings set through
 * unchecked setters.
 */
package com.zennemex.bean;

/**
 * A view of a debate topic with its votes.
 */
public class ThemeView {

    private String id;
    private String view;
    /**
     * totalNum and voteFlag are text, so a vote count must be parsed before any arithmetic and the
     * flag compared with equals.
     */
    private String totalNum;
    private String voteFlag;

    public ThemeView() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getVoteFlag() {
        return voteFlag;
    }

    public void setVoteFlag(String voteFlag) {
        this.voteFlag = voteFlag;
    }
}
