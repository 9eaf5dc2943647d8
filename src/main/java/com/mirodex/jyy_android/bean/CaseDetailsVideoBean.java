/*
 * Holds three read-only strings of one case video: its name, its address and its cover picture
 * address.
 */
package com.mirodex.jyy_android.bean;

/**
 * A video of a case, parsed from the case's video string.
 */
public class CaseDetailsVideoBean {
    private String videoName;
    private String videoUrl;
    private String videoImg;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }
}
