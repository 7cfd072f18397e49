/*
 * Read-only link record with two constructors that differ only in whether exam_type is set.
 */
package com.zennemex.bean;

/**
 * Link to a related article.
 */
public class ArticleKey {

    private String id;
    private String article_key;
    private String title;
    private String type;
    private String exam_type;

    /**
     * Leaves exam_type null, so getExam_type returns null for objects built with this constructor.
     */
    public ArticleKey(String id, String article_key, String title, String type) {
        this.id = id;
        this.article_key = article_key;
        this.title = title;
        this.type = type;
    }

    public ArticleKey(String id, String article_key, String title, String type, String exam_type) {
        this.id = id;
        this.article_key = article_key;
        this.title = title;
        this.type = type;
        this.exam_type = exam_type;
    }

    public String getId() {
        return id;
    }

    public String getArticle_key() {
        return article_key;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getExam_type() {
        return exam_type;
    }
}
