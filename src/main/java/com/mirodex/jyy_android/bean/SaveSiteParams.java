/*
 * Gathers a new site's fields through setters and turns them into the string map of one request.
 * Every field is a plain String, so codes and ids are passed already formatted, and only
 * provinceCode can be read back through a getter.
 */
package com.mirodex.jyy_android.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a new site; the user and camera ids are comma-separated.
 */
public class SaveSiteParams {
    private String userId;
    private String address;
    private String siteStatus;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String userIds;
    private String cameraIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSiteStatus(String siteStatus) {
        this.siteStatus = siteStatus;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setCameraIds(String cameraIds) {
        this.cameraIds = cameraIds;
    }

    /**
     * The bindSite request parameters, keyed by field name. The map is mutable: the caller adds
     * "method" to it.
     */
    public Map<String, String> wrapperRequestParamter() {
        // A fresh HashMap on every call, so keys the caller adds never reach this object, and two
        // calls give two separate maps.
        Map<String, String> params = new HashMap<>();
        // Every key is put even when its setter was never called, so an unset field appears with a
        // null value, which HashMap accepts.
        params.put("userId", userId);
        params.put("address", address);
        params.put("siteStatus", siteStatus);
        params.put("provinceCode", provinceCode);
        params.put("provinceName", provinceName);
        params.put("cityCode", cityCode);
        params.put("cityName", cityName);
        params.put("districtCode", districtCode);
        params.put("districtName", districtName);
        // Example: users a and b arrive as the single value "a,b".
        params.put("userIds", userIds);
        params.put("cameraIds", cameraIds);
        return params;
    }
}
