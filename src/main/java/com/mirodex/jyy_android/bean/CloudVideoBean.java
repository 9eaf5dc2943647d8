/*
 * Pairs a camera serial number with the clip's creation time; both fields have getters and no
 * setters.
 */
package com.mirodex.jyy_android.bean;

/**
 * A cloud video of a site camera; createTime is in milliseconds.
 */
public class CloudVideoBean {
    private String serialNumber;
    private long createTime;

    public String getSerialNumber() {
        return serialNumber;
    }

    public long getCreateTime() {
        return createTime;
    }
}
