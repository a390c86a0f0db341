/*
 * Drives a member-to-member transfer form. The user's own phone comes from the Order stored in
 * MyApplication, and the target member is looked up by phone on every edit of the member field. A
 * verification code is requested for the own phone, with a countdown run through MessageVerifier
 * and this fragment's handler. Submitting checks the fields in a fixed order, copies the looked-up
 * member into transferInfo and sends TransferApplyRequest; result code "0" replaces the container
 * with TransferPendingFragment. The lookup callbacks and the submit path share targetMember, and
 * the host must be a Transfer activity.
 */
package com.ui.activity.wealth.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import app.main.MyApplication;

import com.model.Ledger;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;
import com.app.net.request.TransferApplyRequest;
import com.app.net.request.TransferCancelRequest;
import com.app.net.request.UserQueryRequest;
import com.app.net.request.VerifyCodeRequest;
import com.jlt.benbsc.R;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.Transfer;
import com.ui.view.AutoCompleteTextView;
import ui.fragment.BaseFragment;
import util.PhoneValidator;
import app.timer.MessageVerifier;
import org.cj.bean.Account;
import app.net2.Request;

import java.util.ArrayList;
import java.util.List;

public class TransferFragment extends BaseFragment implements View.OnClickListener {


    AutoCompleteTextView memberPhone;
    CheckedTextView agreementLink;
    TextView hintView;
    TextView labelView;
    EditText passwordInput, codeInput;
    /**
     * Messages to this handler are processed by a CountdownHandler holding this fragment;
     * onViewCreated points the shared MessageVerifier at it, and onDestroy stops the verifier.
     */
    Handler handler = new Handler(new CountdownHandler(this));
    /**
     * Set by the latest member lookup and cleared by a failed one; only the submit path reads it.
     */
    Ledger targetMember;
    /**
     * Read from the arguments, filled in place on submit and handed as is to
     * TransferPendingFragment or TransferNormalFragment.
     */
    Ledger transferInfo;
    Order currentMember;
    EditText remarkInput;
    private int accountType;
    private TextView phoneView;
    private CheckBox agreeBox;
    private List<Order> members = new ArrayList<Order>();

    public static TransferFragment newInstance(Ledger transfer) {
        Bundle args = new Bundle();
        args.putSerializable(Ledger.class.getName(), transfer);
        TransferFragment fragment = new TransferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_wealth_shop_transfer_do, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneView = (TextView) view.findViewById(R.id.editText1);
        codeInput = (EditText) view.findViewById(R.id.editText2);
        passwordInput = (EditText) view.findViewById(R.id.editText3);
        memberPhone = (AutoCompleteTextView) view.findViewById(R.id.editText4);
        hintView = (TextView) view.findViewById(R.id.textView);
        labelView = (TextView) view.findViewById(R.id.textView_help);

        labelView.setText("会员名称");
        hintView.setText("输入所转会员手机号自动查询");

        // The field is cleared before the watcher is attached below, so this reset sends no
        // lookup.
        memberPhone.setText("");
        remarkInput = (EditText) view.findViewById(R.id.editText5);
        agreementLink = (CheckedTextView) view.findViewById(R.id.checkedTextView);
        agreeBox = (CheckBox) view.findViewById(R.id.agree_state);
        view.findViewById(R.id.checkedTextView).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);
        view.findViewById(R.id.button2).setOnClickListener(this);
        view.findViewById(R.id.button).setOnClickListener(this);
        // The current member must already be stored under the Order class name; a missing value
        // makes the setText on its phone throw.
        currentMember = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        transferInfo = (Ledger) (getArguments().getSerializable(Ledger.class.getName()));
        phoneView.setText(currentMember.getPhone());
        memberPhone.addTextChangedListener(new PhoneTextWatcher(memberPhone.getId()));
        memberPhone.setDefaultItemClickListener(new ItemClickListener(TransferFragment.this, memberPhone));
        MessageVerifier.getInstance().setHandler(handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkedTextView:
                // The page type follows the account class: a Tariff gives 26, a PersonInfo gives
                // 27 and any other account gives 28.
                Account account = ((Transfer) getActivity()).getAccount();
                // 按账户获取不同地址
                accountType = account instanceof Tariff ? 26 : account instanceof PersonInfo ? 27 :
                        28;
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(IBrower.class.getSimpleName(), accountType));
                break;

            // The checks run in order: own phone format, code, password, member phone, then the
            // agreement box. The first failure shows its sticky toast and returns, so nothing is
            // sent. The phone checked here is the user's own, not the member's.
            case R.id.button1:
                // 判断手机号
                if (!PhoneValidator.isValidPhone(phoneView.getText().toString())) {
                    showToastByIdSticky(R.string.PHONE_IS_NOT_RIGHT, false);
                    return;
                }
                // 判断 verify
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    showToastByIdSticky(R.string.VCCODE_IS_NOT_RIGHT, false);
                    return;
                }


                // 判断密码
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    showToastByIdSticky(R.string.PASSWORD_NEEDED, false);
                    return;
                }

                // 判断会员手机号
                if (TextUtils.isEmpty(memberPhone.getText().toString())) {
                    showToastByIdSticky(R.string.NEED_HY_PHONE, false);
                    return;
                }
                // 判断协议
                if (!agreeBox.isChecked()) {
                    showToastByIdSticky(R.string.NEED_CHECK_ZRXY, false);
                    return;
                }
                if (TextUtils.isEmpty(remarkInput.getText())) {
                    remarkInput.setText("");
                }
                // The empty Ledger stays in targetMember until the next lookup reply replaces or
                // clears it.
                if (targetMember == null) {
                    targetMember = new Ledger("");
                }

                // These copies overwrite the remark and the four member fields of transferInfo's
                // secondary in place, so a later screen built from transferInfo sees them even if
                // the request fails.
                transferInfo.setRemark(remarkInput.getText().toString());
                transferInfo.getSecondary().setMemberCode(targetMember.getSecondary().getMemberCode());
                transferInfo.getSecondary().setId(targetMember.getSecondary().getId());
                transferInfo.getSecondary().setName(targetMember.getSecondary().getName());
                transferInfo.getSecondary().setPhone(targetMember.getSecondary().getPhone());


                // The password and the verification code go with the request rather than into
                // transferInfo.
                sendRequest(new TransferApplyRequest(transferInfo, passwordInput.getText().toString(), codeInput.getText().toString()), null, 0);


                break;
            case R.id.button2:
                // Switching screens keeps transferInfo, including any fields copied by an earlier
                // submit.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferNormalFragment.newInstance(transferInfo)).commitAllowingStateLoss();
                break;
            case R.id.button:
                // The code is requested for the own phone as shown, without the format check used
                // on submit.
                sendRequest(new VerifyCodeRequest(phoneView.getText().toString()), null, 0);
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // A successful cancel asks the host to show its fragment 1.
        if (request instanceof TransferCancelRequest)
            ((Transfer) getActivity()).showFragment(1);
        if (request instanceof TransferApplyRequest) {
            // Any other result code keeps the form open with its inputs.
            if (((TransferApplyRequest) request).getRc().equals("0"))
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferPendingFragment.newInstance(transferInfo)).commitAllowingStateLoss();
        }
        if (request instanceof UserQueryRequest) {
            targetMember = ((UserQueryRequest) request).getUser();
            // No <user> in the reply (unknown phone) leaves targetMember null; submit then sends an empty member.
            hintView.setText(targetMember == null ? "" : targetMember.getSecondary().getName());
        }
        if (request instanceof VerifyCodeRequest) {
            codeInput.requestFocus();
            MessageVerifier.getInstance().start();
            showToastByIdSticky(R.string.CODE_SEND_U_PHONE, true);
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Lookup failures are silent because one is sent per keystroke and partial numbers are
        // expected to fail; the earlier member is dropped so submit does not send to it.
        if (!(request instanceof UserQueryRequest))
            super.onRequestError(request, error);
        else
            targetMember = null;
    }

    /**
     * Inner watcher that uses the fragment's hintView and sendRequest; only onTextChanged acts.
     */
    class PhoneTextWatcher implements TextWatcher {

        int viewId;

        public PhoneTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every change, deletions included, resets the hint and sends a lookup for the whole
            // current text, so the hint shows a name only after a reply for some typed number
            // arrives.
            hintView.setText("输入所转会员手机号自动查询");
            sendRequest(new UserQueryRequest(s.toString()), null, -1);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started after a code request, since the shared verifier still holds
        // this fragment's handler.
        MessageVerifier.getInstance().stop();
    }
}
