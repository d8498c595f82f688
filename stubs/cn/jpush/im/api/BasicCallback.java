/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.api;

/** Result of an IM operation: code 0 is success, any other code a failure described by desc. */
public abstract class BasicCallback {
    public BasicCallback() {
    }

    public abstract void gotResult(int code, String desc);
}
