/*
 * Holds one company of the promotion page: id, title, description, case link, share picture and
 * tabs, each tab naming a gallery of picture addresses.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * A company of the promotion page.
 */
public class CompanyBean {
    private String id;
    private String title;
    private String desc;
    private String caseLink;
    private String sharePic;
    private List<TabsBean> tabs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCaseLink() {
        return caseLink;
    }

    public String getSharePic() {
        return sharePic;
    }

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public static class TabsBean {
        private String name;
        /**
         * Returned as held, so a caller that edits the list edits this tab's gallery.
         */
        private List<String> gallery;

        public String getName() {
            return name;
        }

        public List<String> getGallery() {
            return gallery;
        }
    }
}
