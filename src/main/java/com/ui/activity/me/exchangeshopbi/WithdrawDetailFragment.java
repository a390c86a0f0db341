/*
 * Shows a follow-up screen after an exchange and, on its button, opens IBrower with the same
 * ConfigData and a page code chosen by the ConfigData sort order. newInstance stores the
 * ConfigData in the arguments Bundle, onViewCreated reads it back, and onClick uses it.
 */
package com.ui.activity.me.exchangeshopbi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.fragment.BaseFragment;
import com.jlt.benbsc.R;
import com.model.ConfigData;
import com.ui.activity.IBrower;
import org.cj.bean.Account;

public class WithdrawDetailFragment extends BaseFragment implements View.OnClickListener {

    ConfigData withdraw;

    /**
     * The ConfigData is keyed by the ConfigData class name, and onViewCreated reads the same key,
     * so the two must stay in step.
     */
    public static WithdrawDetailFragment newInstance(ConfigData config) {
        Bundle bundl = new Bundle();
        bundl.putSerializable(ConfigData.class.getName(), config);
        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        fragment.setArguments(bundl);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_account_txinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button1).setOnClickListener(this);
        withdraw = (ConfigData) getArguments().getSerializable(ConfigData.class.getName());

    }

    @Override
    public void onClick(View v) {
        // Sort order 1 passes 36 and sort order 2 passes 37 under the IBrower simple-name key; any
        // other value starts nothing.
        switch (withdraw.getSortOrder()) {
            case 1:
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(Account.class.getSimpleName(), withdraw).putExtra(IBrower.class.getSimpleName(), 36));
                break;
            case 2:
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(Account.class.getSimpleName(), withdraw).putExtra(IBrower.class.getSimpleName(), 37));
                break;

        }

    }
}
