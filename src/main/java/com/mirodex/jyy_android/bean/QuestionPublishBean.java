/*
 * Holds five String values, set either all at once through the five-argument constructor or one by
 * one through the setters after the no-argument constructor, which leaves every field null.
 */
package com.mirodex.jyy_android.bean;

public class QuestionPublishBean {

    private String userId;
    private String cateId;
    private String subject;
    private String adcode;
    private String contentList;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContentList() {
        return contentList;
    }

    public void setContentList(String contentList) {
        this.contentList = contentList;
    }

    /**
     * All five parameters are Strings, so swapping two of them, such as adcode and contentList,
     * still compiles and stores them in the wrong fields. Arguments go in the order userId,
     * cateId, subject, adcode, contentList.
     */
    public QuestionPublishBean(String userId, String cateId, String subject,String adcode, String contentList) {
        this.userId = userId;
        this.cateId = cateId;
        this.subject = subject;
        this.adcode = adcode;
        this.contentList = contentList;
    }

    public QuestionPublishBean() {
    }
}
