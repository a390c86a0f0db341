// Stand-in for EaseMob's EMChatManager: keeps the conversations in memory (nothing reaches a server).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized List<EMConversation> getAllConversations() {
        return new ArrayList<>(conversations.values());
    }
}
