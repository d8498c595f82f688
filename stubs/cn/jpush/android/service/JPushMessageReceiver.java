/* Stand-in for JPush / JCore (not served by Maven Central, needs its maker's push servers): only what this app calls. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Callback receiver: declared in the manifest with the action ACTION_RECEIVE_MESSAGE, it turns
 * the SDK's broadcasts into calls of its callback methods.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS_RESULT = "cn.jpush.android.ALIAS_RESULT";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_ALIAS_RESULT, false)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra(EXTRA_ERROR_CODE, 0),
                    intent.getIntExtra(EXTRA_SEQUENCE, 0), intent.getStringExtra(EXTRA_ALIAS)));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
