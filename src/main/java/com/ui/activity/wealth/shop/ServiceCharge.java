/*
 * Runs the service fee recharge screen for a shop. Setup reads the shop from the intent and calls
 * onRequestEmpty, which requests the account figures; the reply replaces the shop and shows its
 * balances. The payment spinner sets paymentType, and type 4 shows the bank transfer fields and
 * loads bank details. Submitting checks the input, fills the shared rechargeInfo record and sends
 * an order request. Its reply hands types 1 to 3 to WxPayManager, while type 4 opens the
 * transaction page and closes this screen.
 */
package com.ui.activity.wealth.shop;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.model.AddressInfo;
import com.model.ConfigData;
import com.model.Tariff;
import com.app.net.request.BankInfoRequest;
import com.app.net.request.BankListRequest;
import com.app.net.request.FwfPayRequest;
import com.app.net.request.GenOrderRequest;
import com.app.net.request.ShopAccountInfoRequest;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import app.net2.Request;

import org.cj.bean.Account;

import pay.WxPayManager;
import util.DialogUtil;
import view.Widget.picker.DatePicker;
import view.Widget.picker.OptionPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 服务费充值界面
 */
public class ServiceCharge extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @Override
    public int getTitleResId() {
        return R.string.fwfcz;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_shop_service_charge;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 0, 1, R.string.jyjl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the browser screen with page code 11 and the current shop, the same page offline
        // recharge opens after success. The menu has one item, so any selection leads here.
        startActivity(new Intent(this, IBrower.class)
                .putExtra(Account.class.getSimpleName(), shop)
                .putExtra(IBrower.class.getSimpleName(), 11));
        return super.onOptionsItemSelected(item);
    }

    Tariff shop;
    Spinner paymentSpinner;
    EditText amountInput, bankAccountNoInput, bankAccountNameInput;
    TextView balanceText, availableBalanceText;
    int paymentType;
    View bankLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        shop = (Tariff) getIntent().getSerializableExtra(Tariff.class.getName());
        bankLayout = findViewById(R.id.layout_offline);
        amountInput = (EditText) findViewById(R.id.editText);
        bankAccountNameInput = (EditText) findViewById(R.id.editText1);
        bankAccountNoInput = (EditText) findViewById(R.id.editText2);
        balanceText = (TextView) findViewById(R.id.textView1_1);
        availableBalanceText = (TextView) findViewById(R.id.textView1_2);
        paymentSpinner = (Spinner) findViewById(R.id.spinner);
        paymentSpinner.setOnItemSelectedListener(this);
        itemPicker = new OptionPicker<>(this);
        initDatePicker();

        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered here and unregistered in onDestroy. The two calls must stay
        // paired, because unregistering a receiver that was never registered throws.
        registerReceiver(networkReceiver, intentFilter);
        // This overrides a base hook, so calling it here sends the first account info request, and
        // any later base call fetches the shop again.
        onRequestEmpty();
    }

    @Override
    public void onRequestEmpty() {
        super.onRequestEmpty();
        // Uses the shop currently held, which after the first reply is the server's copy.
        sendRequest(new ShopAccountInfoRequest(shop), null, 0);
    }

    public void Click(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    DialogUtil.showConfirmDialog(this, R.string.INPUT_CHARGE, null);
                    return;
                }
                // Only the exact text "0" is rejected here.
                if ("0".equals(amountInput.getText().toString())) {
                    DialogUtil.showConfirmDialog(this, R.string.INPUT_CHARGE_NEED_ZERO, null);
                    return;
                }
                // The first spinner entry is a placeholder checked by its literal text. Selecting
                // it also sets paymentType to 0, which no case below handles.
                if (paymentSpinner.getSelectedItem().toString().equals("请选择充值方式")) {
                    DialogUtil.showConfirmDialog(this, R.string.SELECTITEM, null);
                    return;
                }

                // The recharge record carries the shop id, the amount text and the payment type
                // as a string.
                rechargeInfo.setTitle(shop.getId());
                rechargeInfo.setSubtitle(amountInput.getText().toString());
                rechargeInfo.setAuthor(String.valueOf(paymentType));

                // Types 1 to 3 send the order at once. Type 4 first needs a bank id in
                // rechargeInfo's description, an account name, an account number and a non-empty
                // date text.
                switch (paymentType) {
                    case 1:
                    case 2:
                    case 3:
                        sendRequest(new GenOrderRequest(rechargeInfo), null, 0);
                        break;
                    case 4://线下充值
                        if (TextUtils.isEmpty(rechargeInfo.getDescription())) {
                            showToastByIdSticky(R.string.NEED_BANK, false);
                            return;
                        }
                        if (TextUtils.isEmpty(bankAccountNameInput.getText().toString())) {
                            showToastByIdSticky(R.string.NEED_ACC_NAME, false);
                            return;
                        }
                        if (TextUtils.isEmpty(bankAccountNoInput.getText().toString())) {
                            showToastByIdSticky(R.string.NEED_ACC_NO, false);
                            return;
                        }
                        if (TextUtils.isEmpty(((TextView) findViewById(R.id.textView2)).getText())) {
                            showToastByIdSticky(R.string.NEED_DATE, false);
                            return;
                        }
                        // The tag gets the account number and the keyword the account name, for
                        // offline recharge only.
                        rechargeInfo.setTag(bankAccountNoInput.getText().toString());
                        rechargeInfo.setKeyword(bankAccountNameInput.getText().toString());
                        sendRequest(new GenOrderRequest(rechargeInfo), null, 0);
                        break;
                }
                break;
            case R.id.button3:
                hideKeyboard();
                datePicker.show();
                break;
            case R.id.button2:
                hideKeyboard();
                loadCardList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    ArrayList<AddressInfo> cardList = new ArrayList<AddressInfo>();
    ConfigData rechargeInfo = new ConfigData();
    BroadcastReceiver networkReceiver = new ServiceChargeReceiver(this);
    Handler resultHandler = new Handler(new ServiceChargeHandler(this));
    OptionPicker<AddressInfo> itemPicker;
    DatePicker datePicker;

    /**
     * 充值日期选择控件初始化
     */
    void initDatePicker() {
        hideKeyboard();
        datePicker = new DatePicker(this, DatePicker.DatePickerMode.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The range covers 100 years on each side of the current year, and the default date is
        // today.
        datePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        datePicker.setDefaultDate(new Date());
        datePicker.setLoop(false);
        datePicker.setOutsideDismiss(true);
        datePicker.setOnDateListener(new ServiceChargeDateListener(this));
    }

    public void loadCardList() {
        hideKeyboard();
        // Bank cards are fetched only once. The reply stores them and, when there are any, calls
        // this method again, which then shows the picker.
        if (cardList.size() == 0) {
            sendRequest(new BankListRequest(), null, 0);
        } else {
            itemPicker.setItems(cardList);
            itemPicker.setLoop(false);
            itemPicker.setOutsideDismiss(true);
            itemPicker.setOnPickListener(new ServiceChargePickerListener(this));
            itemPicker.show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view can be null when the selection is reported before the spinner shows it.
        TextView tv = (TextView) view;
        if (tv != null) {
            tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
            tv.setTextColor(getResources().getColor(android.R.color.darker_gray));
            tv.setPadding(0, 0, 0, 0);
        }

        // Position 0 keeps type 0 and every other position shifts by two. For example, position 1
        // gives type 3 and position 2 gives type 4.
        paymentType = position == 0 ? position : position + 2;
        bankLayout.setVisibility(paymentType == 4 ? View.VISIBLE : View.GONE);
        hideKeyboard();
        // textView1 shows the bank id after a bank info reply, so bank details are requested only
        // while it is empty. Later selections of type 4 reuse what was loaded.
        if (paymentType == 4 && TextUtils.isEmpty(((TextView) findViewById(org.cj.R.id.textView1)).getText().toString())) {
            requestBankCards();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    void requestBankCards() {
        sendRequest(new BankInfoRequest(), null, 0);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);

        if (request instanceof BankInfoRequest) {
            AddressInfo bankInfo = null;
            BankInfoRequest result = (BankInfoRequest) request;
            // With status 3 the new bank is used when present, falling back to the current bank;
            // any other status uses the current bank. A null result leaves the fields as they
            // were.
            if (result.getStatus() == 3) {
                bankInfo = result.getNewBank() != null ? result.getNewBank() : result.getBank();
            } else {
                bankInfo = result.getBank();
            }
            if (bankInfo != null) {
                bankAccountNameInput.setText(bankInfo.getAccountName());
                bankAccountNoInput.setText(bankInfo.getCardNumber());
                // The bank id goes into description, which the offline submit check requires to be
                // non-empty.
                rechargeInfo.setDescription(bankInfo.getBankId());
                ((TextView) findViewById(org.cj.R.id.textView1)).setText(bankInfo.getBankId());
            }
        }
        if (request instanceof BankListRequest) {
            // The reply replaces the list. When it is empty no picker opens, and the next tap asks
            // the server again.
            cardList = ((BankListRequest) request).getBanks();
            if (cardList.size() > 0)
                loadCardList();
        }
        if (request instanceof GenOrderRequest) {
            GenOrderRequest result = (GenOrderRequest) request;
            switch (paymentType) {
                case 1:
                case 2:
                case 3:
                    // The order id is stored as the record's source before payment starts.
                    String chargeNo = result.getOrderId();
                    rechargeInfo.setSource(chargeNo);
                    // Type 1 passes the reply's remark to the payment manager, and types 2 and 3
                    // pass its pre id. The payment result comes back through resultHandler.
                    WxPayManager.getInstance().pay(paymentType, this, paymentType == 1 ? result.getRemark() : result.getPreId(), resultHandler);
                    break;
                case 4:
                    // Offline recharge has no in-app payment, so success goes straight to the
                    // transaction page and closes this screen.
                    startActivity(new Intent(this, IBrower.class)
                            .putExtra(Account.class.getSimpleName(), shop)
                            .putExtra(IBrower.class.getSimpleName(), 11));
                    finishActivity();
                    break;
            }
        }
        if (request instanceof ShopAccountInfoRequest) {
            // The shop is replaced with the server's copy, so later requests and menu actions use
            // fresh data.
            shop = ((ShopAccountInfoRequest) request).getShop();
            // The fee recharge total is shown as the balance and the fee balance as the available
            // balance.
            balanceText.setText("￥" + shop.getFeeRechargeTotal());
            availableBalanceText.setText("￥" + shop.getFeeBalance());
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Errors from FwfPayRequest are dropped here, so the base error handling does not run for
        // them. Every other request's error goes to the base class.
        if (request instanceof FwfPayRequest) {

        } else {
            super.onRequestError(request, error);
        }
    }
}
