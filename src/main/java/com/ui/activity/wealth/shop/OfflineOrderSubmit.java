package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.main.MyApplication;

import com.jlt.benbsc.R;
import com.model.Badge;
import com.model.Session;
import com.model.Tariff;
import com.model.Transaction;
import com.model.UserProfile;
import com.app.net.request.OrderGenRequest;
import com.app.net.request.UserQuery;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.Main;
import com.ui.view.AutoCompleteTextView;

import app.net2.Request;

import org.cj.bean.Account;

import view.Widget.picker.OptionPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 线下订单提交界面
 */
public class OfflineOrderSubmit extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    public int getTitleResId() {
        return R.string.offline_order;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_offline_order_submit;
    }

    Session orderInfo = new Session();//订单
    OptionPicker discountPicker;
    List<Transaction> itemList = new ArrayList<Transaction>();
    Tariff tariff;
    AutoCompleteTextView customerPhoneInput, memberPhoneInput;
    EditText amountInput, quantityInput, accountInput;
    TextView customerNameText, memberNameText, payableText, discountRateText, totalText, serviceFeeText;

    View otherLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        customerPhoneInput = (AutoCompleteTextView) findViewById(R.id.editText1);//顾客手机
        memberPhoneInput = (AutoCompleteTextView) findViewById(R.id.editText5);//会员手机

        // A missing Session extra is replaced with an empty one, so later getters run on an object
        // instead of null.
        orderInfo = (Session) getIntent().getSerializableExtra(Session.class.getName());
        orderInfo = orderInfo == null ? new Session() : orderInfo;
        tariff = (Tariff) getIntent().getSerializableExtra(Tariff.class.getName());
        // The tariff from the intent is stored on the order as its shop, so it travels with
        // the order request.
        orderInfo.setShop(tariff);
        otherLayout = findViewById(R.id.other);
        accountInput = (EditText) findViewById(R.id.editText2);
        amountInput = (EditText) findViewById(R.id.editText3);//购物金额
        quantityInput = (EditText) findViewById(R.id.editText4);
        payableText = (TextView) findViewById(org.cj.R.id.textView1);
        totalText = (TextView) findViewById(R.id.textView2);
        discountRateText = (TextView) findViewById(R.id.textView0);
        customerNameText = (TextView) findViewById(R.id.textView);
        memberNameText = (TextView) findViewById(R.id.textView5);
        serviceFeeLayout =(LinearLayout)findViewById(R.id.ll_fuwufei);
        serviceFeeLayout02=(LinearLayout)findViewById(R.id.ll_fuwufei02);
        lineView=findViewById(org.cj.R.id.line);
        line02View=findViewById(R.id.line02);
        serviceFeeText = (TextView) findViewById(R.id.textView1_02);


        // The listener is attached before the default check, so checking radioButton1 runs
        // onCheckedChanged. That sets reward flag "1", sets the reward member note to the tariff id and
        // fills checkedRadioId before any submit; a passed order's reward flag is read before it.
        String savedRewardFlag = orderInfo.getRewardFlag();
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.radioButton1);

        initDiscountPicker();
        // A non-empty member id means an existing order was passed in. Its fields are restored
        // into the inputs instead of taking the tariff's default discount.
        if (!TextUtils.isEmpty(orderInfo.getBuyer().getId())) {
            customerPhoneInput.setText(orderInfo.getBuyer().getPhone());
            amountInput.setText(orderInfo.getMoney());
            quantityInput.setText(orderInfo.getDetails());
            customerNameText.setText(orderInfo.getBuyer().getName());
            // The label comes from bili at the index where bili2 matches the saved ratio, because
            // the two arrays are read as parallel by index.
            discountRateText.setText(getResources().getStringArray(R.array.bili)[findDiscountIndex(true)]);
            updateServiceFee();
            // Reward flag "2" switches to member mode. Checking radioButton2 fires onCheckedChanged
            // again, which clears the reward member note before the member phone and name are shown.
            if ("2".equals(savedRewardFlag)) {
                radioGroup.check(R.id.radioButton2);
                memberPhoneInput.setText(orderInfo.getRewardMember().getPhone());
                memberNameText.setText(orderInfo.getRewardMember().getName());
            }
        } else {
            // For a new order, the default discount is the bili2 entry equal to the tariff name.
            // If there is no match (-1), the ratio and label stay untouched.
            int index = findDiscountIndex(false);
            if (index != -1) {
                discountRateText.setText(getResources().getStringArray(R.array.bili)[index]);
                // The ratio holds the raw bili2 value, which updateServiceFee parses as a float
                // multiplier, while bili holds only the display text.
                orderInfo.setRatio(getResources().getStringArray(R.array.bili2)[index]);
            }
        }
        // Watchers are bound last, so the setText calls during restore do not start user queries
        // or fee updates.
        bindTextWatchers();
    }

    /**
     * Returns the first index in bili2 equal to the saved ratio (member true) or to the tariff's
     * ratio (member false), or -1 when nothing matches.
     */
    int findDiscountIndex(boolean member) {
        String[] values = getResources().getStringArray(R.array.bili2);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(member ? orderInfo.getRatio() : tariff.getRatio())) {
                return i;
            }
        }
        return -1;
    }

    void bindTextWatchers() {
        customerPhoneInput.addTextChangedListener(new InputTextWatcher(customerPhoneInput.getId()));
        memberPhoneInput.addTextChangedListener(new InputTextWatcher(memberPhoneInput.getId()));
        amountInput.addTextChangedListener(new InputTextWatcher(R.id.editText3));
    }

    void initDiscountPicker() {
        discountPicker = new OptionPicker<>(OfflineOrderSubmit.this);
        discountPicker.setItems(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.bili))));
        discountPicker.setOnPickListener(new OfflineOrderPickerListener(this));
        discountPicker.setLoop(false);
        discountPicker.setOutsideDismiss(true);
    }

    public void Click(View v) {
        switch (v.getId()) {
            case R.id.bl:
                discountPicker.show();
                break;
            case R.id.button1://提交

                if (TextUtils.isEmpty(customerPhoneInput.getText().toString())) {
                    showToastSticky(getString(R.string.CUS_TEL_NOT_NULL), false);
                    return;
                }
                // Only a minimum length of 11 is enforced; longer input passes this check.
                if (customerPhoneInput.getText().toString().length() < 11) {
                    showToastSticky(getString(R.string.CUS_TEL_FORMAT_NOT_RIGHT), false);
                    return;
                }
                // The phone must have resolved to a customer through a UserQuery; typed text alone
                // is not enough.
                if (TextUtils.isEmpty(orderInfo.getBuyer().getId())) {
                    showToastByIdSticky(R.string.kh_id_not_right, false);
                    return;
                }
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    showToastSticky(getString(R.string.NEED_GW_JE), false);
                    return;
                }
                if (TextUtils.isEmpty(quantityInput.getText().toString())) {
                    showToastSticky(getString(R.string.NEED_GW_MX), false);
                    return;
                }
                // The ratio comes from the discount picker or the tariff default; empty means no
                // ratio was chosen.
                if (orderInfo.getRatio().equals("")) {
                    showToastSticky(getString(R.string.NEED_SJ_BL), false);
                    return;
                }
                // Member fields are checked only in member mode, which is tracked by
                // checkedRadioId.
                if(checkedRadioId == R.id.radioButton2){
                    if (TextUtils.isEmpty(memberPhoneInput.getText().toString())) {
                        showToastSticky(getString(R.string.HY_TEL_NOT_NULL), false);
                        return;
                    }
                    if (memberPhoneInput.getText().toString().length() < 11) {
                        showToastSticky(getString(R.string.HY_TEL_NOT_RIGHT), false);
                        return;
                    }
                    if (TextUtils.isEmpty(orderInfo.getRewardMember().getId())) {
                        showToastByIdSticky(R.string.hy_id_not_right, false);
                        return;
                    }
                }
                // The quantity text goes into details and the amount text into money; the restore
                // branch reads them back the same way.
                orderInfo.setDetails(quantityInput.getText().toString());
                orderInfo.setMoney(amountInput.getText().toString());
                sendRequest(new OrderGenRequest(orderInfo, itemList, orderInfo.getBuyer().getId(), orderInfo.getRewardMember().getId()), null, 0);
                break;
        }
    }

    List<Badge> customerList = new ArrayList<Badge>();

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);

        // The UserQuery total carries the id of the field that sent the query, so the reply
        // updates the matching person.
        if (request instanceof UserQuery) {
            UserQuery baseRequest = (UserQuery) request;
            // The list is cleared first, so only the latest user (or none) is looked at.
            customerList.clear();
            if (baseRequest.getUser() != null) {
                customerList.add(baseRequest.getUser());
            }
            switch (baseRequest.getTotal()) {
                case R.id.editText5://查询会员
                    memberNameText.setText("");
                    // The previous reward member is cleared before the result is checked, so a failed
                    // lookup leaves no stale id for submit.
                    orderInfo.getRewardMember().clear();
                    if (customerList.size() == 0) {
                        // The not-found toast shows only at a full 11 digits, so partial input
                        // while typing stays quiet.
                        if (memberPhoneInput.getText().toString().length() == 11) {
                            showToastSticky(getString(R.string.UN_FIND_HY), false);
                        }
                        return;
                    }
                    orderInfo.setRewardMember(customerList.get(0));
                    memberNameText.setText(orderInfo.getRewardMember().getName());
                    hideKeyboard();
                    break;

                case R.id.editText1://查询客户
                    customerNameText.setText("");
                    orderInfo.getBuyer().clear();
                    if (customerList.size() == 0) {
                        if (customerPhoneInput.getText().toString().length() == 11) {
                            showToastSticky(getString(R.string.UN_FIND_HY), false);
                        }
                        return;
                    }
                    orderInfo.setBuyer(customerList.get(0));
                    customerNameText.setText(orderInfo.getBuyer().getName());
                    break;
            }
        }
        if (request instanceof OrderGenRequest) {

            OrderGenRequest req = (OrderGenRequest) request;
            orderInfo = req.getOrder();
            String remark = req.getRemark();
            // The server remark is shown only when retries equals 1.
            if (orderInfo.getRetries() == 1) {
                showToast(remark);
            }
            // Status is set to "1" on the returned order before it is passed to the browser screen
            // with page code 35.
            orderInfo.setStatus("1");
            Intent intent = new Intent(this, IBrower.class)
                    .putExtra(Account.class.getSimpleName(), orderInfo)
                    .putExtra(IBrower.class.getSimpleName(), 35)
                    .putExtra(UserProfile.class.getName(), tariff);
            startActivity(intent);

            // The Main activity is told to show the wealth tab before this screen closes; this assumes
            // Main is still registered with the application.
            Main main = (Main) MyApplication.getInstance().findActivity(Main.class.getName());
            main.forwardToWealth(2, tariff);
            finishActivity();
        }
    }

    int checkedRadioId;
    private LinearLayout serviceFeeLayout,serviceFeeLayout02;
    private View line02View,lineView;
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton1:
                otherLayout.setVisibility(View.GONE);
                orderInfo.getRewardMember().setNote(tariff.getId());
                orderInfo.setRewardFlag("1");
                break;
            case R.id.radioButton2:
                otherLayout.setVisibility(View.VISIBLE);
                orderInfo.getRewardMember().setNote("");
                orderInfo.setRewardFlag("2");
                break;
        }
        // Kept for the submit checks, which read this field rather than the RadioGroup.
        checkedRadioId = checkedId;
    }

    /**
     * The fee is ratio × amount compared with the tariff fee balance. Example: ratio 0.1, amount
     * 500 gives 50.00. With a fee balance of 30, the payable shows 0.0元 and the service fee
     * 20.00元. With a fee balance of 80, the payable is 30.00元 and the fee row is hidden.
     */
    void updateServiceFee() {
        // With no ratio nothing is recomputed, and the previous texts stay on screen.
        if(!TextUtils.isEmpty(orderInfo.getRatio())) {
            float price = Float.parseFloat(orderInfo.getRatio());
            String amount = amountInput.getText().toString();

            // A zero ratio or empty amount clears the payable and total texts instead of showing
            // 0.
            if (price != 0 && !TextUtils.isEmpty(amount)) {
                float amountFloat = price * Float.parseFloat(amount);
                float balanceFloat = Float.parseFloat(tariff.getFeeBalance());
                float offset = balanceFloat - amountFloat;
                if (offset < 0) {
                    serviceFeeLayout.setVisibility(View.VISIBLE);
                    serviceFeeLayout02.setVisibility(View.VISIBLE);
                    payableText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    line02View.setVisibility(View.VISIBLE);
                    payableText.setText("0.0元");
                    serviceFeeText.setText(new DecimalFormat("0.00").format(amountFloat - balanceFloat) + "元");
                } else {
                    serviceFeeLayout.setVisibility(View.VISIBLE);
                    serviceFeeLayout02.setVisibility(View.GONE);
                    line02View.setVisibility(View.GONE);
                    payableText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    payableText.setText(new DecimalFormat("0.00").format(balanceFloat - amountFloat) + "元");
                }

                totalText.setText(getString(R.string.yuan, new DecimalFormat("0.00")
                        .format(amountFloat)));
                // The total sent with the order is the same two-decimal string that is displayed.
                orderInfo.setTotalAmount(new DecimalFormat("0.00").format(amountFloat));
            } else {
                payableText.setText("");
                totalText.setText("");
            }
        }
    }

    class InputTextWatcher implements TextWatcher {

        int fieldId;

        public InputTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The amount is cut to two decimals, for example "12.345" becomes "12.34". Calling
            // setText re-enters this watcher, and that second pass runs updateServiceFee on the
            // trimmed text.
            if (fieldId == R.id.editText3){
                String _input = amountInput.getText().toString();
                if(_input.contains(".")){
                    int cursorIndex = _input.indexOf(".");
                    if(cursorIndex + 3 < _input.length()){
                        String newInput = _input.substring(0, cursorIndex + 3);
                        amountInput.setText(newInput);
                        // The cursor is moved to the end because setText would otherwise reset it.
                        amountInput.setSelection(newInput.length());
                    }else{
                        updateServiceFee();
                    }
                }else{
                    updateServiceFee();
                }
            }else{
                // Pending queries are cancelled on each keystroke, so only the reply for the
                // newest text is handled.
                cancelRequests();
                sendRequest(new UserQuery(s.toString(), 1, fieldId), null, -1);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
