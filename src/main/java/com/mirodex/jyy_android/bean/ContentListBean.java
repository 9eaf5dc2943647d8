/*
 * Both fields are set once in the constructor; the class has no getters or setters.
 */
package com.mirodex.jyy_android.bean;

/**
 * One item of a question's content: type 0 is text, type 2 a picture URL.
 */
public class ContentListBean {
    private int type;
    private String content;

    public ContentListBean(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
