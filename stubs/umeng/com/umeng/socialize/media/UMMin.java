// Stand-in for Umeng share's UMMin: a WeChat mini-program card, with its web page as the link.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    /**
     * Stored but never sent in this stub.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
