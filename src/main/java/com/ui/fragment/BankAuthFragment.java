/*
 * Drives the bank-card verification page inside the RenZhengCenter pager. When the page becomes
 * visible it asks for CitizenInfo. A user whose real-name status is not 1 gets a confirm dialog;
 * any other user gets the holder field set up and a BankInfoRequest, whose status decides which of
 * layout1, layout2, layout3 and the rejection blocks are shown. Click listeners built around this
 * fragment start the other requests, and each reply comes back through onRequestSuccess, which
 * also chains follow-up requests. The SMS countdown reaches the page through a Handler given to
 * MessageVerifier in onStart.
 */
package com.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.MyApplication;
import ui.fragment.BaseFragment;

import com.app.net.request.AuthStatusRequest;
import com.app.net.request.BankBindRequest;
import com.app.net.request.BankInfoRequest;
import com.app.net.request.BankListRequest;
import com.app.net.request.CitizenInfo;
import com.app.net.request.VerifyCodeRequest;
import app.net2.Request;
import app.timer.MessageVerifier;
import com.model.AddressInfo;
import com.model.Order;
import com.jlt.benbsc.R;
import com.ui.activity.me.RenZhengCenter;
import util.DialogUtil;
import view.Widget.picker.OptionPicker;

import java.util.ArrayList;

/**
 * The OnItemSelectedListener handlers are empty, so any selection events this receives change
 * nothing.
 */
public class BankAuthFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Latest status from BankInfoRequest: 1 shows the entry form and 2 to 4 show stored card data.
     * Any other value changes no layout.
     */
    int state;
    /**
     * Account type from CitizenInfo: 1 shows the real name as a fixed holder, and any other value
     * shows the editable personEdit field instead.
     */
    int type;
    String holderName;
    /**
     * Latest CitizenInfo reply, kept for its user and type.
     */
    CitizenInfo bindResult;
    EditText passwordEdit;
    /**
     * Gets focus once a verification code has been sent.
     */
    EditText codeEdit;
    private LinearLayout spinnerLayout;
    private Button bindButton;
    private Button button33;
    private LinearLayout buttonLayout;
    Button codeButton;
    Handler handler;
    TextView bankView;
    private TextView stateView;
    private TextView stateView2;
    private TextView bkView;
    private TextView bkView2;
    TextView holderNameView;


    TextView cardNumberEdit;

    EditText personEdit;
    /**
     * Created once per view; showPicker feeds it the cached options.
     */
    OptionPicker<AddressInfo> picker;
    Order userInfo;
    /**
     * Cached bank list. It stays empty until a BankListRequest succeeds, which is why showPicker
     * fetches first.
     */
    ArrayList<AddressInfo> options = new ArrayList<>();
    AddressInfo account = new AddressInfo();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only the page already shown loads data here; pages shown later load through
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            sendRequest(new CitizenInfo(), null, -1);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.bankaccount_renzheng_fragment, container, false);
        // Reads the stored Order, whose phone is shown read-only in phoneView below.
        userInfo = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        picker = new OptionPicker<>(getActivity());
        stateView = (TextView) view.findViewById(R.id.tv_state);
        stateView2 = (TextView) view.findViewById(R.id.tv_state02);
        submitButton = (Button) view.findViewById(R.id.button0);
        buttonLayout=(LinearLayout)view.findViewById(R.id.ll_button);
        layout1 = (LinearLayout) view.findViewById(R.id.layout_1);
        nameView2 = (TextView) view.findViewById(R.id.editText2);
        nameView4 = (TextView) view.findViewById(R.id.editText3);
        nameView6 = (TextView) view.findViewById(R.id.editText4);
        firstButton = (Button) view.findViewById(R.id.button1);
        firstButton.setOnClickListener(new AccountTypeClickListener(this));
        layout2 = (LinearLayout) view.findViewById(R.id.layout_2);
        nameView3 = (TextView) view.findViewById(R.id.editText2_2);
        nameView5 = (TextView) view.findViewById(R.id.editText2_3);
        nameView7 = (TextView) view.findViewById(R.id.editText2_4);
        secondButton = (Button) view.findViewById(R.id.button2);
        secondButton.setOnClickListener(new AuthStatusClickListener(this));

        layout3 = (LinearLayout) view.findViewById(R.id.layout_3);
        bankView = (TextView) view.findViewById(R.id.tv_bank);
        cardNumberEdit = (TextView) view.findViewById(R.id.editText3_6);
        phoneView = (TextView) view.findViewById(R.id.textView3_1);
        phoneView.setText(userInfo.getPhone());
        passwordEdit = (EditText) view.findViewById(R.id.editText3_1);
        holderNameView = (TextView) view.findViewById(R.id.editText3_5);
        personEdit = (EditText) view.findViewById(R.id.et_qinye);
        codeEdit = (EditText) view.findViewById(R.id.editText3_2);
        spinnerLayout = (LinearLayout) view.findViewById(R.id.spinner3_02);
        spinnerLayout.setOnClickListener(new PickerClickListener(this));
        codeButton = (Button) view.findViewById(R.id.button3_1);
        codeButton.setOnClickListener(new VerifyCodeClickListener(this));
        bkLayout = (LinearLayout) view.findViewById(R.id.ll_bk);
        bkView = (TextView) view.findViewById(R.id.tv_bk);
        bkView2 = (TextView) view.findViewById(R.id.tv_bk02);
        bkLayout2 = (LinearLayout) view.findViewById(R.id.ll_bk02);

        bindButton = (Button) view.findViewById(R.id.button3_2);
        bindButton.setOnClickListener(new BankBindClickListener(this));

        button33 = (Button) view.findViewById(R.id.button3_3);
        button33.setOnClickListener(new BankInfoClickListener(this));
        return view;
    }

    public void checkBind() {
        // The host must be a RenZhengCenter; the cast fails on any other activity.
        RenZhengCenter activity = (RenZhengCenter) getActivity();
        // Registers a reset callback built on this fragment, then tells the pager it may proceed.
        activity.setViewPagerCallback(new ViewPagerResetCallback(this));
        activity.notifyPagerReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on every start and handed to the verifier, so the countdown updates this page.
        handler = new Handler(new VerifyCountdownCallback(this));
        MessageVerifier.getInstance().setHandler(handler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fires as the pager changes pages, so each return to this page reloads CitizenInfo and every
     * request chained from it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists, so a hint set early does not load;
        // onActivityCreated covers that case.
        if (isVisibleToUser && isVisible()) {
            sendRequest(new CitizenInfo(), null, -1);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * layout1 holds a card's bank id, number and account name, and layout2 holds a new card beside
     * it. The status handling toggles them together with layout3.
     */
    LinearLayout layout1;
    private LinearLayout bkLayout;
    private LinearLayout bkLayout2;
    private LinearLayout layout2;

    LinearLayout layout3;

    private Button firstButton;

    private Button secondButton;

    TextView phoneView;

    /**
     * nameView2, nameView4 and nameView6 are layout1's bank id, card number and account name;
     * nameView3, nameView5 and nameView7 are the same fields for layout2.
     */
    private TextView nameView2, nameView3, nameView4, nameView5, nameView6,
            nameView7;

    private Button submitButton;

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // A successful bind reloads BankInfo so the layouts switch to the new status.
        if (request instanceof BankBindRequest) {
            sendRequest(new BankInfoRequest(), null, -1);
        }
        if (request instanceof CitizenInfo) {
            // The reply object is the result here: the request class carries the parsed data.
            bindResult = (CitizenInfo) request;
            type = bindResult.getType();
            // Any real-name status other than 1 stops here, and no bank info is requested on this
            // path.
            if (bindResult.getUser().getRealNameStatus() != 1) {
                DialogUtil.showConfirmDialog(getActivity(), R.string.tishi, getString(R.string.wei_realname), new VerifyPageConfirmCallback(this), null);
            } else {
                if (type == 1) {
                    holderNameView.setVisibility(View.VISIBLE);
                    holderName = bindResult.getUser().getRealName();
                    // A null real name leaves the view's existing text.
                    if (holderName != null) {
                        holderNameView.setText(holderName);
                    }
                    personEdit.setVisibility(View.GONE);
                } else {
                    holderNameView.setVisibility(View.GONE);
                    personEdit.setVisibility(View.VISIBLE);
                }
                // Requested only after the holder field has been set up for the account type.
                sendRequest(new BankInfoRequest(), null, -1);
            }
        }
        if (request instanceof BankInfoRequest) {
            BankInfoRequest bankInfo = (BankInfoRequest) request;
            state = bankInfo.getStatus();
            // bank and newBank are both read in statuses 2 and 4; status 3 uses only bank.
            AddressInfo bank = bankInfo.getBank();
            AddressInfo newBank = bankInfo.getNewBank();
            switch (state) {
                // Status 1 shows only the entry form layout3, with buttonLayout and button33
                // hidden.
                case 1:
                    buttonLayout.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    button33.setVisibility(View.GONE);
                    break;
                // Status 2: a non-empty bank id shows both the current and the new bank; an
                // empty or missing account name shows only the new bank. Both checks run, so when
                // both hold the second wins.
                case 2:
                    // Both rejection blocks are cleared first, since an earlier status 4 reply may
                    // have shown them.
                    bkLayout.setVisibility(View.GONE);
                    bkLayout2.setVisibility(View.GONE);
                    if (bank.getBankId() != null && !bank.getBankId().equals("")) {
                        buttonLayout.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        nameView2.setText(bank.getBankId());
                        nameView4.setText(bank.getCardNumber());
                        nameView6.setText(bank.getAccountName());
                        stateView.setText(getString(R.string.renzheng_state03));
                        firstButton.setVisibility(View.GONE);
                        nameView3.setText(newBank.getBankId());
                        nameView5.setText(newBank.getCardNumber());
                        nameView7.setText(newBank.getAccountName());
                        stateView2.setText(getString(R.string.renzheng_state02));
                        secondButton.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(bank.getAccountName())) {
                        buttonLayout.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                        nameView2.setText(newBank.getBankId());
                        nameView4.setText(newBank.getCardNumber());
                        nameView6.setText(newBank.getAccountName());
                        stateView.setText(getString(R.string.renzheng_state02));
                        firstButton.setVisibility(View.GONE);
                    }
                    break;
                // Status 3 puts the stored card in layout1 and offers firstButton; no second card
                // is shown.
                case 3:
                    buttonLayout.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    nameView2.setText(bank.getBankId());
                    nameView4.setText(bank.getCardNumber());
                    nameView6.setText(bank.getAccountName());
                    stateView.setText(getString(R.string.renzheng_state03));
                    // Only the text is hidden here; bkLayout keeps whatever visibility it had.
                    bkView.setVisibility(View.GONE);
                    firstButton.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Status 4 runs status 2's two checks and adds the reason from getBankNo. With
                    // no account name, only the new card and its reason show in layout1. With a
                    // bank id, layout1 holds the current card and layout2 the new one with its
                    // reason. This later check overrides the first when both hold.
                    if (TextUtils.isEmpty(bank.getAccountName())) {
                        buttonLayout.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                        nameView2.setText(newBank.getBankId());
                        nameView4.setText(newBank.getCardNumber());
                        nameView6.setText(newBank.getAccountName());
                        stateView.setText(getString(R.string.renzheng_state04));
                        bkLayout.setVisibility(View.VISIBLE);
                        bkView.setVisibility(View.VISIBLE);
                        bkView.setText("驳回原因：" + bankInfo.getBankNo());
                    }
                    if (bank.getBankId() != null && !bank.getBankId().equals("")) {
                        buttonLayout.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        nameView2.setText(bank.getBankId());
                        nameView4.setText(bank.getCardNumber());
                        nameView6.setText(bank.getAccountName());
                        bkLayout.setVisibility(View.GONE);
                        stateView.setText(getString(R.string.renzheng_state03));
                        nameView3.setText(newBank.getBankId());
                        nameView5.setText(newBank.getCardNumber());
                        nameView7.setText(newBank.getAccountName());
                        stateView2.setText(getString(R.string.renzheng_state04));
                        bkLayout2.setVisibility(View.VISIBLE);
                        bkView2.setVisibility(View.VISIBLE);
                        bkView2.setText("驳回原因：" + bankInfo.getBankNo());
                    }
                    break;
            }
        }
        // After this request the second card's block is closed and firstButton is offered again.
        if (request instanceof AuthStatusRequest) {
            showToastById(R.string.apply_cancle_success);
            firstButton.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);

        }
        if (request instanceof VerifyCodeRequest) {
            codeEdit.requestFocus();
            // The countdown starts only after the server confirms the code was sent, and it runs
            // through the handler set in onStart.
            MessageVerifier.getInstance().start();
            showToastById(R.string.CODE_SEND_U_PHONE, true);
        }
        // Caches the bank list and reopens the picker, which now takes the non-empty branch; an
        // empty list opens nothing, so the next tap asks again.
        if (request instanceof BankListRequest) {
            options = ((BankListRequest) request).getBanks();
            if (options.size() > 0)
                showPicker();
        }
    }

    /**
     * Hides the soft keyboard. Any failure is ignored, for example when no view holds focus and
     * getCurrentFocus returns null.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void showPicker() {
        hideKeyboard();
        // An empty cache triggers a fetch instead of showing an empty picker.
        if (options.size() == 0) {
            sendRequest(new BankListRequest(), null, 0);
        } else {
            picker.setItems(options);
            picker.setLoop(false);
            picker.setCancelable(true);
            // A new listener is attached on each show, while the same picker instance is reused.
            picker.setOnPickListener(new PickerSelectListener(this));
            picker.show();
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Errors get only the base handling; no layout is changed.
        super.onRequestError(request, error);
    }


}
