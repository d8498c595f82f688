/* Stand-in for ShareSDK (MobTech; not served by Maven Central, needs the share apps and its maker's servers): only what this app calls. */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    /** The platform of that name, or null for a platform the app does not include. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
