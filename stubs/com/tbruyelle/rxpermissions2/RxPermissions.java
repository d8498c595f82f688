/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central): only what this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Answers whether the activity holds the permissions asked for, as the system reports it at the
 * moment of subscription (on a test host, the grants given to the application's shadow).
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean all = true;
                for (String permission : permissions) {
                    boolean granted = ContextCompat.checkSelfPermission(activity, permission)
                            == PackageManager.PERMISSION_GRANTED;
                    if (logging) {
                        Log.d(TAG, permission + (granted ? " granted" : " denied"));
                    }
                    all &= granted;
                }
                return all;
            }
        });
    }
}
