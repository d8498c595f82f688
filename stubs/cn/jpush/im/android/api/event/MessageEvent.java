/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.event;

/** Posted to the event receivers when a chat message arrives; the app uses only its type. */
public class MessageEvent {
}
