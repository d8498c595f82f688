/*
 * Lists the JMessage conversations through a ConversationListHeaders widget, one two-line row per
 * conversation with its title and the text of its last message, and opens ChatActivity for the
 * tapped row. initView builds the headers, the adapter and the click handling. onResume reloads
 * the whole list from JMessageClient each time the fragment comes back, so new conversations and
 * messages appear on return. It also toggles the headers' no-conversation view.
 */
package com.calsabex.client.jchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.jchat.ChatActivity;
import com.calsabex.client.widget.ConversationListHeaders;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信会话列表：每个会话一行（标题和最后一条消息），点击进入聊天界面。
 */
public class ConversationListFragment extends BaseFragment {

    private ConversationListHeaders headers;
    /**
     * Backing list of the adapter, cleared and refilled in place by onResume.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;

    @Override
    public Object getLayout() {
        return R.layout.fragment_conv_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        headers = new ConversationListHeaders(view, getActivity(), this);
        headers.initViews();
        adapter = new ArrayAdapter<Conversation>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, conversations) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Conversation conv = getItem(position);
                List<Message> all = conv.getAllMessage();
                // Treats the last entry of getAllMessage as the latest message; an empty
                // conversation gets no preview line.
                Message last = all.isEmpty() ? null : all.get(all.size() - 1);
                ((TextView) row.findViewById(android.R.id.text1)).setText(conv.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        last != null && last.getContent() instanceof TextContent ? ((TextContent) last.getContent()).getText() : "");
                return row;
            }
        };
        headers.setAdapter(adapter);
        headers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 列表带有头部，按适配器中的位置取会话
                Object item = parent.getItemAtPosition(position);
                // Header rows yield no Conversation, so tapping them does nothing.
                if (item instanceof Conversation) {
                    openChat((Conversation) item);
                }
            }
        });
        // Loading is hidden at once because the list is read synchronously in onResume rather than
        // fetched.
        headers.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and then refilling keeps the same list object that the adapter holds.
        conversations.clear();
        conversations.addAll(JMessageClient.getConversationList());
        adapter.notifyDataSetChanged();
        // The no-conversation view is hidden only when at least one conversation exists.
        headers.setNullConversationHidden(!conversations.isEmpty());
    }

    private void openChat(Conversation conv) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // Group conversations send their target id as a long under groupId, which ChatActivity
        // checks first; single chats send the user id and the app key instead.
        if (conv.getType() == ConversationType.group) {
            intent.putExtra("groupId", Long.parseLong(conv.getTargetId()));
        } else {
            intent.putExtra("targetId", conv.getTargetId());
            intent.putExtra("targetAppKey", conv.getTargetAppKey());
        }
        // Passes the row's title so that the chat screen shows the same title.
        intent.putExtra("conv_title", conv.getTitle());
        startActivity(intent);
    }
}
