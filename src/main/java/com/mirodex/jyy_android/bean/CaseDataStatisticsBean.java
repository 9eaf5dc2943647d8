/*
 * Holds the figures for one decoration case: two int counters on the outer class, plus the case
 * record itself in the nested DecCaseBean reached through decCase. Neither class has logic beyond
 * plain get/set pairs, so values come out exactly as they went in, with no checks, conversion or
 * copying. Unset primitives read as 0 or 0.0 and unset references as null. A caller therefore
 * cannot tell an unset counter from a real zero. Callers must handle a null decCase before reading
 * any case detail.
 */
package com.mirodex.jyy_android.bean;

public class CaseDataStatisticsBean {

    /**
     * Counter held as a plain int; the setter takes any value, negatives included, and the field
     * reads 0 until it is set.
     */
    private int browseNowCount;
    /**
     * Stays null until setDecCase is called, so a chained call such as getDecCase().getId() throws
     * NullPointerException on an instance whose case was never filled in.
     */
    private DecCaseBean decCase;
    /**
     * Stored as an int count or code; nothing here limits its range or gives meaning to particular
     * values.
     */
    private int userContact;

    public int getBrowseNowCount() {
        return browseNowCount;
    }

    public void setBrowseNowCount(int browseNowCount) {
        this.browseNowCount = browseNowCount;
    }

    public DecCaseBean getDecCase() {
        return decCase;
    }

    public void setDecCase(DecCaseBean decCase) {
        this.decCase = decCase;
    }

    public int getUserContact() {
        return userContact;
    }

    public void setUserContact(int userContact) {
        this.userContact = userContact;
    }

    /**
     * Declared static, so instances can be built and used without an outer CaseDataStatisticsBean.
     * The outer decCase field is the only link between the two classes in this code.
     */
    public static class DecCaseBean {

        private String baseName;
        private String blocation;
        private String bid;
        private String createdBy;
        private String decMode;
        private String designStyle;
        private String houseTypeId;
        private String houseTypeName;
        /**
         * The case identifier is a String, so ids are compared with equals rather than ==, and a
         * missing id is null rather than 0.
         */
        private String id;
        /**
         * Price is kept as text, not a number. Sorting or summing prices needs parsing first, and
         * text that is not a number only fails at that parse step, never when stored.
         */
        private String price;
        /**
         * An int, so only whole-number areas fit. A value such as 89.5 cannot be held without
         * rounding before setDecArea is called.
         */
        private int decArea;

        private int browseNum;
        private String modifiedBy;
        private String serviceProviderName;
        /**
         * Creation time as a long, with gmtModified below the same type. An unset field reads 0,
         * which a caller would see as time zero rather than as missing.
         */
        private long gmtCreated;
        private String serviceProviderPhoneNum;
        private long gmtModified;
        /**
         * Whole-number score with no range enforced; the setter accepts any int.
         */
        private int score;

        private String houseTypeDetailId;
        /**
         * Status held as an int code. No constants or checks for its allowed values exist in this
         * class, unlike caseDecStatus further down, which is a String.
         */
        private int caseStatus;
        private int ownerUpload;
        /**
         * Reference ids such as this one, houseTypeDetailId, houseLayoutId and authorid are
         * Strings; only caseDesignerId, foremanId, supervisorId and buildingId are typed Object.
         */
        private String associationServiceProviderId;
        private int commentNum;

        private String houseTypeDetailName;
        private String houseLayoutName;
        private String authorid;
        private String houseLayoutId;
        private String districtAreaCode;

        private String caseIntroduction;
        private String caseName;

        /**
         * Tag and charge lists arrive as a single String each, not a collection, so this class
         * does no splitting or parsing of their contents.
         */
        private String tagList;
        private int supervisorComment;
        private int supervisorCommentStatus;
        private String decLink;
        private String chargeList;

        private String decSpace;

        /**
         * These markers, like isQuintessence and isSelectionPersonal, are ints rather than
         * booleans, so any int can be stored, not only 0 and 1.
         */
        private int isTop;
        private int isSelection;
        private String decRequire;

        private String buildingName;
        /**
         * The fields typed Object, here and below, accept a value of any type. A reader must check
         * the runtime type before casting, and each one is null until set.
         */
        private Object decServiceProvider;
        private Object buildingId;

        /**
         * Two cover image strings are kept side by side, this one and coverImgDisposeFourThree;
         * each is set and read on its own with no link between them.
         */
        private String coverImgOrigin;
        private Object failReason;
        private String caseDecStatus;
        private Object startTime;
        private Object finishTime;
        private Object caseDesigner;
        private Object foreman;
        private Object supervisor;
        private Object squarePrice;
        private Object caseDesignerId;
        private Object foremanId;
        private Object supervisorId;
        private Object video;

        private String coverImgDisposeFourThree;
        private int collectNum;

        private int isQuintessence;
        private int hotNum;
        /**
         * Coordinates as doubles that default to 0.0. A point never set cannot be told apart from
         * a real 0.0 reading.
         */
        private double residentLon;
        private double residentLat;
        private int isSelectionPersonal;

        private Object supervisorCommentDate;          /*监理评论时间*/
        private Object supervisorCommentUid;           /*监理评论人*/
        private Object supervisorCommentContent;       /*监理评论内容*/


        /**
         * Uses a getIs prefix on an int, so JavaBeans introspection names this property
         * isQuintessence rather than quintessence; the same holds for getIsTop, getIsSelection and
         * getIsSelectionPersonal.
         */
        public int getIsQuintessence() {
            return isQuintessence;
        }

        public void setIsQuintessence(int isQuintessence) {
            this.isQuintessence = isQuintessence;
        }

        public String getBaseName() {
            return baseName;
        }

        /**
         * Like every setter in this class, it stores the argument as given, null included, with no
         * trimming or validation.
         */
        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public void setHouseTypeName(String houseTypeName) {
            this.houseTypeName = houseTypeName;
        }

        public int getSupervisorCommentStatus() {
            return supervisorCommentStatus;
        }

        public void setSupervisorCommentStatus(int supervisorCommentStatus) {
            this.supervisorCommentStatus = supervisorCommentStatus;
        }

        public int getDecArea() {
            return decArea;
        }

        public void setDecArea(int decArea) {
            this.decArea = decArea;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public int getHotNum() {
            return hotNum;
        }

        public void setHotNum(int hotNum) {
            this.hotNum = hotNum;
        }

        public int getIsSelectionPersonal() {
            return isSelectionPersonal;
        }

        public void setIsSelectionPersonal(int isSelectionPersonal) {
            this.isSelectionPersonal = isSelectionPersonal;
        }

        public String getHouseTypeId() {
            return houseTypeId;
        }

        public void setHouseTypeId(String houseTypeId) {
            this.houseTypeId = houseTypeId;
        }

        public String getAssociationServiceProviderId() {
            return associationServiceProviderId;
        }

        public void setAssociationServiceProviderId(String associationServiceProviderId) {
            this.associationServiceProviderId = associationServiceProviderId;
        }

        public String getHouseLayoutName() {
            return houseLayoutName;
        }

        public void setHouseLayoutName(String houseLayoutName) {
            this.houseLayoutName = houseLayoutName;
        }

        public String getHouseTypeDetailId() {
            return houseTypeDetailId;
        }

        public void setHouseTypeDetailId(String houseTypeDetailId) {
            this.houseTypeDetailId = houseTypeDetailId;
        }


        public String getDecLink() {
            return decLink;
        }

        public void setDecLink(String decLink) {
            this.decLink = decLink;
        }

        public String getHouseLayoutId() {
            return houseLayoutId;
        }

        public void setHouseLayoutId(String houseLayoutId) {
            this.houseLayoutId = houseLayoutId;
        }

        /**
         * Returns Object, so the caller decides how to read the reason; a blind cast to String
         * throws ClassCastException if another type was stored.
         */
        public Object getFailReason() {
            return failReason;
        }

        public void setFailReason(Object failReason) {
            this.failReason = failReason;
        }

        public String getServiceProviderName() {
            return serviceProviderName;
        }

        public void setServiceProviderName(String serviceProviderName) {
            this.serviceProviderName = serviceProviderName;
        }

        public String getDistrictAreaCode() {
            return districtAreaCode;
        }

        public void setDistrictAreaCode(String districtAreaCode) {
            this.districtAreaCode = districtAreaCode;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public String getHouseTypeDetailName() {
            return houseTypeDetailName;
        }

        public void setHouseTypeDetailName(String houseTypeDetailName) {
            this.houseTypeDetailName = houseTypeDetailName;
        }

        /**
         * Returned as Object, like the comment date and author id, while supervisorComment and
         * supervisorCommentStatus are ints; a caller has to handle the two kinds separately.
         */
        public Object getSupervisorCommentContent() {
            return supervisorCommentContent;
        }

        public void setSupervisorCommentContent(Object supervisorCommentContent) {
            this.supervisorCommentContent = supervisorCommentContent;
        }

        public String getCoverImgOrigin() {
            return coverImgOrigin;
        }

        public void setCoverImgOrigin(String coverImgOrigin) {
            this.coverImgOrigin = coverImgOrigin;
        }

        /**
         * Finish and start times are Object, unlike gmtCreated and gmtModified which are long.
         * Comparing them needs a type check first and cannot use plain long arithmetic.
         */
        public Object getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(Object finishTime) {
            this.finishTime = finishTime;
        }

        public String getChargeList() {
            return chargeList;
        }

        public void setChargeList(String chargeList) {
            this.chargeList = chargeList;
        }

        public String getTagList() {
            return tagList;
        }

        public void setTagList(String tagList) {
            this.tagList = tagList;
        }

        public String getDecRequire() {
            return decRequire;
        }

        public void setDecRequire(String decRequire) {
            this.decRequire = decRequire;
        }

        public int getOwnerUpload() {
            return ownerUpload;
        }

        public void setOwnerUpload(int ownerUpload) {
            this.ownerUpload = ownerUpload;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getDecSpace() {
            return decSpace;
        }

        public void setDecSpace(String decSpace) {
            this.decSpace = decSpace;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public String getServiceProviderPhoneNum() {
            return serviceProviderPhoneNum;
        }

        public void setServiceProviderPhoneNum(String serviceProviderPhoneNum) {
            this.serviceProviderPhoneNum = serviceProviderPhoneNum;
        }

        /**
         * Returns the stored reference itself; null when no id was set.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        /**
         * Hands back the raw price text. Any numeric formatting or parsing is left to the caller.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public Object getSupervisor() {
            return supervisor;
        }

        public void setSupervisor(Object supervisor) {
            this.supervisor = supervisor;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getCaseIntroduction() {
            return caseIntroduction;
        }

        public void setCaseIntroduction(String caseIntroduction) {
            this.caseIntroduction = caseIntroduction;
        }

        /**
         * browseNum lives on the case, separate from the outer browseNowCount; neither setter
         * updates the other.
         */
        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public String getDesignStyle() {
            return designStyle;
        }

        public void setDesignStyle(String designStyle) {
            this.designStyle = designStyle;
        }

        public Object getDecServiceProvider() {
            return decServiceProvider;
        }

        public void setDecServiceProvider(Object decServiceProvider) {
            this.decServiceProvider = decServiceProvider;
        }

        public int getSupervisorComment() {
            return supervisorComment;
        }

        public void setSupervisorComment(int supervisorComment) {
            this.supervisorComment = supervisorComment;
        }

        public String getCoverImgDisposeFourThree() {
            return coverImgDisposeFourThree;
        }

        public void setCoverImgDisposeFourThree(String coverImgDisposeFourThree) {
            this.coverImgDisposeFourThree = coverImgDisposeFourThree;
        }

        public Object getCaseDesigner() {
            return caseDesigner;
        }

        public void setCaseDesigner(Object caseDesigner) {
            this.caseDesigner = caseDesigner;
        }

        public int getIsSelection() {
            return isSelection;
        }

        public void setIsSelection(int isSelection) {
            this.isSelection = isSelection;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public Object getForeman() {
            return foreman;
        }

        public void setForeman(Object foreman) {
            this.foreman = foreman;
        }

        public String getDecMode() {
            return decMode;
        }

        public void setDecMode(String decMode) {
            this.decMode = decMode;
        }

        public Object getSquarePrice() {
            return squarePrice;
        }

        public void setSquarePrice(Object squarePrice) {
            this.squarePrice = squarePrice;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public Object getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(Object buildingId) {
            this.buildingId = buildingId;
        }


        public String getBlocation() {
            return blocation;
        }

        public void setBlocation(String blocation) {
            this.blocation = blocation;
        }

        public String getCaseDecStatus() {
            return caseDecStatus;
        }

        public void setCaseDecStatus(String caseDecStatus) {
            this.caseDecStatus = caseDecStatus;
        }

        public Object getCaseDesignerId() {
            return caseDesignerId;
        }

        public void setCaseDesignerId(Object caseDesignerId) {
            this.caseDesignerId = caseDesignerId;
        }

        public Object getForemanId() {
            return foremanId;
        }

        public void setForemanId(Object foremanId) {
            this.foremanId = foremanId;
        }

        public Object getSupervisorId() {
            return supervisorId;
        }

        public void setSupervisorId(Object supervisorId) {
            this.supervisorId = supervisorId;
        }

        public Object getVideo() {
            return video;
        }

        public void setVideo(Object video) {
            this.video = video;
        }

        public Object getSupervisorCommentUid() {
            return supervisorCommentUid;
        }

        public void setSupervisorCommentUid(Object supervisorCommentUid) {
            this.supervisorCommentUid = supervisorCommentUid;
        }

        public Object getSupervisorCommentDate() {
            return supervisorCommentDate;
        }

        public void setSupervisorCommentDate(Object supervisorCommentDate) {
            this.supervisorCommentDate = supervisorCommentDate;
        }

        /**
         * Longitude and latitude are independent fields, so one can be set while the other still
         * reads 0.0.
         */
        public double getResidentLon() {
            return residentLon;
        }

        public void setResidentLon(double residentLon) {
            this.residentLon = residentLon;
        }

        public double getResidentLat() {
            return residentLat;
        }

        public void setResidentLat(double residentLat) {
            this.residentLat = residentLat;
        }
    }
}
