/*
 * Maps one JSON response onto plain objects that Gson fills by reflection. The parts are a post
 * object with paging values, a map of user profiles, a record for the theme, a page number, and a
 * list of post entries, each entry carrying its own list of comments. Gson matches each JSON key
 * to a field of the same name, or to the @SerializedName value where one is given, and skips keys
 * that have no field. Every method only reads or writes one field, with no checks, conversion or
 * linking, so callers join the parts themselves. For example, they look up an entry's userId in
 * the profile map.
 */
package com.mirodex.jyy_android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Root of the mapping, with one instance per parsed response. Gson builds it through the implicit
 * no-argument constructor. A key the response leaves out keeps the Java default: null for the
 * object fields and 0 for curpage. Each setter stores the exact reference it is given without
 * copying, so a list or map passed in stays shared with the caller, and later changes on either
 * side show on both.
 */
public class ActivityCommentBean {

    /**
     * Filled from the key snsPostsVo. Nearly all of its members are typed Object, so most values
     * read through it need an instanceof check and a cast before use, unlike the typed members of
     * snsTheme and of each entry's posts.
     */
    private SnsPostsVoBean snsPostsVo;
    /**
     * Keyed by user id; every profile has the fields of the first sample profile class.
     */
    private Map<String, UserInfosMapBean._573c1b9dd8dbb36d2792ef06Bean> userInfosMap;
    /**
     * Typed record for the theme, filled from the key snsTheme. Its numeric members are int or
     * long. A JSON value that can't be read as the declared number, such as a fraction or
     * non-numeric text, makes the whole Gson parse fail instead of being kept as sent.
     */
    private SnsThemeBean snsTheme;
    /**
     * Page number of the response as a whole. It is filled from the top-level key and is separate
     * from the curpage inside snsPostsVo. Each comes from its own JSON path, nothing copies one
     * into the other, and a missing key leaves 0 here.
     */
    private int curpage;
    /**
     * Post entries in the order the JSON array lists them. The field is null when the key is
     * absent, and an empty list when the array is empty, so a caller that loops over it must
     * handle both cases.
     */
    private List<PostListBean> postList;

    public SnsPostsVoBean getSnsPostsVo() {
        return snsPostsVo;
    }

    public void setSnsPostsVo(SnsPostsVoBean snsPostsVo) {
        this.snsPostsVo = snsPostsVo;
    }

    /**
     * Returns the map Gson built, keyed by whatever strings the response used as object keys.
     * get() for an id that isn't a key returns null, so check the profile before reading its
     * fields. A JSON object that repeats a key makes Gson's map reading throw JsonSyntaxException,
     * which ends the parse.
     */
    public Map<String, UserInfosMapBean._573c1b9dd8dbb36d2792ef06Bean> getUserInfosMap() {
        return userInfosMap;
    }

    /**
     * Replaces the whole map reference. Entries are not merged with the old map, and any later
     * change the caller makes to the passed map is seen through getUserInfosMap().
     */
    public void setUserInfosMap(Map<String, UserInfosMapBean._573c1b9dd8dbb36d2792ef06Bean> userInfosMap) {
        this.userInfosMap = userInfosMap;
    }

    public SnsThemeBean getSnsTheme() {
        return snsTheme;
    }

    public void setSnsTheme(SnsThemeBean snsTheme) {
        this.snsTheme = snsTheme;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public List<PostListBean> getPostList() {
        return postList;
    }

    /**
     * Stores the given list itself. Adding or removing entries through the caller's reference
     * changes what getPostList() returns, since no copy is taken.
     */
    public void setPostList(List<PostListBean> postList) {
        this.postList = postList;
    }

    /**
     * Post object whose members are almost all typed Object, so Gson stores each value in its
     * untyped form: a string as String, a number as Double, true or false as Boolean, an array as
     * a List, an object as a map, and JSON null as null. For example, a commentnum of 12 comes
     * back from getCommentnum() as the Double 12.0, and String.valueOf of it gives "12.0", not
     * "12". The typed members are the ints themetype, first, pagesize and curpage, the long tid,
     * and four Strings.
     */
    public static class SnsPostsVoBean {

        /**
         * Each Object member here is null both when the key is missing and when it is sent as JSON
         * null, and the bean can't tell those two apart.
         */
        private Object bestAnswer;
        private Object gmtCreated;
        private Object subject;
        private Object useip;
        private Object invisible;
        private Object pid;
        private Object source;
        private Object authorid;
        /**
         * The only long member of this class. A value past the int limit of 2147483647, such as
         * 3000000000, still fits. A number with a fraction, such as 1.5, or text that isn't
         * numeric makes the parse fail.
         */
        private long tid;
        private Object content;
        private Object bbs_source;
        private Object imgurl;
        private Object encodeContent;
        private Object dianzan;
        private Object fName;
        /**
         * Read as int, so a missing key gives 0, and a caller can't tell that apart from a 0 that
         * was actually sent.
         */
        private int themetype;
        private Object rate;
        private Object headimgurl;
        private Object modifiedBy;
        private Object tipoff;
        private Object floor;
        private Object commentnum;
        private Object summary;
        private Object fanginfo;
        private Object author;
        private Object diarytime;
        private Object ratetimes;
        private Object tags;
        private Object createdBy;
        private Object cateId;
        private Object diarySubject;
        private Object anonymous;
        private Object comment;
        private Object isdelete;
        private Object isupdate;
        /**
         * One of four int members here, with themetype, pagesize and curpage. Only these four and
         * the long tid can never come back null from their getters.
         */
        private int first;
        private Object status;
        private Object usesig;
        private Object shield;
        private Object gmtModified;
        private Object postsType;
        private Object dateline;
        /**
         * With curpage below, these are the paging values of this object. Nothing in the class
         * relates them to the outer curpage or to the number of entries in postList, so each must
         * be read from the path the caller needs.
         */
        private int pagesize;
        private int curpage;
        /**
         * Kept as String, like userid, onlyShowScorePost and ordertype. Gson's String reading also
         * accepts a JSON number or boolean and stores its text, so a numeric 1 arrives as "1" and
         * must be compared as text, not as a number.
         */
        private String onlyShowAuthor;
        private String userid;
        private String onlyShowScorePost;
        /**
         * Typed Object, unlike pagesize, so a page count of 3 arrives as the Double 3.0. Check
         * that it is a Number, then call intValue() to get 3, and handle null when the key is
         * absent.
         */
        private Object totalpages;
        private String ordertype;
        private Object timeString;
        /**
         * Object here but int in snsTheme and in each entry's posts. The same fid of 5 reads as
         * the Double 5.0 from this class and as the int 5 from the others.
         */
        private Object fid;
        private Object totaldatas;
        private Object fromApp;
        private Object ymt_askAnswer;
        private Object ymt_diary;

        /**
         * Accessors are listed in a different order from the fields. The order has no effect,
         * since Gson matches keys to fields by name and never calls these methods.
         */
        public Object getFid() {
            return fid;
        }

        public void setFid(Object fid) {
            this.fid = fid;
        }

        public Object getBestAnswer() {
            return bestAnswer;
        }

        public void setBestAnswer(Object bestAnswer) {
            this.bestAnswer = bestAnswer;
        }

        public Object getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(Object gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public Object getFromApp() {
            return fromApp;
        }

        public void setFromApp(Object fromApp) {
            this.fromApp = fromApp;
        }

        public Object getSubject() {
            return subject;
        }

        public void setSubject(Object subject) {
            this.subject = subject;
        }

        public Object getInvisible() {
            return invisible;
        }

        public void setInvisible(Object invisible) {
            this.invisible = invisible;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        /**
         * Reads loginFlag, which is declared further down among the methods. Java lets a method
         * body use a field declared later in the class, so this compiles and returns the parsed
         * value.
         */
        public Object getLoginFlag() {
            return loginFlag;
        }

        public void setLoginFlag(Object loginFlag) {
            this.loginFlag = loginFlag;
        }

        public Object getYmt_askAnswer() {
            return ymt_askAnswer;
        }

        public void setYmt_askAnswer(Object ymt_askAnswer) {
            this.ymt_askAnswer = ymt_askAnswer;
        }

        /**
         * Declared apart from the other fields but treated the same way: an Object member filled
         * from the key loginFlag, and null when that key is absent.
         */
        private Object loginFlag;

        public Object getSource() {
            return source;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public String getOnlyShowScorePost() {
            return onlyShowScorePost;
        }

        public void setOnlyShowScorePost(String onlyShowScorePost) {
            this.onlyShowScorePost = onlyShowScorePost;
        }

        public Object getAuthorid() {
            return authorid;
        }

        public void setAuthorid(Object authorid) {
            this.authorid = authorid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public Object getImgurl() {
            return imgurl;
        }

        public void setImgurl(Object imgurl) {
            this.imgurl = imgurl;
        }

        public int getThemetype() {
            return themetype;
        }

        public void setThemetype(int themetype) {
            this.themetype = themetype;
        }

        public Object getTipoff() {
            return tipoff;
        }

        public void setTipoff(Object tipoff) {
            this.tipoff = tipoff;
        }

        public Object getAuthor() {
            return author;
        }

        public void setAuthor(Object author) {
            this.author = author;
        }

        public Object getDiarytime() {
            return diarytime;
        }

        public void setDiarytime(Object diarytime) {
            this.diarytime = diarytime;
        }

        public Object getTags() {
            return tags;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        public Object getCateId() {
            return cateId;
        }

        public void setCateId(Object cateId) {
            this.cateId = cateId;
        }

        public Object getDiarySubject() {
            return diarySubject;
        }

        public void setDiarySubject(Object diarySubject) {
            this.diarySubject = diarySubject;
        }

        public Object getIsupdate() {
            return isupdate;
        }

        public void setIsupdate(Object isupdate) {
            this.isupdate = isupdate;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public Object getUsesig() {
            return usesig;
        }

        public void setUsesig(Object usesig) {
            this.usesig = usesig;
        }

        public Object getShield() {
            return shield;
        }

        public void setShield(Object shield) {
            this.shield = shield;
        }

        public Object getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(Object gmtModified) {
            this.gmtModified = gmtModified;
        }

        public Object getPostsType() {
            return postsType;
        }

        public void setPostsType(Object postsType) {
            this.postsType = postsType;
        }

        public Object getDateline() {
            return dateline;
        }

        public void setDateline(Object dateline) {
            this.dateline = dateline;
        }

        public Object getUseip() {
            return useip;
        }

        public void setUseip(Object useip) {
            this.useip = useip;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getBbs_source() {
            return bbs_source;
        }

        public void setBbs_source(Object bbs_source) {
            this.bbs_source = bbs_source;
        }

        public Object getEncodeContent() {
            return encodeContent;
        }

        public void setEncodeContent(Object encodeContent) {
            this.encodeContent = encodeContent;
        }

        public Object getDianzan() {
            return dianzan;
        }

        public void setDianzan(Object dianzan) {
            this.dianzan = dianzan;
        }

        /**
         * Gson matches the field name fName, so the JSON key must be spelled fName with a capital
         * N. The getter name getFName plays no part in the mapping.
         */
        public Object getFName() {
            return fName;
        }

        public void setFName(Object fName) {
            this.fName = fName;
        }

        public Object getRate() {
            return rate;
        }

        public void setRate(Object rate) {
            this.rate = rate;
        }

        public Object getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(Object headimgurl) {
            this.headimgurl = headimgurl;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public Object getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(Object modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Object getTotalpages() {
            return totalpages;
        }

        public void setTotalpages(Object totalpages) {
            this.totalpages = totalpages;
        }

        public Object getFloor() {
            return floor;
        }

        public void setFloor(Object floor) {
            this.floor = floor;
        }

        public Object getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(Object commentnum) {
            this.commentnum = commentnum;
        }

        public Object getSummary() {
            return summary;
        }

        public void setSummary(Object summary) {
            this.summary = summary;
        }

        public Object getFanginfo() {
            return fanginfo;
        }

        public void setFanginfo(Object fanginfo) {
            this.fanginfo = fanginfo;
        }

        public int getCurpage() {
            return curpage;
        }

        public void setCurpage(int curpage) {
            this.curpage = curpage;
        }

        public String getOnlyShowAuthor() {
            return onlyShowAuthor;
        }

        public void setOnlyShowAuthor(String onlyShowAuthor) {
            this.onlyShowAuthor = onlyShowAuthor;
        }

        public Object getRatetimes() {
            return ratetimes;
        }

        public void setRatetimes(Object ratetimes) {
            this.ratetimes = ratetimes;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public Object getTimeString() {
            return timeString;
        }

        public void setTimeString(Object timeString) {
            this.timeString = timeString;
        }

        public Object getTotaldatas() {
            return totaldatas;
        }

        public void setTotaldatas(Object totaldatas) {
            this.totaldatas = totaldatas;
        }

        public Object getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(Object anonymous) {
            this.anonymous = anonymous;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public Object getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(Object isdelete) {
            this.isdelete = isdelete;
        }

        public int getFirst() {
            return first;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public Object getYmt_diary() {
            return ymt_diary;
        }

        public void setYmt_diary(Object ymt_diary) {
            this.ymt_diary = ymt_diary;
        }
    }

    public static class UserInfosMapBean {

        @SerializedName("573c1b9dd8dbb36d2792ef06")
        private _573c1b9dd8dbb36d2792ef06Bean _$573c1b9dd8dbb36d2792ef06;
        /**
         * Its value class has the same members as the first profile class, except that
         * roleTitleMap is Object. An object under that key is kept here as a map instead of being
         * emptied.
         */
        @SerializedName("59c0894b26f9794774ef4bff")
        private _59c0894b26f9794774ef4bffBean _$59c0894b26f9794774ef4bff;
        /**
         * Its value class matches the second profile class member for member, including the
         * Object-typed roleTitleMap, but uses its own nested empty types.
         */
        @SerializedName("5a2a2bd5eb06236b47d1760d")
        private _5a2a2bd5eb06236b47d1760dBean _$5a2a2bd5eb06236b47d1760d;

        /**
         * Returns null unless the parsed object had exactly the key bound above. Like the other
         * getters here, it performs no lookup by user id.
         */
        public _573c1b9dd8dbb36d2792ef06Bean get_$573c1b9dd8dbb36d2792ef06() {
            return _$573c1b9dd8dbb36d2792ef06;
        }

        public void set_$573c1b9dd8dbb36d2792ef06(_573c1b9dd8dbb36d2792ef06Bean _$573c1b9dd8dbb36d2792ef06) {
            this._$573c1b9dd8dbb36d2792ef06 = _$573c1b9dd8dbb36d2792ef06;
        }

        public _59c0894b26f9794774ef4bffBean get_$59c0894b26f9794774ef4bff() {
            return _$59c0894b26f9794774ef4bff;
        }

        public void set_$59c0894b26f9794774ef4bff(_59c0894b26f9794774ef4bffBean _$59c0894b26f9794774ef4bff) {
            this._$59c0894b26f9794774ef4bff = _$59c0894b26f9794774ef4bff;
        }

        public _5a2a2bd5eb06236b47d1760dBean get_$5a2a2bd5eb06236b47d1760d() {
            return _$5a2a2bd5eb06236b47d1760d;
        }

        public void set_$5a2a2bd5eb06236b47d1760d(_5a2a2bd5eb06236b47d1760dBean _$5a2a2bd5eb06236b47d1760d) {
            this._$5a2a2bd5eb06236b47d1760d = _$5a2a2bd5eb06236b47d1760d;
        }

        /**
         * Profile shape used as the value type of the outer userInfosMap, so every profile in that
         * map, under any key, is read into this class. userPoint, memberLevel, myThemeNum and
         * attentionMeCount are int and read 0 when absent. nickName, headImageUrl, userName,
         * userId and memberTitle are String. The others are Object or one of the empty nested
         * classes.
         */
        public static class _573c1b9dd8dbb36d2792ef06Bean {

            private int userPoint;
            /**
             * Typed with an empty class. Gson accepts a JSON object here, but having no fields to
             * fill it drops every entry, so the ids it held can't be read from this bean. A JSON
             * array under this key would fail the parse, because an object is expected.
             */
            private AttentionMeUserIdsMapBean attentionMeUserIdsMap;
            private String nickName;
            private String headImageUrl;
            private int memberLevel;
            private Object userSource;
            /**
             * Same empty-class handling as attentionMeUserIdsMap, and the same holds for medalMap1
             * and medalMap3. Only whether a non-null object arrived survives, and the entries
             * inside it are dropped.
             */
            private MedalMap2Bean medalMap2;
            private MedalMap1Bean medalMap1;
            private MedalMap3Bean medalMap3;
            private String userName;
            /**
             * The outer map's key and this userId are stored separately. Nothing here checks that
             * they are equal, so a caller relying on one should not assume the other matches.
             */
            private String userId;
            private Object forbidpost;
            private Object realName;
            private String memberTitle;
            private Object forumRolePowersMap;
            private int myThemeNum;
            private Object userIP;
            /**
             * Stored as an int count, while the id map above loses its entries, so this number is
             * the readable part of that data.
             */
            private int attentionMeCount;
            /**
             * Unlike the second and third profile classes, which keep this as Object, this class
             * types it as an empty class, so its contents are dropped when parsed here.
             */
            private RoleTitleMapBean roleTitleMap;

            public String getMemberTitle() {
                return memberTitle;
            }

            public void setMemberTitle(String memberTitle) {
                this.memberTitle = memberTitle;
            }

            public int getUserPoint() {
                return userPoint;
            }

            public void setUserPoint(int userPoint) {
                this.userPoint = userPoint;
            }

            public AttentionMeUserIdsMapBean getAttentionMeUserIdsMap() {
                return attentionMeUserIdsMap;
            }

            public void setAttentionMeUserIdsMap(AttentionMeUserIdsMapBean attentionMeUserIdsMap) {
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

            public MedalMap2Bean getMedalMap2() {
                return medalMap2;
            }

            public void setMedalMap2(MedalMap2Bean medalMap2) {
                this.medalMap2 = medalMap2;
            }

            public MedalMap1Bean getMedalMap1() {
                return medalMap1;
            }

            public void setMedalMap1(MedalMap1Bean medalMap1) {
                this.medalMap1 = medalMap1;
            }

            public MedalMap3Bean getMedalMap3() {
                return medalMap3;
            }

            public void setMedalMap3(MedalMap3Bean medalMap3) {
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

            public int getMyThemeNum() {
                return myThemeNum;
            }

            public void setMyThemeNum(int myThemeNum) {
                this.myThemeNum = myThemeNum;
            }

            public Object getUserIP() {
                return userIP;
            }

            public void setUserIP(Object userIP) {
                this.userIP = userIP;
            }

            public int getAttentionMeCount() {
                return attentionMeCount;
            }

            public void setAttentionMeCount(int attentionMeCount) {
                this.attentionMeCount = attentionMeCount;
            }

            public RoleTitleMapBean getRoleTitleMap() {
                return roleTitleMap;
            }

            public void setRoleTitleMap(RoleTitleMapBean roleTitleMap) {
                this.roleTitleMap = roleTitleMap;
            }

            /**
             * Has no members, so Gson creates an empty instance for a JSON object and skips its
             * keys. For JSON null or an absent key, the field stays null.
             */
            public static class AttentionMeUserIdsMapBean {
            }

            public static class MedalMap2Bean {
            }

            public static class MedalMap1Bean {
            }

            public static class MedalMap3Bean {
            }

            public static class RoleTitleMapBean {
            }
        }

        /**
         * Same members as the first profile class, but with its own nested types ending in X.
         * These are distinct Java classes, so an instance of one can't be passed to the other
         * class's setter even though the shapes match.
         */
        public static class _59c0894b26f9794774ef4bffBean {

            private int userPoint;
            private AttentionMeUserIdsMapBeanX attentionMeUserIdsMap;
            private String nickName;
            private String headImageUrl;
            private int memberLevel;
            private Object userSource;
            private MedalMap2BeanX medalMap2;
            private MedalMap1BeanX medalMap1;
            private MedalMap3BeanX medalMap3;
            private String userName;
            private String userId;
            private Object forbidpost;
            private Object realName;
            private String memberTitle;
            private Object forumRolePowersMap;
            private int myThemeNum;
            private Object userIP;
            private int attentionMeCount;
            /**
             * Object here, so a JSON object comes back as a map of its entries and a string as a
             * String. The caller must check which type it received before casting.
             */
            private Object roleTitleMap;

            public String getMemberTitle() {
                return memberTitle;
            }

            public void setMemberTitle(String memberTitle) {
                this.memberTitle = memberTitle;
            }

            public int getUserPoint() {
                return userPoint;
            }

            public void setUserPoint(int userPoint) {
                this.userPoint = userPoint;
            }

            public AttentionMeUserIdsMapBeanX getAttentionMeUserIdsMap() {
                return attentionMeUserIdsMap;
            }

            public void setAttentionMeUserIdsMap(AttentionMeUserIdsMapBeanX attentionMeUserIdsMap) {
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

            public MedalMap2BeanX getMedalMap2() {
                return medalMap2;
            }

            public void setMedalMap2(MedalMap2BeanX medalMap2) {
                this.medalMap2 = medalMap2;
            }

            public MedalMap1BeanX getMedalMap1() {
                return medalMap1;
            }

            public void setMedalMap1(MedalMap1BeanX medalMap1) {
                this.medalMap1 = medalMap1;
            }

            public MedalMap3BeanX getMedalMap3() {
                return medalMap3;
            }

            public void setMedalMap3(MedalMap3BeanX medalMap3) {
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

            public int getMyThemeNum() {
                return myThemeNum;
            }

            public void setMyThemeNum(int myThemeNum) {
                this.myThemeNum = myThemeNum;
            }

            public Object getUserIP() {
                return userIP;
            }

            public void setUserIP(Object userIP) {
                this.userIP = userIP;
            }

            public int getAttentionMeCount() {
                return attentionMeCount;
            }

            public void setAttentionMeCount(int attentionMeCount) {
                this.attentionMeCount = attentionMeCount;
            }

            public Object getRoleTitleMap() {
                return roleTitleMap;
            }

            public void setRoleTitleMap(Object roleTitleMap) {
                this.roleTitleMap = roleTitleMap;
            }

            /**
             * Empty like its counterparts in the first profile class. Any object under this key
             * becomes an instance with no readable content.
             */
            public static class AttentionMeUserIdsMapBeanX {
            }

            public static class MedalMap2BeanX {
            }

            public static class MedalMap1BeanX {
            }

            public static class MedalMap3BeanX {
            }
        }

        /**
         * Third copy of the profile shape, with nested types ending in XX. None of the three
         * profile classes extends another, so moving a profile from one to another means copying
         * it field by field.
         */
        public static class _5a2a2bd5eb06236b47d1760dBean {

            private int userPoint;
            private AttentionMeUserIdsMapBeanXX attentionMeUserIdsMap;
            private String nickName;
            private String headImageUrl;
            private int memberLevel;
            private Object userSource;
            private MedalMap2BeanXX medalMap2;
            private MedalMap1BeanXX medalMap1;
            private MedalMap3BeanXX medalMap3;
            private String userName;
            private String userId;
            private Object forbidpost;
            private Object realName;
            private String memberTitle;
            private Object forumRolePowersMap;
            private int myThemeNum;
            private Object userIP;
            private int attentionMeCount;
            /**
             * Kept as Object, as in the second profile class, so any object sent here stays
             * readable as a map.
             */
            private Object roleTitleMap;

            public String getMemberTitle() {
                return memberTitle;
            }

            public void setMemberTitle(String memberTitle) {
                this.memberTitle = memberTitle;
            }

            public int getUserPoint() {
                return userPoint;
            }

            public void setUserPoint(int userPoint) {
                this.userPoint = userPoint;
            }

            public AttentionMeUserIdsMapBeanXX getAttentionMeUserIdsMap() {
                return attentionMeUserIdsMap;
            }

            public void setAttentionMeUserIdsMap(AttentionMeUserIdsMapBeanXX attentionMeUserIdsMap) {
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

            public MedalMap2BeanXX getMedalMap2() {
                return medalMap2;
            }

            public void setMedalMap2(MedalMap2BeanXX medalMap2) {
                this.medalMap2 = medalMap2;
            }

            public MedalMap1BeanXX getMedalMap1() {
                return medalMap1;
            }

            public void setMedalMap1(MedalMap1BeanXX medalMap1) {
                this.medalMap1 = medalMap1;
            }

            public MedalMap3BeanXX getMedalMap3() {
                return medalMap3;
            }

            public void setMedalMap3(MedalMap3BeanXX medalMap3) {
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

            public int getMyThemeNum() {
                return myThemeNum;
            }

            public void setMyThemeNum(int myThemeNum) {
                this.myThemeNum = myThemeNum;
            }

            public Object getUserIP() {
                return userIP;
            }

            public void setUserIP(Object userIP) {
                this.userIP = userIP;
            }

            public int getAttentionMeCount() {
                return attentionMeCount;
            }

            public void setAttentionMeCount(int attentionMeCount) {
                this.attentionMeCount = attentionMeCount;
            }

            public Object getRoleTitleMap() {
                return roleTitleMap;
            }

            public void setRoleTitleMap(Object roleTitleMap) {
                this.roleTitleMap = roleTitleMap;
            }

            /**
             * Empty, so its JSON object is accepted and its entries are dropped. It is distinct
             * from the X and unsuffixed versions with the same shape.
             */
            public static class AttentionMeUserIdsMapBeanXX {
            }

            public static class MedalMap2BeanXX {
            }

            public static class MedalMap1BeanXX {
            }

            public static class MedalMap3BeanXX {
            }
        }
    }

    /**
     * Typed record for the theme. Its members are int, long or String, except lastposter and
     * qaHouseId, which are Object. Values therefore come back ready to use, with 0 or null for
     * absent keys, while a value that doesn't fit its declared number type fails the whole parse.
     */
    public static class SnsThemeBean {

        private String authorid;
        private int displayorder;
        private String extra;
        /**
         * Kept as long, like gmtModified, dateline, lastpost, tid and cateId. An int would reject
         * any value past 2147483647 with a parse failure, while a long holds it.
         */
        private long gmtCreated;
        private long tid;
        /**
         * views and fakeviews are separate ints filled from their own keys. No method combines
         * them, so any sum or choice between them is left to the caller.
         */
        private int views;
        private int forumShow;
        private String subject;
        /**
         * int here, so a fid of 5 reads as 5, whereas the Object-typed fid in snsPostsVo gives the
         * Double 5.0 for the same value.
         */
        private int fid;
        private String author;
        private String forumMarrowSort;
        private int fup;
        private String mustfillin;
        private String headimgurl;
        private String summary;
        private int isdelete;
        private long gmtModified;
        private int recommendSub;
        private int moderated;
        /**
         * replies, validReplies and comments are three separate counts read as sent. The class
         * neither relates them nor checks them against the length of any comment list.
         */
        private int replies;
        private long dateline;
        private int ismock;
        private int ispass;
        private int highlight;
        private int posttableid;
        private int themetype;
        private int rate;
        private int shield;
        private int sharetimes;
        /**
         * Kept as text exactly as sent, like forumMarrowSort. Nothing here parses or checks its
         * value.
         */
        private String forumDefaultSort;
        private int digest;
        private int stick;
        private int validReplies;
        private int tipoff;
        private int upordown;
        private int fakeviews;
        private int pushType;
        private int recommendAdd;
        private int favtimes;
        private int comments;
        private int closed;
        /**
         * One of only two Object members in this record, with qaHouseId. Both come back null for
         * JSON null or an absent key, and as a String or Double otherwise.
         */
        private Object lastposter;
        private Object qaHouseId;
        private long lastpost;
        /**
         * long here but Object in snsPostsVo and in each entry's posts, so comparing these values
         * across classes needs a conversion first.
         */
        private long cateId;
        private String createdBy;
        private String modifiedBy;

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getIsmock() {
            return ismock;
        }

        public void setIsmock(int ismock) {
            this.ismock = ismock;
        }

        public int getFup() {
            return fup;
        }

        public void setFup(int fup) {
            this.fup = fup;
        }

        public int getShield() {
            return shield;
        }

        public void setShield(int shield) {
            this.shield = shield;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public int getRecommendSub() {
            return recommendSub;
        }

        public void setRecommendSub(int recommendSub) {
            this.recommendSub = recommendSub;
        }

        public int getModerated() {
            return moderated;
        }

        public void setModerated(int moderated) {
            this.moderated = moderated;
        }

        public long getDateline() {
            return dateline;
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public int getForumShow() {
            return forumShow;
        }

        public void setForumShow(int forumShow) {
            this.forumShow = forumShow;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getForumMarrowSort() {
            return forumMarrowSort;
        }

        public void setForumMarrowSort(String forumMarrowSort) {
            this.forumMarrowSort = forumMarrowSort;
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

        public int getIspass() {
            return ispass;
        }

        public void setIspass(int ispass) {
            this.ispass = ispass;
        }

        public int getHighlight() {
            return highlight;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public int getPosttableid() {
            return posttableid;
        }

        public void setPosttableid(int posttableid) {
            this.posttableid = posttableid;
        }

        public int getThemetype() {
            return themetype;
        }

        public void setThemetype(int themetype) {
            this.themetype = themetype;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getSharetimes() {
            return sharetimes;
        }

        public void setSharetimes(int sharetimes) {
            this.sharetimes = sharetimes;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public int getDigest() {
            return digest;
        }

        public void setDigest(int digest) {
            this.digest = digest;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public int getStick() {
            return stick;
        }

        public void setStick(int stick) {
            this.stick = stick;
        }

        public int getTipoff() {
            return tipoff;
        }

        public void setTipoff(int tipoff) {
            this.tipoff = tipoff;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getUpordown() {
            return upordown;
        }

        public void setUpordown(int upordown) {
            this.upordown = upordown;
        }

        public int getFakeviews() {
            return fakeviews;
        }

        public void setFakeviews(int fakeviews) {
            this.fakeviews = fakeviews;
        }

        public int getRecommendAdd() {
            return recommendAdd;
        }

        public void setRecommendAdd(int recommendAdd) {
            this.recommendAdd = recommendAdd;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public int getValidReplies() {
            return validReplies;
        }

        public void setValidReplies(int validReplies) {
            this.validReplies = validReplies;
        }

        public int getFavtimes() {
            return favtimes;
        }

        public void setFavtimes(int favtimes) {
            this.favtimes = favtimes;
        }

        public int getPushType() {
            return pushType;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public Object getQaHouseId() {
            return qaHouseId;
        }

        public void setQaHouseId(Object qaHouseId) {
            this.qaHouseId = qaHouseId;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCateId() {
            return cateId;
        }

        public void setCateId(long cateId) {
            this.cateId = cateId;
        }

        public String getForumDefaultSort() {
            return forumDefaultSort;
        }

        public void setForumDefaultSort(String forumDefaultSort) {
            this.forumDefaultSort = forumDefaultSort;
        }

        public Object getLastposter() {
            return lastposter;
        }

        public void setLastposter(Object lastposter) {
            this.lastposter = lastposter;
        }

        public long getLastpost() {
            return lastpost;
        }

        public void setLastpost(long lastpost) {
            this.lastpost = lastpost;
        }

        public int getClosed() {
            return closed;
        }

        public void setClosed(int closed) {
            this.closed = closed;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public String getMustfillin() {
            return mustfillin;
        }

        public void setMustfillin(String mustfillin) {
            this.mustfillin = mustfillin;
        }
    }

    /**
     * One element of postList. It holds the post itself in posts, a user's profile values copied
     * flat into the entry, counts for the entry, and the list of comments under it. These profile
     * values are filled from the entry's own JSON; nothing in the class looks them up in
     * userInfosMap or checks that the two agree.
     */
    public static class PostListBean {

        /**
         * Null when the entry has no posts key, so read fields through it only after a null check.
         */
        private PostsBean posts;
        private int attentionMeCount;
        /**
         * commentCounts and commentPages are taken as sent. The class computes neither from the
         * comment list, and nothing ties either to that list's size.
         */
        private int commentCounts;
        private int commentPages;
        private Object forbidpost;
        private Object forumRolePowersMap;
        private String headImageUrl;
        /**
         * int, so it reads 0 when the key is absent. The class gives no meaning to its values and
         * never changes it itself.
         */
        private int isDianzan;
        /**
         * level is a String while memberLevel is an int. They come from separate keys, and neither
         * is derived from the other.
         */
        private String level;
        private int memberLevel;
        private String memberTitle;
        private int myThemeNum;
        private String nickName;
        /**
         * Object-typed, and separate from the outer postList list. A JSON array here comes back as
         * a List of maps, not as PostListBean objects, so elements must be read by key.
         */
        private Object postList;
        private Object realName;
        /**
         * Matched to the key spelled with underscores. It is held as the text that was sent, with
         * no parsing into a time value.
         */
        private String repost_time_format;
        private Object tel;
        private Object userIP;
        private String userId;
        private String userName;
        private int userPoint;
        private Object userSource;
        private int viewCounts;

        public String getMemberTitle() {
            return memberTitle;
        }

        public void setMemberTitle(String memberTitle) {
            this.memberTitle = memberTitle;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public PostsBean getPosts() {
            return posts;
        }

        public void setPosts(PostsBean posts) {
            this.posts = posts;
        }

        public Object getForbidpost() {
            return forbidpost;
        }

        public void setForbidpost(Object forbidpost) {
            this.forbidpost = forbidpost;
        }

        public int getCommentCounts() {
            return commentCounts;
        }

        public void setCommentCounts(int commentCounts) {
            this.commentCounts = commentCounts;
        }

        public int getMyThemeNum() {
            return myThemeNum;
        }

        public void setMyThemeNum(int myThemeNum) {
            this.myThemeNum = myThemeNum;
        }

        public Object getUserIP() {
            return userIP;
        }

        public void setUserIP(Object userIP) {
            this.userIP = userIP;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public String getRepost_time_format() {
            return repost_time_format;
        }

        public void setRepost_time_format(String repost_time_format) {
            this.repost_time_format = repost_time_format;
        }

        /**
         * Reads roleTitleMap, which is declared after these accessors together with the medal and
         * attention fields. A later declaration changes nothing for Java or for Gson.
         */
        public Object getRoleTitleMap() {
            return roleTitleMap;
        }

        public void setRoleTitleMap(Object roleTitleMap) {
            this.roleTitleMap = roleTitleMap;
        }

        public int getUserPoint() {
            return userPoint;
        }

        public void setUserPoint(int userPoint) {
            this.userPoint = userPoint;
        }

        /**
         * Returns an empty-class instance or null. Even when the response sent entries under this
         * key, none of them can be read back through it.
         */
        public AttentionMeUserIdsMapBeanXXX getAttentionMeUserIdsMap() {
            return attentionMeUserIdsMap;
        }

        public void setAttentionMeUserIdsMap(AttentionMeUserIdsMapBeanXXX attentionMeUserIdsMap) {
            this.attentionMeUserIdsMap = attentionMeUserIdsMap;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getViewCounts() {
            return viewCounts;
        }

        public void setViewCounts(int viewCounts) {
            this.viewCounts = viewCounts;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public MedalMap2BeanXXX getMedalMap2() {
            return medalMap2;
        }

        public void setMedalMap2(MedalMap2BeanXXX medalMap2) {
            this.medalMap2 = medalMap2;
        }

        public MedalMap1BeanXXX getMedalMap1() {
            return medalMap1;
        }

        public void setMedalMap1(MedalMap1BeanXXX medalMap1) {
            this.medalMap1 = medalMap1;
        }

        public MedalMap3BeanXXX getMedalMap3() {
            return medalMap3;
        }

        public void setMedalMap3(MedalMap3BeanXXX medalMap3) {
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

        public int getIsDianzan() {
            return isDianzan;
        }

        public void setIsDianzan(int isDianzan) {
            this.isDianzan = isDianzan;
        }

        public int getCommentPages() {
            return commentPages;
        }

        public void setCommentPages(int commentPages) {
            this.commentPages = commentPages;
        }

        public int getAttentionMeCount() {
            return attentionMeCount;
        }

        public void setAttentionMeCount(int attentionMeCount) {
            this.attentionMeCount = attentionMeCount;
        }

        public Object getPostList() {
            return postList;
        }

        public void setPostList(Object postList) {
            this.postList = postList;
        }
        //评论列表

        private List<CommentBean> comment;
        /**
         * These fields sit below the methods but are ordinary members. Gson fills them from keys
         * of the same names, and the accessors above return them.
         */
        private MedalMap2BeanXXX medalMap2;
        private MedalMap1BeanXXX medalMap1;
        private MedalMap3BeanXXX medalMap3;
        private AttentionMeUserIdsMapBeanXXX attentionMeUserIdsMap;
        /**
         * Object-typed here, like the second and third profile classes, so an object sent under
         * this key is kept as a map.
         */
        private Object roleTitleMap;
        /**
         * Returns the comments under this entry in JSON order, or null when the key is absent. The
         * list's element type tells Gson to build each element as a CommentBean, not as a map.
         */
        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * Stores the given list reference as it is, so changes made through the caller's list show
         * in getComment().
         */
        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * Empty, like the other XXX types below. An object under its key becomes an instance with
         * no readable content.
         */
        public static class AttentionMeUserIdsMapBeanXXX {
        }

        public static class MedalMap2BeanXXX {
        }

        public static class MedalMap1BeanXXX {
        }

        public static class MedalMap3BeanXXX {
        }

        /**
         * Typed version of the post values that snsPostsVo holds as Object. Here counts and flags
         * are int, times and tid are long, and text is String. So a commentnum of 12 gives the int
         * 12 from this class but the Double 12.0 from snsPostsVo. The remaining Object members
         * keep whatever form Gson gives untyped values.
         */
        public static class PostsBean {

            private int anonymous;
            private String author;
            private String authorid;
            private String bbs_source;
            private Object bestAnswer;
            private Object cateId;
            /**
             * An int named comment, distinct from the comment list in PostListBean. The two come
             * from different JSON objects and are never merged.
             */
            private int comment;
            private int commentnum;
            private String content;
            private String createdBy;
            /**
             * long, like gmtCreated, gmtModified and tid, so values past the int range parse here.
             * A fractional number fails the parse instead of being rounded.
             */
            private long dateline;
            private int dianzan;
            private Object diarySubject;
            private Object diarytime;
            private Object encodeContent;
            private Object fName;
            private Object fanginfo;
            private int fid;
            private int first;
            /**
             * int, so an entry without a floor key reads 0, and a caller can't tell that apart
             * from a floor actually numbered 0.
             */
            private int floor;
            private long gmtCreated;
            private long gmtModified;
            private Object headimgurl;
            private Object imgurl;
            private int invisible;
            private int isdelete;
            private int isupdate;
            private String modifiedBy;
            /**
             * String here but long in CommentBean. Comparing a post's pid with a comment's pid
             * needs a conversion such as Long.parseLong, which throws NumberFormatException on
             * non-numeric text.
             */
            private String pid;
            private int postsType;
            private int rate;
            private int ratetimes;
            private int shield;
            private String source;
            /**
             * int flag read 0 when absent. Like isdelete, invisible and shield, it is only stored,
             * and nothing here filters entries by it.
             */
            private int status;
            private Object subject;
            private String summary;
            private Object tags;
            private int themetype;
            private long tid;
            private int tipoff;
            private String useip;
            /**
             * Object, so whatever is sent is kept in Gson's untyped form and must be type-checked
             * before use.
             */
            private Object usesig;

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public Object getUsesig() {
                return usesig;
            }

            public void setUsesig(Object usesig) {
                this.usesig = usesig;
            }

            public int getShield() {
                return shield;
            }

            public void setShield(int shield) {
                this.shield = shield;
            }

            public long getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(long gmtModified) {
                this.gmtModified = gmtModified;
            }

            public int getPostsType() {
                return postsType;
            }

            public void setPostsType(int postsType) {
                this.postsType = postsType;
            }

            public long getDateline() {
                return dateline;
            }

            public void setDateline(long dateline) {
                this.dateline = dateline;
            }

            public Object getBestAnswer() {
                return bestAnswer;
            }

            public void setBestAnswer(Object bestAnswer) {
                this.bestAnswer = bestAnswer;
            }

            public long getGmtCreated() {
                return gmtCreated;
            }

            public void setGmtCreated(long gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public Object getSubject() {
                return subject;
            }

            public void setSubject(Object subject) {
                this.subject = subject;
            }

            public String getUseip() {
                return useip;
            }

            public void setUseip(String useip) {
                this.useip = useip;
            }

            public int getInvisible() {
                return invisible;
            }

            public void setInvisible(int invisible) {
                this.invisible = invisible;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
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

            public String getBbs_source() {
                return bbs_source;
            }

            public void setBbs_source(String bbs_source) {
                this.bbs_source = bbs_source;
            }

            public Object getImgurl() {
                return imgurl;
            }

            public void setImgurl(Object imgurl) {
                this.imgurl = imgurl;
            }

            public Object getEncodeContent() {
                return encodeContent;
            }

            public void setEncodeContent(Object encodeContent) {
                this.encodeContent = encodeContent;
            }

            public int getDianzan() {
                return dianzan;
            }

            public void setDianzan(int dianzan) {
                this.dianzan = dianzan;
            }

            public Object getFName() {
                return fName;
            }

            public void setFName(Object fName) {
                this.fName = fName;
            }

            public int getThemetype() {
                return themetype;
            }

            public void setThemetype(int themetype) {
                this.themetype = themetype;
            }

            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public Object getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(Object headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getModifiedBy() {
                return modifiedBy;
            }

            public void setModifiedBy(String modifiedBy) {
                this.modifiedBy = modifiedBy;
            }

            public int getTipoff() {
                return tipoff;
            }

            public void setTipoff(int tipoff) {
                this.tipoff = tipoff;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getCommentnum() {
                return commentnum;
            }

            public void setCommentnum(int commentnum) {
                this.commentnum = commentnum;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public Object getFanginfo() {
                return fanginfo;
            }

            public void setFanginfo(Object fanginfo) {
                this.fanginfo = fanginfo;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public Object getDiarytime() {
                return diarytime;
            }

            public void setDiarytime(Object diarytime) {
                this.diarytime = diarytime;
            }

            public int getRatetimes() {
                return ratetimes;
            }

            public void setRatetimes(int ratetimes) {
                this.ratetimes = ratetimes;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public String getCreatedBy() {
                return createdBy;
            }

            public void setCreatedBy(String createdBy) {
                this.createdBy = createdBy;
            }

            public Object getCateId() {
                return cateId;
            }

            public void setCateId(Object cateId) {
                this.cateId = cateId;
            }

            public Object getDiarySubject() {
                return diarySubject;
            }

            public void setDiarySubject(Object diarySubject) {
                this.diarySubject = diarySubject;
            }

            public int getAnonymous() {
                return anonymous;
            }

            public void setAnonymous(int anonymous) {
                this.anonymous = anonymous;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public int getIsdelete() {
                return isdelete;
            }

            public void setIsdelete(int isdelete) {
                this.isdelete = isdelete;
            }

            public int getIsupdate() {
                return isupdate;
            }

            public void setIsupdate(int isupdate) {
                this.isupdate = isupdate;
            }

            public int getFirst() {
                return first;
            }

            public void setFirst(int first) {
                this.first = first;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
        //评论的评论

        public static class CommentBean {

            /**
             * The comment fields start here. shield and isdelete are int flags that read 0 when
             * absent, and the class filters nothing, so a comment with either flag set is still
             * parsed into the list.
             */
            private int shield;
            private long gmtModified;
            /**
             * Object, so a numeric id arrives as a Double and must be narrowed with longValue().
             * For example, 7 comes back as 7.0, and longValue() gives 7. Ids above 2^53, which is
             * 9007199254740992, can lose precision as a Double.
             */
            private Object bereplyid;
            private long gmtCreated;
            private String author;
            private Object useip;
            /**
             * long here, while the post's pid in PostsBean is a String. A caller matching a
             * comment to its post must convert one side first.
             */
            private long pid;
            private String authorid;
            /**
             * long, parsed the same way as the tid in snsTheme and in posts. Nothing here checks
             * that a comment's tid equals that of the entry holding it.
             */
            private long tid;
            private String content;
            private Object ispass;
            private String createdBy;
            private Object headimgurl;
            /**
             * authorname and author are separate String keys. Neither is filled from the other, so
             * either can be null while the other holds text.
             */
            private String authorname;
            /**
             * Object, like bereplyid. A number comes back as a Double and JSON null as null, so
             * check the type before narrowing it to a long.
             */
            private Object rcid;
            private String modifiedBy;
            private Object tipoff;
            private int isdelete;
            /**
             * long, so it holds ids past the int range. It is read as sent, and nothing here
             * checks ids for uniqueness within the list.
             */
            private long cid;

            public int getShield() {
                return shield;
            }

            public void setShield(int shield) {
                this.shield = shield;
            }

            public long getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(long gmtModified) {
                this.gmtModified = gmtModified;
            }

            public Object getBereplyid() {
                return bereplyid;
            }

            public void setBereplyid(Object bereplyid) {
                this.bereplyid = bereplyid;
            }

            public long getGmtCreated() {
                return gmtCreated;
            }

            public void setGmtCreated(long gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public Object getUseip() {
                return useip;
            }

            public void setUseip(Object useip) {
                this.useip = useip;
            }

            public long getPid() {
                return pid;
            }

            public void setPid(long pid) {
                this.pid = pid;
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

            public Object getIspass() {
                return ispass;
            }

            public void setIspass(Object ispass) {
                this.ispass = ispass;
            }

            public String getCreatedBy() {
                return createdBy;
            }

            public void setCreatedBy(String createdBy) {
                this.createdBy = createdBy;
            }

            public Object getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(Object headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getAuthorname() {
                return authorname;
            }

            public void setAuthorname(String authorname) {
                this.authorname = authorname;
            }

            public Object getRcid() {
                return rcid;
            }

            public void setRcid(Object rcid) {
                this.rcid = rcid;
            }

            public String getModifiedBy() {
                return modifiedBy;
            }

            public void setModifiedBy(String modifiedBy) {
                this.modifiedBy = modifiedBy;
            }

            public Object getTipoff() {
                return tipoff;
            }

            public void setTipoff(Object tipoff) {
                this.tipoff = tipoff;
            }

            public int getIsdelete() {
                return isdelete;
            }

            public void setIsdelete(int isdelete) {
                this.isdelete = isdelete;
            }

            /**
             * Returns 0 when the comment had no cid key, since the field is a primitive long.
             */
            public long getCid() {
                return cid;
            }

            public void setCid(long cid) {
                this.cid = cid;
            }
        }

    }

}
