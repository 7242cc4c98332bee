/*
 * The API's answer envelope: code 0 is success, msg tells why not, data is the payload.
 */
package com.solronex.module_network.bean;

import com.alibaba.fastjson.JSON;

public class ApiResponse<T> {
    private int code = -1;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
