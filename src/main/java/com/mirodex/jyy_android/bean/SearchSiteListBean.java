/*
 * Wraps a site name and id for the IndexBar list by extending BaseIndexPinyinBean and overriding
 * its hooks. A single isTop flag switches off both pinyin conversion and the suspension display.
 */
package com.mirodex.jyy_android.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class SearchSiteListBean extends BaseIndexPinyinBean {
    private String site;
    private int siteId;
    private boolean isTop;//是否是最上面 不需要被转化成拼音的设置为true

    public SearchSiteListBean(){

    }

    public SearchSiteListBean(String site) {
        this.site = site;
    }


    public String getSite() {
        return site;
    }

    /**
     * setSite and setTop return this for chaining, as in new
     * SearchSiteListBean().setSite(name).setTop(true). setSiteId returns void, so it must be a
     * separate call.
     */
    public SearchSiteListBean setSite(String site) {
        this.site = site;
        return this;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public boolean isTop() {
        return isTop;
    }

    public SearchSiteListBean setTop(boolean top) {
        isTop = top;
        return this;
    }


    @Override
    public String getTarget() {
        // The base class receives site as the target text, and a null site is handed back
        // unchanged.
        return site;
    }


    //索引的二合一方法，重写
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        // Both overrides read isTop, so a top entry skips pinyin conversion and the suspension
        // display together.
        return !isTop;
    }
}
