/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central): only what this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

/**
 * As the library does, keeps a headless fragment in the activity: on subscription the permissions
 * already granted answer at once, the missing ones are asked of the user through the system's
 * permission request, and the answer comes when the user gives it.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final PermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment found = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new PermissionsFragment();
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    public void setLogging(boolean logging) {
        fragment.logging = logging;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return fragment.request(permissions);
            }
        });
    }

    /** The headless fragment that asks the system and receives the user's answer. */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        /**
         * Unlike the library's fragment, this one does not call setRetainInstance(true). If a
         * configuration change recreates it, this map starts empty, the result reaches the new
         * instance, and the old subjects never emit to their subscribers.
         */
        private final Map<String, ReplaySubject<Boolean>> pending = new HashMap<>();
        boolean logging;

        Observable<Boolean> request(String[] permissions) {
            List<Observable<Boolean>> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Unlike the library, this stub does not check whether a permission is revoked by
                // device policy and answer false at once; such a permission is asked of the user
                // like any other missing one.
                if (ContextCompat.checkSelfPermission(requireContext(), permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    log(permission + " granted");
                    answers.add(Observable.just(true));
                    continue;
                }
                ReplaySubject<Boolean> answer = pending.get(permission);
                if (answer == null) {
                    answer = ReplaySubject.create();
                    pending.put(permission, answer);
                    missing.add(permission);
                }
                answers.add(answer);
            }
            if (!missing.isEmpty()) {
                log("requesting " + missing);
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.merge(answers).buffer(permissions.length)
                    .map(new Function<List<Boolean>, Boolean>() {
                        @Override
                        public Boolean apply(List<Boolean> granted) {
                            return !granted.contains(false);
                        }
                    });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Boolean> answer = pending.remove(permissions[i]);
                if (answer == null) {
                    continue;
                }
                boolean granted = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                log(permissions[i] + (granted ? " granted" : " denied"));
                answer.onNext(granted);
                answer.onComplete();
            }
        }

        private void log(String message) {
            if (logging) {
                Log.d(TAG, message);
            }
        }
    }
}
