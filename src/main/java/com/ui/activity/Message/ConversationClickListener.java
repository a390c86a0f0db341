/*
 * Opens a Chat for a tapped conversation. The peer's user name goes in as "userId" and the display
 * name as "username", which Chat uses for its title and for every user's nickname.
 */
package com.ui.activity.Message;

import android.content.Intent;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;

class ConversationClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {
	final ConversationList list;

	ConversationClickListener(ConversationList list) {
		this.list = list;
	}

	@Override
	public void onListItemClicked(EMConversation conversation) {
		// Nickname from the last message, falling back to the user name
		String n = conversation.getLastMessage().getStringAttribute("hhr_nick", conversation.getUserName());
		list.startActivity(
				new Intent(list, Chat.class)
						.putExtra("userId", conversation.getUserName())
						.putExtra("username", n));
	}
}
