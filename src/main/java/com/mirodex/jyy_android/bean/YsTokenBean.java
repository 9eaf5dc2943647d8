/*
 * Holds only the access token string, read through its getter.
 */
package com.mirodex.jyy_android.bean;

/**
 * The EZVIZ access token.
 */
public class YsTokenBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
