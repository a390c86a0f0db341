/*
 * Menu screen for the message section. Click routes four buttons: button2 opens Notice as ads
 * (index 1), button1 opens Notice as notices (index 2), button3 opens the stored-notice InfoList
 * and button4 opens the chat ConversationList. Other view ids do nothing.
 */
package com.ui.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jlt.benbsc.R;
import com.ui.activity.BaseActivity;

public class MyMessage extends BaseActivity{


	@Override
	public int getTitleResId() {
		return R.string.my_message;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_message;
	}


	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);
	}

	public void Click(View v){
		switch (v.getId()) {
		case R.id.button2:
			startActivity(new Intent(this, Notice.class).putExtra("index", 1));
			break;
		case R.id.button1:
			startActivity(new Intent(this, Notice.class).putExtra("index", 2));
			break;
		case R.id.button3:
			startActivity(new Intent(this, InfoList.class));
			break;
		case R.id.button4:
			startActivity(new Intent(this, ConversationList.class));
			break;
		default:
			break;
		}
	}
	
	
	
	
}
