package com.mirodex.jyy_android.bean;

/**
 * A banner picture of the site page.
 */
public class BannerBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
