/*
 * Holds a mix of display values for one dropdown-list entry: two image strings, a tag, a user
 * number and two boolean switches. Every member is a plain field with a get/set pair, so an entry
 * is built empty and filled by setters. The booleans read false and the Strings null until they
 * are set.
 */
package com.mirodex.jyy_android.bean;

/**
 * 下拉列表实体
 */
public class CommonModule {

    private String headPicture;       //头像链接
    private String tag;               //标记 (区分广告和消息通知)
    /**
     * Both booleans default to false. An entry built without calling setIsModifyAccount or
     * setIsLogout behaves as the false case for each.
     */
    private boolean isModifyAccount;  // 区分是修改密码还是修改邮箱
    private boolean isLogout;         //注销
    private String userNum;           //微信号
    private String headImageview; //头像图片
    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The getter drops the Is that the setter keeps, so the pair is isModifyAccount() and
     * setIsModifyAccount(); isLogout and setIsLogout follow the same pattern.
     */
    public boolean isModifyAccount() {
        return isModifyAccount;
    }

    public void setIsModifyAccount(boolean isModifyAccount) {
        this.isModifyAccount = isModifyAccount;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getHeadImageview() {
        return headImageview;
    }

    public void setHeadImageview(String headImageview) {
        this.headImageview = headImageview;
    }
}
