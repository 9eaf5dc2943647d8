package com.mirodex.jyy_android.bean;

/**
 * A follow-up of a question: content is the JSON list of its text and pictures.
 */
public class AskMorePublishBean {
    private String userId;
    private String tid;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
