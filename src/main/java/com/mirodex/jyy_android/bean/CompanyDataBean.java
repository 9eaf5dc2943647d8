/*
 * Wraps one list of picture addresses behind a single getter that returns it as held.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * The banner pictures of the promotion page.
 */
public class CompanyDataBean {
    private List<String> banners;

    public List<String> getBanners() {
        return banners;
    }
}
