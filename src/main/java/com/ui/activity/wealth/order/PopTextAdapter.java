/*
 * Lists SubCategory names in a popup and colors a row red only when it is at the selected index
 * and its id also equals keyword; every other row uses the light black color.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jlt.benbsc.R;
import com.model.SubCategory;

import java.util.List;

public class PopTextAdapter extends BaseSelectAdapter {
    int selectedIndex;
    String keyword = "";
    Context popContext;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        // No redraw happens here, so set the keyword before calling setSelectedIndex, whose
        // notifyDataSetChanged then shows both.
        this.keyword = keyword;
    }

    public PopTextAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        popContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // data must hold SubCategory items, because each one is cast.
        SubCategory item = (SubCategory) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showTitle().setText(item.getName());
        // Both conditions must hold: a row at the selected index whose id differs from keyword
        // stays light black.
        if (position == selectedIndex && keyword.equals(item.getId())) {
            holder.showTitle().setTextColor(popContext.getResources().getColor(R.color.red_bar));
        } else {
            holder.showTitle().setTextColor(popContext.getResources().getColor(R.color.black_light));
        }
        return convertView;
    }
}
