/*
 * Runs the exchange flow for one account: it reads a profile and a flag from the intent, fetches
 * that account's details by kind, then shows the amount form in the container. After a successful
 * exchange, ExchangeAmountFragment calls showInfoFragment to swap in the result screen. The field
 * item is replaced by each fetched profile and handed to each fragment made here.
 */
package com.ui.activity.wealth.exchange;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.UserProfile;
import com.app.net.request.AgentAccountInfo;
import com.app.net.request.RegionAccountRequest;
import com.app.net.request.ShopAccountInfoRequest;
import com.ui.activity.BaseActivity;

import app.net2.Request;

public class ExchangeActivity extends BaseActivity {

	UserProfile item;
	boolean isSpecial;

	@Override
	public int getTitleResId() {
		return R.string.dh;
	}

	@Override
	public boolean isProgressEnabled() {
		return true;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_framelayout;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);

		// The "hk" extra, false if absent, picks the special path that ExchangeConfirmListener and
		// ExchangeInfoFragment read through shouldUseSpecial.
		isSpecial = getIntent().getBooleanExtra("hk", false);
		item = (UserProfile) getIntent().getSerializableExtra(UserProfile.class.getName());
		onRequestEmpty();
	}

	@Override
	public void onRequestEmpty() {
		super.onRequestEmpty();
		// The kind string selects the request: "1" needs a Tariff, "2" a PersonInfo and "3" a
		// CompanyInfo, or the cast throws; any other number sends nothing, and non-numeric text
		// throws NumberFormatException.
		switch (Integer.parseInt(item.getKind())) {
		case 1: {
			sendRequest(new ShopAccountInfoRequest((Tariff) item), null, 0);
			break;
		}
		case 2: {
			sendRequest(new AgentAccountInfo((PersonInfo) item), null, 0);
			break;
		}
		case 3: {
			sendRequest(new RegionAccountRequest((CompanyInfo) item), null, 0);
			break;
		}
		}
	}

	public boolean shouldUseSpecial() {
		return isSpecial;
	}

	public void showInfoFragment() {
		FragmentManager manager = getSupportFragmentManager();
		ExchangeInfoFragment fragment = ExchangeInfoFragment.newInstance(item);
		manager.beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);
		if (request instanceof ShopAccountInfoRequest) {
			item = ((ShopAccountInfoRequest) request).getShop();
		}
		if (request instanceof RegionAccountRequest) {
			item = ((RegionAccountRequest) request).getRegion();
		}
		if (request instanceof AgentAccountInfo) {
			item = ((AgentAccountInfo) request).getAgent();
		}
		// Any successful request, whatever its type, puts the amount form with the current item
		// into the container.
		FragmentManager manager = getSupportFragmentManager();
		ExchangeAmountFragment fragment = ExchangeAmountFragment.newInstance(item);
		manager.beginTransaction().replace(R.id.container, fragment).commit();
	}
}
