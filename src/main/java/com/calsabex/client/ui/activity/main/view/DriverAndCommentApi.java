/*
 * Declares four requests about comments and drivers, each reporting its parsed bean through a
 * DataCallback instead of returning it.
 */
package com.calsabex.client.ui.activity.main.view;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommentBean;

public interface DriverAndCommentApi {
    /**
     * score, content and impressionDictIds are sent under those same keys by
     * DriverAndCommentApiImpl, whose parameter names differ.
     */
    void addComment(
            Context context,
            String orderNo,
            float score,
            String content,
            String impressionDictIds,
            DataCallback<AppBean> callback
    );

    /**
     * driverUserName and opType go out under these same keys in DriverAndCommentApiImpl.
     */
    void shieldDriver(
            Context context,
            String driverUserName,
            int opType,
            DataCallback<AppBean> callback
    );

    void prepareComment(
            Context context,
            String orderNo,
            DataCallback<AppBean<CommentBean>> callback
    );

    void attentionDriver(
            String driverUserName,
            int opType,
            DataCallback<AppBean> callback
    );
}
