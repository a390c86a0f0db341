/*
 * Binds shop entries (Tariff objects) into the rows of a list built on BaseHolderAdapter. Each row
 * shows a name, address, remark, VIP and points badges, and an image. Its two buttons post the
 * row's Tariff to the supplied Handler, so the code that owns the Handler decides what each button
 * does.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.Tariff;
import com.ui.adapter.BaseHolderAdapter;
import com.ui.adapter.BaseViewHolder;

import java.util.List;

public class OrderShopAdapter extends BaseHolderAdapter
{
	/**
	 * Target of the button messages; the obj of each message is the row's Tariff.
	 */
	Handler handler;
	
	@Override
	public void bindView(BaseViewHolder holder, int position)
	{
		// createViewHolder builds every holder through newHolder, so this cast matches.
		bindItem((ShopItemHolder) holder, position);
	}

	@Override
	public BaseViewHolder createViewHolder(View item)
	{
		return newHolder(item);
	}

	public OrderShopAdapter(Context context, List<Tariff> shopList, int resId, Handler handler)
	{
		super(context, shopList, resId);
		this.handler = handler;
	}

	public ShopItemHolder newHolder(View target)
	{
		return new ShopItemHolder(target);
	}

	@Override
	public View createView(int layoutId)
	{
		// Ignores layoutId and always inflates item_wealth_agent_shop, whose ids ShopItemHolder
		// looks up.
		return this.inflater.inflate(R.layout.item_wealth_agent_shop, null);
	}

	public void bindItem(final ShopItemHolder holder, int position)
	{
		final Tariff tariff = (Tariff) getItem(position);
		// 申请列表(type 2)的按钮把条目交给 handler: what 1 通过, 2 驳回
		holder.firstButton.setVisibility(Integer.valueOf(2).equals(extraData) ? View.VISIBLE : View.GONE);
		// The second button copies the first one's visibility, so both are shown or hidden
		// together.
		holder.secondButton.setVisibility(holder.firstButton.getVisibility());
		holder.firstButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { handler.obtainMessage(1, tariff).sendToTarget(); }
		});
		holder.secondButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { handler.obtainMessage(2, tariff).sendToTarget(); }
		});
		holder.nameView.setText(tariff.getName());
		// Formats the address into a string resource; getLocation() must not return null.
		holder.addressView.setText(context.getString(R.string.address02, tariff.getLocation().getAddress()));
		holder.remarkView.setText(context.getString(R.string.dz, tariff.getRemark()));
		holder.itemView2.setVisibility(View.VISIBLE);
		// Vip and jifen must be numeric strings; a null or non-number throws
		// NumberFormatException and stops binding this row.
		int isVip = Integer.parseInt(tariff.getVip());
		int isjifen = Integer.parseInt(tariff.getJifen());
		holder.itemView2.findViewById(R.id.is_vip).setVisibility(isVip == 1 ? View.VISIBLE : View.GONE);
		holder.itemView2.findViewById(R.id.is_jifen).setVisibility( isjifen == 1 ? View.VISIBLE : View.GONE);
		// Only a non-empty URL is loaded into the image view; getImageUrl() must not return null.
		if (!tariff.getImageUrl().equals(""))
			holder.avatarView.setImageURI(Uri.parse(tariff.getImageUrl()));
	}

	class ShopItemHolder  extends BaseViewHolder
	{
		SimpleDraweeView avatarView;
		TextView nameView;
		TextView addressView;
		TextView remarkView;
		View itemView2;
		Button firstButton;
		Button secondButton;

		public ShopItemHolder(View itemView)
		{
			super(itemView);
			// Keeps the whole row view so the badge views can be found inside it during binding.
			this.itemView2 = itemView;
			this.avatarView = ((SimpleDraweeView) itemView.findViewById(org.cj.R.id.imageView));
			this.nameView = ((TextView) itemView.findViewById(org.cj.R.id.textView1));
			this.addressView = ((TextView) itemView.findViewById(R.id.textView2));
			this.remarkView = ((TextView) itemView.findViewById(R.id.textView3));
			this.firstButton = ((Button) itemView.findViewById(R.id.button1));
			this.secondButton = ((Button) itemView.findViewById(R.id.button2));
		}
	}

}
