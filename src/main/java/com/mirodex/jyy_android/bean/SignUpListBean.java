/*
 * Holds a sign-up list result: two integer counts plus a list of per-user records, each record a
 * DataBean whose values are reached only through getters and setters. No method computes anything.
 * Every value is whatever a caller last set, and untouched fields keep Java defaults: 0 for ints
 * and null for references. The outer counts and the list are set independently of each other.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor. They
 * start with passNum and unPassNum at 0 and data null until the setters run.
 */
public class SignUpListBean {

    /**
     * passNum and unPassNum are plain ints with no link to data; nothing here checks them against
     * the contents of the list, so callers must treat them as separately supplied values.
     */
    private int passNum;
    private int unPassNum;
    /**
     * Null until setData runs; callers iterating it must handle null as well as an empty list.
     */
    private List<DataBean> data;

    public int getUnPassNum() {
        return unPassNum;
    }

    public void setUnPassNum(int unPassNum) {
        this.unPassNum = unPassNum;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * getData call.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given, including null; later changes to that list show
     * through this bean.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user entry in the list. It is static, so it can be created without an outer
     * SignUpListBean instance, and like the outer class it has only the implicit no-argument
     * constructor.
     */
    public static class DataBean {

        /**
         * Most fields are typed Object, so a getter hands back whatever runtime type was stored,
         * and a caller must check or cast it before use. For example, getEmail may return a
         * String, a number or null depending on what was set.
         */
        private Object attentionMeCount;
        private String userId;
        /**
         * headimgurl (Object) and headImageUrl (String) are separate fields with separate
         * accessors; setting one leaves the other unchanged.
         */
        private Object headimgurl;
        private String uid;
        private Object userSource;
        private String headImageUrl;
        /**
         * ispass defaults to 0 when never set, so an unset entry can't be told apart from one
         * explicitly set to 0.
         */
        private int ispass;
        private Object memberTitle;
        /**
         * memberLevel, ispass and myThemeNum are the only int fields here; each reads 0 until its
         * setter runs.
         */
        private int memberLevel;
        private Object medalMap1;
        private Object medalMap2;
        private Object medalMap3;
        /**
         * userName and realName here, and the lowercase username and realname further down, are
         * four distinct fields. Java names are case-sensitive, so getUserName and getUsername read
         * different values.
         */
        private Object userName;
        private Object realName;
        private Object email;
        private String nickName;
        private Object userIP;
        private Object userPoint;
        private Object phonenum;
        private Object roleTitleMap;
        private Object gmtModified;
        private Object gmtCreated;
        private Object address;
        private Object rule;
        private Object attentionMeUserIdsMap;
        private Object forbidpost;
        private Object realname;
        private Object createdBy;
        private Object fid;
        private Object username;
        private Object rid;
        private Object modifiedBy;
        private Object cid;
        private Object forumRolePowersMap;
        private Object tid;
        private int myThemeNum;

        public Object getAttentionMeCount() {
            return attentionMeCount;
        }

        public void setAttentionMeCount(Object attentionMeCount) {
            this.attentionMeCount = attentionMeCount;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(Object headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Object getUserSource() {
            return userSource;
        }

        public void setUserSource(Object userSource) {
            this.userSource = userSource;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public int getIspass() {
            return ispass;
        }

        public void setIspass(int ispass) {
            this.ispass = ispass;
        }

        public Object getMemberTitle() {
            return memberTitle;
        }

        public void setMemberTitle(Object memberTitle) {
            this.memberTitle = memberTitle;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        public Object getMedalMap1() {
            return medalMap1;
        }

        public void setMedalMap1(Object medalMap1) {
            this.medalMap1 = medalMap1;
        }

        public Object getMedalMap2() {
            return medalMap2;
        }

        public void setMedalMap2(Object medalMap2) {
            this.medalMap2 = medalMap2;
        }

        public Object getMedalMap3() {
            return medalMap3;
        }

        public void setMedalMap3(Object medalMap3) {
            this.medalMap3 = medalMap3;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getRealName() {
            return realName;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getUserIP() {
            return userIP;
        }

        public void setUserIP(Object userIP) {
            this.userIP = userIP;
        }

        public Object getUserPoint() {
            return userPoint;
        }

        public void setUserPoint(Object userPoint) {
            this.userPoint = userPoint;
        }

        public Object getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(Object phonenum) {
            this.phonenum = phonenum;
        }

        public Object getRoleTitleMap() {
            return roleTitleMap;
        }

        public void setRoleTitleMap(Object roleTitleMap) {
            this.roleTitleMap = roleTitleMap;
        }

        public Object getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(Object gmtModified) {
            this.gmtModified = gmtModified;
        }

        public Object getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(Object gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public Object getRule() {
            return rule;
        }

        public void setRule(Object rule) {
            this.rule = rule;
        }

        public Object getAttentionMeUserIdsMap() {
            return attentionMeUserIdsMap;
        }

        public void setAttentionMeUserIdsMap(Object attentionMeUserIdsMap) {
            this.attentionMeUserIdsMap = attentionMeUserIdsMap;
        }

        public Object getForbidpost() {
            return forbidpost;
        }

        public void setForbidpost(Object forbidpost) {
            this.forbidpost = forbidpost;
        }

        public Object getRealname() {
            return realname;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public Object getFid() {
            return fid;
        }

        public void setFid(Object fid) {
            this.fid = fid;
        }

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }

        public Object getRid() {
            return rid;
        }

        public void setRid(Object rid) {
            this.rid = rid;
        }

        public Object getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(Object modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Object getCid() {
            return cid;
        }

        public void setCid(Object cid) {
            this.cid = cid;
        }

        /**
         * Despite the Map in its name, the field is an Object and the getter performs no cast. A
         * caller needing map access must cast, and gets a ClassCastException if another type was
         * stored.
         */
        public Object getForumRolePowersMap() {
            return forumRolePowersMap;
        }

        public void setForumRolePowersMap(Object forumRolePowersMap) {
            this.forumRolePowersMap = forumRolePowersMap;
        }

        public Object getTid() {
            return tid;
        }

        public void setTid(Object tid) {
            this.tid = tid;
        }

        /**
         * Like the other int fields, returns 0 for an entry where setMyThemeNum was never called.
         */
        public int getMyThemeNum() {
            return myThemeNum;
        }

        public void setMyThemeNum(int myThemeNum) {
            this.myThemeNum = myThemeNum;
        }
    }
}
