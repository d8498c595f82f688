/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.content;

/** The body of a message. */
public abstract class MessageContent {
}
