/*
 * Holds one published article: id, title, cover addresses, creation time and status.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * An article the user published; created is in seconds.
 */
public class MyArticleBean {
    private String contentid;
    private String title;
    private List<String> covers;
    /**
     * Example: a stored 60 is one minute after the epoch, which is 60000 for millisecond-based
     * APIs.
     */
    private long created;
    private int status;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getCovers() {
        return covers;
    }

    public long getCreated() {
        return created;
    }

    public int getStatus() {
        return status;
    }
}
