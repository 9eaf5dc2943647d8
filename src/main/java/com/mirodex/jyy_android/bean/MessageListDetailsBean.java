/*
 * Holds one message of a day's list: title, content, site description, pictures and send time,
 * each read through a getter; sendTime is a long.
 */
package com.mirodex.jyy_android.bean;

/**
 * A site message of one day; imageList is a comma-separated list of picture URLs.
 */
public class MessageListDetailsBean {
    private String title;
    private String content;
    private String siteDesc;
    private String imageList;
    private long sendTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSiteDesc() {
        return siteDesc;
    }

    public String getImageList() {
        return imageList;
    }

    public long getSendTime() {
        return sendTime;
    }
}
