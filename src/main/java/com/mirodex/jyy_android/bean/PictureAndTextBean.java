/*
 * Pairs a name with an int picture; both are read-only, with no setter or constructor.
 */
package com.mirodex.jyy_android.bean;

/**
 * A picture resource with its name.
 */
public class PictureAndTextBean {
    private String name;
    private int picture;

    public String getName() {
        return name;
    }

    public int getPicture() {
        return picture;
    }
}
