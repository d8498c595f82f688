package com.calsabex.client.callback;

import java.util.List;

/*
* 功能：数据回调
* */
public interface ListCallback {
    /**
     * Called when every asked permission is granted; denied ones are delivered through onItemsLoaded.
     */
    void onPermissionsGranted();

    void onItemsLoaded(List<String> items);
}
