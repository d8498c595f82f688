package com.calsabex.client.im;

import com.calsabex.client.jchat.fragment.ConversationListFragment;

/**
 * 私信页（旧版 my.MessageHomeActivity 的第二个标签）：即 JMessage 的私信会话列表。
 */
public class ConversationListStaticFragment extends ConversationListFragment {
}
