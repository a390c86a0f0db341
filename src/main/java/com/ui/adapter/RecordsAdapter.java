/*
 * Fills transaction record rows like the goods list does, and adds a per-row checkbox that can be
 * shown or hidden for the whole list. setShowCheckBoxes stores the flag and notifies observers, so
 * every visible row is rebound and bindView applies the new visibility. Each bind ties the
 * checkbox to the row's Transaction through a new CheckClickListener and sets its checked state
 * from that item's enabled flag. The selection therefore lives in the model rather than in
 * recycled views.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Transaction;
import com.utils.DensityUtils;

import java.util.List;

public class RecordsAdapter extends BaseHolderAdapter<Transaction, Object, RecordsAdapter.RecordsViewHolder> {

    boolean showCheckBoxes = false;

    public RecordsAdapter(Context context, List<Transaction> list) {
        super(context, list);
    }

    public void setShowCheckBoxes(boolean showCheckBoxes) {
        this.showCheckBoxes = showCheckBoxes;
        notifyDataChanged();
    }

    @Override
    public RecordsViewHolder createViewHolder(View view) {
        return new RecordsViewHolder(view);
    }

    @Override
    public View createView(int position) {
        return inflater.inflate(R.layout.item_records, null);
    }

    @Override
    public void bindView(RecordsViewHolder holder, int position) {
       Transaction bean = (Transaction) getItem(position);
       holder.nameView.setText(bean.getName());
       holder.descView.setText(bean.getName());
       holder.priceView.setText(bean.getName());
        // An empty old price clears the view, so a recycled row drops the previous item's text.
        if (!TextUtils.isEmpty(bean.getOldPrice())) {
           holder.originalPriceView.setText("￥" + bean.getOldPrice());
        } else {
           holder.originalPriceView.setText("");
        }
        // Anti-aliasing is set after setFlags because setFlags replaces every paint flag with
        // strike-through.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPriceView.getPaint().setAntiAlias(true);
        // getSpecialPrice must not be null, or equals throws.
        if (bean.getSpecialPrice().equals("-1")) {
            // The price becomes a spannable that formatMoney builds from the two list styles.
            holder.priceView.setText( DensityUtils.formatMoney(context, bean.getPrice(), R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
        } else {
            holder.priceView.setText( DensityUtils.formatMoney(context, bean.getPrice(), R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
        }

        Glide.with(context).load(bean.getImageUrl())
                .placeholder(R.mipmap.ic_launcher02)
                .into(holder.imageView);

        // A fresh listener on each bind replaces the one from the row's previous item, so a click
        // toggles the item now shown.
        holder.checkBox.setOnClickListener(new CheckClickListener(this, bean));
        // setChecked does not trigger the click listener, so restoring the state here leaves the
        // item's flag unchanged.
        holder.checkBox.setChecked(bean.getEnabled());
        if (showCheckBoxes) {
          holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

    }

    class RecordsViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView nameView;
        TextView descView;
        TextView priceView;
        TextView originalPriceView;
        ImageView imageView;
        ImageView badgeView;
        CheckBox checkBox;

        public RecordsViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(org.cj.R.id.textView1);
            this.nameView = (TextView) view.findViewById(R.id.textView2);
            this.descView = (TextView) view.findViewById(R.id.textView3);
            this.priceView = (TextView)view.findViewById(R.id.textView4);
            this.originalPriceView = (TextView) view.findViewById(R.id.textView5);
            this.imageView = (ImageView) view.findViewById(R.id.imageView1);
            this.badgeView = (ImageView) view.findViewById(R.id.imageView2);
            // Looked up once per inflated row like the other views; bindView sets its listener,
            // state and visibility on every bind.
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        }

        @Override
        public View getItemView() {
            return itemView;
        }
    }
}
