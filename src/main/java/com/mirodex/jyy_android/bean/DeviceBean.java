/*
 * Pairs a device type and serial number with an int id, all given to the one constructor. There
 * are no setters, so in the code here the values change only at construction.
 */
package com.mirodex.jyy_android.bean;

public class DeviceBean {
    private String deviceType;
    private String serialNumber;
    private int deviceId;

    public String getDeviceType() {
        return deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Takes all three values at once and stores them as given, with no null or range check.
     */
    public DeviceBean(String deviceType, String serialNumber,int deviceId) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.deviceId = deviceId;
    }
}
