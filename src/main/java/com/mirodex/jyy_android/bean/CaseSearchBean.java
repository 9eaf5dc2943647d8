/*
 * Holds one case as returned in a search listing, with display text, image and link strings,
 * counters, flags and timestamps. It has only the default constructor and plain get/set pairs, so
 * every field starts as null, 0 or 0L until a setter fills it. Nothing is validated or derived;
 * each getter returns exactly what was last stored.
 */
package com.mirodex.jyy_android.bean;

/**
 * 案例搜索-------实体
 */

public class CaseSearchBean {

    /**
     * URL and name values such as this one, indexUrl, userImgUrl and decLinkStr are plain Strings
     * and are never checked as links here.
     */
    private String updateUrl;
    private String baseName;
    private int isTop;
    private int isSelection;
    private int decArea;
    private String userImgUrl;
    /**
     * Both timestamps are long and read 0 until set, so zero is the only sign that a time is
     * missing.
     */
    private long gmtModified;
    private int isQuintessence;
    private String caseName;
    private long gmtCreated;
    /**
     * Typed Object, so any value type can be stored; callers must check the type before casting.
     */
    private Object failReason;
    /**
     * Image count as an int, 0 both when unset and when there are no images.
     */
    private int imgNum;
    private String coverImgOrigin;
    private String indexUrl;
    /**
     * The rating is text rather than a number, so ordering results by it needs parsing first.
     */
    private String wordOfMouthRating;
    private String houseTypeName;
    private String userTel;
    private String userName;
    private int commentNum;
    private String decLinkStr;
    private String id;
    /**
     * Status and marker fields here are ints with no allowed range enforced; isTop, isSelection
     * and isQuintessence can hold any int, not only 0 and 1.
     */
    private int caseStatus;
    /**
     * Price stays as a String exactly as stored, so formatting and arithmetic happen outside this
     * class.
     */
    private String price;
    private int supervisorCommentStatus;
    /**
     * Accessors use this exact spelling, getCaseResouceName and setCaseResouceName, so the name
     * must match character for character wherever it is mapped.
     */
    private String caseResouceName;

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getCaseResouceName() {
        return caseResouceName;
    }

    public void setCaseResouceName(String caseResouceName) {
        this.caseResouceName = caseResouceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public Object getFailReason() {
        return failReason;
    }

    public void setFailReason(Object failReason) {
        this.failReason = failReason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Named with a getIs prefix on an int, so JavaBeans introspection sees the property as
     * isQuintessence; getIsTop and getIsSelection follow the same pattern.
     */
    public int getIsQuintessence() {
        return isQuintessence;
    }

    public void setIsQuintessence(int isQuintessence) {
        this.isQuintessence = isQuintessence;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public String getCoverImgOrigin() {
        return coverImgOrigin;
    }

    public void setCoverImgOrigin(String coverImgOrigin) {
        this.coverImgOrigin = coverImgOrigin;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getWordOfMouthRating() {
        return wordOfMouthRating;
    }

    public void setWordOfMouthRating(String wordOfMouthRating) {
        this.wordOfMouthRating = wordOfMouthRating;
    }

    public int getDecArea() {
        return decArea;
    }

    public void setDecArea(int decArea) {
        this.decArea = decArea;
    }

    public int getSupervisorCommentStatus() {
        return supervisorCommentStatus;
    }

    public void setSupervisorCommentStatus(int supervisorCommentStatus) {
        this.supervisorCommentStatus = supervisorCommentStatus;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsSelection() {
        return isSelection;
    }

    public void setIsSelection(int isSelection) {
        this.isSelection = isSelection;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getDecLinkStr() {
        return decLinkStr;
    }

    public void setDecLinkStr(String decLinkStr) {
        this.decLinkStr = decLinkStr;
    }
}
