/*
 * Binds a list of ItemInfo notices into rows whose look depends on layoutType. createView inflates
 * the row, and createViewHolder caches its title, date, content and picture views in a
 * NoticeHolder. bindView then fills those views from the item at that position. Title, date and
 * subtitle are set for every type, but a picture is loaded only for type 1.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.model.ItemInfo;
import com.ui.GoodsDetail.RoundedCornersTransformation;

import java.util.List;

public class NoticeAdapter extends BaseHolderAdapter {

	class NoticeHolder extends BaseViewHolder {
		ImageView pictureView;
		TextView titleText, dateText, contentText;

		public NoticeHolder(View view) {
			super(view);
			titleText = (TextView) view.findViewById(R.id.textView2);
			dateText = (TextView) view.findViewById(R.id.textView3);
			contentText = (TextView) view.findViewById(R.id.textView4);
			pictureView = (ImageView) view.findViewById(R.id.imageView1);
		}

		@Override
		public View getItemView() {
			return itemView;
		}
	}

	/**
	 * Fixed at construction. It picks the row layout (2 uses notice_item02; 1 or any other value
	 * uses notice_item) and decides whether a picture is loaded.
	 */
	int layoutType;

	public NoticeAdapter(Context context, List<ItemInfo> list, int layoutType) {
		super(context, list);
		this.layoutType = layoutType;
	}

	@Override
	public BaseViewHolder createViewHolder(View view) {
		return createNoticeHolder(view);
	}

	public NoticeHolder createNoticeHolder(View view) {
		return new NoticeHolder(view);
	}

	@Override
	public View createView(int position) {
		View view = null;
		switch (layoutType) {
		case 1:
			view = inflater.inflate(R.layout.notice_item, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.notice_item02, null);
			break;
		default:
			view = inflater.inflate(R.layout.notice_item, null);
			break;
		}
		return view;
	}

	@Override
	public void bindView(BaseViewHolder holder, int position) {
		bindNoticeHolder((NoticeHolder) holder, position);
	}

	public void bindNoticeHolder(NoticeHolder holder, int position) {
		ItemInfo info = (ItemInfo) getItem(position);
		// The subtitle is shown as the content.
		holder.titleText.setText(info.getTitle());
		holder.dateText.setText(info.getDate());
		holder.contentText.setText(info.getSubtitle());
		// Only type 1 loads an image, through Glide with the net placeholder and a rounded-corner
		// transform of 5. For any other type the picture view is left untouched.
		switch (layoutType) {
		case 1:
			com.bumptech.glide.Glide.with(context).load(info.getImageUrl())
					.placeholder(R.mipmap.net)
					.transform(new RoundedCornersTransformation(context, 5))
					.into(holder.pictureView);
			break;
		}
	}
}
