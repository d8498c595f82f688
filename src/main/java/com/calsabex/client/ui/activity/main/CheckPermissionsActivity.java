/*
 * Turns the result of a permission request with code 2333 into a callback, but only when
 * permissionCallback is set. Denied permissions are collected in request order and passed to
 * onItemsLoaded. If none were denied, onPermissionsGranted is called instead. The layout and view
 * hooks return null or do nothing.
 */
package com.calsabex.client.ui.activity.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.callback.ListCallback;
import com.calsabex.client.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CheckPermissionsActivity extends BaseActivity {
    private ListCallback permissionCallback;

    public CheckPermissionsActivity() {
        String[] permissions =
                {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                };
    }

    @Override
    public Object getLayout() {

        return null;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code, or arriving while permissionCallback is null, pass
        // to the superclass only.
        if (requestCode == 2333 && permissionCallback != null) {
            List<String> result = new ArrayList<>();
            int index = 0;
            // grantResults lines up with permissions by index. For example, requesting [fine
            // location, coarse location, write storage] and getting [granted, denied, denied]
            // collects [coarse location, write storage] and calls onItemsLoaded with them.
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    result.add(permissions[index]);
                }
                index++;
            }
            if (result.size() > 0) {
                permissionCallback.onItemsLoaded(result);
            } else {
                permissionCallback.onPermissionsGranted();
            }
        }
    }

}
