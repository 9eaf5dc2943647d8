/*
 * Immutable pair set once in the constructor; the tag decides whether a row shows content as a
 * picture address or as text.
 */
package com.mirodex.jyy_android.bean;

/**
 * One row of an article's body: tag "picture" or "text", and its content.
 */
public class ArticleDetailsContentBean {
    private String tag;
    private String content;

    public ArticleDetailsContentBean(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
