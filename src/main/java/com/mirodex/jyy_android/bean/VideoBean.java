/*
 * Holds a saved video's name, location and preview Bitmap; the Bitmap has a setter but no getter
 * and is held by reference.
 */
package com.mirodex.jyy_android.bean;

import android.graphics.Bitmap;

/**
 * A video saved on the device.
 */
public class VideoBean {
    private String name;
    private String url;
    private Bitmap picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }
}
