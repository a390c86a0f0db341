package com.ui.GoodsDetail;

import android.widget.CompoundButton;

import com.jlt.benbsc.R;

/**
 * Selects the third of three tabs. When checked it unchecks the other two, gives its own text the
 * tv_4 size and the others tv_3, and shows pager page 2.
 */
class ThirdTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The Detail.
     */
    final GoodsDetail detail;

    /**
     * The Text scale.
     */
    final float textScale;

    ThirdTabCheckListener(GoodsDetail detail, float textScale) {
        this.detail = detail;
        this.textScale = textScale;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            detail.firstTab.setChecked(false);
            detail.secondTab.setChecked(false);
            // getDimension yields pixels while setTextSize(float) reads sp, so the final size
            // depends on the textScale the activity passes in.
            detail.firstTab.setTextSize(detail.getResources().getDimension(R.dimen.tv_3) / textScale);
            detail.secondTab.setTextSize(detail.getResources().getDimension(R.dimen.tv_3) / textScale);
            detail.thirdTab.setTextSize(detail.getResources().getDimension(R.dimen.tv_4) / textScale);
            detail.viewPager.setCurrentItem(2);
        }
    }
}
