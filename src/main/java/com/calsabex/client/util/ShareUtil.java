package com.calsabex.client.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * ShareSDK分享：先用builder设置内容和平台，再调用share()
 */
public class ShareUtil {

    public static ShareBuilder create(Context context) {
        return new ShareBuilder(context);
    }

    public static ShareBuilder with(Context context) {
        return create(context);
    }

    public static ShareBuilder builder(Context context) {
        return create(context);
    }

    /**
     * 微信、朋友圈优先使用setWeChatXxx设置的标题、链接和描述；没有设置的项依次取通用的值
     */
    public static class ShareBuilder {
        private String title;
        private String titleUrl;
        private String url;
        private String contentUrl;
        private String text;
        private String content;
        private String comment;
        private String imageUrl;
        private String icon;
        private String weChatTitle;
        private String weChatUrl;
        private String weChatDesc;
        private Platform platform;
        private PlatformActionListener callback;

        public ShareBuilder(Context context) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setWeChatTitle(String weChatTitle) {
            this.weChatTitle = weChatTitle;
        }

        public void setWeChatUrl(String weChatUrl) {
            this.weChatUrl = weChatUrl;
        }

        public void setWeChatDesc(String weChatDesc) {
            this.weChatDesc = weChatDesc;
        }

        public void setPlatform(Platform platform) {
            this.platform = platform;
        }

        public void setCallback(PlatformActionListener callback) {
            this.callback = callback;
        }

        /**
         * 执行分享；没有设置平台时不做任何事
         */
        public void share() {
            if (platform == null) {
                return;
            }
            boolean weChat = platform instanceof Wechat || platform instanceof WechatMoments;
            String link = first(titleUrl, url, contentUrl);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(weChat ? first(weChatTitle, title) : title);
            sp.setTitleUrl(weChat ? first(weChatUrl, link) : link);
            sp.setText(weChat ? first(weChatDesc, text, content, comment) : first(text, content, comment));
            sp.setImageUrl(first(imageUrl, icon));
            sp.setSiteUrl(link);
            platform.setPlatformActionListener(callback);
            platform.share(sp);
        }

        public void build() {
            share();
        }

        public void show() {
            share();
        }

        private static String first(String... values) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return null;
        }
    }
}
