/*
 * Holds one site: id, address, district, status, its cameras and its users, with each user holding
 * a list of roles. Cameras carry a device number, picture address and label; users carry a name,
 * phone and roles.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * 工地实体
 */
public class SiteBean {
    private int id;
    private String address;
    private String districtName;
    /**
     * An int here, while SaveSiteParams sends siteStatus as a string.
     */
    private int siteStatus;
    private List<DecCameraSetBean> decCameraSet;
    private List<DecUserSetBean> decUserSet;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getSiteStatus() {
        return siteStatus;
    }

    public List<DecCameraSetBean> getDecCameraSet() {
        return decCameraSet;
    }

    public List<DecUserSetBean> getDecUserSet() {
        return decUserSet;
    }

    public static class DecCameraSetBean {
        private String deviceNumber;
        private String imageUrl;
        private String label;

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLabel() {
            return label;
        }
    }

    public static class DecUserSetBean {
        private String username;
        private String phone;
        /**
         * A user can hold several roles; the list is returned as held, so edits by a caller show
         * here.
         */
        private List<DecRoleSetBean> decRoleSet;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public List<DecRoleSetBean> getDecRoleSet() {
            return decRoleSet;
        }
    }

    public static class DecRoleSetBean {
        /**
         * Only the role's name is kept.
         */
        private String roleName;

        public String getRoleName() {
            return roleName;
        }
    }
}
