/*
 * Renders a list of Session orders and wires each row's action button to the order it shows. A row
 * displays the reformatted time, code, money, points, reward member code and shop name, then a
 * state name from the shop_order_names array. The state type is the adapter's fixed status, or
 * each order's own status when status is 0. The click listeners keep a reference to this adapter,
 * so their dialog callbacks can reach its context and presenter.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.model.Session;

import ui.fragment.BaseFragment;
import util.DateUtil;

import java.util.List;

public class OrderAdapter extends BaseHolderAdapter {

	class OrderHolder extends BaseViewHolder {
		TextView timeText, stateText, detailText1, detailText2, detailText3, detailText4, detailText5;
		LinearLayout actionLayout;
		Button actionButton;

		public OrderHolder(View view) {
			super(view);
			timeText = (TextView) view.findViewById(R.id.tv_time);
			stateText = (TextView) view.findViewById(R.id.tv_state);
			detailText1 = (TextView) view.findViewById(R.id.textView2_1);
			detailText2 = (TextView) view.findViewById(R.id.textView2_2);
			detailText3 = (TextView) view.findViewById(R.id.textView3_1);
			detailText4 = (TextView) view.findViewById(R.id.textView5_1);
			detailText5 = (TextView) view.findViewById(R.id.textView6_1);
			actionButton = (Button) view.findViewById(R.id.button2);
			actionLayout = (LinearLayout) view.findViewById(R.id.ll_button);
		}

		@Override
		public View getItemView() {
			return itemView;
		}
	}

	/**
	 * Order state type applied to the whole list, or 0 to read it from each order. It is used as a
	 * one-based index into shop_order_names.
	 */
	int status;
	/**
	 * Receives the cancel and delete requests; every callback casts it to MyOrderFragment.
	 */
	BaseFragment presenter;

	public OrderAdapter(Context context, List<Session> list, int status,
			BaseFragment presenter) {
		super(context, list);
		this.status = status;
		this.presenter = presenter;
	}

	@Override
	public BaseViewHolder createViewHolder(View view) {
		return createOrderHolder(view);
	}

	public OrderHolder createOrderHolder(View view) {
		return new OrderHolder(view);
	}

	@Override
	public View createView(int position) {
		return inflater.inflate(R.layout.fragment_myorderitem02, null);
	}

	@Override
	public void bindView(BaseViewHolder holder, int position) {
		bindOrderHolder((OrderHolder) holder, position);
	}

	public void bindOrderHolder(OrderHolder holder, int position) {
		final Session info = (Session) getItem(position);
		// Converts the stored yyyyMMddHHmmss timestamp into a dashed date followed by three spaces
		// and a colon-separated time.
		final String time = DateUtil.formatDate(info.getDate(), "yyyyMMddHHmmss",
				"yyyy-MM-dd   HH:mm:ss");
		holder.timeText.setText(time);
		// This label is replaced below by the state name taken from the array.
		holder.stateText.setText("等待付款");
		holder.detailText1.setText(getStringOrEmpty(R.string.MyOrder_02) + info.getCode());
		holder.detailText2.setText("￥" + info.getMoney());
		holder.detailText3.setText(getStringOrEmpty(R.string.MyOrder_03_01) + info.getBuyPoint());
		holder.detailText4.setText(getStringOrEmpty(R.string.MyOrder_05_03) + info.getRewardMemberCode());
		holder.detailText5.setText(getStringOrEmpty(R.string.MyOrder_06) + info.getShop().getName());
		String[] strings = context.getResources().getStringArray(R.array.shop_order_names);

		int type = status;
		// status 0 means a mixed list, so each order's status value supplies its own state type.
		if (status == 0) {
			// Integer.parseInt throws NumberFormatException if status is not a number.
			type = Integer.parseInt(info.getStatus());
		}
		// The type is one-based, so type 3 reads strings[2]. A type of 0, or one larger than the
		// array, throws ArrayIndexOutOfBoundsException.
		holder.stateText.setText(strings[type - 1]);
		// Case 1 offers cancel and case 2 hides the actions. Cases 3 and 4 both label the button
		// with SHOP_ORDER_DELETE but attach different listeners. Any other type leaves the
		// button's visibility, text and listener unchanged.
		switch (type) {
		case 1:
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(context.getString(R.string.SHOP_ORDER_CANCEL));
			// A new listener is created on each bind and captures this row's order, so a click
			// acts on the order currently shown.
			holder.actionButton.setOnClickListener(new CancelClickListener(this, info));
			break;
		case 2:
			holder.actionLayout.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.GONE);
			break;
		case 3:
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(context.getString(R.string.SHOP_ORDER_DELETE));
			holder.actionButton.setOnClickListener(new DeleteClickListener(this, info));
			break;
		case 4:
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(context.getString(R.string.SHOP_ORDER_DELETE));
			holder.actionButton.setOnClickListener(new ReceiveClickListener(this, info));
			break;
		}
	}

}
