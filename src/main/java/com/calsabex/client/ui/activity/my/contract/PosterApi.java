/*
 * Poster and image upload contract; uploadPoster needs a Context, while uploadImage takes file,
 * host and prof strings directly, and both report an AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 海报/分享图片生成接口
 */
public interface PosterApi {
    void uploadPoster(Context context, String original, String id, DataCallback<AppBean> callback);

    void uploadImage(String file, String host, String prof, DataCallback<AppBean> callback);
}
