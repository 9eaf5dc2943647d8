/*
 * Holds one entry of the reminder lists: the site's int id, its businessType, text, pictures and
 * time, two int states and the sending user. msgState and status are kept as plain ints; their
 * meanings are not fixed in this class.
 */
package com.mirodex.jyy_android.bean;

/**
 * A site message or comment of the reminder lists.
 */
public class MessageAndCommentListBean {
    private int decSiteId;
    private int businessType;
    private String title;
    private String content;
    /**
     * All picture addresses share this one string rather than a list.
     */
    private String imageList;
    private long createTime;
    private int msgState;
    private int status;
    private DecUserBean decUser;

    public int getDecSiteId() {
        return decSiteId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageList() {
        return imageList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMsgState() {
        return msgState;
    }

    public int getStatus() {
        return status;
    }

    public DecUserBean getDecUser() {
        return decUser;
    }

    public static class DecUserBean {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
