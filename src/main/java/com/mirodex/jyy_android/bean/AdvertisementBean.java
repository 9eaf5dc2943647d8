/*
 * Holds two advertisement URL strings, one for the image and one used when the image is tapped.
 * They are filled either through the two-argument constructor or through the setters.
 */
package com.mirodex.jyy_android.bean;

public class AdvertisementBean {
    private String appJumpAdvertisementUrl;
    private String appAdvertisementUrl;
    /**
     * Leaves both URLs null until the setters run.
     */
    public AdvertisementBean() {
    }

    /**
     * Takes the jump URL first and the image URL second; because both are Strings, swapping the
     * arguments silently swaps their roles.
     */
    public AdvertisementBean(String appJumpAdvertisementUrl, String appAdvertisementUrl) {
        this.appJumpAdvertisementUrl = appJumpAdvertisementUrl;
        this.appAdvertisementUrl = appAdvertisementUrl;
    }

    /**
     * 获取点击图片的跳转参数
     *
     * @return appJumpAdvertisementUrl
     */
    public String getAppJumpAdvertisementUrl() {
        return appJumpAdvertisementUrl;
    }

    /**
     * 设置点击图片的跳转参数
     *
     * @param appJumpAdvertisementUrl 点击图片的跳转参数
     */
    public void setAppJumpAdvertisementUrl(String appJumpAdvertisementUrl) {
        this.appJumpAdvertisementUrl = appJumpAdvertisementUrl;
    }

    /**
     * 获取广告的url
     *
     * @return appAdvertisementUrl
     */
    public String getAppAdvertisementUrl() {
        return appAdvertisementUrl;
    }

    /**
     * 设置广告的url
     *
     * @param appAdvertisementUrl 广告的url
     */
    public void setAppAdvertisementUrl(String appAdvertisementUrl) {
        this.appAdvertisementUrl = appAdvertisementUrl;
    }
}
