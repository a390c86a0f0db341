/*
 * Opens a screen when a banner slide is tapped, using the ItemInfo bound to that slide.
 * MainTabFragment.showBanners creates one listener per banner, and the fragment supplies both the
 * context and startActivity.
 */
package com.ui.fragment;

import android.content.Intent;

import com.model.ItemInfo;
import com.model.Tariff;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.activity.IBrower;

import org.cj.bean.Account;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Click handler for one banner. It routes by getType exactly as MainTabFragment.onItemSelected
 * does: 1 opens goods detail, 2 and 3 open IBrower, other values are ignored.
 */
class BannerClickListener implements BaseSliderView.OnSliderClickListener {
    /**
     * The banner this listener routes; its type, goods id and shop id pick the target screen and
     * its extras.
     */
    final ItemInfo info;
    final MainTabFragment fragment;

    BannerClickListener(MainTabFragment fragment, ItemInfo info) {
        this.fragment=fragment;
        this.info = info;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        switch (info.getType()){
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), GoodsDetail.class).putExtra("goods_id", info.getGoodsId()));
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.getContext(), IBrower.class).putExtra(IBrower.class.getSimpleName(), 0).putExtra(Account.class.getSimpleName(), info));
                break;
            case 3:
                // Only the shop id is carried over here, wrapped in a new Tariff, while type 2
                // passes the whole ItemInfo under the same key.
                fragment.startActivity(new Intent(fragment.getActivity(), IBrower.class).putExtra(Account.class.getSimpleName(),new Tariff(info.getShopId())).putExtra(IBrower.class.getSimpleName(), 34));
                break;
            default:
        }
    }
}
