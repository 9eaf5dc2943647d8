/*
 * Read-only pair of a numeric id and a display name, with no setters.
 */
package com.mirodex.jyy_android.bean;

/**
 * A province, city or district of decSite.getRegion.
 */
public class AreaBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
