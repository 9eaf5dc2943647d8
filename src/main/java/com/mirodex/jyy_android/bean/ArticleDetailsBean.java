/*
 * Holds one article as the detail screen reads it: author, text, counts and the current user's
 * like and collect flags. Only the counters, flags and collectId have setters, so a screen can
 * update them locally after a like or collect without reloading. Everything else is read-only.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * 文章详情实体; created is in seconds.
 */
public class ArticleDetailsBean {
    private String title;
    private String nickName;
    private String headImage;
    private String summary;
    private String detailUrl;
    /**
     * Seconds, so multiply by 1000 before passing it to java.util.Date, which counts milliseconds.
     */
    private long created;
    private int tagid;
    private int likeCount;
    private int collectCount;
    private int replys;
    /**
     * An int flag rather than a boolean; its setter lets the screen change it together with
     * likeCount.
     */
    private int isLike;
    private int isCollect;
    /**
     * Stored as a string and settable, so the id of a new collection can be kept here.
     */
    private String collectId;
    /**
     * May be null when no body parts were set; each part is read by its type as SplitContentBean
     * describes.
     */
    private List<SplitContentBean> splitContent;

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public long getCreated() {
        return created;
    }

    public int getTagid() {
        return tagid;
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

    public List<SplitContentBean> getSplitContent() {
        return splitContent;
    }

    /**
     * One paragraph: type "image" holds a picture URL, any other type holds text.
     */
    public static class SplitContentBean {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
