/*
 * Turns a click on a chat notification into a ChatActivity launch for that message's single or
 * group conversation, ignoring a null event or message. The constructor registers the instance
 * with JMessageClient, which then calls onEvent on each click, and the stored context is what
 * starts the activity.
 */
package com.calsabex.client.entity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.calsabex.client.jchat.ChatActivity;

public class NotificationClickEventReceiver {
    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        this.mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 发生notification事件之后会触发该方法
     *
     * @param event 通知点击事件
     */
    public void onEvent(NotificationClickEvent event) {
        if (event == null) {
            return;
        }
        Message msg = event.getMessage();
        if (msg != null) {
            String targetId = msg.getTargetID();
            String targetAppKey = msg.getFromAppKey();
            ConversationType type = msg.getTargetType();

            //打开对应的聊天界面
            Intent intent = new Intent(mContext, ChatActivity.class);
            Conversation conv;
            // Any type other than single goes to the group branch, where targetId must be a
            // decimal number or Long.parseLong throws NumberFormatException.
            if (type == ConversationType.single) {
                conv = JMessageClient.getSingleConversation(targetId, targetAppKey);
                intent.putExtra("targetId", targetId);
                intent.putExtra("targetAppKey", targetAppKey);
            } else {
                long groupId = Long.parseLong(targetId);
                conv = JMessageClient.getGroupConversation(groupId);
                intent.putExtra("groupId", Long.parseLong(targetId));
            }
            intent.putExtra("conv_title", conv.getTitle());
            conv.resetUnreadCount();
            // fromGroup is false on both branches; only the targetId or groupId extra shows which
            // kind was opened.
            intent.putExtra("fromGroup", false);

            // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP closes activities
            // above an existing ChatActivity in the task instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mContext.startActivity(intent);

        }
    }
}
