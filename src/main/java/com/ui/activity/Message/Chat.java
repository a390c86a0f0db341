/*
 * Shows a one-to-one chat by hosting an EaseChatFragment. The fragment's arguments are the
 * launching intent's extras plus "ME", the nickname from the Order held by MyApplication. While
 * the chat is open it installs a ChatUserProfileProvider so EaseUI names users by the "username"
 * extra, and onDestroy removes it again.
 */
package com.ui.activity.Message;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.main.MyApplication;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.ui.EaseChatFragment;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;

public class Chat extends BaseActivity{

	public static Chat current;
	private EaseChatFragment chatFragment;
	String userId;
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);
		if(getIntent().hasExtra("userId")){
			userId = getIntent().getExtras().getString("userId");
		}
		// The intent must carry extras, because getExtras() is dereferenced here and again below
		// without a null check.
		this.showTitle(getIntent().getExtras().getString("username"));
		
		Bundle arg = getIntent().getExtras();
		// Needs an Order already stored under its class name, since its nickname becomes the "ME"
		// argument.
		Order order = (Order) MyApplication.getInstance().getValue(Order.class.getName());
		arg.putString("ME", order.getNickname());
		EaseUI.getInstance().setUserProfileProvider(new ChatUserProfileProvider(this));
		
		chatFragment = new EaseChatFragment();
		chatFragment.setArguments(arg);
		
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_framelayout;
	}

	@Override
	public int getTitleResId() {
		return 0;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		EaseUI.getInstance().getNotifier().reset();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the provider stops EaseUI from holding this destroyed activity through it.
		EaseUI.getInstance().setUserProfileProvider(null);
		current = null;
	}


}
