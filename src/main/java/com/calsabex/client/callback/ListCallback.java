package com.calsabex.client.callback;

import java.util.List;

/*
* 功能：数据回调
* */
public interface ListCallback {
    /**
     * Called when loading begins; items are delivered through onItemsLoaded.
     */
    void onStart();

    void onItemsLoaded(List<String> items);
}
