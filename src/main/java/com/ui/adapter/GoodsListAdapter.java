/*
 * Fills product list rows from Transaction items, using BaseHolderAdapter's recycling. bindView
 * writes the name text, a struck-through original price, a spannable price from
 * DensityUtils.formatMoney and a Glide-loaded image, and it hides the badge. GoodsViewHolder
 * caches the row's views so that recycled rows skip the lookups.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Transaction;
import com.utils.DensityUtils;

import java.util.List;

public class GoodsListAdapter extends BaseHolderAdapter<Transaction, Object, GoodsListAdapter.GoodsViewHolder> {

    Handler handler;

    public GoodsListAdapter(Context context, List<Transaction> list, Handler handler) {
        super(context, list);
        this.handler = handler;
    }

    @Override
    public GoodsViewHolder createViewHolder(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    public View createView(int position) {
        return inflater.inflate(R.layout.item_goods_list, null);
    }

    @Override
    public void bindView(GoodsViewHolder holder, int position) {
       Transaction bean = (Transaction) getItem(position);
       // priceView's name text is replaced below by the formatted price from getPrice.
       holder.nameView.setText(bean.getName());
       holder.descView.setText(bean.getName());
       holder.priceView.setText(bean.getName());
        // Recycled rows keep their old text, so an empty old price must clear the view rather than
        // be skipped; a price of 12 shows as "￥12".
        if (!TextUtils.isEmpty(bean.getOldPrice())) {
           holder.originalPriceView.setText("￥" + bean.getOldPrice());
        } else {
           holder.originalPriceView.setText("");
        }

        // setFlags replaces all paint flags with strike-through, so anti-aliasing has to be
        // switched back on after it, not before.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPriceView.getPaint().setAntiAlias(true);
        // getSpecialPrice must not be null, or equals throws.
        if (bean.getSpecialPrice().equals("-1")) {
            // formatMoney gets the small and big list styles, and the result is set as spannable
            // so its styled spans are kept.
            holder.priceView.setText(DensityUtils.formatMoney(context, bean.getPrice(),
                    R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
        } else {
            holder.priceView.setText(DensityUtils.formatMoney(context, bean.getPrice(),
                    R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
        }
        // The placeholder shows until Glide finishes and covers the previous row's image on a
        // recycled view.
        Glide.with(context).load(bean.getImageUrl())
                .placeholder(R.mipmap.ic_launcher02)
                .into(holder.imageView);
        // The badge is hidden on every bind, so no row ever shows it.
        holder.badgeView.setVisibility(View.GONE);

    }

    class GoodsViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView nameView;
        TextView descView;
        TextView priceView;
        TextView originalPriceView;
        ImageView imageView;
        ImageView badgeView;

        /**
         * Each child view is looked up once per inflated row, and bindView then uses the cached
         * fields.
         */
        public GoodsViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(org.cj.R.id.textView1);
            this.nameView = (TextView) view.findViewById(R.id.textView2);
            this.descView = (TextView) view.findViewById(R.id.textView3);
            this.priceView = (TextView)view.findViewById(R.id.textView4);
            this.originalPriceView = (TextView) view.findViewById(R.id.textView5);
            this.imageView = (ImageView) view.findViewById(R.id.imageView1);
            this.badgeView = (ImageView) view.findViewById(R.id.imageView2);
        }

        @Override
        public View getItemView() {
            return itemView;
        }
    }
}
