/*
 * Read-only holder for an article summary, filled entirely by the nine-argument constructor; the
 * class has no setters.
 */
package com.zennemex.bean;

/**
 * A published article or post; type is its reply type, which picks the detail screen.
 */
public class ArticleBean {

    private String id;
    private String title;
    private String share;
    /**
     * The counts are kept as text exactly as passed in, so callers must parse them before doing
     * any arithmetic.
     */
    private String likeNum;
    private String commentNum;
    private String browseNum;
    /**
     * time is a plain String too, and this class enforces no format on it.
     */
    private String time;
    private String publishType;
    private String type;

    public ArticleBean(String id, String title, String share, String likeNum, String commentNum, String browseNum, String time, String publishType, String type) {
        this.id = id;
        this.title = title;
        this.share = share;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.browseNum = browseNum;
        this.time = time;
        this.publishType = publishType;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShare() {
        return share;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
