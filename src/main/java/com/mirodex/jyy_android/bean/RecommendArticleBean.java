/*
 * Holds one recommended article for a list: id, title, summary, detail address, author name and
 * head picture, covers, time and counts. Only the like and collect state, their counts and
 * collectId have setters, so these can change after parsing while every other field stays as
 * parsed.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * A recommended article; time is in seconds.
 */
public class RecommendArticleBean {
    private String contentid;
    private String title;
    private String summary;
    private String detailUrl;
    private String nickName;
    private String headImage;
    private List<String> covers;
    /**
     * Example: a stored 90 is 90000 for millisecond-based APIs.
     */
    private long time;
    private int likeCount;
    private int collectCount;
    private int replys;
    /**
     * isLike and isCollect are int flags; their values are not defined in this class.
     */
    private int isLike;
    private int isCollect;
    /**
     * Has a setter alongside isCollect, so the two can be changed together.
     */
    private String collectId;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public List<String> getCovers() {
        return covers;
    }

    public long getTime() {
        return time;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getReplys() {
        return replys;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
