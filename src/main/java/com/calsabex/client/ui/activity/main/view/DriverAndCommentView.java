/*
 * Extends BaseView with four result handlers, one per DriverAndCommentApi method, each taking the
 * bean type that method's callback delivers.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommentBean;

public interface DriverAndCommentView extends BaseView {
    void onCommentPrepared(AppBean<CommentBean> commentBeanAppBean);
    void onDriverShielded(AppBean appbean);
    void onDriverAttentionChanged(AppBean bean);
    void onCommentAdded(AppBean bean);
}
