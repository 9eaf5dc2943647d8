/*
 * Carries one case entry as plain fields, each read and written through a matching getter and
 * setter with no checks or conversion. Text values such as price and wordOfMouthRating stay
 * Strings, while duration and decArea are ints and score is a double. Only those three can be used
 * in arithmetic without parsing first.
 */
package com.mirodex.jyy_android.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null, duration
 * and decArea 0, and score 0.0 until set.
 */
public class AllCaseBean {
    /*案例id*/
    private String caseId;
    /*案例封面*/
    private String coverImgOrigin;
    /*装修模式*/
    private String decMode;
    /* 最新点评 */
    private String newestComment;
    /*户型*/
    private String houseTypeName;
    /*案例封面（4:3）*/
    private String coverImgDisposeFourThree;
    /*用户名字*/
    private String userName;
    /*案例url*/
    private String caseURL;
    /**
     * A whole number with no unit stated in this class; an unset value reads as 0.
     */
    private int duration;
    /*案例评分*/
    private double score;
    /*详细户型*/
    private String houseTypeDetailName;
    /*装修风格*/
    private String designStyle;
    /*口碑*/
    private String wordOfMouthRating;
    /* 面积 */
    private int decArea;
    /* 价格 */
    private String price;
    /* 案例名 */
    private String caseName;
    /* 会员头像地址 */
    private String userImgUrl;
    /**
     * A String set and read as is; like the other reference fields, it is null when never set.
     */
    private String baseName;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCoverImgOrigin() {
        return coverImgOrigin;
    }

    public void setCoverImgOrigin(String coverImgOrigin) {
        this.coverImgOrigin = coverImgOrigin;
    }

    public String getDecMode() {
        return decMode;
    }

    public void setDecMode(String decMode) {
        this.decMode = decMode;
    }

    public String getNewestComment() {
        return newestComment;
    }

    public void setNewestComment(String newestComment) {
        this.newestComment = newestComment;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    /**
     * Separate from coverImgOrigin: setting one cover URL never updates the other.
     */
    public String getCoverImgDisposeFourThree() {
        return coverImgDisposeFourThree;
    }

    public void setCoverImgDisposeFourThree(String coverImgDisposeFourThree) {
        this.coverImgDisposeFourThree = coverImgDisposeFourThree;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCaseURL() {
        return caseURL;
    }

    public void setCaseURL(String caseURL) {
        this.caseURL = caseURL;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the double exactly as stored, e.g. 4.5 stays 4.5, with no rounding or range limit
     * applied.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getHouseTypeDetailName() {
        return houseTypeDetailName;
    }

    public void setHouseTypeDetailName(String houseTypeDetailName) {
        this.houseTypeDetailName = houseTypeDetailName;
    }

    public String getDesignStyle() {
        return designStyle;
    }

    public void setDesignStyle(String designStyle) {
        this.designStyle = designStyle;
    }

    public String getWordOfMouthRating() {
        return wordOfMouthRating;
    }

    public void setWordOfMouthRating(String wordOfMouthRating) {
        this.wordOfMouthRating = wordOfMouthRating;
    }

    /**
     * An int, so only whole values fit; e.g. 89 is returned as 89, and nothing here converts from
     * a fractional figure.
     */
    public int getDecArea() {
        return decArea;
    }

    public void setDecArea(int decArea) {
        this.decArea = decArea;
    }

    /**
     * Price comes back as the stored String, unformatted. Any numeric use requires the caller to
     * parse it, which fails for text that is not a number.
     */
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

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }
}
