/*
 * Nests the original and present price under ysPrice; both are strings, so any arithmetic or
 * comparison needs them parsed first.
 */
package com.mirodex.jyy_android.bean;

/**
 * The price of the acceptance service.
 */
public class OrderPriceBean {
    private YsPriceBean ysPrice;

    public YsPriceBean getYsPrice() {
        return ysPrice;
    }

    public static class YsPriceBean {
        private String originalPrice;
        private String presentPrice;

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPresentPrice() {
            return presentPrice;
        }
    }
}
