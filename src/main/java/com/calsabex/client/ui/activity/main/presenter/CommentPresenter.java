/*
 * Connects a DriverAndCommentView to a DriverAndCommentApiImpl that is built in the constructor
 * and kept for the presenter's life. Each public method first checks that a view is attached, then
 * makes one model call and hands the response to one view callback. The stored Context goes along
 * on the calls that take one. The error and failure callbacks are empty, so the view hears only of
 * successful responses.
 */
package com.calsabex.client.ui.activity.main.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommentBean;
import com.calsabex.client.ui.activity.main.api.DriverAndCommentApiImpl;
import com.calsabex.client.ui.activity.main.view.DriverAndCommentApi;
import com.calsabex.client.ui.activity.main.view.DriverAndCommentView;
import com.calsabex.client.ui.activity.main.view.DriverAndCommentPresenter;

public class CommentPresenter extends BasePresenter<DriverAndCommentView> implements
        DriverAndCommentPresenter {
    /**
     * Passed to prepareComment, addComment and shieldDriver; attentionDriver is called without it.
     */
    Context context;
    /**
     * Created once in the constructor; every request in this class goes through this one instance.
     */
    DriverAndCommentApi model;

    public CommentPresenter(Context context) {
        this.context = context;
        model = new DriverAndCommentApiImpl();

    }

    /**
     * Requests comment data for the order and passes the wrapped CommentBean to onCommentPrepared;
     * nothing is sent when no view is attached.
     */
    public void loadComments(String orderId) {
        if (!isViewAttached())
            return;

        // The view is checked again when the response arrives, as it may be detached by then.
        model.prepareComment(context, orderId, new DataCallback<AppBean<CommentBean>>() {
            @Override
            public void onSuccess(AppBean<CommentBean> data) {
                if (!isViewAttached())
                    return;
                view.onCommentPrepared(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Forwards the star rating, text and labels to addComment unchanged, after the order id, and
     * passes the response to onCommentAdded.
     */
    public void submitComment(String orderId, float starCount, String content, String labels) {
        if (!isViewAttached())
            return;

        model.addComment(context, orderId, starCount, content, labels, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                view.onCommentAdded(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Calls attentionDriver with the driver id and mark and reports the response through
     * onDriverAttentionChanged.
     */
    public void updateCommentStatus(String driverId, int attentMark) {
        if (!isViewAttached())
            return;

        model.attentionDriver(driverId, attentMark, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                view.onDriverAttentionChanged(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Calls shieldDriver with the same two arguments as updateCommentStatus plus the Context, and
     * reports the response through onDriverShielded.
     */
    public void reportComment(String driverId, int attentMark) {
        if (!isViewAttached())
            return;
        model.shieldDriver(context, driverId, attentMark, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                view.onDriverShielded(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
