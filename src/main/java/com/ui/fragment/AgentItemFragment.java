/*
 * Shows one agent's profile, auth state, rank and four counters on a page of the wealth pager, and
 * opens related screens from its buttons. The agent comes from the arguments built by newInstance
 * and is bound to the views on every resume. It is fetched again through AgentInfoRequest when it
 * is not yet loaded or is marked dirty. A successful fetch replaces the held agent, marks it
 * loaded and rebinds. Binding may raise confirm dialogs whose callbacks read this fragment's agent
 * and position.
 */
package com.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.MyApplication;

import com.jlt.benbsc.R;
import com.app.net.request.AgentInfoRequest;
import com.model.PersonInfo;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.Agent.AgentInfo;
import com.ui.activity.wealth.Agent.ManageShop;
import com.ui.activity.wealth.Agent_AccountManager;
import com.ui.activity.wealth.SAAManager;
import com.ui.view.IndexImageButton;

import app.net2.Request;

import org.cj.error.ApiException;
import org.cj.bean.Account;

import util.DialogUtil;

/**
 * One agent page inside the wealth pager. It shows a PersonInfo and refreshes it through
 * AgentInfoRequest.
 */
public class AgentItemFragment extends BaseVerifyFragment implements View.OnClickListener {


    /**
     * Looked up in onViewCreated, which the fragment lifecycle runs before onResume, so bindData
     * called from onResume finds them set.
     */
    ImageView avatarView;
    TextView titleView, nameView, authView, statusView, qualifyView, amountView1, amountView2,
            amountView3, amountView4;

    /**
     * The agent on display; replaced by each successful AgentInfoRequest and read directly by
     * ZrTipCallback and ZxTipCallback in the same package.
     */
    PersonInfo agent;

    @Override
    public int getLayoutId() {
        return R.layout.item_wealth_agent;
    }

    /**
     * 传递参数创建
     */
    public static AgentItemFragment newInstance(Account account, int position) {
        // onCreate reads both keys back and casts the stored value to PersonInfo, so the account
        // passed here must be a PersonInfo.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Account.class.getName(), account);
        bundle.putInt("position", position);
        AgentItemFragment fmt = new AgentItemFragment();
        fmt.setArguments(bundle);
        return fmt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An agent already held by this instance is kept in preference to the argument copy.
        agent = agent == null ? (PersonInfo) getArguments().
                getSerializable(Account.class.getName()) : agent;
        // The page position is passed on to forwardToWealth by the dialog
        // callbacks.
        position = getArguments().getInt("position");
    }


    @Override
    public void reload() {
        // Does nothing until an agent is set; the result arrives in onRequestSuccess or
        // onRequestError.
        if (agent != null)
            sendRequest(new AgentInfoRequest(agent.getId()), null, -1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarView = (ImageView) view.findViewById(org.cj.R.id.imageView);
        titleView = (TextView) view.findViewById(R.id.textView0);
        nameView = (TextView) view.findViewById(org.cj.R.id.textView1);
        authView = (TextView) view.findViewById(R.id.textView2);
        qualifyView = (TextView) view.findViewById(R.id.textView3);
        statusView = (TextView) view.findViewById(R.id.textView2_1);
        amountView1 = (TextView) view.findViewById(R.id.button1_1);
        amountView2 = (TextView) view.findViewById(R.id.button1_2);
        amountView3 = (TextView) view.findViewById(R.id.button1_3);
        amountView4 = (TextView) view.findViewById(R.id.button1_4);

        view.findViewById(R.id.button0).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);

        view.findViewById(R.id.index1_1).setOnClickListener(this);
        view.findViewById(R.id.index1_2).setOnClickListener(this);
        view.findViewById(R.id.index1_3).setOnClickListener(this);
        view.findViewById(R.id.index1_4).setOnClickListener(this);

        view.findViewById(R.id.button1_1).setOnClickListener(this);
        view.findViewById(R.id.button1_2).setOnClickListener(this);
        view.findViewById(R.id.button1_3).setOnClickListener(this);
        view.findViewById(R.id.button1_4).setOnClickListener(this);

        // Fetches only while the agent is not marked loaded; onRequestSuccess sets that flag, so a
        // recreated view reuses the held data. The agent must be non-null here, because isLoaded
        // is called on it directly.
        if (!agent.isLoaded())
            reload();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding runs before the dirty check, so the held data shows at once; a fetch, when
        // needed, rebinds again on success.
        bindData();
        if (agent.isDirty())
            reload();
    }

    void bindData() {
        avatarView.setImageURI(Uri.parse(agent.getImageUrl()));
        nameView.setText(agent.getName());
        // The bound-company text is used only when a company name is present and status is exactly
        // "2"; any other pair, including an empty name, shows the unbound text.
        if (!TextUtils.isEmpty(agent.getCompanyName()) && agent.getStatus().equals("2")) {
            qualifyView.setText(getString(R.string.bdqys, agent.getDescription()));
        } else {
            qualifyView.setText(R.string.un_bindqus);
        }
        // The auth status is parsed into an index into the auths array, so it must be numeric and
        // within range. Value 2 also adds the auth icon, and value 5 raises the dialog below.
        int type = Integer.parseInt(agent.getAuthStatus());
        String[] titles = MyApplication.getInstance().getResources().getStringArray(R.array.auths);
        authView.setText(titles[type]);
        authView.setCompoundDrawables(type == 2 ? authedIcon : null, null, null, null);

        // getRank is used directly as an index into dl_status.
        statusView.setText(MyApplication.getInstance().getResources().getStringArray(R.array.dl_status)[agent.getRank()]);

        amountView1.setText(buildSpannable(getString(R.string.jrsjfwf), agent
                .getRefundCount(), 1.2F));
        amountView2.setText(buildSpannable(getString(R.string.jrsjhys), agent
                .getOrderCount(), 1.2F));
        amountView3.setText(buildSpannable(getString(R.string.tody_yue), agent
                .getBalance(), 1.2F));
        amountView4.setText(buildSpannable(getString(R.string.gwb_yue), agent
                .getMonthlySales(), 1.2F));


        IndexImageButton b = (IndexImageButton) getView().findViewById(R.id.index1_1);
        b.setOffsetY(20);
        b.setOffsetX(-20);
        b.setNum(agent.getFansCount());

        // Both dialogs can appear in one bind. bindData runs on every resume and every successful
        // fetch, so each dialog appears again as long as its condition holds. Both confirm through
        // forwardToWealth with code 4.
        if (type == 5) {
            DialogUtil.showConfirmDialog(getActivity(), agent.getName() + getString(R.string.zx_tip),
                    new ZxTipCallback(this));
        }
        if (!agent.isOwner()) {
            DialogUtil.showConfirmDialog(getActivity(), agent.getName() + getString(R.string.zr_tip),
                    new ZrTipCallback(this));
        }

    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Each icon shares its target with one amount button: index1_1 with button1_2, index1_2
        // with button1_4, index1_3 with button1_1, and index1_4 with button1_3.
        switch (v.getId()) {
            case R.id.button1:
                // Opened for a result with request code 11, carrying the whole agent under the
                // PersonInfo class name.
                startActivityForResult(new Intent(getActivity(), AgentInfo.class)
                                .putExtra(PersonInfo.class.getName(), agent),
                        11);
                break;

            case R.id.button0:
                startActivity(new Intent(getActivity(), SAAManager.class)
                        .putExtra(SAAManager.class.getName(), agent.getKind()));
                break;

            case R.id.index1_1:
            case R.id.button1_2:
                startActivity(new Intent(getActivity(), ManageShop.class)
                        .putExtra(PersonInfo.class.getName(), agent));
                break;
            case R.id.index1_2:
            case R.id.button1_4:
                startActivity(new Intent(getActivity(), IBrower.class)
                        .putExtra(Account.class.getSimpleName(), agent)
                        .putExtra(IBrower.class.getSimpleName(), 19));
                break;
            case R.id.index1_3:
            case R.id.button1_1:
                startActivity(new Intent(getActivity(), Agent_AccountManager.class)
                        .putExtra(PersonInfo.class.getName(), agent));
                break;
            case R.id.index1_4:
            case R.id.button1_3:
                startActivity(new Intent(getActivity(), IBrower.class)
                        .putExtra(Account.class.getSimpleName(), agent)
                        .putExtra(IBrower.class.getSimpleName(), 23));
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // An ApiException from AgentInfoRequest is silently ignored. Every other error goes to the base
        // handler.
        if (!(error instanceof ApiException) || !(request instanceof AgentInfoRequest))
            super.onRequestError(request, error);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);

        if (request instanceof AgentInfoRequest) {
            AgentInfoRequest req = (AgentInfoRequest) request;
            // The response agent replaces the held one, so the callbacks and later clicks use the
            // fresh copy. The loaded flag is set on this new object, and that flag is what stops
            // onViewCreated from fetching again.
            agent = req.getAgent();
            newInstance(agent, position);

            agent.setLoaded(true);
            bindData();
        }
    }
}
