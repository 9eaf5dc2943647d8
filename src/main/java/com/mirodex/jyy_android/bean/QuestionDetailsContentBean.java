/*
 * One display row built from a question or answer; tag and content are fixed in the constructor
 * and read through getters.
 */
package com.mirodex.jyy_android.bean;

/**
 * One row of a question or answer: tag "picture" or "text", and its content.
 */
public class QuestionDetailsContentBean {
    private String tag;
    private String content;

    public QuestionDetailsContentBean(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
