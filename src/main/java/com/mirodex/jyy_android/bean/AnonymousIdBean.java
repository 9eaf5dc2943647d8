/*
 * Read-only holder of one string, userid, with no setter.
 */
package com.mirodex.jyy_android.bean;

/**
 * The anonymous id that ucaction.anonymous.create.anonymousID hands out.
 */
public class AnonymousIdBean {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
