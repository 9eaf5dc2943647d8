/*
 * Wraps a user's role list, each role carrying only its roleSign string.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * The roles of a user; the first one's roleSign is the user's role.
 */
public class UserRoleBean {
    private List<DecRoleSetBean> decRoleSet;

    /**
     * Returned as held; an empty list has no first role to read.
     */
    public List<DecRoleSetBean> getDecRoleSet() {
        return decRoleSet;
    }

    public static class DecRoleSetBean {
        private String roleSign;

        public String getRoleSign() {
            return roleSign;
        }
    }
}
