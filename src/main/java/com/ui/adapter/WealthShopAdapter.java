/*
 * Shows accounts as fixed-height cells followed by one trailing add cell. getCount reports one
 * more than the base count, and bindWealthHolder treats that extra position as the add cell: it
 * hides the texts and image and sets the add_default background. Every other position restores
 * visibility and the button_click background, then fills in name, contact phone and image from a
 * Tariff, PersonInfo or CompanyInfo.
 */
package com.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.PersonInfo;
import com.model.Tariff;

import org.cj.bean.Account;

import com.utils.DensityUtils;

import java.util.List;

public class WealthShopAdapter extends BaseHolderAdapter {

	class WealthHolder extends BaseViewHolder {
		SimpleDraweeView imageView;
		TextView titleText, subtitleText;

		public WealthHolder(View view) {
			super(view);
			// The image and title IDs come from the org.cj library's R and the subtitle ID from
			// the app's R, so the layout must declare all three.
			imageView = (SimpleDraweeView) view.findViewById(org.cj.R.id.imageView);
			titleText = (TextView) view.findViewById(org.cj.R.id.textView1);
			subtitleText = (TextView) view.findViewById(R.id.textView2);
		}
	}

	public WealthShopAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public BaseViewHolder createViewHolder(View view) {
		return createWealthHolder(view);
	}

	public WealthHolder createWealthHolder(View view) {
		return new WealthHolder(view);
	}

	@Override
	public View createView(int position) {
		View view = inflater.inflate(R.layout.item_wealth_shop_1, null);
		// Each cell is full width and 155 dp tall, converted to pixels for the device's density.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(context, 155)));
		return view;
	}

	@Override
	public void bindView(BaseViewHolder holder, int position) {
		bindWealthHolder((WealthHolder) holder, position);
	}

	public void bindWealthHolder(WealthHolder holder, int position) {
		// the extra last cell shows the "add" placeholder
		if (position == super.getCount()) {
			holder.titleText.setVisibility(View.INVISIBLE);
			holder.subtitleText.setVisibility(View.INVISIBLE);
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.getItemView().setBackgroundResource(R.mipmap.add_default);
		} else {
			// setBackground needs API 16 (Jelly Bean); older devices fall back to
			// setBackgroundDrawable. Both branches also reset visibility, so the result doesn't
			// depend on the view's earlier state.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				holder.getItemView().setBackground(
						context.getResources().getDrawable(R.drawable.button_click));
			} else {
				holder.getItemView().setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.button_click));
			}
			holder.titleText.setVisibility(View.VISIBLE);
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
			// An account matching none of the three types keeps whatever texts and image the views
			// already held.
			final Account account = (Account) getItem(position);
			if (account instanceof Tariff) {
				Tariff tariff = (Tariff) account;
				holder.titleText.setText(tariff.getName());
				holder.subtitleText.setText(tariff.getContactTel());
				holder.imageView.setImageURI(Uri.parse(tariff.getImageUrl()));
			}
			if (account instanceof PersonInfo) {
				PersonInfo personInfo = (PersonInfo) account;
				holder.titleText.setText(personInfo.getName());
				holder.subtitleText.setText(personInfo.getContactTel());
				holder.imageView.setImageURI(Uri.parse(personInfo.getImageUrl()));
			}
			if (account instanceof CompanyInfo) {
				CompanyInfo companyInfo = (CompanyInfo) account;
				holder.titleText.setText(companyInfo.getName());
				holder.subtitleText.setText(companyInfo.getContactTel());
				holder.imageView.setImageURI(Uri.parse(companyInfo.getImageUrl()));
			}
		}
	}

	@Override
	public int getCount() {
		// Adds the trailing add cell, so an empty list still shows one cell.
		return super.getCount() + 1;
	}
}
