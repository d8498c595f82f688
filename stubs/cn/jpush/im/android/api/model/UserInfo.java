/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final String userName;
    private final File avatarFile;

    public UserInfo(String userName, File avatarFile) {
        this.userName = userName;
        this.avatarFile = avatarFile;
    }

    public String getUserName() {
        return userName;
    }

    /** The local avatar file, or null when none has been downloaded. */
    public File getAvatarFile() {
        return avatarFile;
    }
}
