/*
 * Describes one detail record as plain fields with getters and setters for Gson to fill from JSON.
 * The outer class holds record-level values. Nested static classes hold a comments map, a user
 * info map keyed by one fixed JSON key, activity timing and sign-up data, and content split into
 * id/type/value pieces. No method computes anything: each getter returns the stored field and each
 * setter overwrites it, so keeping related fields consistent is left to whoever fills them.
 */
package com.mirodex.jyy_android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one. A new instance starts
 * with every reference null and every number 0 until the setters or Gson assign values.
 */
public class ActivityDetailsBean {

    /**
     * fid, cid and collectId are stored as Strings exactly as the JSON gives them, with no format
     * check.
     */
    private String fid;
    private String cid;
    /**
     * If this key is absent, Gson leaves the int at 0, so a 0 here cannot be told apart from a
     * missing value. The same holds for the other int and long fields.
     */
    private int isJoin;
    private String collectId;
    private int shield;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives: an object becomes a LinkedTreeMap,
     * an array an ArrayList, a number a Double (12 arrives as 12.0), a string a String, and null
     * stays null. Callers must check the runtime type before casting, and the same applies to
     * every other Object field.
     */
    private Object voteInfoData;
    private Object houseId;
    private Object pid;
    private String title;
    private String authorid;
    /**
     * Held as a long here, while ActivityInfoDataBean.tid is Object, so the same number read from
     * both places can come back as different types, e.g. 5 versus 5.0.
     */
    private long tid;
    private String content;
    private int ispass;
    private int valid_replies;
    private String extra;
    private String authorHeadImgUrl;
    private String authorNickName;
    private int supportNum;
    private String summary;
    private int fakeviews;
    /**
     * A JSON object under this key maps to CommentsMapBean, which declares no fields, so its
     * contents are dropped during parsing. A null or missing key leaves this field null.
     */
    private CommentsMapBean commentsMap;
    private int collectCount;
    private int isCollect;
    private Object coverImgUrl;
    private int replies;
    /**
     * Kept apart from createTimeDesc; nothing in this class derives one from the other, so setting
     * one leaves the other unchanged.
     */
    private long createTime;
    /**
     * Only the single key declared in UserInfoMapBean is read from this JSON object; Gson skips
     * any other key under it.
     */
    private UserInfoMapBean userInfoMap;
    private Object grade;
    private String createTimeDesc;
    private int isdelete;
    private ActivityInfoDataBean activityInfoData;
    /**
     * With a wildcard element type, Gson builds the elements as plain Objects: string entries come
     * back as String and object entries as LinkedTreeMap. repliesList behaves the same way.
     */
    private List<?> imgUrls;
    private List<?> repliesList;
    /**
     * Parsed from a JSON array into a list in the same order as the array, so the pieces stay in
     * the order the JSON gives them.
     */
    private List<SplitContentBean> splitContent;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public int getShield() {
        return shield;
    }

    public void setShield(int shield) {
        this.shield = shield;
    }

    public Object getVoteInfoData() {
        return voteInfoData;
    }

    public void setVoteInfoData(Object voteInfoData) {
        this.voteInfoData = voteInfoData;
    }

    public Object getHouseId() {
        return houseId;
    }

    public void setHouseId(Object houseId) {
        this.houseId = houseId;
    }

    public Object getPid() {
        return pid;
    }

    public void setPid(Object pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIspass() {
        return ispass;
    }

    public void setIspass(int ispass) {
        this.ispass = ispass;
    }

    public int getValid_replies() {
        return valid_replies;
    }

    public void setValid_replies(int valid_replies) {
        this.valid_replies = valid_replies;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getFakeviews() {
        return fakeviews;
    }

    public void setFakeviews(int fakeviews) {
        this.fakeviews = fakeviews;
    }

    public CommentsMapBean getCommentsMap() {
        return commentsMap;
    }

    public void setCommentsMap(CommentsMapBean commentsMap) {
        this.commentsMap = commentsMap;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public Object getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(Object coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserInfoMapBean getUserInfoMap() {
        return userInfoMap;
    }

    public void setUserInfoMap(UserInfoMapBean userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    public Object getGrade() {
        return grade;
    }

    public void setGrade(Object grade) {
        this.grade = grade;
    }

    public String getCreateTimeDesc() {
        return createTimeDesc;
    }

    public void setCreateTimeDesc(String createTimeDesc) {
        this.createTimeDesc = createTimeDesc;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public ActivityInfoDataBean getActivityInfoData() {
        return activityInfoData;
    }

    public void setActivityInfoData(ActivityInfoDataBean activityInfoData) {
        this.activityInfoData = activityInfoData;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show through
     * this bean. The list setters likewise keep the passed list as is, null included.
     */
    public List<?> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<?> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<?> getRepliesList() {
        return repliesList;
    }

    public void setRepliesList(List<?> repliesList) {
        this.repliesList = repliesList;
    }

    public List<SplitContentBean> getSplitContent() {
        return splitContent;
    }

    public void setSplitContent(List<SplitContentBean> splitContent) {
        this.splitContent = splitContent;
    }

    public static class CommentsMapBean {
    }

    /**
     * Gson matches JSON keys to fields by the SerializedName value, not the Java name, so this
     * class reads exactly one key under userInfoMap into the nested bean. The Java field name,
     * with its leading underscore and dollar sign, is a legal identifier and plays no part in
     * matching.
     */
    public static class UserInfoMapBean {

        /**
         * Renaming the Java field or its accessors leaves parsing unchanged as long as this
         * annotation stays. Changing the annotation string changes which JSON key is read, and a
         * key that no longer matches leaves the field null.
         */
        @SerializedName("573c1b9dd8dbb36d2792ef06")
        private _573c1b9dd8dbb36d2792ef06Bean _$573c1b9dd8dbb36d2792ef06;

        public _573c1b9dd8dbb36d2792ef06Bean get_$573c1b9dd8dbb36d2792ef06() {
            return _$573c1b9dd8dbb36d2792ef06;
        }

        public void set_$573c1b9dd8dbb36d2792ef06(_573c1b9dd8dbb36d2792ef06Bean _$573c1b9dd8dbb36d2792ef06) {
            this._$573c1b9dd8dbb36d2792ef06 = _$573c1b9dd8dbb36d2792ef06;
        }

        /**
         * Holds the values found under that key. Most fields are typed Object and so follow Gson's
         * generic mapping, while nickName, headImageUrl, userId and userName are Strings and
         * memberLevel is an int.
         */
        public static class _573c1b9dd8dbb36d2792ef06Bean {
            private Object attentionMeCount;
            private Object attentionMeUserIdsMap;
            private Object forbidpost;
            private Object forumRolePowersMap;
            private String headImageUrl;
            private Object medalMap1;
            private Object medalMap2;
            private Object medalMap3;
            /**
             * Unlike the neighbouring Object fields, this needs a whole number from the JSON; an
             * absent key leaves it at 0.
             */
            private int memberLevel;
            private Object memberTitle;
            private Object myThemeNum;
            private String nickName;
            private Object realName;
            private Object roleTitleMap;
            private Object userIP;
            private String userId;
            private String userName;
            private Object userPoint;
            private Object userSource;

            public Object getMemberTitle() {
                return memberTitle;
            }

            public void setMemberTitle(Object memberTitle) {
                this.memberTitle = memberTitle;
            }

            public Object getUserPoint() {
                return userPoint;
            }

            public void setUserPoint(Object userPoint) {
                this.userPoint = userPoint;
            }

            public Object getAttentionMeUserIdsMap() {
                return attentionMeUserIdsMap;
            }

            public void setAttentionMeUserIdsMap(Object attentionMeUserIdsMap) {
                this.attentionMeUserIdsMap = attentionMeUserIdsMap;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public int getMemberLevel() {
                return memberLevel;
            }

            public void setMemberLevel(int memberLevel) {
                this.memberLevel = memberLevel;
            }

            public Object getUserSource() {
                return userSource;
            }

            public void setUserSource(Object userSource) {
                this.userSource = userSource;
            }

            public Object getMedalMap2() {
                return medalMap2;
            }

            public void setMedalMap2(Object medalMap2) {
                this.medalMap2 = medalMap2;
            }

            public Object getMedalMap1() {
                return medalMap1;
            }

            public void setMedalMap1(Object medalMap1) {
                this.medalMap1 = medalMap1;
            }

            public Object getMedalMap3() {
                return medalMap3;
            }

            public void setMedalMap3(Object medalMap3) {
                this.medalMap3 = medalMap3;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public Object getForbidpost() {
                return forbidpost;
            }

            public void setForbidpost(Object forbidpost) {
                this.forbidpost = forbidpost;
            }

            public Object getRealName() {
                return realName;
            }

            public void setRealName(Object realName) {
                this.realName = realName;
            }

            public Object getForumRolePowersMap() {
                return forumRolePowersMap;
            }

            public void setForumRolePowersMap(Object forumRolePowersMap) {
                this.forumRolePowersMap = forumRolePowersMap;
            }

            public Object getMyThemeNum() {
                return myThemeNum;
            }

            public void setMyThemeNum(Object myThemeNum) {
                this.myThemeNum = myThemeNum;
            }

            public Object getUserIP() {
                return userIP;
            }

            public void setUserIP(Object userIP) {
                this.userIP = userIP;
            }

            public Object getAttentionMeCount() {
                return attentionMeCount;
            }

            public void setAttentionMeCount(Object attentionMeCount) {
                this.attentionMeCount = attentionMeCount;
            }

            public Object getRoleTitleMap() {
                return roleTitleMap;
            }

            public void setRoleTitleMap(Object roleTitleMap) {
                this.roleTitleMap = roleTitleMap;
            }
        }
    }

    /**
     * Each time point is kept twice, as a long (actStartTimeLong, actEndTimeLong,
     * signUpDeadlineLong) and as a String. The class never converts between the two forms, so a
     * caller that sets one must also set its partner to keep them in step.
     */
    public static class ActivityInfoDataBean {

        private String actStartTimeString;
        private long actEndTimeLong;
        /**
         * A plain int with no check here against signUpUserMap or isSignUp. A value of 0 results
         * both from an explicit 0 and from an absent key.
         */
        private int actLimitNum;
        private Object title;
        private Object tid;
        private long actStartTimeLong;
        private String activityImgUrl;
        private String signUpDeadlineString;
        private String actEndTimeString;
        private long signUpDeadlineLong;
        /**
         * Typed Object, so a JSON object here becomes a LinkedTreeMap with String keys, and any
         * numeric values inside it become Doubles.
         */
        private Object signUpUserMap;
        private int isSignUp;
        /**
         * Each array element must be a JSON string, or a primitive Gson can read as one; an object
         * element makes the parse fail. The list keeps the array's order.
         */
        private List<String> actDefined;

        public int getIsSignUp() {
            return isSignUp;
        }

        public void setIsSignUp(int isSignUp) {
            this.isSignUp = isSignUp;
        }

        public String getActStartTimeString() {
            return actStartTimeString;
        }

        public void setActStartTimeString(String actStartTimeString) {
            this.actStartTimeString = actStartTimeString;
        }

        public long getActStartTimeLong() {
            return actStartTimeLong;
        }

        public void setActStartTimeLong(long actStartTimeLong) {
            this.actStartTimeLong = actStartTimeLong;
        }

        public Object getSignUpUserMap() {
            return signUpUserMap;
        }

        public void setSignUpUserMap(Object signUpUserMap) {
            this.signUpUserMap = signUpUserMap;
        }

        public int getActLimitNum() {
            return actLimitNum;
        }

        public void setActLimitNum(int actLimitNum) {
            this.actLimitNum = actLimitNum;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public Object getTid() {
            return tid;
        }

        public void setTid(Object tid) {
            this.tid = tid;
        }

        public String getSignUpDeadlineString() {
            return signUpDeadlineString;
        }

        public void setSignUpDeadlineString(String signUpDeadlineString) {
            this.signUpDeadlineString = signUpDeadlineString;
        }

        public String getActivityImgUrl() {
            return activityImgUrl;
        }

        public void setActivityImgUrl(String activityImgUrl) {
            this.activityImgUrl = activityImgUrl;
        }

        public String getActEndTimeString() {
            return actEndTimeString;
        }

        public void setActEndTimeString(String actEndTimeString) {
            this.actEndTimeString = actEndTimeString;
        }

        public long getActEndTimeLong() {
            return actEndTimeLong;
        }

        public void setActEndTimeLong(long actEndTimeLong) {
            this.actEndTimeLong = actEndTimeLong;
        }

        public long getSignUpDeadlineLong() {
            return signUpDeadlineLong;
        }

        public void setSignUpDeadlineLong(long signUpDeadlineLong) {
            this.signUpDeadlineLong = signUpDeadlineLong;
        }

        public List<String> getActDefined() {
            return actDefined;
        }

        public void setActDefined(List<String> actDefined) {
            this.actDefined = actDefined;
        }
    }

    /**
     * One piece of split content. type and value are free Strings with no enum or check here, so
     * the code that consumes the list decides what each type means and how to read value.
     */
    public static class SplitContentBean {

        private String id;
        private String type;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
