/*
 * Four sharing calls; three report an AppBean, while shareWithCode yields a raw String.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 分享相关接口
 */
public interface ShareApi {
    void shareToFriend(String type, DataCallback<AppBean> callback);
    void shareToGroup(String src, String encrypted, String bid, DataCallback<AppBean> callback);
    /**
     * The final on the callback parameter has no effect on implementers, which may declare the
     * parameter without it.
     */
    void shareWithCode(Context context, String code, String memberCode, final DataCallback<String> callback);
    void sharePoster(Context context, String fileUrl, DataCallback<AppBean> callback);
}
