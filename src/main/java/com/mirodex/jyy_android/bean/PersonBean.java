/*
 * Pairs a name with a head picture address; both are fixed in the constructor, as no setters
 * exist.
 */
package com.mirodex.jyy_android.bean;

/**
 * A person signed up to an activity.
 */
public class PersonBean {
    private String name;
    private String headImage;

    public PersonBean(String name, String headImage) {
        this.name = name;
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }
}
