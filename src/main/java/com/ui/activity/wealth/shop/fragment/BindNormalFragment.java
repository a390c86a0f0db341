/*
 * Displays the current binding party of a Group passed in through the arguments: its code, name,
 * member name, phone and member code, plus a salesman row when one is set. The heading, two field
 * labels and the button text are picked by whether the host BindAgentAndArea activity's account is
 * a Tariff, so the fragment only works inside that activity. A click on the agreement view opens
 * IBrower with a page type, and a click on the button asks the host to show its fragment 1.
 */
package com.ui.activity.wealth.shop.fragment;

import android.content.Intent;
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
import com.jlt.benbsc.R;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.BindAgentAndArea;
import ui.fragment.BaseFragment;

public class BindNormalFragment extends BaseFragment implements View.OnClickListener {

     Group info;

    /**
     * Stores the group under its class name; onViewCreated reads the same key, so both must change
     * together.
     */
    public static BindNormalFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putSerializable(Group.class.getName(), group);
        BindNormalFragment fragment = new BindNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wealth_shop_bind_nor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes arguments were set by newInstance with a non-null Group whose current party and
        // organization are present; otherwise the calls below throw.
        info = (Group) getArguments().getSerializable(Group.class.getName());
        ((TextView) view.findViewById(org.cj.R.id.textView1)).setText(info.getCurrent().getCode());
        ((TextView) view.findViewById(R.id.textView2)).setText(info.getCurrent().getName());
        ((TextView) view.findViewById(R.id.textView3)).setText(info.getCurrent().getMember().getName());
        ((TextView) view.findViewById(R.id.textView4)).setText(info.getCurrent().getMember().getPhone());
        ((TextView) view.findViewById(R.id.textView5)).setText(info.getCurrent().getMember().getMemberCode());

        // Both clickable views go through onClick, which tells them apart by id.
        view.findViewById(R.id.checkedTextView).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.textView)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dpxzgsdlxx : R.string.dlsxzgsqyxx);
        ((TextView) view.findViewById(R.id.text1_1)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dslbm : R.string.qybm);
        ((TextView) view.findViewById(R.id.text1_2)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? R.string.dlsmc : R.string.qymc);

        ((Button) view.findViewById(R.id.button1)).setText(((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? "重新绑定代理商" : "重新绑定区域商");
        // The salesman row only shows when the current party has a non-empty salesman; setting GONE
        // explicitly keeps a reused layout from showing stale data.
        if (!TextUtils.isEmpty(info.getCurrent().getSalesman())) {
            view.findViewById(R.id.layout_ywy1).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView1_6)).setText(info.getCurrent().getSalesman());
        } else {
            view.findViewById(R.id.layout_ywy1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two registered ones fall through without any action.
        switch (view.getId()) {
            case R.id.checkedTextView:
                // IBrower 页面类型
                int viewid = ((BindAgentAndArea) getActivity()).getAccount() instanceof Tariff ? 29 : 30;
                // The page type travels as an int extra keyed by the IBrower class's simple name;
                // a Tariff account gives 29 and any other account gives 30.
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(IBrower.class.getSimpleName(), viewid));
                break;

            // Re-binding is left to the host activity, which decides what its fragment index 1
            // shows.
            case R.id.button1:
                ((BindAgentAndArea) getActivity()).showFragment(1);
                break;
        }
    }
}
