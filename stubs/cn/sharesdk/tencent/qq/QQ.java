/* Stand-in for ShareSDK (MobTech; not served by Maven Central, needs the share apps and its maker's servers): only what this app calls. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
}
