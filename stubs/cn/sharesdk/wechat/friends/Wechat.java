/* Stand-in for ShareSDK (MobTech; not served by Maven Central, needs the share apps and its maker's servers): only what this app calls. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
