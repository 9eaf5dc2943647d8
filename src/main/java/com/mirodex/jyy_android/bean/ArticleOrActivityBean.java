/*
 * Adds a status text and an activity count, both read-only, to the fields inherited from
 * RecommendArticleBean.
 */
package com.mirodex.jyy_android.bean;

/**
 * An article or activity of the lists and the collections; time is in seconds.
 */
public class ArticleOrActivityBean extends RecommendArticleBean {
    private String statusText;
    private int activeNum;

    public String getStatusText() {
        return statusText;
    }

    public int getActiveNum() {
        return activeNum;
    }
}
