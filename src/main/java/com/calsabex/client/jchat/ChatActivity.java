/*
 * Opens the JMessage conversation named in the intent, shows its messages in a two-line list with
 * the text and send status, and sends typed text. initView must run first: it resolves the
 * conversation, builds the adapter over the messages list and loads that list. refreshMessages
 * then reloads the list from the conversation, once right after each send and again when the send
 * callback reports. A group id takes priority over a single-chat target. If no conversation can be
 * found or created, the screen closes.
 */
package com.calsabex.client.jchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊/群聊界面：会话的消息列表、输入框和发送按钮。
 * 由 ChatHelper、NotificationClickEventReceiver 和会话列表打开，extras：targetId、targetAppKey
 * （单聊）或 groupId（群聊），conv_title 为标题。发送结果以提示显示。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ListView listView;
    private EditText inputText;
    private Conversation conversation;
    /**
     * Backing list of the adapter; refreshMessages replaces its contents in place, so the adapter
     * always holds the same list object.
     */
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<Message> adapter;

    @Override
    public Object getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleText = findViewById(R.id.title_name);
        listView = findViewById(R.id.chat_list);
        inputText = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);

        Intent intent = getIntent();
        // A missing groupId reads as 0, which selects the single-chat branch below.
        long groupId = intent.getLongExtra("groupId", 0);
        if (groupId != 0) {
            // Reuses a stored conversation first and creates one only when none exists, so earlier
            // messages stay in the list.
            conversation = JMessageClient.getGroupConversation(groupId);
            if (conversation == null) {
                conversation = Conversation.createGroupConversation(groupId);
            }
        } else {
            String targetId = intent.getStringExtra("targetId");
            String targetAppKey = intent.getStringExtra("targetAppKey");
            conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(targetId, targetAppKey);
            }
        }
        // 对方没有IM账号时无法建立会话
        if (conversation == null) {
            showToast("无法发起聊天");
            finish();
            return;
        }
        // Marks the conversation read as soon as it is opened, before any message is listed.
        conversation.resetUnreadCount();
        String title = intent.getStringExtra("conv_title");
        // The conv_title extra takes priority; when it is absent or empty, the conversation's own
        // title is used.
        titleText.setText(TextUtils.isEmpty(title) ? conversation.getTitle() : title);

        adapter = new ArrayAdapter<Message>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates the two-line row and fills text1 from toString; the lines
                // below overwrite both text views.
                View view = super.getView(position, convertView, parent);
                Message message = getItem(position);
                // Only text content is shown; a message with any other content type gets an empty
                // first line.
                String text = message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "";
                ((TextView) view.findViewById(android.R.id.text1)).setText(text);
                ((TextView) view.findViewById(android.R.id.text2)).setText(statusText(message.getStatus()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        refreshMessages();
    }

    /**
     * Maps the three send states to labels; any other status, such as that of a received message,
     * gets an empty label.
     */
    private String statusText(MessageStatus status) {
        if (status == MessageStatus.send_going) {
            return "发送中";
        } else if (status == MessageStatus.send_success) {
            return "已发送";
        } else if (status == MessageStatus.send_fail) {
            return "发送失败";
        }
        return "";
    }

    /**
     * Rebuilds the list from getAllMessage each time instead of appending, so new messages and
     * changed send statuses both appear.
     */
    private void refreshMessages() {
        messages.clear();
        messages.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_send) {
            // Trimmed, so input of only spaces counts as empty and is refused.
            String text = inputText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("请输入消息");
                return;
            }
            // The message is created in the conversation before sending, so the refresh right
            // after sendMessage already lists it while the send is in progress.
            Message message = conversation.createSendTextMessage(text);
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int code, String desc) {
                    // A code of 0 means success; any other code shows the returned description.
                    // The list is refreshed in both cases to show the final status.
                    showToast(code == 0 ? "发送成功" : "发送失败：" + desc);
                    refreshMessages();
                }
            });
            JMessageClient.sendMessage(message);
            // The input is cleared at once, without waiting for the send result.
            inputText.setText("");
            refreshMessages();
        }
    }
}
