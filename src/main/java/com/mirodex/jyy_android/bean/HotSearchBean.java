/*
 * Holds the single word of one hot search entry, read-only.
 */
package com.mirodex.jyy_android.bean;

/**
 * A hot search word.
 */
public class HotSearchBean {
    private String wordName;

    public String getWordName() {
        return wordName;
    }
}
