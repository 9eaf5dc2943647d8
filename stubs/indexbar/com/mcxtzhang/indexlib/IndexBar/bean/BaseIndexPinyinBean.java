// Stand-in for IndexBar's BaseIndexPinyinBean (com.mcxtzhang.indexlib): an entry of the indexed list, grouped by the first letter of its target's pinyin.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stands alone in this stub, while in IndexBar it extends BaseIndexBean, which keeps the tag and
 * implements ISuspensionInterface.
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text the entry is indexed by. */
    public abstract String getTarget();

    /** false: the entry is not converted and stays at the head of the list. */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Whether the entry's group shows a header. */
    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The group letter: A to Z, or # for the rest. */
    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
