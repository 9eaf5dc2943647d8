/*
 * Nests the single most liked comment under the overall count. The two likeCount fields differ in
 * type: the outer total is a String, while the comment's own count in DataBean is an int.
 */
package com.mirodex.jyy_android.bean;

/**
 * The likes of the user's comments, with the most liked comment in data.
 */
public class CommentDataStatisticsBean {
    private String likeCount;
    private DataBean data;

    public String getLikeCount() {
        return likeCount;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private int likeCount;

        public String getContent() {
            return content;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }
}
