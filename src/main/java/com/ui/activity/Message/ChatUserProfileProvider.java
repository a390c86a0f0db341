/*
 * Supplies EaseUI with user profiles while a Chat is open, giving every requested id the nickname
 * from that chat's "username" extra.
 */
package com.ui.activity.Message;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

class ChatUserProfileProvider implements EaseUI.EaseUserProfileProvider {
	final Chat chat;

	ChatUserProfileProvider(Chat chat) {
		this.chat = chat;
	}

	@Override
	public EaseUser getUser(String userId) {
		EaseUser easeUser = new EaseUser(userId);
		easeUser.setNick(chat.getIntent().getExtras().getString("username"));
		return easeUser;
	}
}
