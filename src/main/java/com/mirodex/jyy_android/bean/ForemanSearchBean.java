/*
 * Holds one foreman result: id, name, avatar address, rating and introduction. Every field is a
 * String, including the rating, so a numeric rating must be parsed before any arithmetic.
 */
package com.mirodex.jyy_android.bean;

/**
 * A foreman found by the search.
 */
public class ForemanSearchBean {
    private String userId;
    private String userName;
    private String userImgUrl;
    private String wordOfMouthRating;
    private String introduction;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getWordOfMouthRating() {
        return wordOfMouthRating;
    }

    public String getIntroduction() {
        return introduction;
    }
}
