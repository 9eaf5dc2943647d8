package com.mirodex.jyy_android.bean;

/**
 * The marketing assistant answer; no field of it is read.
 */
public class MarketingAssistantBean {
}
