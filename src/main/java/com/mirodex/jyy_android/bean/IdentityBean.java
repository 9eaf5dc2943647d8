/*
 * Pairs a role text with a display name; both are fixed in the constructor, as there are no
 * setters.
 */
package com.mirodex.jyy_android.bean;

/**
 * A member of a site: the role and the name with the phone.
 */
public class IdentityBean {
    private String identity;
    private String name;

    public IdentityBean(String identity, String name) {
        this.identity = identity;
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }
}
