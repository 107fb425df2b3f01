package com.td.app.bean.response;

/**
 * Base of the response beans. code and msg are transient so that Gson maps no key of its own here
 * (subclasses declare their own code, msg and data keys).
 */
public class BaseModel {
    private transient int code;
    private transient String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
