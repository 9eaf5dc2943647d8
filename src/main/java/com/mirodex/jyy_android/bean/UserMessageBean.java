/*
 * Holds a user's nickname and avatar address, read through getters only.
 */
package com.mirodex.jyy_android.bean;

/**
 * The name and avatar of a user.
 */
public class UserMessageBean {
    private String nickName;
    private String imgUrl;

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
