/*
 * Carries one user's profile and session values as int and String fields. A bean is built empty,
 * from a full argument list, or from an android Parcel, then read and changed through getters and
 * setters. It implements Serializable, and since every field is an int or a String, default Java
 * serialization writes all of them. The Parcel constructor fixes a read order that any writer of
 * that parcel must follow.
 */
package com.mirodex.jyy_android.bean;

import android.os.Parcel;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * After the no-argument constructor, int fields read 0 and String fields read null until a
     * setter runs.
     */
    private int attentionMeCounts;
    private String avatarUrl;
    private String createTime;
    private int jifen;
    private int kubi;
    private String mobileNum;
    private int msgCount;
    private String nickName;
    private String roleId;
    private String token;
    private int userLevel;
    private String userTokenId;
    private String userid;
    private String imgUrl;
    private String email;
    private String ssq;
    private String updateTime;
    private String userName;
    /**
     * Exposed as getBirth and setBirth and filled from the constructor parameter birth; there is
     * no getBirthday accessor.
     */
    private String birthday;
    private String sex;
    private int isPassed;

    /**
     * Leaves every field at its default; callers fill it with setters afterwards.
     */
    public UserBean() {
    }

    /**
     * Assigns each of the 21 parameters to its matching field. Adjacent String parameters such as
     * userTokenId and userid, or email and ssq, swap silently if a call site passes them in the
     * wrong order, since the compiler sees matching types.
     */
    public UserBean(int attentionMeCounts, String avatarUrl, String createTime, int jifen, int kubi,
                    String mobileNum, int msgCount, String nickName, String roleId, String token,
                    int userLevel, String userTokenId, String userid, String imgUrl, String email,
                    String ssq, String updateTime, String userName, String birth,String sex,int isPassed) {
        this.attentionMeCounts = attentionMeCounts;
        this.avatarUrl = avatarUrl;
        this.createTime = createTime;
        this.jifen = jifen;
        this.kubi = kubi;
        this.mobileNum = mobileNum;
        this.msgCount = msgCount;
        this.nickName = nickName;
        this.roleId = roleId;
        this.token = token;
        this.userLevel = userLevel;
        this.userTokenId = userTokenId;
        this.userid = userid;
        this.imgUrl = imgUrl;
        this.email = email;
        this.ssq = ssq;
        this.updateTime = updateTime;
        this.userName = userName;
        // The parameter named birth lands in the birthday field.
        this.birthday = birth;
        this.sex = sex;
        this.isPassed = isPassed;
    }

    /**
     * Reads values strictly in sequence, since a Parcel carries no field names: the first readInt
     * goes to attentionMeCounts, the next readString to avatarUrl, and so on up to isPassed.
     * Whatever wrote the parcel must have written the same 21 values in the same order with
     * matching int and String writes. One missing or extra write shifts every later field. Being
     * protected, this constructor is callable only from subclasses and this package.
     */
    protected UserBean(Parcel parcel) {
        attentionMeCounts = parcel.readInt();
        avatarUrl = parcel.readString();
        createTime = parcel.readString();
        jifen = parcel.readInt();
        kubi = parcel.readInt();
        mobileNum = parcel.readString();
        msgCount = parcel.readInt();
        nickName = parcel.readString();
        roleId = parcel.readString();
        token = parcel.readString();
        userLevel = parcel.readInt();
        userTokenId = parcel.readString();
        userid = parcel.readString();
        imgUrl = parcel.readString();
        email = parcel.readString();
        ssq = parcel.readString();
        updateTime = parcel.readString();
        userName = parcel.readString();
        birthday = parcel.readString();
        sex = parcel.readString();
        // isPassed is read last, so it must be the final value the writer appends.
        isPassed = parcel.readInt();
    }


    public int getAttentionMeCounts() {
        return attentionMeCounts;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getJifen() {
        return jifen;
    }

    public int getKubi() {
        return kubi;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getToken() {
        return token;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserTokenId() {
        return userTokenId;
    }


    public String getUserid() {
        return userid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSsq() {
        return ssq;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttentionMeCounts(int attentionMeCounts) {
        this.attentionMeCounts = attentionMeCounts;
    }

    /**
     * avatarUrl and imgUrl are separate fields; setting one leaves the other as it was.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public void setKubi(int kubi) {
        this.kubi = kubi;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSsq(String ssq) {
        this.ssq = ssq;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBirth() {
        return birthday;
    }

    public void setBirth(String birth) {
        this.birthday = birth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns 0 for a bean built with the no-argument constructor until setIsPassed runs.
     */
    public int getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(int isPassed) {
        this.isPassed = isPassed;
    }
}
