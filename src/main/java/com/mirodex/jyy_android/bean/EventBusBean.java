/*
 * Carries one message String, fixed at construction and read back through getMsg.
 */
package com.mirodex.jyy_android.bean;

/**
 *
 * Description:EventBus需要传递的实体类，通过它可以将数据传递给不同的页面
 */
public class EventBusBean {
    private String mMsg;
    public EventBusBean(String msg){
        this.mMsg = msg;
    }
    public String getMsg(){
        return mMsg;
    }

}
