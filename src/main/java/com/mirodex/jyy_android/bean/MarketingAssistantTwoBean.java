/*
 * Holds one promoter company: id, title, description, one banner address and a list of further
 * picture addresses, all read through getters with no setters.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * A promoter company of the marketing assistant.
 */
public class MarketingAssistantTwoBean {
    private String id;
    private String title;
    private String desc;
    private String banner;
    private List<String> pics;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBanner() {
        return banner;
    }

    public List<String> getPics() {
        return pics;
    }
}
