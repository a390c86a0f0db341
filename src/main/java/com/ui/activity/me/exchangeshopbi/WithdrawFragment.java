/*
 * Collects an exchange amount, checks it against the value shown from the ConfigData, asks for
 * confirmation with the amount after a fee, and sends a WithdrawRequest. The ConfigData comes in
 * through the arguments Bundle from newInstance and is read in onViewCreated. The host must be
 * MemberTiXi: onClick casts it to hide the keyboard, and a successful request makes it swap in the
 * detail screen.
 */
package com.ui.activity.me.exchangeshopbi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ui.fragment.BaseFragment;
import com.app.net.request.WithdrawRequest;
import com.jlt.benbsc.R;
import com.model.ConfigData;
import app.net2.Request;
import util.Checksum;
import util.DialogUtil;

public class WithdrawFragment extends BaseFragment implements View.OnClickListener {

    TextView balanceView;
    EditText amountInput;
    ConfigData withdraw;

    public static WithdrawFragment newInstance(ConfigData config) {
        Bundle bundl = new Bundle();
        bundl.putSerializable(ConfigData.class.getName(), config);
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(bundl);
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
        withdraw = (ConfigData) getArguments().getSerializable(ConfigData.class.getName());
        balanceView = (TextView) view.findViewById(R.id.textView);
        amountInput = (EditText) view.findViewById(R.id.editText);
        // The same value is the upper limit checked in onClick; when it is null, the text view
        // keeps its layout text and every amount is refused as out of sum.
        if (withdraw.getIntervalSeconds() != null) {
            balanceView.setText(withdraw.getIntervalSeconds());
        }
        view.findViewById(R.id.button1).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ((MemberTiXi) getActivity()).hideKeyboard();
        // Empty input, and text that is not a whole number in int range, stop here with a toast.
        if(TextUtils.isEmpty(amountInput.getText().toString())){
            showToastByIdSticky(R.string.INPUT_DH_JE,false);
        }else {
            int in;
            try {
                in=Integer.parseInt(amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToastByIdSticky(R.string.INPUT_DH_JE,false);
                return;
            }
            // Checks run in order (positive, then a multiple of 100, then within the limit), and
            // only the first failing one shows a toast; with a limit of 350.5, 300 passes and 400
            // is refused.
            if(in<=0){
                showToastByIdSticky(R.string.amout_must_big_0,false);
            }else if(in%100!=0){
                showToastByIdSticky(R.string.input_multiple_of_100,false);
            }else if(withdraw.getIntervalSeconds()==null || in>Float.parseFloat(withdraw.getIntervalSeconds().trim())){
                showToastByIdSticky(R.string.out_of_sum,false);
            }else {
                String  money=amountInput.getText().toString();
                int m=Integer.parseInt(amountInput.getText().toString().trim());
                Double to_account;
                // The fee is 0.5% above 1000 and a flat 5 at or below it: 2000 gives 1990.0, 1000
                // gives 995.0, and 100 gives 95.0.
                if(m>1000){
                    to_account=m-m*0.005;
                }else{
                    to_account=m-5.00;
                }
                // The message shows the amount text as typed, while the received amount uses the
                // Double's default string form, such as 1990.0.
                String msg="确定兑换"+money+"元(实际到账"+to_account+"元),兑换至您的账户。";
                DialogUtil.showConfirmDialog(getActivity(), R.string.QRDH, msg, new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Only sort orders 1 and 2 send a request, with the same arguments; any
                        // other value closes the dialog without sending. The amount text is
                        // encrypted with Checksum before it goes out.
                        switch (withdraw.getSortOrder()) {
                            case 1:
                                sendRequest(new WithdrawRequest(Checksum.encrypt(amountInput.getText().toString(), "CHANGEME"), withdraw.getSortOrder() + ""), null, 0);
                                break;
                            case 2:
                                sendRequest(new WithdrawRequest(Checksum.encrypt(amountInput.getText().toString(), "CHANGEME"), withdraw.getSortOrder() + ""), null, 0);
                                break;
                        }
                    }
                }, new DialogUtil.CancelCallback() {
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * After the base handling, the host replaces this fragment with WithdrawDetailFragment.
     */
    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        ((MemberTiXi) getActivity()).showDetail();
    }

}
