/*
 * Shows one shop's detail card from a Tariff passed in through the arguments and refreshes it with
 * ShopInfoRequest. onCreate reads the model and slot, onViewCreated binds the views and click
 * targets and requests details once, and onResume redraws and requests again when the model is
 * dirty. A successful reply replaces tariff, saves it under this fragment's position, marks it
 * loaded and redraws. Taps open order, account, browser, exchange and share screens that read the
 * current tariff, and redraws may raise confirm dialogs that hand the tariff and position to Main.
 */
package com.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.MyApplication;

import com.app.net.request.ShopInfoRequest;
import com.jlt.benbsc.R;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.SAAManager;
import com.ui.activity.wealth.Shop_AccountManager;
import com.ui.activity.wealth.shop.OfflineOrderSubmit;
import com.ui.activity.wealth.shop.OrderManager;
import com.ui.activity.wealth.shop.ShopInfo;
import com.ui.view.IndexImageButton;
import util.DialogUtil;
import share.ShareManager;
import org.cj.bean.Account;
import org.cj.error.ApiException;
import app.net2.Request;

public class ShopItemFragment extends BaseVerifyFragment implements View.OnClickListener {

    Tariff tariff;

    TextView titleView;

    TextView contactView;

    ImageView avatarView;

    TextView nameView;

    TextView authStatusView;

    TextView limitView, pointsView, creditView, debitView;

    /**
     * The model is cast to Tariff in onCreate, so the Account passed in must be a Tariff or
     * onCreate throws ClassCastException.
     */
    public static ShopItemFragment newInstance(Account ac, int position) {
        Bundle args = new Bundle();
        args.putSerializable(Account.class.getName(), ac);
        args.putInt("position", position);
        ShopItemFragment fragment = new ShopItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An already-held tariff wins over the argument copy; position is read from the arguments
        // every time and is what saveItem and the confirm callbacks use to identify this slot.
        tariff = tariff == null ?
                (Tariff) getArguments().getSerializable(Account.class.getName()) :
                tariff;
        position = getArguments().getInt("position");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wealth_shop;
    }

    /**
     * Asks for fresh shop details by the model's id; with no model nothing is sent.
     * onRequestSuccess and onRequestError below handle the outcome.
     */
    @Override
    public void reload() {
        if (tariff != null) {
            sendRequest(new ShopInfoRequest(tariff.getId()), null, -1);
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        avatarView = (ImageView) v.findViewById(R.id.imageView);
        titleView = (TextView) v.findViewById(R.id.textView0);
        nameView = (TextView) v.findViewById(R.id.textView1);
        authStatusView = (TextView) v.findViewById(R.id.textView2);
        contactView = (TextView) v.findViewById(R.id.textView3);
        limitView = (TextView) v.findViewById(R.id.button1_1);
        pointsView = (TextView) v.findViewById(R.id.button1_2);
        creditView = (TextView) v.findViewById(R.id.button1_3);
        debitView = (TextView) v.findViewById(R.id.button1_4);

        {
            v.findViewById(R.id.index1_1).setOnClickListener(this);
            v.findViewById(R.id.index1_2).setOnClickListener(this);
            v.findViewById(R.id.index1_3).setOnClickListener(this);
            v.findViewById(R.id.index1_4).setOnClickListener(this);
            v.findViewById(R.id.index1_5).setOnClickListener(this);
        }

        {
            v.findViewById(R.id.index2_1).setOnClickListener(this);
            v.findViewById(R.id.index2_2).setOnClickListener(this);
            v.findViewById(R.id.index2_3).setOnClickListener(this);
            v.findViewById(R.id.index2_4).setOnClickListener(this);

            v.findViewById(R.id.index3_1).setOnClickListener(this);
            v.findViewById(R.id.index3_2).setOnClickListener(this);
            v.findViewById(R.id.index3_3).setOnClickListener(this);
            v.findViewById(R.id.index3_4).setOnClickListener(this);

            v.findViewById(R.id.button1_1).setOnClickListener(this);
            v.findViewById(R.id.button1_2).setOnClickListener(this);
            v.findViewById(R.id.button1_3).setOnClickListener(this);
            v.findViewById(R.id.button1_4).setOnClickListener(this);

            v.findViewById(R.id.button0).setOnClickListener(this);
            v.findViewById(R.id.button1).setOnClickListener(this);
        }

        // The flag is set before the request goes out, so recreating the view sends no second
        // detail request whether or not this one succeeds; onRequestSuccess sets it again on the
        // replaced model.
        if (!tariff.isLoaded()) {
            tariff.setLoaded(true);
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
        // A dirty model is fetched again after the redraw above, which keeps showing the old
        // values until the reply arrives.
        if (tariff.isDirty()) {
            if (isAdded()) {
                reload();
            } else {
                // If the fragment is not attached, the reload is posted 200 ms later on this
                // thread's looper; ShopRefreshRunnable then calls reload without checking isAdded
                // again.
                new Handler().postDelayed(new ShopRefreshRunnable(this), 200L);
            }
        }
    }

    /**
     * Copies the tariff into the bound views; it needs the fields from onViewCreated and a
     * non-null getView(), and runs on every resume and after every successful reload.
     */
    void refreshViews() {
        avatarView.setImageURI(Uri.parse(tariff.getImageUrl()));
        nameView.setText(tariff.getName());

        // The bound-agent line shows only when agentId is non-empty and agentStatus is exactly
        // "2"; agentStatus must be non-null whenever agentId is set, since equals is called on it.
        if (!TextUtils.isEmpty(tariff.getAgentId()) && tariff.getAgentStatus().equals("2")) {
            contactView.setText(getString(R.string.bd_dls, tariff.getAgentName()));
        } else {
            contactView.setText(R.string.unbinddsl);
        }

        // authStatus must parse as a decimal integer that indexes R.array.auths, or parseInt or
        // the lookup below throws; for example "2" picks the third label and adds authedIcon.
        int auth = Integer.parseInt(tariff.getAuthStatus());

        // Status 5 and a non-owner model each raise their own confirm dialog, so both can appear
        // on one redraw and return on every redraw while the condition holds; confirming either
        // forwards kind 2 with this tariff and position to Main.
        if (auth == 5) {
            DialogUtil.showConfirmDialog(
                    getActivity(), tariff.getName() + getString(R.string.zx_tip),
                    new ShopConfirmCallback(this));
        }
        if (!tariff.isOwner()) {
            DialogUtil.showConfirmDialog(
                    getActivity(), tariff.getName() + getString(R.string.zr_tip),
                    new ShopTipConfirmCallback(this));
        }

        String[] auths = MyApplication.getInstance().getResources().getStringArray(R.array.auths);

        authStatusView.setText(auths[auth]);
        authStatusView.setCompoundDrawables(
                auth == 2 ? authedIcon : null, null, null, null);

        // The four balance lines use the same label-value builder with a 1.2f factor, taking
        // labels from the application rather than this fragment.
        limitView.setText(
                buildSpannable(
                        MyApplication.getInstance().getString(R.string.yjyxjze),
                        tariff.getFeeTotal(),
                        1.2f
                ));

        pointsView.setText(
                buildSpannable(
                        MyApplication.getInstance().getString(R.string.jfye),
                        tariff.getPointsBalance(),
                        1.2f
                ));

        creditView.setText(
                buildSpannable(
                        MyApplication.getInstance().getString(R.string.gwb_yue),
                        tariff.getCoinBalance(),
                        1.2f
                ));

        // The two badges set after this show unpaid orders on index1_1 and pending orders on
        // index1_2, the same tiles that open OrderManager with 1 and 2.
        debitView.setText(
                buildSpannable(
                        MyApplication.getInstance().getString(R.string.fwf_yue),
                        tariff.getFeeBalance(),
                        1.2f
                ));

        ((IndexImageButton) getView().findViewById(R.id.index1_1)).setNum(tariff.getUnpaidOrderCount());
        ((IndexImageButton) getView().findViewById(R.id.index1_2)).setNum(tariff.getPendingOrderCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 10 tags the result of the ShopInfo screen, which gets the whole tariff.
            case R.id.button1:
                startActivityForResult(
                        new Intent(getActivity(), ShopInfo.class).
                                putExtra(Tariff.class.getName(), tariff),
                        10);
                break;

            // SAAManager receives only the model's kind, keyed by its own class name.
            case R.id.button0:
                startActivity(
                        new Intent(getActivity(), SAAManager.class).
                                putExtra(SAAManager.class.getName(), tariff.getKind())
                );
                break;

            // Order lists: index1_1 passes 1 and index1_2 passes 2 under OrderManager's class
            // name, while index2_4 below sends the tariff with no such number.
            case R.id.index1_1:
                startActivity(
                        new Intent(getActivity(), OrderManager.class).
                                putExtra(OrderManager.class.getName(), 1).
                                putExtra(Tariff.class.getName(), tariff)
                );
                break;
            case R.id.index1_2:
                startActivity(
                        new Intent(getActivity(), OrderManager.class).
                                putExtra(OrderManager.class.getName(), 2).
                                putExtra(Tariff.class.getName(), tariff)
                );
                break;
            // Browser screens take the tariff under Account's simple name and an integer under
            // IBrower's simple name: 34 here, 16 for index1_4, 45 for index3_1/button1_4 and 14
            // for index3_4.
            case R.id.index1_3:
                startActivity(
                        new Intent(getActivity(), IBrower.class).
                                putExtra(Account.class.getSimpleName(), tariff).
                                putExtra(IBrower.class.getSimpleName(), 34)
                );
                break;
            case R.id.index1_4:
                startActivity(
                        new Intent(getActivity(), IBrower.class).
                                putExtra(Account.class.getSimpleName(), tariff).
                                putExtra(IBrower.class.getSimpleName(), 16)
                );
                break;
            // index2_1 and index2_2 only show the zwkf notice, passing no callback.
            case R.id.index2_1:
                DialogUtil.showConfirmDialog(getActivity(), R.string.zwkf, null);
                break;
            case R.id.index2_2:
                DialogUtil.showConfirmDialog(getActivity(), R.string.zwkf, null);
                break;
            case R.id.index2_3:
                startActivity(
                        new Intent(getActivity(), OfflineOrderSubmit.class).
                                putExtra(Tariff.class.getName(), tariff)
                );
                break;
            case R.id.index2_4:
                startActivity(
                        new Intent(getActivity(), OrderManager.class).
                                putExtra(Tariff.class.getName(), tariff)
                );
                break;
            case R.id.index3_1:
            case R.id.button1_4:
                startActivity(
                        new Intent(getActivity(), IBrower.class).
                                putExtra(Account.class.getSimpleName(), tariff).
                                putExtra(IBrower.class.getSimpleName(), 45)
                );
                break;
            case R.id.index3_2:
            // The exchange screen opens only after BaseActivity's real-name check calls back. The host
            // must be a BaseActivity.
            case R.id.button1_3:
                ((BaseActivity) getActivity()).checkRealNameThen(new ExchangeAuthCallback(this));
                break;
            // Three targets, including the first two balance lines, open the same account screen.
            case R.id.index3_3:
            case R.id.button1_1:
            case R.id.button1_2:
                startActivity(
                        new Intent(getActivity(), Shop_AccountManager.class).
                                putExtra(Tariff.class.getName(), tariff));
                break;
            case R.id.index3_4:
                startActivity(
                        new Intent(getActivity(), IBrower.class).
                                putExtra(Account.class.getSimpleName(), tariff).
                                putExtra(IBrower.class.getSimpleName(), 14)
                );
                break;
            // Sharing reads title, text, link and image from the tariff through
            // ShareContentProvider; ShareResultListener reports the outcome as a toast.
            case R.id.index1_5:
                ShareManager.getInstance().share(
                        getActivity(),
                        new ShareContentProvider(this),
                        new ShareResultListener(this));
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // An ApiException from the shop detail request is swallowed without calling super; other
        // errors, and non-API failures of that request, reach the base handler.
        if (error instanceof ApiException && request instanceof ShopInfoRequest) {

        } else {
            super.onRequestError(request, error);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        // super runs first for every request. For the detail reply the model is replaced by the
        // response object, so loaded is set again on it; saveItem stores it for this position and
        // refreshViews draws it.
        super.onRequestSuccess(request);
        if (request instanceof ShopInfoRequest) {
            tariff = ((ShopInfoRequest) request).getShop();
            saveItem(tariff, position);
            tariff.setLoaded(true);
            refreshViews();
        }
    }
}
