/*
 * Base for plain list adapters that hold a data list, a map of checked flags keyed by position,
 * and a ViewHolder that finds a fixed set of view ids in one row. The subclasses here supply
 * getView, cache a ViewHolder in each row's tag and call its show methods to make views visible
 * before filling them. The checked map is filled from the data size at construction and is
 * refilled only by resetChecked.
 */
package com.ui.activity.wealth.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cj.R;

public abstract class BaseSelectAdapter extends BaseAdapter {

    /**
     * data is held by reference, so getCount follows later changes in the size of the caller's
     * list.
     */
    protected List<? extends Object> data = new ArrayList<Object>();
    protected LayoutInflater inflater;
    protected Context context;
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One map per adapter, so each list keeps its own flags.
     */
    private HashMap<Integer, Boolean> checkedMap;

    /**
     * Writes false for each index from 0 to size minus 1; keys at or beyond the current size are
     * kept, so a list that has shrunk leaves stale flags behind.
     */
    public void resetChecked() {
        for (int i = 0; i < data.size(); i++) {
            getCheckedMap().put(i, false);
        }
    }

    @SuppressLint("UseSparseArrays")
    public BaseSelectAdapter(Context context, List<? extends Object> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        checkedMap = new HashMap<Integer, Boolean>();
        // data must be assigned first, because the map's keys come from data.size().
        resetChecked();
    }

    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public void setData(List<? extends Object> data) {
        // The checked map is not resized here; call resetChecked when the flags must match the new
        // list.
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    public class ViewHolder {

        View itemView;
        TextView titleView;
        TextView subtitleView;
        TextView priceView;
        TextView countView;
        TextView statusView;
        TextView timeView;
        TextView addressView;
        TextView remarkView;
        ImageView imageView;
        ImageView thumbView;
        EditText editText;
        Button leftButton;
        Button middleButton;
        Button rightButton;
        CheckBox checkBox;
        View divider;
        LinearLayout layout1, layout2;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            findViews();
        }

        /**
         * Each lookup runs only while its field is null, so a second call only fills what is still
         * missing; an id absent from the row layout leaves its field null.
         */
        void findViews() {

            // titleView and divider use ids from the org.cj library's R; the other fields use the
            // app's own R.
            if (titleView == null)
                titleView = (TextView) itemView.findViewById(R.id.textView1);
            if (subtitleView == null)
                subtitleView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView2);
            if (priceView == null)
                priceView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView3);
            if (countView == null)
                countView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView4);
            if (statusView == null)
                statusView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView5);
            if (timeView == null)
                timeView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView6);
            if (addressView == null)
                addressView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView7);
            if (remarkView == null)
                remarkView = (TextView) itemView.findViewById(com.jlt.benbsc.R.id.textView8);
            if (imageView == null)
                imageView = (ImageView) itemView.findViewById(com.jlt.benbsc.R.id.imageView1);
            if (thumbView == null)
                thumbView = (ImageView) itemView.findViewById(com.jlt.benbsc.R.id.imageView2);
            if (editText == null)
                editText = (EditText) itemView.findViewById(com.jlt.benbsc.R.id.editText1);
            if (leftButton == null)
                leftButton = (Button) itemView.findViewById(com.jlt.benbsc.R.id.button1);
            if (middleButton == null)
                middleButton = (Button) itemView.findViewById(com.jlt.benbsc.R.id.button2);
            if (rightButton == null)
                rightButton = (Button) itemView.findViewById(com.jlt.benbsc.R.id.button3);
            if (checkBox == null)
                checkBox = (CheckBox) itemView.findViewById(com.jlt.benbsc.R.id.checkBox1);
            if (divider == null) {
                divider = itemView.findViewById(R.id.line1);
            }
            if (layout1 == null) {
                layout1 = (LinearLayout) itemView.findViewById(com.jlt.benbsc.R.id.layout_1);
            }

            if (layout2 == null) {
                layout2 = (LinearLayout) itemView.findViewById(com.jlt.benbsc.R.id.layout_2);
            }
        }

        public TextView showTitle() {
            // The row layout must contain textView1, because this method uses titleView without a
            // check.
            titleView.setVisibility(View.VISIBLE);
            return titleView;
        }

        public LinearLayout showLayout1() {
            if (layout1 != null) {
                layout1.setVisibility(View.VISIBLE);
            }
            // Returns null when the row has no layout_1, so callers that chain on the result need
            // a layout that contains it.
            return layout1;
        }
    }
}
