/*
 * Adds runtime-permission prompting on top of BaseActivity. Each onStart checks the permissions
 * array and asks, with request code 0, for those not yet granted or for which the system advises a
 * rationale. The first result with any denial sets permissionGranted to false, after which onStart
 * stops asking for the life of this instance. Results that arrive under any other request code are
 * ignored.
 */
package com.calsabex.client.base;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有需要动态获取权限的Activity需要继承此Activity
 *
 */
public abstract class PermissionActivity extends BaseActivity {
    /**
     * Subclasses may replace this array to change what onStart requests.
     */
    protected String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Starts true so that the first onStart asks; nothing sets it back to true.
     */
    private boolean permissionGranted = true;

    /**
     * 请求权限
     */
    private void requestMissingPermissions(String... permissions) {
        List<String> needPermissions = findDeniedPermissions(permissions);
        // Nothing is requested when every permission is already granted.
        if (needPermissions != null && needPermissions.size() > 0) {
            ActivityCompat.requestPermissions(PermissionActivity.this, needPermissions.toArray(new String[needPermissions.size()]), 0);
        }
    }

    /**
     * 判断权限是否全部被允许
     */
    private boolean allGranted(int[] grantResults) {
        // An empty result array counts as all granted and keeps prompting enabled.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is requested if it is not granted, or if the system says a rationale
            // should be shown for it.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 0) return;
        boolean allGranted = allGranted(grantResults);
        if (!allGranted) {
            permissionGranted = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (permissionGranted) {
            requestMissingPermissions(permissions);
        }
    }


}
