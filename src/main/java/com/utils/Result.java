/*
 * Plain bean with getters and setters over three strings. It makes no checks, so each value stays
 * null until set.
 */
package com.utils;

/**
 * 上传结果：服务器返回的 code、message 与原始返回内容 data
 */
public class Result {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
