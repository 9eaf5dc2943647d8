/*
 * Answer of the promoter check: a string id and an int type, read through getters only.
 */
package com.mirodex.jyy_android.bean;

/**
 * The promoter check: an empty id means the user is no promoter.
 */
public class CheckUserBean {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
