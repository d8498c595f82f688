/*
 * Holds one record with a title and content, a sender and a receiver each given as a role string
 * plus an int id, type and status codes, a reference number, a note, an order id and two
 * timestamps kept as text. Every accessor stores or returns the value as is.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class LogisticsBean implements Serializable{

    /**
     * id : 1
     * title : 发起托运请求
     * content : 订单已经提交，请耐心等待司机接单
     * fromRole : shipper
     * fromId : 1
     * toRole : driver
     * toId : 2
     * type : 1
     * status : 0
     * messageDictId : null
     * no : UFE6cVOcW7DEdzh
     * note : 仓库码:12333333333，请在XX仓库搬运
     * createTime : 2017-02-21T03:16:54.000+0000
     * updateTime : 2017-02-21T03:16:54.000+0000
     */

    private int id;
    private String title;
    private String content;
    private String fromRole;
    private int fromId;
    private String toRole;
    /**
     * toId and fromId are primitive ints, so each reads 0 when no id was set.
     */
    private int toId;
    /**
     * type and status are int codes; unset they read 0, so 0 cannot be told apart from an explicit
     * zero code.
     */
    private int type;
    private int status;
    /**
     * Typed Object so any value type can be stored; callers must check the runtime type before
     * casting, and the sample shows it null.
     */
    private Object messageDictId;
    private String no;
    private String note;
    /**
     * createTime and updateTime keep the raw timestamp text with its +0000 offset; nothing here
     * parses it or converts time zones.
     */
    private String createTime;
    private String updateTime;
    /**
     * orderId is absent from the doc sample above but is set and read like the other fields.
     */
    private int orderId;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFromId() {
        return fromId;
    }

    public String getFromRole() {
        return fromRole;
    }

    public int getId() {
        return id;
    }

    public Object getMessageDictId() {
        return messageDictId;
    }

    public String getNo() {
        return no;
    }

    public String getNote() {
        return note;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getToId() {
        return toId;
    }

    public String getToRole() {
        return toRole;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setFromRole(String fromRole) {
        this.fromRole = fromRole;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageDictId(Object messageDictId) {
        this.messageDictId = messageDictId;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public void setToRole(String toRole) {
        this.toRole = toRole;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
