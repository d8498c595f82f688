/* Stand-in for JPush / JCore (not served by Maven Central, needs its maker's push servers): only what this app calls. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's common service, extended by the app and declared in its manifest; it does nothing here. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
