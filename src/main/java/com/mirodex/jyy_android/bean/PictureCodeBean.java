/*
 * Pairs an id with picture text; CommonUtils.base64ToBitmap turns such text into a Bitmap.
 */
package com.mirodex.jyy_android.bean;

/**
 * A picture code: imgUrl holds the picture in base64.
 */
public class PictureCodeBean {
    private String id;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
