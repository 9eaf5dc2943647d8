/*
 * Holds a user record (names, ids, level, medals, role and forum maps) as private fields with
 * paired getters and setters and no other logic. Most fields are typed Object, so each getter
 * returns whatever was stored, and a caller must test its runtime type before casting. Unset
 * references read as null, memberLevel reads as 0 and isSupervision reads as false.
 */
package com.mirodex.jyy_android.bean;

public class QuestionDetailsUserBean {

    private Object memberTitle;                             //会员等级名称

    public Object getMemberTitle() {
        return memberTitle;
    }

    public void setMemberTitle(Object memberTitle) {
        this.memberTitle = memberTitle;
    }

    private Object userPoint;                                //用户积分

    public Object getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(Object userPoint) {
        this.userPoint = userPoint;
    }

    /**
     * attentionMeUserIdsMap and attentionMeCount are separate Objects, and nothing keeps the count
     * in step with the map's size.
     */
    private Object attentionMeUserIdsMap;
    private String nickName;
    private String headImageUrl;
    /**
     * memberLevel is an int while memberTitle is an Object. The two are set independently, so a
     * level and a title can disagree, and the level reads 0 when unset.
     */
    private int memberLevel;
    private Object userSource;
    /**
     * The three medal fields are kept as separate Objects in the order 2, 1, 3, and no method
     * merges or orders them.
     */
    private Object medalMap2;
    private Object medalMap1;
    private Object medalMap3;
    private String userName;
    private String userId;
    /**
     * forbidpost is an Object rather than a boolean, so it can't be tested directly in a
     * condition. A caller must check the stored type first, and null means it was never set.
     */
    private Object forbidpost;
    private Object realName;
    private Object forumRolePowersMap;
    /**
     * Because the boolean field is named isSupervision, its accessors come out as isIsSupervision
     * and setIsSupervision. Renaming either one changes the property name that JavaBeans
     * introspection derives from them.
     */
    private boolean isSupervision;
    /**
     * myThemeNum and attentionMeCount hold counts as Object, so a number stored there comes back
     * as whatever wrapper object was stored and must be unboxed by the caller.
     */
    private Object myThemeNum;
    private Object userIP;
    private Object attentionMeCount;
    private Object roleTitleMap;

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

    public boolean isIsSupervision() {
        return isSupervision;
    }

    public void setIsSupervision(boolean isSupervision) {
        this.isSupervision = isSupervision;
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
