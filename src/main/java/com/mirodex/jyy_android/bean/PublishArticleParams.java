/*
 * Collects an article's fields through setters and hands them back through getters; all four are
 * strings, so the article body and its tags each travel as one string.
 */
package com.mirodex.jyy_android.bean;

/**
 * The fields of an article to publish.
 */
public class PublishArticleParams {
    private String userId;
    private String title;
    private String content;
    /**
     * Several tags must share this one string.
     */
    private String tags;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
