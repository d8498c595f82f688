/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.model;

public class Conversation {
    private final String title;
    private int unreadCount;

    public Conversation(String title, int unreadCount) {
        this.title = title;
        this.unreadCount = unreadCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }
}
