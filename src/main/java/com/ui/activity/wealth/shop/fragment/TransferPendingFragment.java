/*
 * Shows a ledger transfer that is in progress or has failed: the current owner from the
 * application store, the secondary party from the ledger, and headings chosen by the host Transfer
 * activity's account type. In the failed state button1 cancels the transfer. A successful
 * TransferCancelRequest then resets the local ledger and hands control back to the activity's
 * showFragment.
 */
package com.ui.activity.wealth.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.main.MyApplication;
import ui.fragment.BaseFragment;

import com.model.Ledger;
import com.model.Order;
import com.model.Tariff;
import com.app.net.request.TransferCancelRequest;
import app.net2.Request;
import com.jlt.benbsc.R;
import com.ui.activity.wealth.Transfer;

/**
 * 转让中/转让失败/取消转让
 */
public class TransferPendingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated and changed in place by onRequestSuccess.
     */
    Ledger transfer;

    /**
     * Puts the ledger under the Ledger class name, the same key onViewCreated reads it from.
     */
    public static TransferPendingFragment newInstance(Ledger transfer) {
        Bundle b = new Bundle();
        b.putSerializable(Ledger.class.getName(), transfer);
        TransferPendingFragment f = new TransferPendingFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_wealth_shop_transfer_ing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transfer = (Ledger) getArguments().getSerializable(Ledger.class.getName());
        // Requires an Order to be stored in the application value store under its class name
        // before the view is built.
        Order owner = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        ((TextView) view.findViewById(R.id.textView1_1)).setText(owner.getMemberCode());
        ((TextView) view.findViewById(R.id.textView1_2)).setText(owner.getNickname());
        ((TextView) view.findViewById(R.id.textView1_3)).setText(owner.getPhone());
        // Status "3" is the failed state: the reject block replaces the in-progress block, and
        // button1 becomes the cancel action with the reason taken from getStatus.
        if (transfer.getStatus().equals("3")) { //转让失败
            // The two blocks are exclusive: failure hides the transferring block, and every other
            // status leaves the layout defaults.
            view.findViewById(R.id.rejectLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.transfering_layout).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.reject_textView)).setText(getString(R.string.reject_reason) + transfer.getRejectReason());
            view.findViewById(R.id.button1).setVisibility(View.VISIBLE);
            ((Button) view.findViewById(R.id.button1)).setText("取消转让");
        }
        ((TextView) view.findViewById(R.id.textView2_1)).setText(transfer.getSecondary().getMemberCode());
        ((TextView) view.findViewById(R.id.textView2_2)).setText(transfer.getSecondary().getName());
        ((TextView) view.findViewById(R.id.textView2_3)).setText(transfer.getSecondary().getPhone());
        // button1 always sends a cancel request; outside status 3 it is only reachable if the layout
        // shows it.
        view.findViewById(R.id.button1).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.textView)).setText(((Transfer) getActivity()).getAccount() instanceof Tariff ? R.string.now_owner : R.string.dlygshyxx);
        ((TextView) view.findViewById(R.id.textView0)).setText(((Transfer) getActivity()).getAccount() instanceof Tariff ? R.string.dpxgshyxx : R.string.dlxgshyxx);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // Sends the ledger's type and id. Nothing changes locally until the server answers
                // in onRequestSuccess.
                sendRequest(new TransferCancelRequest(transfer.getType(), transfer.getId()), null, 0);
                break;
        }
    }

    /**
     * After a successful cancel the secondary holder is cleared and the status set to 4, then the
     * host activity switches to the page for that status.
     */
    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        transfer.resetSecondary();
        // The status is set before it is parsed, so showFragment receives 4 here.
        transfer.setStatus("4");
        ((Transfer) getActivity()).showFragment(Integer.parseInt(transfer.getStatus()));
    }
}
