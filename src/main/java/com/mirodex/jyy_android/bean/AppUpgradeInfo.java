/*
 * Plain holder of three strings set through setters: the version as text, the APK download address
 * and a description. Nothing here compares versions or checks the address.
 */
package com.mirodex.jyy_android.bean;

/**
 * The upgrade information read from jyy_upgrade.xml.
 */
public class AppUpgradeInfo {
    private String version;
    private String apkUrl;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
