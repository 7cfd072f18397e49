/*
 * Data holder for one article-style item: title, content, publish time, comment and view counts,
 * cover image, zx_id, an articleKey and a type. All fields are Strings and start null, because
 * objects are built with the implicit no-arg constructor and filled through setters.
 */
package com.zennemex.myapplication.school.pojo;

public class Lxinterview {
    private String fb_time;
    /**
     * Several fields share one declaration line here and on the next lines; each still has its own
     * getter and setter.
     */
    private String pl_num,title;
    private String ll_num,content;
    private String fm_image;
    /**
     * articleKey is a separate field from zx_id, so the two identifiers can differ.
     */
    private String zx_id,articleKey;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleKey() {
        return articleKey;
    }

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }

    public String getFb_time() {
        return fb_time;
    }

    public void setFb_time(String fb_time) {
        this.fb_time = fb_time;
    }

    public String getPl_num() {
        return pl_num;
    }

    public void setPl_num(String pl_num) {
        this.pl_num = pl_num;
    }

    public String getLl_num() {
        return ll_num;
    }

    public void setLl_num(String ll_num) {
        this.ll_num = ll_num;
    }

    public String getFm_image() {
        return fm_image;
    }

    public void setFm_image(String fm_image) {
        this.fm_image = fm_image;
    }

    public String getZx_id() {
        return zx_id;
    }

    public void setZx_id(String zx_id) {
        this.zx_id = zx_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
