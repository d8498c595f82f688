/*
 * Starts the one-to-one ChatActivity with the target user name and title as extras and fromGroup
 * set to false.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.content.Intent;

import com.calsabex.client.jchat.ChatActivity;

/**
 * 打开与某个IM用户的单聊界面
 */
public class ChatHelper {

    /**
     * @param targetId 对方的IM用户名
     * @param title    聊天界面标题（对方姓名）
     */
    public static void startChat(Context context, String targetId, String title) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conv_title", title);
        intent.putExtra("fromGroup", false);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
        context.startActivity(intent);
    }

    /**
     * Same as startChat.
     */
    public static void openChat(Context context, String targetId, String title) {
        startChat(context, targetId, title);
    }
}
