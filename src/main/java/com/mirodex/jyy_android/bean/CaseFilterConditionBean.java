/*
 * Groups the four tag lists of the case filter, one list per kind of filter. Every tag type
 * inherits its code and value pair from DesignStyleNodeListBean, so code written against that base
 * type can read a tag from any of the four lists. Serializable runs through the outer class and
 * the nested tags, which a Bundle needs; the lists themselves must also be serializable.
 */
package com.mirodex.jyy_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The case filters; each list starts with its "all" item. Passed to the filter pages in a Bundle.
 */
public class CaseFilterConditionBean implements Serializable {
    private List<DesignStyleNodeListBean> designStyleNodeList;
    private List<HouseStyleSopListBean> houseStyleSopList;
    private List<DecAreaNodeListBean> decAreaNodeList;
    private List<DecVideoNodeListBean> decVideoNodeList;

    public List<DesignStyleNodeListBean> getDesignStyleNodeList() {
        return designStyleNodeList;
    }

    public List<HouseStyleSopListBean> getHouseStyleSopList() {
        return houseStyleSopList;
    }

    public List<DecAreaNodeListBean> getDecAreaNodeList() {
        return decAreaNodeList;
    }

    public List<DecVideoNodeListBean> getDecVideoNodeList() {
        return decVideoNodeList;
    }

    /**
     * One tag of a filter: its code and its name; the other filters' tags are alike.
     */
    public static class DesignStyleNodeListBean implements Serializable {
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
     * Empty subclass: it keeps this list's element type distinct while adding no fields.
     */
    public static class HouseStyleSopListBean extends DesignStyleNodeListBean {
    }

    public static class DecAreaNodeListBean extends DesignStyleNodeListBean {
    }

    public static class DecVideoNodeListBean extends DesignStyleNodeListBean {
    }
}
