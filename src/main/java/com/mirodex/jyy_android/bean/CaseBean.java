/*
 * Holds one case record as a flat set of fields, each with a getter and setter that read or write
 * it unchanged, with no checks, derived values or links between fields.
 */
package com.mirodex.jyy_android.bean;

public class CaseBean {

    /**
     * coverImgOrigin and coverImgDisposeFourThree are separate strings; setting one never fills or
     * changes the other, so either may be null while the other is set.
     */
    private String coverImgOrigin;
    private String caseIntroduction;
    private String decMode;
    private int caseStatus;
    private String houseTypeName;
    private String indexUrl;
    private String coverImgDisposeFourThree;
    private String userName;
    private String userId;
    private int ownerUpload;
    /**
     * score and wordOfMouthRating are kept as strings, so any numeric comparison needs parsing by
     * the caller, and null or non-numeric text is not handled here.
     */
    private String score;
    private String houseTypeDetailName;
    private String designStyle;
    private String wordOfMouthRating;
    /**
     * decArea and price are ints that default to 0, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int decArea;
    private int price;
    /**
     * isTop, isQuintessence and ownerUpload are ints, not booleans. Any int is accepted, and the
     * getters are named getIsTop and getIsQuintessence rather than isTop.
     */
    private int isTop;
    private String caseName;
    private String userImgUrl;
    private String id;
    private int isQuintessence;

    public String getCoverImgOrigin() {
        return coverImgOrigin;
    }

    public void setCoverImgOrigin(String coverImgOrigin) {
        this.coverImgOrigin = coverImgOrigin;
    }

    public String getCaseIntroduction() {
        return caseIntroduction;
    }

    public void setCaseIntroduction(String caseIntroduction) {
        this.caseIntroduction = caseIntroduction;
    }

    public String getDecMode() {
        return decMode;
    }

    public void setDecMode(String decMode) {
        this.decMode = decMode;
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOwnerUpload() {
        return ownerUpload;
    }

    public void setOwnerUpload(int ownerUpload) {
        this.ownerUpload = ownerUpload;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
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

    public int getDecArea() {
        return decArea;
    }

    public void setDecArea(int decArea) {
        this.decArea = decArea;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsQuintessence() {
        return isQuintessence;
    }

    public void setIsQuintessence(int isQuintessence) {
        this.isQuintessence = isQuintessence;
    }
}
