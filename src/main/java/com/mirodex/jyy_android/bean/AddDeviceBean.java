/*
 * Plain data holder whose numeric id and string device number and type are set and read through
 * getters and setters without any checking.
 */
package com.mirodex.jyy_android.bean;

/**
 * A camera of the site form, as decCamera.findDecCamera lists it.
 */
public class AddDeviceBean {
    private int id;
    private String deviceNumber;
    private String deviceType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
