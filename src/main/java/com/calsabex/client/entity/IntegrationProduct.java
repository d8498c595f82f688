/*
 * Describes one product that can be redeemed for points: image, cost, descriptions, stock counts,
 * type, coupon id, number, status and timestamps. Every field has a plain getter and setter with
 * no checks, so stock, cost and status are only as consistent as the values set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class IntegrationProduct implements Serializable {
    private String image; //图片链接地址
    private int integration; //兑换需要积分数
    private String describe; //描述
    /**
     * totalNumber and usedNumber are independent ints. Nothing here keeps usedNumber at or below
     * totalNumber or computes what is left. A caller wanting the remainder of 100 total and 30
     * used must compute 100 - 30 = 70 itself.
     */
    private int totalNumber; //总数
    /**
     * type and status are bare int codes, and no mapping to their meanings exists in this class.
     */
    private int type; //兑换类型
    /**
     * couponId is a plain int, so an unset id reads as 0.
     */
    private int couponId; //优惠券id
    private String no; //编号
    private int status; //状态
    private String productDesc; //商品描述
    private int id;
    private String createTime;
    private String name;
    private String updateTime;
    private int usedNumber;

    public int getCouponId() {
        return couponId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIntegration() {
        return integration;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUsedNumber() {
        return usedNumber;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsedNumber(int usedNumber) {
        this.usedNumber = usedNumber;
    }
}
