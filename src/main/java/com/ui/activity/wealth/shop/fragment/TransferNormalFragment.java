/*
 * Shows the current holder's member code, nickname and phone for a ledger transfer, with a heading
 * chosen by the host Transfer activity's account type. The ledger travels in the fragment
 * arguments. button1 swaps this page for a TransferFragment on the same ledger, and the checked
 * text opens an IBrower page chosen by account type.
 */
package com.ui.activity.wealth.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.MyApplication;
import ui.fragment.BaseFragment;

import com.model.Ledger;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;
import com.jlt.benbsc.R;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.Transfer;

import org.cj.bean.Account;

public class TransferNormalFragment extends BaseFragment implements View.OnClickListener {

    Ledger transfer;
    private Order owner;

    /**
     * Stores the ledger under the Ledger class name, which is the key onViewCreated reads it back
     * with, so the fragment arguments carry it through re-creation.
     */
    public static TransferNormalFragment newInstance(Ledger transfer) {
        Bundle b = new Bundle();
        b.putSerializable(Ledger.class.getName(), transfer);
        TransferNormalFragment f = new TransferNormalFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_wealth_shop_transfer_nor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transfer = (Ledger) getArguments().getSerializable(Ledger.class.getName());
        // The owner comes from the application-wide value store under the Order class name, so it
        // must be stored before this view is created.
        owner = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        ((TextView) view.findViewById(org.cj.R.id.textView1)).setText(owner.getMemberCode());
        ((TextView) view.findViewById(R.id.textView2)).setText(owner.getNickname());
        ((TextView) view.findViewById(R.id.textView3)).setText(owner.getPhone());

        view.findViewById(R.id.checkedTextView).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.textView)).setText(((Transfer) getActivity()).getAccount() instanceof Tariff ? R.string.dpxgshyxx : R.string.dlygshyxx);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferFragment.newInstance(transfer)).commitAllowingStateLoss();
                break;
            case R.id.checkedTextView:
                Account account = ((Transfer) getActivity()).getAccount();
                Intent intent = new Intent(getActivity(), IBrower.class);
                // Page number by account type: PersonInfo gives 27, Tariff gives 26 and anything
                // else gives 28. The Tariff check runs second, so it wins.
                int page=account instanceof PersonInfo?27:28;
                page=account instanceof Tariff?26:page;
                intent.putExtra(IBrower.class.getSimpleName(), page);
                startActivity(intent);
                break;
        }
    }

}
