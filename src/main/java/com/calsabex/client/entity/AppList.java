/*
 * Envelope for a paged response: success and message at the top, and a Page whose list holds the
 * current page's items. It has no code field, unlike AppBeans.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的返回结构：与 AppBean 相同，content 中的 list 为本页数据
 */
public class AppList<T> implements Serializable {

    private boolean success;
    private String message;
    private Page<T> content;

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

    public Page<T> getContent() {
        return content;
    }

    public void setContent(Page<T> content) {
        this.content = content;
    }

    /**
     * Static so that it can be created without an enclosing AppList instance.
     */
    public static class Page<T> implements Serializable {

        /**
         * Null until set; holds only this page's items.
         */
        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
