/*
 * Holds one text-and-picture block of an article draft; being Serializable, a block can be put in
 * an Intent or Bundle.
 */
package com.mirodex.jyy_android.bean;

import java.io.Serializable;

/**
 * One block of an article being written: its text and its picture path.
 */
public class PublishArticleContentBean implements Serializable {
    private String inputStr;
    private String imagePath;

    public PublishArticleContentBean(String inputStr, String imagePath) {
        this.inputStr = inputStr;
        this.imagePath = imagePath;
    }

    public String getInputStr() {
        return inputStr;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Only the picture path can change after construction; the text stays fixed.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
