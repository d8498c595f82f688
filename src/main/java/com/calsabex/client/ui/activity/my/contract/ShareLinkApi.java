/*
 * Requests a share link from num and pngFile together with a Context, reporting an untyped
 * AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 分享链接生成
 */
public interface ShareLinkApi {
    void shareLink(Context context, String num, String pngFile, DataCallback<AppBean> callback);
}
