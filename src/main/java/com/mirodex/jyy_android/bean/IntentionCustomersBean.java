/*
 * Holds one intention customer: id, name, phone, address, avatar address and creation time, with
 * getters only.
 */
package com.mirodex.jyy_android.bean;

/**
 * A customer who asked to contact the foreman; gmtCreated is in milliseconds.
 */
public class IntentionCustomersBean {
    private String id;
    private String userName;
    private String userPhone;
    private String userAddress;
    private String userImgurl;
    /**
     * Example: 90000 is ninety seconds after the epoch; Date and Calendar take this value
     * directly.
     */
    private long gmtCreated;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserImgurl() {
        return userImgurl;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }
}
