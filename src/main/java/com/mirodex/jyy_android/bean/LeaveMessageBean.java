/*
 * Holds a site's messages and, in a separate list, the users who wrote them. Both
 * DecSiteCommentBean and UserInfoBean carry a userId, so each message can be matched to its
 * writer's nickname and role pictures; the two lists are not linked in any other way.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * The messages of a site, with the users who wrote them.
 */
public class LeaveMessageBean {
    private List<DecSiteCommentBean> decSiteComment;
    private List<UserInfoBean> userInfo;

    public List<DecSiteCommentBean> getDecSiteComment() {
        return decSiteComment;
    }

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    /**
     * businessType 1 is a message, 2 and 3 point at content; imageList is a comma-separated list
     * of picture URLs.
     */
    public static class DecSiteCommentBean {
        private int id;
        /**
         * Key for finding the writer in the userInfo list.
         */
        private String userId;
        private int businessType;
        private String title;
        private String content;
        /**
         * Names the linked content when businessType is 2 or 3.
         */
        private String contentid;
        /**
         * Example: "a.jpg,b.jpg" splits at the comma into two picture addresses.
         */
        private String imageList;
        private long createTime;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContentid() {
            return contentid;
        }

        public String getImageList() {
            return imageList;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    public static class UserInfoBean {
        private String userId;
        private String nickName;
        /**
         * One user can hold several roles, each with its own head picture.
         */
        private List<DecRoleSetBean> decRoleSet;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public List<DecRoleSetBean> getDecRoleSet() {
            return decRoleSet;
        }
    }

    public static class DecRoleSetBean {
        /**
         * Head picture address shown for this role.
         */
        private String roleHeadImg;

        public String getRoleHeadImg() {
            return roleHeadImg;
        }
    }
}
