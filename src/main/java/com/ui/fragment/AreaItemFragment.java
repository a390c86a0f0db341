/*
 * Shows one company's detail card from a CompanyInfo passed in through the arguments, and keeps it
 * current with RegionDetailRequest. onCreate reads the model and its slot, onViewCreated binds the
 * views and asks for details if the model is not yet loaded, and onResume redraws and asks again
 * when the model is dirty. A successful reply replaces companyInfo, saves it under this fragment's
 * position, marks it loaded and redraws. refreshViews needs the views bound in onViewCreated, so
 * it cannot run before them.
 */
package com.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.MyApplication;

import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.app.net.request.RegionDetailRequest;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.Area.AreaInfo;
import com.ui.activity.wealth.Area.ManageAgent;
import com.ui.activity.wealth.Area_AccountManager;
import com.ui.activity.wealth.SAAManager;
import com.ui.view.IndexImageButton;
import util.DialogUtil;
import org.cj.bean.Account;
import org.cj.error.ApiException;
import app.net2.Request;

public class AreaItemFragment extends BaseVerifyFragment implements View.OnClickListener {

    CompanyInfo companyInfo;

    TextView titleView;

    TextView contactView;

    ImageView avatarView;

    TextView nameView;

    TextView authStatusView;

    TextView annualRevenueView, todayIncomeView, bizLicenseView, industryView;

    @Override
    public int getLayoutId() {
        return R.layout.item_wealth_area;
    }

    /**
     * The model goes under Account's full class name and onCreate casts that entry to CompanyInfo,
     * so the Account passed in must be a CompanyInfo or onCreate throws ClassCastException.
     */
    public static AreaItemFragment newInstance(Account ac, int position) {
        Bundle args = new Bundle();
        args.putSerializable(Account.class.getName(), ac);
        args.putInt("position", position);
        AreaItemFragment fragment = new AreaItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for fresh details by the model's id; with no model nothing is sent. The outcome is
     * handled in onRequestSuccess and onRequestError below.
     */
    @Override
    public void reload() {
        if (companyInfo != null) {
            sendRequest(new RegionDetailRequest(companyInfo.getId()), null, -1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A model the field already holds wins over the argument copy, so the argument only fills
        // an empty field.
        companyInfo = companyInfo == null ?
                (CompanyInfo) getArguments().getSerializable(Account.class.getName()) :
                companyInfo;
        // Stored as position. This value is later handed to saveItem and forwardToWealth to identify
        // this item's slot.
        position = getArguments().getInt("position");
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        avatarView = (ImageView) v.findViewById(R.id.imageView);
        titleView = (TextView) v.findViewById(R.id.textView0);
        nameView = (TextView) v.findViewById(R.id.textView1);
        authStatusView = (TextView) v.findViewById(R.id.textView2);
        contactView = (TextView) v.findViewById(R.id.textView3);
        annualRevenueView = (TextView) v.findViewById(R.id.button1_1);
        todayIncomeView = (TextView) v.findViewById(R.id.button1_2);
        bizLicenseView = (TextView) v.findViewById(R.id.button1_3);
        industryView = (TextView) v.findViewById(R.id.button1_4);

        v.findViewById(R.id.index1_1).setOnClickListener(this);
        v.findViewById(R.id.index1_2).setOnClickListener(this);
        v.findViewById(R.id.index1_3).setOnClickListener(this);
        v.findViewById(R.id.index1_4).setOnClickListener(this);
        v.findViewById(R.id.button0).setOnClickListener(this);
        v.findViewById(R.id.button1).setOnClickListener(this);
        v.findViewById(R.id.button1_1).setOnClickListener(this);
        v.findViewById(R.id.button1_2).setOnClickListener(this);
        v.findViewById(R.id.button1_3).setOnClickListener(this);
        v.findViewById(R.id.button1_4).setOnClickListener(this);

        // Only a model not yet marked loaded triggers a request here; loaded is set only in
        // onRequestSuccess, so a failed request leaves it unset and the next view creation asks
        // again.
        if (!companyInfo.isLoaded()) {
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The redraw uses the held model first, so old values show until a dirty model's reply
        // comes back.
        refreshViews();
        if (companyInfo.isDirty()) {
            reload();
        }
    }

    /**
     * Copies the model into the bound views and needs a non-null getView(); it runs on every
     * resume and after every successful reload.
     */
    void refreshViews() {
        avatarView.setImageURI(Uri.parse(companyInfo.getImageUrl()));
        nameView.setText(companyInfo.getName());

        contactView.setText(companyInfo.getContactName());

        // authStatus must parse as a decimal integer that indexes R.array.auths, or parseInt or
        // the lookup throws; for example "2" picks the third label and also gets authedIcon.
        int auth = Integer.parseInt(companyInfo.getAuthStatus());

        String[] auths = MyApplication.getInstance().getResources().getStringArray(R.array.auths);

        authStatusView.setText(auths[auth]);
        authStatusView.setCompoundDrawables(auth == 2 ? authedIcon : null, null, null, null);

        annualRevenueView.setText(
                buildSpannable(
                        getString(R.string.jrsjfwf), companyInfo.getAnnualRevenue(), 1.2f));

        todayIncomeView.setText(
                buildSpannable(
                        getString(R.string.tody_yue), companyInfo.getTodayIncome(), 1.2f));

        bizLicenseView.setText(
                buildSpannable(
                        getString(R.string.gwb_yue), companyInfo.getBizLicense(), 1.2f));

        industryView.setText(
                buildSpannable(
                        getString(R.string.dlszs), companyInfo.getIndustry(), 1.2f));

        IndexImageButton button = (IndexImageButton) getView().findViewById(R.id.index1_1);
        // The index1_1 badge is shifted by (-20, 20) and shows the employee count.
        button.setOffsetY(20);
        button.setOffsetX(-20);
        button.setNum(companyInfo.getEmployeeCount());

        // Status 5 raises the confirm dialog on every redraw, that is on each resume and after
        // each successful reload, while the status holds; confirming runs AreaConfirmCallback.
        if (auth == 5) {
            DialogUtil.showConfirmDialog(
                    getActivity(), companyInfo.getName() + getString(R.string.zx_tip),
                    new AreaConfirmCallback(this));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Request code 12 tags the result of the AreaInfo screen, which gets the whole model.
            case R.id.button1:
                startActivityForResult(
                        new Intent(getActivity(), AreaInfo.class).
                                putExtra(CompanyInfo.class.getName(), companyInfo),
                        12);
                break;
            // SAAManager receives only the model's kind, not the model.
            case R.id.button0:
                startActivity(
                        new Intent(getActivity(), SAAManager.class).
                                putExtra(SAAManager.class.getName(), companyInfo.getKind()));
                break;

            // Each tile is paired with a bottom button that opens the same screen:
            // index1_1/button1_4, index1_2/button1_3, index1_3/button1_1 and index1_4/button1_2.
            case R.id.index1_1:
            case R.id.button1_4:
                startActivity(
                        new Intent(getActivity(), ManageAgent.class).
                                putExtra(CompanyInfo.class.getName(), companyInfo));
                break;

            case R.id.index1_2:

            // IBrower gets the model under Account's simple name, not CompanyInfo's full name,
            // plus 22 under its own simple name; the index1_4 pair below differs only by sending
            // 23.
            case R.id.button1_3:
                startActivity(
                        new Intent(getActivity(), IBrower.class).
                                putExtra(Account.class.getSimpleName(), companyInfo).
                                putExtra(IBrower.class.getSimpleName(), 22)
                );
                break;

            case R.id.index1_3:

            case R.id.button1_1:
                startActivity(
                        new Intent(getActivity(), Area_AccountManager.class).
                                putExtra(CompanyInfo.class.getName(), companyInfo));
                break;

            case R.id.index1_4:
            case R.id.button1_2:
                startActivity(
                        new Intent(getActivity(), IBrower.class).
                                putExtra(Account.class.getSimpleName(), companyInfo).
                                putExtra(IBrower.class.getSimpleName(), 23));
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // An ApiException from the detail request is dropped here without calling super; other
        // errors, and non-API failures of that request, reach the base handler.
        if (error instanceof ApiException && request instanceof RegionDetailRequest) {

        } else {
            super.onRequestError(request, error);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        // super runs first for every request. For the detail reply the model is swapped for the
        // response object, so loaded is set on that new object; saveItem stores it for this
        // position before refreshViews draws it.
        super.onRequestSuccess(request);
        if (request instanceof RegionDetailRequest) {
            companyInfo = ((RegionDetailRequest) request).getRegion();
            saveItem(companyInfo, position);
            companyInfo.setLoaded(true);
            refreshViews();
        }
    }
}
