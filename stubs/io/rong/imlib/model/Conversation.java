/* Stand-in for RongCloud IMKit (not served by Maven Central, needs its maker's IM servers and its own chat screens): only what this app calls. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP
    }
}
