/*
 * Fills two blocks from a Group read from the arguments, one for the current party and one for the
 * pending party. Their headings and labels are picked by whether the host BindAgentAndArea's
 * account is a Tariff. Status "4" switches to the reject view, which shows the reason and a rebind
 * button. The button sends a request chosen by the group's bind type. On success with result code
 * "0", onRequestSuccess replaces the container with a BindAgentFragment built from that same
 * group.
 */
package com.ui.activity.wealth.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.model.Group;
import com.model.Tariff;
import com.app.net.request.AgentBindCancel;
import com.app.net.request.BindQueryRequest;
import com.jlt.benbsc.R;
import com.ui.activity.wealth.BindAgentAndArea;
import ui.fragment.BaseFragment;
import app.net2.Request;

/**
 * Shows a pending or rejected binding request with current and pending details, and lets the user
 * cancel or re-bind.
 */
public class BindStatusFragment extends BaseFragment implements View.OnClickListener {

     /**
      * Set in onViewCreated and read again by onClick and onRequestSuccess, which both run only
      * after the view exists; onRequestSuccess changes its status before handing it on to the next
      * fragment.
      */
     Group info;

    /**
     * The argument key is the Group class name, matching the lookup in onViewCreated.
     */
    public static BindStatusFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putSerializable(Group.class.getName(), group);
        BindStatusFragment fragment = new BindStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout holding both blocks, the reject view and button1; attachToRoot is
        // false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_wealth_shop_bind_ing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing group make the calls below throw, as does a null current
        // or pending party, since every field is read without checks.
        info = (Group) getArguments().getSerializable(Group.class.getName());
        // A null current member phone hides the first agent block; the remaining fields are still filled
        // in.
        if (info.getCurrent().getMember().getPhone() == null) {
            view.findViewById(R.id.bind_agent_layout1).setVisibility(View.GONE);
        }
        // 4 为驳回状态
        if (info.getStatus().equals("4")) {
            // A status of "4" swaps the binding layout for the reject layout and shows the
            // rebind button.
            view.findViewById(R.id.rejectLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.binding_layout).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.reject_textView)).setText(getString(R.string.reject_reason) + info.getRejectReason());
            // Outside status 4 the button keeps whatever visibility the inflated layout gives it,
            // while its click listener is still set below.
            view.findViewById(R.id.button1).setVisibility(View.VISIBLE);
            ((Button) view.findViewById(R.id.button1)).setText(R.string.rebind);

        }
        ((TextView) view.findViewById(R.id.textView1_1)).setText(info.getCurrent().getCode());
        ((TextView) view.findViewById(R.id.textView1_2)).setText(info.getCurrent().getName());
        ((TextView) view.findViewById(R.id.textView1_3)).setText(info.getCurrent().getMember().getName());
        ((TextView) view.findViewById(R.id.textView1_4)).setText(info.getCurrent().getMember().getPhone());
        ((TextView) view.findViewById(R.id.textView1_5)).setText(info.getCurrent().getMember().getMemberCode());

        ((TextView) view.findViewById(R.id.textView2_1)).setText(info.getPending().getCode());
        ((TextView) view.findViewById(R.id.textView2_2)).setText(info.getPending().getName());
        ((TextView) view.findViewById(R.id.textView2_3)).setText(info.getPending().getMember().getName());
        ((TextView) view.findViewById(R.id.textView2_4)).setText(info.getPending().getMember().getPhone());
        ((TextView) view.findViewById(R.id.textView2_5)).setText(info.getPending().getMember().getMemberCode());

        // Only button1 is wired, and onClick has no other case.
        view.findViewById(R.id.button1).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.textView)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dpxzgsdlxx : R.string.dlsxzgsqyxx);
        ((TextView) view.findViewById(R.id.text1_1)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dslbm : R.string.qybm);
        ((TextView) view.findViewById(R.id.text1_2)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dlsmc : R.string.qymc);


        ((TextView) view.findViewById(R.id.textView0)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dpxgsdlsxx : R.string.qyxgsqyxx);
        ((TextView) view.findViewById(R.id.text2_1)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dslbm : R.string.qybm);
        ((TextView) view.findViewById(R.id.text2_2)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dlsmc : R.string.qymc);
        // Each block's salesman row is toggled on its own, from the current and the pending
        // party's salesman respectively, so either row can show without the other.
        if (!TextUtils.isEmpty(info.getCurrent().getSalesman())) {
            view.findViewById(R.id.layout_ywy1).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView1_6)).setText(info.getCurrent().getSalesman());
        } else {
            view.findViewById(R.id.layout_ywy1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getPending().getSalesman())) {
            view.findViewById(R.id.layout_ywy2).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView2_6)).setText(info.getPending().getSalesman());
        } else {
            view.findViewById(R.id.layout_ywy2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // equals is called on the stored bind type, so a null bind type throws here rather
            // than sending nothing.
            case R.id.button1:
                // The bind type selects the request: "1" sends a bind query, "2" cancels the
                // agent binding, and any other value sends nothing.
                if (info.getBindType().equals("1")) {
                    sendRequest(new BindQueryRequest(info.getId()), null, 0);
                } else if (info.getBindType().equals("2")) {
                    sendRequest(new AgentBindCancel(info.getId()), null, 0);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        // The status is set to "2" on every successful request, before the result code is
        // checked.
        super.onRequestSuccess(request);

        info.setStatus("2");
        // A result code other than "0" leaves this screen showing.
        if (request instanceof BindQueryRequest)
            if (((BindQueryRequest) request).getResultCode().equals("0"))


                if (info.getCurrent().getMember().getPhone() == null) {
                    // commitAllowingStateLoss lets the replace go through even after the activity
                    // has saved its state, at the cost of the change being lost if that state is
                    // later restored.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, BindAgentFragment.newInstance(info)).commitAllowingStateLoss();

                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, BindAgentFragment.newInstance(info)).commitAllowingStateLoss();

                }
        // The cancel request follows the same path: on result code "0" the container shows a
        // BindAgentFragment for the updated group.
        if (request instanceof AgentBindCancel)
            if (((AgentBindCancel) request).getResultCode().equals("0"))


                if (info.getCurrent().getMember().getPhone() == null) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, BindAgentFragment.newInstance(info)).commitAllowingStateLoss();

                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, BindAgentFragment.newInstance(info)).commitAllowingStateLoss();

                }

    }

}
