package com.ui.activity.wealth.exchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.model.UserProfile;

import util.DialogUtil;
import app.net2.Request;
import ui.fragment.BaseFragment;

/**
 * Form for entering an exchange amount, checked against the balance shown, then confirmed in a
 * dialog.
 */
public class ExchangeAmountFragment extends BaseFragment implements View.OnClickListener {

	TextView balanceView;
	EditText amountInput;

	UserProfile item;

	public static ExchangeAmountFragment newInstance(UserProfile info) {
		Bundle args = new Bundle();
		args.putSerializable(UserProfile.class.getName(), info);

		ExchangeAmountFragment fragment = new ExchangeAmountFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.view_account_tx, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		item = (UserProfile) getArguments().getSerializable(UserProfile.class.getName());

		balanceView = (TextView) view.findViewById(R.id.textView);
		amountInput = (EditText) view.findViewById(R.id.editText);

		// The balance is read from getExchangeable; the same value is the upper limit in onClick.
		balanceView.setText(item.getExchangeable());

		view.findViewById(R.id.button1).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		((ExchangeActivity) getActivity()).hideKeyboard();

		if (TextUtils.isEmpty(amountInput.getText().toString())) {
			showToastByIdSticky(R.string.INPUT_DH_JE, false);
			return;
		}
		// Text that is not a whole number (for example "12.5" or too large for int) is refused too.
		int input;
		try {
			input = Integer.parseInt(amountInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			showToastByIdSticky(R.string.INPUT_DH_JE, false);
			return;
		}

		if (input <= 0) {
			showToastByIdSticky(R.string.amout_must_big_0, false);
			return;
		}

		// Amounts must be whole hundreds: 300 passes, 350 is rejected.
		if (input % 100 != 0) {
			showToastByIdSticky(R.string.input_multiple_of_100, false);
			return;
		}

		// The balance string must parse as a float, or Float.parseFloat throws.
		if (input > Float.parseFloat(item.getExchangeable().trim())) {
			showToastByIdSticky(R.string.out_of_sum, false);
			return;
		}

		String sum = amountInput.getText().toString();

		double received;
		// Up to 1000 a flat 5 is taken off (500 arrives as 495.0); above it 0.5% is taken (2000
		// arrives as 1990.0). The text shows the double form, such as "495.0".
		if (input <= 1000) {
			received = (input - 5.00);
		} else {
			received = (input - input * 0.005);
		}
		String receivedText = String.valueOf(received);

		StringBuilder msg = new StringBuilder();
		msg.append("确定兑换");
		msg.append(sum);
		msg.append("元");
		msg.append("(");
		msg.append("实际到账");
		msg.append(receivedText);
		msg.append("元)");
		msg.append(",");
		msg.append("兑换至您的账户");

		DialogUtil.showConfirmDialog(getActivity(), R.string.QRDH, msg.toString(), new ExchangeConfirmListener(this), new ExchangeCancelListener(this));
	}

	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);
		((ExchangeActivity) getActivity()).showInfoFragment();
	}
}
