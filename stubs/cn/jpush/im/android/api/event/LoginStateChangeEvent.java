/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

/** Posted to the event receivers when the logged-in user is logged out from elsewhere. */
public class LoginStateChangeEvent {
    public enum Reason {
        user_logout, user_password_change, user_deleted, user_disabled
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
