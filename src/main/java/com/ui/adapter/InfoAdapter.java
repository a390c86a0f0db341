/*
 * Lists Allowance entries in item_info rows, using BaseHolderAdapter's recycling. InfoViewHolder
 * caches three text views, and bindView puts the entry's title, date and content into them.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jlt.benbsc.R;
import com.model.Allowance;

import java.util.List;

public class InfoAdapter extends BaseHolderAdapter<Allowance, Object, InfoAdapter.InfoViewHolder> {

    public InfoAdapter(Context context, List<Allowance> list) {
        super(context, list);
    }

    @Override
    public InfoViewHolder createViewHolder(View view) {
        return new InfoViewHolder(view);
    }

    @Override
    public View createView(int position) {
        return inflater.inflate(R.layout.item_info, null);
    }

    @Override
    public void bindView(InfoViewHolder holder, int position) {
       Allowance bean = (Allowance) getItem(position);
       // The date goes in the subtitle view, found as textView2, and the content goes in the
       // detail view.
       holder.subtitleView.setText(bean.getDate());
       holder.titleView.setText(bean.getTitle());
       holder.detailView.setText(bean.getContent());
    }

    public class InfoViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView subtitleView;
        TextView detailView;

        /**
         * Views are looked up once per inflated row; recycled rows reuse this holder from the
         * view's tag.
         */
        public InfoViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(org.cj.R.id.textView1);
            this.subtitleView = (TextView) view.findViewById(R.id.textView2);
            this.detailView = (TextView)view.findViewById(R.id.textView3);
        }
    }
}
