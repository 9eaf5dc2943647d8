/*
 * Holds one construction team's detail record as a flat set of private fields, each read and
 * written through its own getter and setter, plus a nested list of selected case entries. No
 * method computes, checks or converts anything: every getter returns what the matching setter last
 * stored, or the Java default (null, 0 or 0L) if it was never set. Callers may fill the fields in
 * any order and read them at any time. Several fields are typed Object, so their real type depends
 * on what was stored and must be tested before a cast.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

//施工队详情bean
public class ForemanBean {

    /**
     * id is a String, so its value is never parsed or checked for format.
     */
    private String id;
    private String serviceProviderName;
    /**
     * logoImg, indexUrl and the other image and link fields are plain Strings, and nothing checks
     * their form, so an empty or malformed value passes through unchanged.
     */
    private String logoImg;
    private String indexUrl;
    private String contactPhone;
    private String qq;
    private String wechat;
    private String address;
    private String introduction;
    private String specialTag;
    /**
     * score is an Object, not a number, and whatever was stored comes back unchanged. A caller
     * expecting a number must check it with instanceof before casting, or the cast throws a
     * ClassCastException.
     */
    private Object score;
    /**
     * caseNum is kept apart from selectionCaseList, and nothing ties it to that list's size, so
     * the two can disagree.
     */
    private int caseNum;
    /**
     * gmtCreated and gmtModified are longs that default to 0 when never set, and nothing here
     * orders them, so modified may read earlier than created.
     */
    private long gmtCreated;
    private long gmtModified;
    private String createdBy;
    private String modifiedBy;
    /**
     * providerType, serviceYears and the other int fields hold plain numbers with no range check.
     * A missing value reads as 0, which can't be told apart from a stored 0.
     */
    private int providerType;
    private int serviceYears;
    private String belongUser;
    private String shopTime;
    private String afterSellService;
    private String companyName;
    private String companySellRange;
    private String companyAddress;
    private String companyPaperImg;
    private String fdc400Code;
    private int whetherAuth;
    /**
     * businessIdea, designRating, designerCount, activityDetail and shopSpecialTagArray are also
     * Object, so the same instanceof check applies before any cast.
     */
    private Object businessIdea;
    private String serviceContent;
    private String designCost;
    private String goodDesignStyle;
    private Object designRating;
    /**
     * constructionRating is an int, designRating is an Object and wordOfMouthRating is a String,
     * so comparing ratings needs a conversion for each field.
     */
    private int constructionRating;
    /**
     * The collect and browse counts come in pairs of an init value and a now value. Both are
     * stored independently, and no sum or difference is worked out here: collectInitCount 10 and
     * collectNowCount 3 stay 10 and 3.
     */
    private int collectInitCount;
    private int collectNowCount;
    private int browseInitCount;
    private int browseNowCount;
    private Object designerCount;
    private Object activityDetail;
    private String decShopDetailUrl;
    private Object shopSpecialTagArray;
    private String wordOfMouthRating;
    /**
     * Holds the list reference passed to the setter, not a copy, so later changes to that list
     * show through the getter. It stays null until set.
     */
    private List<SelectionCaseListBean> selectionCaseList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(String specialTag) {
        this.specialTag = specialTag;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public int getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(int caseNum) {
        this.caseNum = caseNum;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    /**
     * Accepts any long, including negative values.
     */
    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public int getProviderType() {
        return providerType;
    }

    public void setProviderType(int providerType) {
        this.providerType = providerType;
    }

    public int getServiceYears() {
        return serviceYears;
    }

    public void setServiceYears(int serviceYears) {
        this.serviceYears = serviceYears;
    }

    public String getBelongUser() {
        return belongUser;
    }

    public void setBelongUser(String belongUser) {
        this.belongUser = belongUser;
    }

    public String getShopTime() {
        return shopTime;
    }

    public void setShopTime(String shopTime) {
        this.shopTime = shopTime;
    }

    public String getAfterSellService() {
        return afterSellService;
    }

    public void setAfterSellService(String afterSellService) {
        this.afterSellService = afterSellService;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySellRange() {
        return companySellRange;
    }

    public void setCompanySellRange(String companySellRange) {
        this.companySellRange = companySellRange;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPaperImg() {
        return companyPaperImg;
    }

    public void setCompanyPaperImg(String companyPaperImg) {
        this.companyPaperImg = companyPaperImg;
    }

    public String getFdc400Code() {
        return fdc400Code;
    }

    public void setFdc400Code(String fdc400Code) {
        this.fdc400Code = fdc400Code;
    }

    public int getWhetherAuth() {
        return whetherAuth;
    }

    /**
     * Any int is accepted, including values other than 0 and 1.
     */
    public void setWhetherAuth(int whetherAuth) {
        this.whetherAuth = whetherAuth;
    }

    public Object getBusinessIdea() {
        return businessIdea;
    }

    public void setBusinessIdea(Object businessIdea) {
        this.businessIdea = businessIdea;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getDesignCost() {
        return designCost;
    }

    public void setDesignCost(String designCost) {
        this.designCost = designCost;
    }

    public String getGoodDesignStyle() {
        return goodDesignStyle;
    }

    public void setGoodDesignStyle(String goodDesignStyle) {
        this.goodDesignStyle = goodDesignStyle;
    }

    public Object getDesignRating() {
        return designRating;
    }

    public void setDesignRating(Object designRating) {
        this.designRating = designRating;
    }

    public int getConstructionRating() {
        return constructionRating;
    }

    public void setConstructionRating(int constructionRating) {
        this.constructionRating = constructionRating;
    }

    public int getCollectInitCount() {
        return collectInitCount;
    }

    public void setCollectInitCount(int collectInitCount) {
        this.collectInitCount = collectInitCount;
    }

    public int getCollectNowCount() {
        return collectNowCount;
    }

    public void setCollectNowCount(int collectNowCount) {
        this.collectNowCount = collectNowCount;
    }

    public int getBrowseInitCount() {
        return browseInitCount;
    }

    public void setBrowseInitCount(int browseInitCount) {
        this.browseInitCount = browseInitCount;
    }

    public int getBrowseNowCount() {
        return browseNowCount;
    }

    public void setBrowseNowCount(int browseNowCount) {
        this.browseNowCount = browseNowCount;
    }

    public Object getDesignerCount() {
        return designerCount;
    }

    public void setDesignerCount(Object designerCount) {
        this.designerCount = designerCount;
    }

    public Object getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(Object activityDetail) {
        this.activityDetail = activityDetail;
    }

    public String getDecShopDetailUrl() {
        return decShopDetailUrl;
    }

    public void setDecShopDetailUrl(String decShopDetailUrl) {
        this.decShopDetailUrl = decShopDetailUrl;
    }

    public Object getShopSpecialTagArray() {
        return shopSpecialTagArray;
    }

    public void setShopSpecialTagArray(Object shopSpecialTagArray) {
        this.shopSpecialTagArray = shopSpecialTagArray;
    }

    public String getWordOfMouthRating() {
        return wordOfMouthRating;
    }

    public void setWordOfMouthRating(String wordOfMouthRating) {
        this.wordOfMouthRating = wordOfMouthRating;
    }

    public List<SelectionCaseListBean> getSelectionCaseList() {
        return selectionCaseList;
    }

    /**
     * Passing null clears the list. The setter neither copies nor filters, so null elements or
     * duplicates are kept as given.
     */
    public void setSelectionCaseList(List<SelectionCaseListBean> selectionCaseList) {
        this.selectionCaseList = selectionCaseList;
    }

    /**
     * Static nested type, so entries can be built without an enclosing ForemanBean. Each entry
     * holds one selected case's id, names, link and cover image as Strings, all null until set.
     */
    public static class SelectionCaseListBean {

        private String caseId;
        private String caseName;
        private String baseName;
        private String caseURL;

        /**
         * coverImg sits apart from the other four fields but behaves the same way: it is stored
         * and returned unchanged.
         */
        private String coverImg;

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getBaseName() {
            return baseName;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public String getCaseURL() {
            return caseURL;
        }

        public void setCaseURL(String caseURL) {
            this.caseURL = caseURL;
        }
    }
}
