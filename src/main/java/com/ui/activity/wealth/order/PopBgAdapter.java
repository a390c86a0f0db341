/*
 * Lists Category names in a popup and marks the row at selectedIndex with a white background,
 * giving the other rows the list item drawable.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jlt.benbsc.R;
import com.model.Category;

import java.util.List;

public class PopBgAdapter extends BaseSelectAdapter {
    /**
     * Starts at 0, so the first row is marked until setSelectedIndex is called.
     */
    int selectedIndex;
    Context popContext;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws the visible rows so that both the old and the new selection update.
        notifyDataSetChanged();
    }

    public PopBgAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        popContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // data must hold Category items, because each one is cast.
        Category item = (Category) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showTitle().setText(item.getName());
        // Both branches set a background because a recycled row may still carry the previous
        // selection's look.
        if (position == selectedIndex) {
            holder.showLayout1().setBackgroundColor(popContext.getResources().getColor(R.color.white));
        } else {
            holder.showLayout1().setBackgroundDrawable(popContext.getResources().getDrawable(R.drawable.list_item_bg_1));
        }
        return convertView;
    }
}
