/* Stand-in for JPush / JCore (not served by Maven Central, needs its maker's push servers): only what this app calls. */
package cn.jpush.android.api;

/** Result of an alias operation, handed to JPushMessageReceiver.onAliasOperatorResult. */
public class JPushMessage {
    private final int errorCode;
    private final int sequence;
    private final String alias;

    public JPushMessage(int errorCode, int sequence, String alias) {
        this.errorCode = errorCode;
        this.sequence = sequence;
        this.alias = alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }
}
