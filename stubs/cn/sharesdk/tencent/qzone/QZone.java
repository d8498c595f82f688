/* Stand-in for ShareSDK (MobTech; not served by Maven Central, needs the share apps and its maker's servers): only what this app calls. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";
}
