/*
 * Holds what one call produced: the client sets code, status, data and message, and callers read
 * isSuccess, getData and getMessage.
 */
package com.mirodex.jyy_android.api;

/**
 * The outcome of one client call: code is the transport status (1 = answered), status is 1 when
 * the answer held the call's response object, data and message are what the call read from it.
 */
public class ApiResult {

    private int code;
    private int status;
    private Object data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status is 1; a fresh result has status 0 and reads as failed until a client
     * sets it.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
