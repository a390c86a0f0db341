/*
 * Runs the bind form end to end: onViewCreated reads the Group argument and sets labels by bind
 * type, each edit of the code box sends a lookup, and onRequestSuccess keeps the matched node in
 * boundAgents and as bindInfo's pending node. The submit button checks the fields in order and
 * sends BindAgentRequest or AgentBindApply with the stored node's id; a result code of "0" swaps
 * in BindStatusFragment. The code button sends VerifyCodeRequest, whose success starts
 * MessageVerifier, which was given this fragment's handler; onDestroy stops it.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import app.main.MyApplication;
import app.timer.MessageVerifier;
import app.net2.Request;

import com.app.net.request.AgentBindApply;
import com.app.net.request.AgentQuery;
import com.app.net.request.BindAgentRequest;
import com.app.net.request.RegionQueryRequest;
import com.app.net.request.VerifyCodeRequest;
import com.jlt.benbsc.R;
import com.model.Group;
import com.model.NodeInfo;
import com.model.Order;
import com.model.Tariff;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.BindAgentAndArea;
import com.ui.view.AutoCompleteTextView;

import util.PhoneValidator;

import ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind form for an agent (bind type "1") or an area dealer (bind type "2"); any other bind type
 * shows no type-specific labels and sends no bind request.
 */
public class BindAgentFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    EditText vcCodeInput;
    EditText passwordInput;
    AutoCompleteTextView agentCodeInput;
    EditText remarkInput;
    CheckedTextView agreementLink;
    /**
     * Read from the arguments in onViewCreated; its bind type picks labels, lookups and the bind
     * request, and it carries the remark and pending node into BindStatusFragment.
     */
    Group bindInfo;
    private TextView phoneText;
    private EditText serverNameInput;
    private CheckBox agreeCheckBox;
    /**
     * 缓存绑定代理商/区域商信息
     */
    List<NodeInfo> boundAgents = new ArrayList<>();
    /**
     * Messages go to BindHandler, which sets the code button on codes 1 and 2; the same handler is
     * passed to MessageVerifier in onViewCreated.
     */
    Handler handler = new Handler(new BindHandler(this));
    private TextView bindCodeLabel;
    private TextView hintText;
    private TextView helpText;

    /**
     * The Group is stored as a Serializable under its class name, the key onViewCreated reads
     * back.
     */
    public static BindAgentFragment newInstance(Group bindUpInfo){
        Bundle args = new Bundle();
        args.putSerializable(Group.class.getName(),bindUpInfo);
        BindAgentFragment fragment = new BindAgentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wealth_shop_bind_do, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold the Group set by newInstance; without them getBindType below
        // throws.
        bindInfo = (Group) getArguments().getSerializable(Group.class.getName());

        ((TextView) view.findViewById(R.id.editText1))
                .setText(
                        ((Order) MyApplication.getInstance().getValue(
                                Order.class.getName())).getPhone());
        // The same view first receives the stored phone and is then kept as the phone field, so the
        // phone check runs on that text.
        phoneText = (TextView) view.findViewById(R.id.editText1);// 手机号码

        bindCodeLabel = (TextView) view.findViewById(R.id.bind_code_tv);
        vcCodeInput = (EditText) view.findViewById(R.id.editText2);// 验证码
        passwordInput = (EditText) view.findViewById(R.id.editText3);// 用户的密码
        agentCodeInput = (AutoCompleteTextView)view.findViewById(R.id.editText4);
        remarkInput = (EditText) view.findViewById(R.id.editText5);// 备注
        serverNameInput = (EditText) view.findViewById(R.id.server_name);
        agreementLink = (CheckedTextView) view.findViewById(R.id.checkedTextView);// 协议

        agreeCheckBox = (CheckBox) view.findViewById(R.id.agree_state);
        hintText = (TextView) view.findViewById(R.id.textView);
        helpText = (TextView) view.findViewById(R.id.textView_help);
        // All four buttons share one listener; onClick tells them apart by view id.
        view.findViewById(R.id.checkedTextView).setOnClickListener(BindAgentFragment.this);
        view.findViewById(R.id.button1).setOnClickListener(BindAgentFragment.this);
        view.findViewById(R.id.button2).setOnClickListener(BindAgentFragment.this);
        view.findViewById(R.id.button).setOnClickListener(BindAgentFragment.this);

        if (bindInfo.getBindType().
                equals("1")){
            view.findViewById(R.id.server_layout).setVisibility(View.VISIBLE);
            bindCodeLabel.setText(R.string.code_of_agent);
            agentCodeInput.setHint(R.string.hint_of_bind_agent);
            helpText.setText("代理商名称");
            hintText.setText("输入绑定代理商编码自动查询");
        }else if (bindInfo.getBindType().
                equals("2")){
            agentCodeInput.setHint(R.string.hint_of_bind_area);
            bindCodeLabel.setText(R.string.code_of_area);
            helpText.setText("区域商名称");
            hintText.setText("输入绑定区域商编码自动查询");
        }
        // Every text change, including ones made in code, sends a lookup for the whole current
        // text.
        agentCodeInput.addTextChangedListener(new AgentCodeWatcher(agentCodeInput.getId()));
        // Picks from the completion list go through AutoCompleteItemClick, which runs only the
        // view's default handling.
        agentCodeInput.setDefaultItemClickListener(new AutoCompleteItemClick(this, agentCodeInput));
        /**
         * 绑定handler与定时器
         */
        MessageVerifier.getInstance().setHandler(handler);
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.checkedTextView:
                int type;
                // The host must be BindAgentAndArea or the cast throws; a Tariff account opens the
                // browser page with type 29, any other account with type 30.
                if (((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff) {
                    type = 29;
                } else {
                    type = 30;
                }
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(
                        IBrower.class.getSimpleName(), type));
                break;

            case R.id.button1:
                // Checks run in order: phone, code, password, party code, agreement, lookup match;
                // the first failure shows its toast and break ends the click with nothing sent.
                // For example, a valid phone and code with an empty password only shows
                // PASSWORD_NEEDED.
                if (!PhoneValidator.isValidPhone(phoneText.getText().toString())) {
                    showToastByIdSticky(R.string.PHONE_IS_NOT_RIGHT, false);
                    break;
                }
                if (TextUtils.isEmpty(vcCodeInput.getText().toString())) {
                    showToastByIdSticky(R.string.VCCODE_IS_NOT_RIGHT, false);
                    break;
                }
                if (passwordInput.getText().toString().equals("")) {
                    showToastByIdSticky(R.string.PASSWORD_NEEDED, false);
                    break;
                }
                // For a bind type other than "1" or "2", an empty code shows no toast but still
                // stops the submit.
                if (TextUtils.isEmpty(agentCodeInput.getText().toString())){
                    if (bindInfo.getBindType().
                            equals("1")){
                        showToastByIdSticky(R.string.input_no_of_agent, false);
                    }else if (bindInfo.getBindType().
                            equals("2")){
                        showToastByIdSticky(R.string.input_no_of_area, false);
                    }
                    break;
                }

                // 选择了是否同意协议
                if (!agreeCheckBox.isChecked()) {
                    showToastByIdSticky(R.string.NEED_CHECK_BDXY, false);
                    break;
                }
                // The list holds a match only after a query returned a node with both id and
                // name, so a code with no lookup result is refused.
                if (boundAgents.size() == 0) {
                    showToastByIdSticky(R.string.vccode_is_not_right, false);
                    break;
                }

                // The remark is saved on bindInfo first because both requests read it back with
                // getRemark, and bindInfo is what BindStatusFragment later receives.
                bindInfo.setRemark(remarkInput.getText().toString());
                if (TextUtils.isEmpty(serverNameInput.getText())){
                    serverNameInput.setText("");
                }
                if (bindInfo.getBindType().
                        equals("1")){
                    // Only type "1" sends the server name; both requests use the id of the node
                    // kept by the last matching lookup.
                    sendRequest(new BindAgentRequest("1",
                            bindInfo.getId(), passwordInput
                            .getText().toString(), vcCodeInput.getText()
                            .toString(), boundAgents.get(0).getId(),
                            bindInfo.getRemark(),serverNameInput.getText().toString()),
                            null, 0);
                }else if (bindInfo.getBindType().
                        equals("2")){
                    sendRequest(new AgentBindApply("2",
                            bindInfo.getId(), passwordInput
                            .getText().toString(), vcCodeInput.getText().toString(),
                            boundAgents.get(0).getId(), bindInfo.getRemark()), null, 0);
                }

                break;
            case R.id.button:
                // Sends the phone text as shown, without the phone check that submit applies; the
                // countdown starts only when this request succeeds.
                sendRequest(new VerifyCodeRequest(phoneText.getText()
                        .toString()), null, 0);

                break;
            // Asks the host, which must be BindAgentAndArea, to show its fragment number 2.
            case R.id.button2:
                ((BindAgentAndArea)getActivity()).showFragment(2);
                break;
            default:
                break;
        }

    }

    /**
     * Neither item-selection callback does anything.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sends one lookup per change of the code box, with request code -1 where the other requests
     * use 0; replies arrive in onRequestSuccess or onRequestError.
     */
    class AgentCodeWatcher implements TextWatcher {
        int viewId;

        public AgentCodeWatcher(int id) {
            viewId = id;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence str, int arg1, int arg2,
                                  int arg3) {
            // The hint is reset to the prompt on each change, so a name shown by an earlier reply
            // is replaced until the new reply arrives.
            if (bindInfo.getBindType().
                    equals("1")){
                hintText.setText("输入绑定代理商编码自动查询");
                sendRequest(new AgentQuery(str.toString()), null, -1);
            }else if (bindInfo.getBindType().
                    equals("2")){
                hintText.setText("输入绑定区域商编码自动查询");
                sendRequest(new RegionQueryRequest(str.toString()),
                        null, -1);
            }
        }

    }
    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // The reply's name goes into the hint even when the node has no id, but only a node with
        // both id and name is kept.
        if (request instanceof AgentQuery
                || request instanceof RegionQueryRequest) {
            //代理商与区域商使用不同的查询接口，根据绑定类型取结果
            NodeInfo info = null;
            if (bindInfo.getBindType().
                    equals("1")){
                // The cast matches the request type only while the bind type has not changed
                // since the query was sent.
                info = ((AgentQuery) request).getResult();
            }else if (bindInfo.getBindType().
                    equals("2")){
                info = ((RegionQueryRequest) request).getResult();
            }
            // info stays null for a bind type other than "1" or "2", which would throw here.
            hintText.setText(info.getName());
            // Clearing first keeps at most one node, so get(0) on submit is the node from the
            // latest reply that matched.
            boundAgents.clear();
            if (info.getId() != null) {
                if (info.getName() != null) {
                    boundAgents.add(info);
                }
            }
            if (!boundAgents.isEmpty()) {
                // With no match, pending is left unchanged, so bindInfo may still hold a node from
                // an earlier lookup.
                bindInfo.setPending(boundAgents.get(0));
            }
        }

        // Result "0" moves on; "500" and "100" show the same failure toast, and any other code
        // shows nothing.
        if (request instanceof BindAgentRequest) {
            String resultCode =((BindAgentRequest) request).getRc();
            if (resultCode.equals("0")) {
                // Stores the server name on the pending party set by the last successful lookup before
                // showing the status screen.
                bindInfo.getPending().setValue(serverNameInput.getText().toString());
                // commitAllowingStateLoss lets the swap run even after the activity saved its
                // state, at the cost that the change can be lost if that state is restored.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, BindStatusFragment.newInstance(bindInfo)).commitAllowingStateLoss();
            } else if (resultCode.equals("500")) {
                showToastByIdSticky(R.string.FAIL_BIND_AGENT, false);
            } else if (resultCode.equals("100")) {
                showToastByIdSticky(R.string.FAIL_BIND_AGENT, false);
            }
        }
        // Same result handling as above, except that no server name is stored on the pending node.
        if (request instanceof AgentBindApply) {
            String resultCode =((AgentBindApply) request).getResultCode();
            if (resultCode.equals("0")) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, BindStatusFragment.newInstance(bindInfo)).commitAllowingStateLoss();
            } else if (resultCode.equals("500")) {
                showToastByIdSticky(R.string.FAIL_BIND_AGENT, false);
            } else if (resultCode.equals("100")) {
                showToastByIdSticky(R.string.FAIL_BIND_AGENT, false);
            }
        }
        // Focus moves to the code box, then the verifier countdown starts.
        if (request instanceof VerifyCodeRequest) {
            vcCodeInput.requestFocus();
            MessageVerifier.getInstance().start();
            showToastByIdSticky(R.string.CODE_SEND_U_PHONE, true);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the verifier started after a code request, since it was given this fragment's
        // handler.
        MessageVerifier.getInstance().stop();
    }

    @Override
    public void onRequestError(Request request, Throwable error) {

        // Lookup errors raise no error pop-ups while typing in the code box; the earlier match is
        // dropped so submit does not bind to it.
        if (request instanceof AgentQuery
                || request instanceof RegionQueryRequest) {
            boundAgents.clear();
        } else {
            // Errors from all other requests go to the base fragment's handling.
            super.onRequestError(request, error);
        }

    }
}
