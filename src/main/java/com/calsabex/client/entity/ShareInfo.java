/*
 * Holds the text, link and image strings for one share, plus a coupon string and a share id, as
 * plain Serializable fields with no validation.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable{

    private String comment;
    private String content;
    /**
     * contentUrl, imgUrl and titleUrl are stored as plain strings with no check that they form
     * valid URLs, so a malformed value fails only where it is opened.
     */
    private String contentUrl;
    private String imgUrl;
    /**
     * shareCoupon and shareId match same-named fields in RedBagAndOrderBean, but the two classes
     * share no common type, so moving these values between them means copying each field.
     */
    private String shareCoupon;
    private String shareId;
    private String title;
    private String titleUrl;

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareCoupon() {
        return shareCoupon;
    }

    public String getShareId() {
        return shareId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShareCoupon(String shareCoupon) {
        this.shareCoupon = shareCoupon;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
