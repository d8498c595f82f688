package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 接口返回的通用结构：code 为 "1" 表示成功，success 同时给出成败，
 * message 为提示，content 为数据
 */
public class AppBean<T> implements Serializable {

    private String code;
    private boolean success;
    private String message;
    private T content;

    /** A failed answer that carries only a message, for a request that got no answer of its own. */
    public static <T> AppBean<T> failure(String message) {
        AppBean<T> bean = new AppBean<>();
        bean.setMessage(message);
        return bean;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
