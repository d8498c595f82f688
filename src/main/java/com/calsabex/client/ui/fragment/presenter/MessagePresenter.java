/*
 * Loads pages of messages and sends one message through a MessageModel, delivering success replies
 * to the attached MessageView. Both requests are skipped when no view is attached, and both
 * replies are checked against attachment again. onError and onFailure make no view call.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.MessageEntity;
import com.calsabex.client.ui.fragment.contract.MessageModel;
import com.calsabex.client.ui.fragment.contract.MessageView;
import com.calsabex.client.ui.fragment.contract.Renderer;
import com.calsabex.client.ui.fragment.model.MessageApiImpl;

/**
 * @description:消息页面的Presenter
 */

public class MessagePresenter extends BasePresenter<MessageView> implements Renderer{
   /**
    * A MessageApiImpl instance shared by both methods.
    */
   MessageModel model=new MessageApiImpl();

    public void loadMessages(int page, int pageSize) {
        if (!isViewAttached()) return;
        model.loadMessages(page, pageSize, new DataCallback<AppBeans<MessageEntity>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBeans<MessageEntity> messageEntityAppBeans) {
                // The attachment check is repeated so a reply arriving after the view detached is
                // dropped.
                if (!isViewAttached()) return;
                view.showMessages(messageEntityAppBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * The request made is sendMessage with content and id, and the AppBean<String> reply goes to
     * showSendResult.
     */
    public void loadMessageDetail(String content, int id) {
        if (!isViewAttached()) return;
        model.sendMessage(content, id, new DataCallback<AppBean<String>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBean<String> appBean) {

                if (!isViewAttached()) return;
                view.showSendResult(appBean);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}
