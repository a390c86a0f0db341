/*
 * Shows the screen after an exchange, whose button opens IBrower with the profile and a number
 * chosen by account kind. Kind "1" gives 13, or 15 when the activity's special flag is set; "2"
 * gives 19; every other kind gives 22.
 */
package com.ui.activity.wealth.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jlt.benbsc.R;
import com.model.UserProfile;
import com.ui.activity.IBrower;

import org.cj.bean.Account;

import ui.fragment.BaseFragment;

public class ExchangeInfoFragment extends BaseFragment implements View.OnClickListener {
	UserProfile item;

	public static ExchangeInfoFragment newInstance(UserProfile info) {
		final Bundle args = new Bundle();
		args.putSerializable(UserProfile.class.getName(), info);
		ExchangeInfoFragment fragment = new ExchangeInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_account_txinfo, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.button1).setOnClickListener(this);

		// item is set only here, from the argument that newInstance stored.
		item = (UserProfile) getArguments().getSerializable(UserProfile.class.getName());
	}

	@Override
	public void onClick(View view) {
		int wapValue;
		// Non-numeric kind text throws NumberFormatException before any screen opens.
		switch (Integer.parseInt(item.getKind())) {
		case 1: {
			wapValue = 13;
			break;
		}
		case 2: {
			wapValue = 19;
			break;
		}
		default: {
			wapValue = 22;
			break;
		}
		}

		if (wapValue == 13 && ((ExchangeActivity) getActivity()).shouldUseSpecial()) {
			wapValue = 15;
		}

		// The profile goes under Account's simple name as key and the number under IBrower's
		// simple name.
		Intent intent = new Intent(getActivity(), IBrower.class).putExtra(Account.class.getSimpleName(), item).putExtra(IBrower.class.getSimpleName(), wapValue);
		startActivity(intent);
	}
}
