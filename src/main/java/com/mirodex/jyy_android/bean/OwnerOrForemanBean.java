/*
 * Holds one user found by phone: id, name and phone number. Unlike most beans here every field has
 * a setter, so one can be built or changed in code.
 */
package com.mirodex.jyy_android.bean;

/**
 * A user found by phone: an owner, foreman, designer or project manager.
 */
public class OwnerOrForemanBean {
    private String userId;
    private String username;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
