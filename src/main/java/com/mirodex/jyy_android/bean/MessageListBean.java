package com.mirodex.jyy_android.bean;

/**
 * A message of decMsg.getUserMessage; no field of it is read.
 */
public class MessageListBean {
}
