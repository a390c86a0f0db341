/*
 * Shows one goods item on three pages — goods, web detail and web comments — each linked to a tab
 * button. The item arrives in the intent either as a `Transaction` or as a "goods_id" string. The
 * activity then requests fresh data, and on success stores the result in a static field and binds
 * it to the goods page. The static fields are shared with the pages, which read them to build
 * their URLs.
 */
package com.ui.GoodsDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.app.net.request.GoodsInfoParser;
import com.jlt.benbsc.R;
import com.model.Transaction;
import com.ui.activity.BaseActivity;

import app.net2.Request;
import share.ShareManager;

/**
 * 商品详情: 商品、详情、评价三页
 */
public class GoodsDetail extends BaseActivity {
    /**
     * Read by the detail and comment pages when they build their URLs.
     */
    static String goodsId;
    /**
     * Static, so a newer `GoodsDetail` overwrites the value for every page still reading it.
     */
    static Transaction goodsInfo;

    CompoundButton firstTab, secondTab, thirdTab;
    ViewPager viewPager;
    /**
     * The adapter hands back these same three instances, in tab order: goods, detail, comments.
     */
    final Fragment[] pages = {new GoodsDetailGoodFragment(), new GoodsInfoWebFragment(1), new GoodsCommentWebFragment()};

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // Looked up by the class name as the key; when it is absent, the id comes from the
        // "goods_id" string extra and `goodsInfo` stays null until the request succeeds.
        goodsInfo = (Transaction) getIntent().getSerializableExtra(Transaction.class.getName());
        goodsId = goodsInfo != null ? goodsInfo.getId() : getIntent().getStringExtra("goods_id");

        firstTab = (CompoundButton) findViewById(R.id.tab_goods);
        secondTab = (CompoundButton) findViewById(R.id.tab_info);
        thirdTab = (CompoundButton) findViewById(R.id.tab_comment);
        viewPager = (ViewPager) findViewById(R.id.goods_pager);
        // The tab listeners receive the screen's font scale factor.
        float textScale = getResources().getDisplayMetrics().scaledDensity;
        firstTab.setOnCheckedChangeListener(new FirstTabCheckListener(this, textScale));
        secondTab.setOnCheckedChangeListener(new SecondTabCheckListener(this, textScale));
        thirdTab.setOnCheckedChangeListener(new ThirdTabCheckListener(this, textScale));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // A swipe checks the tab that matches the new page, so the tabs follow the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? firstTab : position == 1 ? secondTab : thirdTab).setChecked(true);
            }
        });
        // Selects the first tab before the first request is sent.
        firstTab.setChecked(true);
        // The goods are requested even when they came in the intent, so page 0 is bound with data
        // from the server.
        onRefresh();
    }

    /**
     * Pull-down on the goods page: reloads the goods.
     */
    public void onRefresh() {
        sendRequest(new GoodsInfoParser(goodsId, ""), null, 0);
    }

    /**
     * Pull-up on the goods page: goes on to the detail page.
     */
    public void onLoadMore() {
        // Checking the second tab is the only step here; page changes from tab changes are left to
        // the tab listeners.
        secondTab.setChecked(true);
    }

    public void showComments() {
        thirdTab.setChecked(true);
    }

    boolean checkShareResult() {
        // Sharing is possible only once the goods are known, from the intent or from a successful
        // load.
        return goodsInfo != null;
    }

    public void Click(View v) {
        // The share link is the detail URL base followed by "goods_id=" and the current id; clicks
        // before the goods are known are ignored.
        if (v.getId() == R.id.share && goodsInfo != null) {
            ShareManager.getInstance().share(this, new ShareInfoProvider(this, GoodsInfoUrl.goodsInfoUrl + "goods_id=" + goodsId), new ShareCallback(this));
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof GoodsInfoParser) {
            // Replaces the static goods for all pages, then binds them to page 0, which is always
            // a `GoodsDetailGoodFragment` through the fixed `pages` array.
            goodsInfo = ((GoodsInfoParser) request).getGoods();
            ((GoodsDetailGoodFragment) pages[0]).bindGoodsInfo(goodsInfo);
        }
    }
}
