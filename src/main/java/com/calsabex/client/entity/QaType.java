/*
 * Immutable pair of a feedback question type id and its description, both fixed by the
 * constructor.
 */
package com.calsabex.client.entity;

/**
 * 意见反馈的问题类型
 */
public class QaType {

    private int id;
    private String desc;

    public QaType(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
