/*
 * Lists chat conversations in an EaseConversationListFragment placed in the frame layout's
 * container. Tapping a conversation goes through ConversationClickListener, which starts a Chat
 * with that conversation's user name and nickname.
 */
package com.ui.activity.Message;

import android.os.Bundle;

import com.easemob.easeui.ui.EaseConversationListFragment;
import com.jlt.benbsc.R;
import com.ui.activity.BaseActivity;

public class ConversationList extends BaseActivity{
	
	private EaseConversationListFragment conversationFragment;
	
	@Override
	public int getTitleResId() {
		return R.string.IM_LIST;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_framelayout;
	}


	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);
		
		conversationFragment = new EaseConversationListFragment();
		
		conversationFragment.setConversationListItemClickListener(new ConversationClickListener(this));
		
		getSupportFragmentManager().beginTransaction().add(R.id.container, conversationFragment).commit();
	}
	
}
