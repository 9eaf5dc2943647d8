/*
 * Holds a two-level tree of comment data: the outer object carries two int totals and a list of
 * DataBean entries, each DataBean carries its own fields plus a list of ReplysBean, and ReplysBean
 * has no list of its own, so nesting stops there. Every accessor reads or writes exactly one
 * field, and nothing validates, copies or cross-checks values. As a result, lists may be null and
 * counters need not match list sizes. ReplysBean repeats most DataBean fields but drops level,
 * imgCount, publicTime, tel, imgs and replys, and adds targetUserNickName.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

public class ArticleCommentBean {

    /**
     * Neither total nor totalCount is derived from data. Both stay 0 until set, and the class
     * never compares them with each other or with the list size, so a list of 10 entries can sit
     * beside totalCount 57 without complaint.
     */
    private int total;
    private int totalCount;
    /**
     * Stays null until setData is called, so getData can return null as well as an empty list, and
     * code that loops over it should handle both.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference, not a copy, so later adds or removes on that list show
     * through getData, and changes made through getData reach the caller's list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * For any value never set, primitive fields default to 0 or false and object fields to null,
     * so a missing number cannot be told apart from an explicit 0 here.
     */
    public static class DataBean {

        private String targetName;
        private String ownerUserNickName;
        private int imgCount;
        private int sqlEnd;
        private int auditState;
        private String content;
        /**
         * liked and unLiked are two independent booleans: no setter clears one when the other is
         * set, so both can be true at once.
         */
        private boolean liked;
        private int highlight;
        /**
         * The three time fields are long while the counters are int, so values above 2147483647
         * are kept here without overflow.
         */
        private long publicTime;
        private int pages;
        /**
         * The underscore is kept in the accessor names as well, giving getSharding_id and
         * setSharding_id.
         */
        private String sharding_id;
        private String delState;
        private int limit;
        private int pagesize;
        private int stick;
        private boolean unLiked;
        /**
         * Declared as Object, so any type can be stored and readers must check the runtime type
         * before casting.
         */
        private Object tel;
        private String id;
        private String targetId;
        private String searchType;
        private String level;
        /**
         * The accessors for this field are spelled getPId and setPId, with a capital P.
         */
        private String pId;
        private int targetType;
        private long updateTime;
        private String avatar;
        private int sqlStart;
        private String againstState;
        private int replyCount;
        private int againstCount;
        private long createTime;
        private String ownerUserId;
        private int unlikeCount;
        private String ownerUserLoginName;
        /**
         * Nothing ties this list to replyCount; setting one leaves the other unchanged, so a
         * replyCount of 3 can sit beside a null or empty list.
         */
        private List<ReplysBean> replys;
        /**
         * The wildcard type lets a list of any element type be stored, and nothing ties its size
         * to imgCount.
         */
        private List<?> imgs;
        private int likeCount;

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public int getImgCount() {
            return imgCount;
        }

        public void setImgCount(int imgCount) {
            this.imgCount = imgCount;
        }

        public String getOwnerUserNickName() {
            return ownerUserNickName;
        }

        public void setOwnerUserNickName(String ownerUserNickName) {
            this.ownerUserNickName = ownerUserNickName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getSqlEnd() {
            return sqlEnd;
        }

        public void setSqlEnd(int sqlEnd) {
            this.sqlEnd = sqlEnd;
        }

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isLiked() {
            return liked;
        }

        /**
         * Only sets the flag: likeCount stays as it was, so a caller that records a like must also
         * call setLikeCount, for example moving it from 4 to 5, to keep the two in step.
         */
        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getHighlight() {
            return highlight;
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public long getPublicTime() {
            return publicTime;
        }

        public void setPublicTime(long publicTime) {
            this.publicTime = publicTime;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public String getSharding_id() {
            return sharding_id;
        }

        public void setSharding_id(String sharding_id) {
            this.sharding_id = sharding_id;
        }

        public String getDelState() {
            return delState;
        }

        public void setDelState(String delState) {
            this.delState = delState;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getStick() {
            return stick;
        }

        public void setStick(int stick) {
            this.stick = stick;
        }

        public boolean isUnLiked() {
            return unLiked;
        }

        /**
         * Like setLiked, this leaves unlikeCount untouched, and it does not clear liked.
         */
        public void setUnLiked(boolean unLiked) {
            this.unLiked = unLiked;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getSearchType() {
            return searchType;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Returns the raw pId value, which may be null when nothing was set.
         */
        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSqlStart() {
            return sqlStart;
        }

        public void setSqlStart(int sqlStart) {
            this.sqlStart = sqlStart;
        }

        public String getAgainstState() {
            return againstState;
        }

        public void setAgainstState(String againstState) {
            this.againstState = againstState;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getAgainstCount() {
            return againstCount;
        }

        public void setAgainstCount(int againstCount) {
            this.againstCount = againstCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getOwnerUserId() {
            return ownerUserId;
        }

        public void setOwnerUserId(String ownerUserId) {
            this.ownerUserId = ownerUserId;
        }

        public int getUnlikeCount() {
            return unlikeCount;
        }

        public void setUnlikeCount(int unlikeCount) {
            this.unlikeCount = unlikeCount;
        }

        public String getOwnerUserLoginName() {
            return ownerUserLoginName;
        }

        public void setOwnerUserLoginName(String ownerUserLoginName) {
            this.ownerUserLoginName = ownerUserLoginName;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * Keeps the given reference as-is, so the same ReplysBean objects can be shared with the
         * caller's list, and passing null makes getReplys return null.
         */
        public void setReplys(List<ReplysBean> replys) {
            this.replys = replys;
        }

        public List<?> getImgs() {
            return imgs;
        }

        /**
         * Accepts a list of any element type. Through the List<?> that getImgs returns, only null
         * can be added and elements read back as Object, so callers that need a concrete type must
         * cast.
         */
        public void setImgs(List<?> imgs) {
            this.imgs = imgs;
        }

        /**
         * Being a static nested class, a ReplysBean needs no enclosing DataBean instance, and it
         * holds no reference back to the DataBean whose list contains it.
         */
        public static class ReplysBean {

            private String targetName;
            private String ownerUserNickName;
            private int sqlEnd;
            private int auditState;
            private String content;
            private boolean liked;
            private int highlight;
            private int pages;
            private String sharding_id;
            private String delState;
            private int limit;
            private int pagesize;
            private int stick;
            private boolean unLiked;
            private String id;
            private String targetId;
            private String searchType;
            private String pId;
            private int targetType;
            private long updateTime;
            private String avatar;
            private int sqlStart;
            private String againstState;
            /**
             * A reply keeps its own replyCount even though ReplysBean has no list of replies, so
             * this number cannot be checked against anything in this class.
             */
            private int replyCount;
            private int againstCount;
            private long createTime;
            private String ownerUserId;
            private int unlikeCount;
            private String ownerUserLoginName;
            private int likeCount;
            private String targetUserNickName;

            public String getTargetName() {
                return targetName;
            }

            public void setTargetName(String targetName) {
                this.targetName = targetName;
            }

            public String getOwnerUserNickName() {
                return ownerUserNickName;
            }

            public void setOwnerUserNickName(String ownerUserNickName) {
                this.ownerUserNickName = ownerUserNickName;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getSqlEnd() {
                return sqlEnd;
            }

            public void setSqlEnd(int sqlEnd) {
                this.sqlEnd = sqlEnd;
            }

            public int getAuditState() {
                return auditState;
            }

            public void setAuditState(int auditState) {
                this.auditState = auditState;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isLiked() {
                return liked;
            }

            /**
             * As in DataBean, this leaves likeCount and unLiked unchanged, so the counters must be
             * kept in step by the caller.
             */
            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public int getHighlight() {
                return highlight;
            }

            public void setHighlight(int highlight) {
                this.highlight = highlight;
            }

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public String getSharding_id() {
                return sharding_id;
            }

            public void setSharding_id(String sharding_id) {
                this.sharding_id = sharding_id;
            }

            public String getDelState() {
                return delState;
            }

            public void setDelState(String delState) {
                this.delState = delState;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public int getPagesize() {
                return pagesize;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public int getStick() {
                return stick;
            }

            public void setStick(int stick) {
                this.stick = stick;
            }

            public boolean isUnLiked() {
                return unLiked;
            }

            public void setUnLiked(boolean unLiked) {
                this.unLiked = unLiked;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }

            public String getSearchType() {
                return searchType;
            }

            public void setSearchType(String searchType) {
                this.searchType = searchType;
            }

            public String getPId() {
                return pId;
            }

            public void setPId(String pId) {
                this.pId = pId;
            }

            public int getTargetType() {
                return targetType;
            }

            public void setTargetType(int targetType) {
                this.targetType = targetType;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getSqlStart() {
                return sqlStart;
            }

            public void setSqlStart(int sqlStart) {
                this.sqlStart = sqlStart;
            }

            public String getAgainstState() {
                return againstState;
            }

            public void setAgainstState(String againstState) {
                this.againstState = againstState;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public int getAgainstCount() {
                return againstCount;
            }

            public void setAgainstCount(int againstCount) {
                this.againstCount = againstCount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getOwnerUserId() {
                return ownerUserId;
            }

            public void setOwnerUserId(String ownerUserId) {
                this.ownerUserId = ownerUserId;
            }

            public int getUnlikeCount() {
                return unlikeCount;
            }

            public void setUnlikeCount(int unlikeCount) {
                this.unlikeCount = unlikeCount;
            }

            public String getOwnerUserLoginName() {
                return ownerUserLoginName;
            }

            public void setOwnerUserLoginName(String ownerUserLoginName) {
                this.ownerUserLoginName = ownerUserLoginName;
            }

            public String getTargetUserNickName() {
                return targetUserNickName;
            }

            /**
             * Stored as given with no check; null is accepted and returned by the getter
             * unchanged.
             */
            public void setTargetUserNickName(String targetUserNickName) {
                this.targetUserNickName = targetUserNickName;
            }
        }
    }
}
