/*
 * Mirrors the data object that DecApiClient.getCaseDetail parses with Gson. It holds the case
 * under decCaseVOResponse.decCase, the owner's shop, the design styles and two picture lists.
 * There are no setters, so the object is used as parsed. Any nested object or list is null when
 * the reply lacks it.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * 案例详情实体
 */
public class CaseDetailsBean {
    /**
     * One extra level of nesting: the case fields are reached through
     * getDecCaseVOResponse().getDecCase().
     */
    private DecCaseVOResponseBean decCaseVOResponse;
    private DecShopInfoBean decShopInfo;
    private List<SopDesignStyleListBean> sopDesignStyleList;
    private List<DecCaseHomeDesignListBean> decCaseHomeDesignList;
    private List<DecCaseConstructionListBean> decCaseConstructionList;

    public DecCaseVOResponseBean getDecCaseVOResponse() {
        return decCaseVOResponse;
    }

    public DecShopInfoBean getDecShopInfo() {
        return decShopInfo;
    }

    public List<SopDesignStyleListBean> getSopDesignStyleList() {
        return sopDesignStyleList;
    }

    public List<DecCaseHomeDesignListBean> getDecCaseHomeDesignList() {
        return decCaseHomeDesignList;
    }

    public List<DecCaseConstructionListBean> getDecCaseConstructionList() {
        return decCaseConstructionList;
    }

    public static class DecCaseVOResponseBean {
        private DecCaseBean decCase;

        public DecCaseBean getDecCase() {
            return decCase;
        }
    }

    /**
     * video holds a JSON array of CaseDetailsVideoBean, or "" when the case has none.
     */
    public static class DecCaseBean {
        private String caseName;
        private String coverImgOrigin;
        private String video;
        private String houseTypeName;
        /**
         * decArea is an int while price is a String, so price is shown exactly as sent.
         */
        private int decArea;
        private String designStyle;
        private String price;
        private String decMode;
        private String caseIntroduction;

        public String getCaseName() {
            return caseName;
        }

        public String getCoverImgOrigin() {
            return coverImgOrigin;
        }

        public String getVideo() {
            return video;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public int getDecArea() {
            return decArea;
        }

        public String getDesignStyle() {
            return designStyle;
        }

        public String getPrice() {
            return price;
        }

        public String getDecMode() {
            return decMode;
        }

        public String getCaseIntroduction() {
            return caseIntroduction;
        }
    }

    public static class DecShopInfoBean {
        private String userId;
        private String userName;
        private String userImgUrl;
        /**
         * Kept as text and shown as it comes.
         */
        private String wordOfMouthRating;
        private String contactPhone;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImgUrl() {
            return userImgUrl;
        }

        public String getWordOfMouthRating() {
            return wordOfMouthRating;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }

    /**
     * Pairs a dictionary code with its display value.
     */
    public static class SopDesignStyleListBean {
        private String dictItemCode;
        private String dictItemValue;

        public String getDictItemCode() {
            return dictItemCode;
        }

        public String getDictItemValue() {
            return dictItemValue;
        }
    }

    /**
     * A picture of the case with its name.
     */
    public static class DecCaseHomeDesignListBean {
        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * Adds no fields. It is a separate type so that decCaseConstructionList has its own element
     * type while StageDiagramAdapter can still hand it to DesignRoundAdapter.
     */
    public static class DecCaseConstructionListBean extends DecCaseHomeDesignListBean {
    }
}
