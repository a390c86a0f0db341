/*
 * Backs the home screen's expandable list, where a shop group maps one shop per row and a goods
 * group maps two products per row. getChildrenCount, getChild and getChildView pick the data by
 * group position, and getGroupCount reports a single group. Every group and child view is inflated
 * fresh on each call, and convertView is ignored. setLocation stores the user's position and
 * refreshes the list so shop rows redraw their distance. setData swaps both lists by reference.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Tariff;
import com.model.Transaction;
import com.ui.GoodsDetail.RoundedCornersTransformation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeExpandableAdapter extends BaseExpandableListAdapter {

	List<Tariff> shops = new ArrayList<Tariff>();
	List<Transaction> goods = new ArrayList<Transaction>();

	Context context;
	LatLng location;
	

	/**
	 * Keeps one decimal digit: 1234.5 m divided by 1000 gives 1.2345, which is shown as "1.2".
	 */
	DecimalFormat distanceFormat = new DecimalFormat("0.0");

	public HomeExpandableAdapter(Context context, List<Tariff> shops,
                                 List<Transaction> goods) {
		super();
		this.shops = shops;
		this.context = context;
		this.goods = goods;
	}

	public void setLocation(LatLng location) {
		this.location = location;
		// notifyDataSetChanged makes the list redraw, so visible shop rows recompute their
		// distance.
		this.notifyDataSetChanged();
	}

	public void setData(List<Tariff> shops, List<Transaction> goods) {
		this.shops = shops;
		this.goods = goods;
		notifyDataSetChanged();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getGroupCount() {
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The number of goods rows is half the goods count, rounded up: 5 goods give 5/2 + 5%2 = 2
		// + 1 = 3 rows.
		return groupPosition == 0 ? shops.size() : (goods.size() / 2 + goods
				.size() % 2);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		switch (groupPosition) {
		case 0:
			return shops.get(childPosition);
		case 1:
			return goods.get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		switch (groupPosition) {
		case 0:
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group, null);
			// The header's textView1 opens the recommended-stores screen through
			// MoreStoresClickListener.
			convertView.findViewById(org.cj.R.id.textView1).setOnClickListener(new MoreStoresClickListener(this));
			break;
		case 1:
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group2, null);
			break;
		default:
			convertView = null;
			break;
		}
		return convertView;
	}

	
	
	

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		switch (groupPosition) {
		case 0: {
			final Tariff shop = shops.get(childPosition);
			// A new view is inflated for every shop row, so nothing from a recycled row carries
			// over.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_shop, null);
			((TextView) convertView.findViewById(R.id.name)).setText(shop.getName());
			((TextView) convertView.findViewById(R.id.bk)).setText(context
					.getString(R.string.dz, shop.getRemark()));
			((TextView) convertView.findViewById(R.id.address))
					.setText(context.getString(R.string.address02, shop.getLocation()
							.getAddress()));
			final ImageView iv = (ImageView) convertView
					.findViewById(R.id.img);

			// Only the empty string is excluded; any other url, including null, goes to Glide with
			// a placeholder and RoundedCornersTransformation of 5.
			if (!"".equals(shop.getImageUrl())) {
				Glide.with(context).load(shop.getImageUrl())
						.placeholder(R.mipmap.net)
						.transform(new RoundedCornersTransformation(context, 5))
						.into(iv);
			} 
			final LatLng shopLocation = new LatLng(shop.getLocation().getLatitude(), shop
					.getLocation().getLongitude());
			// Without a user location, or with a shop latitude of exactly 0, the distance is shown
			// as unknown instead of being computed.
			if (location == null || shopLocation.latitude == 0) {
				((TextView) convertView
						.findViewById(R.id.textView))
						.setText(R.string.unknow);
			} else {
				// calculateLineDistance gives metres, so dividing by 1000F yields kilometres
				// before formatting.
				String data = distanceFormat.format(AMapUtils
						.calculateLineDistance(location,
								shopLocation) / 1000F);
				((TextView) convertView
						.findViewById(R.id.textView))
						.setText(data + "km");
			}
			// vip and jifen must be integer strings, or parseInt throws NumberFormatException. A
			// value of 1 shows the matching badge, and both equal to 2 shows the putong marker.
			int isvip = Integer.parseInt(shop.getVip());
			int isJifen = Integer.parseInt(shop.getJifen());
			convertView.findViewById(R.id.is_vip).setVisibility(
					isvip == 1 ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.is_jifen).setVisibility(
					isJifen == 1 ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.putong).setVisibility(
					isvip == 2 && isJifen == 2 ? View.VISIBLE : View.GONE);
			break;
		}
		case 1:
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_good, null);
			// Row r shows good 2r on the left and good 2r+1 on the right.
			Transaction good = goods.get(childPosition * 2);
			((ImageView) convertView.findViewById(R.id.imageView1))
		
			.setImageURI(Uri
					.parse(good.getImageUrl()));
			((TextView) convertView.findViewById(R.id.textView1_1))
					.setText(good.getName());
			((TextView) convertView.findViewById(R.id.textView1_2))
					.setText(good.getPrice());
			((TextView) convertView.findViewById(R.id.textView1_3))
					.setText(good.getOldPrice());
			((TextView) convertView.findViewById(R.id.textView1_3)).getPaint()
					.setFlags(Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			// With an odd count the last row has no right item: for 5 goods, row 2 uses index 4,
			// and index 5 fails this test.
			if (2 * childPosition + 1 < goods.size()) {
				good = goods.get(2 * childPosition + 1);
				((ImageView) convertView.findViewById(R.id.imageView2))
			
				.setImageURI(Uri.parse(good.getImageUrl()));
				((TextView) convertView.findViewById(R.id.textView2_1))
						.setText(good.getName());
				((TextView) convertView.findViewById(R.id.textView2_2))
						.setText(good.getPrice());
				((TextView) convertView.findViewById(R.id.textView2_3))
						.setText(good.getOldPrice());
				((TextView) convertView.findViewById(R.id.textView2_3))
						.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG
										| Paint.ANTI_ALIAS_FLAG);
			} else {
				// INVISIBLE rather than GONE keeps the right half's space, so the row's layout is
				// unchanged.
				convertView.findViewById(R.id.layout2).setVisibility(
						View.INVISIBLE);
			}
			break;
		default:
			convertView = null;
			break;
		}

		return convertView;

	}
}
