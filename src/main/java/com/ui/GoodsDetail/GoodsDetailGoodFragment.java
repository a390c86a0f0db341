/*
 * Fragment for the product page body. onViewCreated binds the views, sizes the image area and
 * makes this fragment the refresh layout's delegate. Later the host calls bindGoodsInfo with a
 * Transaction to fill the image pager, prices, purchase limit, tags and spec text. Pull-to-refresh
 * and load-more both hand off to the GoodsDetail activity, load-more after a 500 ms delay.
 * bindGoodsInfo uses the views directly, so it needs onViewCreated to have run first.
 */
package com.ui.GoodsDetail;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.App;
import com.jlt.benbsc.R;
import com.model.Transaction;

import util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailGoodFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    BGARefreshLayout refreshLayout;
    /**
     * Starts as an empty Transaction and is replaced on each bindGoodsInfo call.
     */
    Transaction goodsInfo = new Transaction();
    HackyViewPager viewPager;

    LinearLayout indicatorLayout;
    ImageView productImage;
    FrameLayout imageContainer;
    TextView indicatorText, indicatorSum;
    /**
     * Handed to every adapter built here; bindGoodsInfo clears and refills this same list rather
     * than replacing it.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ImagePagerAdapter imagePagerAdapter;
    TextView titleText, priceText, marketPriceText, soldCountText, stockText, originPlaceText, placeText, selectedSpecText,
            quantityText, deliveryTimeText, limitCountText, limitDateText;
    RelativeLayout deliverTimeLayout, specLayout;
    LinearLayout limitLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsdetail_good, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bgaRefreshLayout);
        viewPager = (HackyViewPager) view.findViewById(R.id.pager);
        indicatorText = (TextView) view.findViewById(R.id.indicator);
        indicatorSum = (TextView) view.findViewById(R.id.indicator_sum);
        commentTagCloud = (TagCloudView) view.findViewById(R.id.tag_cloud_view_6);
        imagePagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), imageUrls);
        viewPager.setAdapter(imagePagerAdapter);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
        productImage = (ImageView) view.findViewById(R.id.imageView1);
        imageContainer = (FrameLayout) view.findViewById(R.id.img_layout);
        titleText = (TextView) view.findViewById(org.cj.R.id.textView1);
        priceText = (TextView) view.findViewById(R.id.textView2);
        marketPriceText = (TextView) view.findViewById(R.id.textView3);
        soldCountText = (TextView) view.findViewById(R.id.textView4);
        stockText = (TextView) view.findViewById(R.id.textView5);
        originPlaceText = (TextView) view.findViewById(R.id.textView6);
        placeText = (TextView) view.findViewById(R.id.textView7);
        selectedSpecText = (TextView) view.findViewById(R.id.textView8);
        quantityText = (TextView) view.findViewById(R.id.textView9);
        deliveryTimeText = (TextView) view.findViewById(R.id.textView10);
        limitCountText = (TextView) view.findViewById(R.id.textView11);
        limitDateText = (TextView) view.findViewById(R.id.textView12);
        limitLayout = (LinearLayout) view.findViewById(R.id.limit_layout);
        deliverTimeLayout = (RelativeLayout) view.findViewById(R.id.deliver_time_layout);
        specLayout = (RelativeLayout) view.findViewById(R.id.layout_2);
        specLayout.setVisibility(View.GONE);
        // Width and height both take the screen width, which makes the gallery a square as wide as
        // the screen.
        ViewGroup.LayoutParams layParams = imageContainer.getLayoutParams();
        layParams.width = App.getInstance().getScreenWidth();
        layParams.height = App.getInstance().getScreenWidth();
        imageContainer.setLayoutParams(layParams);
        // 为BGARefreshLayout 设置代理
        refreshLayout.setRefreshViewHolder(new NormalRefreshHeader(getActivity(), true));
        // Refresh and load-more events arrive in onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore below.
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);
        imagePagerAdapter.setUrls(imageUrls);
        // The indicator starts at page 1 out of the current URL count, which is 0 until
        // bindGoodsInfo fills the list.
        indicatorText.setText("1");
        indicatorSum.setText("/" + imageUrls.size());
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
        view.findViewById(R.id.layout_2).setOnClickListener(this);
        // Of the two listeners registered here, only comment_layout has a branch in onClick.
        view.findViewById(R.id.comment_layout).setOnClickListener(this);

    }

    /**
     * Ends any refresh in progress first, so the header stops spinning once new data is bound.
     */
    public void bindGoodsInfo(Transaction goodsInfo) {
        this.goodsInfo = goodsInfo;
        refreshLayout.endRefreshing();
        imageUrls.clear();
        imageUrls.addAll(goodsInfo.getLabels());
        // A new adapter is set on each bind so the pager rebuilds its pages from the refilled
        // list.
        imagePagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), imageUrls);
        viewPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setUrls(imageUrls);
        // With no URLs, the pager and counter hide and the single productImage, loaded from
        // getImageUrl, shows instead; with one or more URLs it is the reverse.
        viewPager.setVisibility(imageUrls.size() == 0 ? View.GONE : View.VISIBLE);
        indicatorSum.setText("/" + imageUrls.size());
        indicatorLayout.setVisibility(imageUrls.size() == 0 ? View.GONE : View.VISIBLE);
        productImage.setVisibility(imageUrls.size() == 0 ? View.VISIBLE : View.GONE);
        com.bumptech.glide.Glide.with(getActivity()).load(goodsInfo.getImageUrl()).placeholder(R.mipmap.shangpinmoren).into(productImage);
        titleText.setText(goodsInfo.getName());
        // Special price "-1" or empty means getPrice is shown as the price. A null one throws here.
        if (goodsInfo.getSpecialPrice().equals("-1") || goodsInfo.getSpecialPrice().equals("")) {
            priceText.setText(goodsInfo.getPrice());
        } else {
            priceText.setText(goodsInfo.getSpecialPrice());
        }
        if (!TextUtils.isEmpty(goodsInfo.getOldPrice())) {
            marketPriceText.setText(goodsInfo.getOldPrice());
        }
        //删除线
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        marketPriceText.getPaint().setAntiAlias(true);
        // Counts and place are shown behind fixed Chinese labels.
        soldCountText.setText("已售" + goodsInfo.getSalesCount());
        stockText.setText("库存" + goodsInfo.getStockCount());
        originPlaceText.setText("进口地：" + goodsInfo.getNumber());
        placeText.setText(goodsInfo.getNumber());
        deliveryTimeText.setText("预计送达时间:" + goodsInfo.getDeliveryTime());
        // The limit row shows only for a special price other than -1, which includes an empty one,
        // and is then hidden again unless both limit start and end are non-empty.
        if (!goodsInfo.getSpecialPrice().equals("-1")) {
            limitLayout.setVisibility(View.VISIBLE);
            // A limit count of "0" leaves whatever text the view already had.
            if (!goodsInfo.getLimitCount().equals("0")) {
                limitCountText.setText("限购数量:" + goodsInfo.getLimitCount());
            }
            if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(goodsInfo.getLimitStart()) || cz.msebera.android.httpclient.util.TextUtils.isEmpty(goodsInfo.getLimitEnd())) {
                limitLayout.setVisibility(View.GONE);
            } else {
                // Limit dates arrive as yyyyMMdd and are reformatted to yyyy-MM-dd before filling
                // the limit_tm string.
                String limitDate = getString(R.string.limit_tm, DateUtil.formatDate(goodsInfo.getLimitStart(), "yyyyMMdd", "yyyy-MM-dd"), DateUtil.formatDate(goodsInfo.getLimitEnd(), "yyyyMMdd", "yyyy-MM-dd"));
                limitDateText.setText(limitDate);
            }
        } else {
            limitLayout.setVisibility(View.GONE);
        }
        deliverTimeLayout.setVisibility(cz.msebera.android.httpclient.util.TextUtils.isEmpty(goodsInfo.getDeliveryTime()) ? View.GONE : View.VISIBLE);
        // Each tag is an item name joined directly to its value, and the cloud hides when the
        // group has no items.
        commentTags = new ArrayList<>();
        for (int i = 0; i < goodsInfo.getGroup().getItems().size(); i++) {
            commentTags.add(goodsInfo.getGroup().getItems().get(i).getName() + goodsInfo.getGroup().getItems().get(i).getValue());
            Log.e("评论", goodsInfo.getGroup().getItems().get(i).getName() + goodsInfo.getGroup().getItems().get(i).getValue());
        }
        commentTagCloud.setTags(commentTags);
        commentTagCloud.setVisibility(goodsInfo.getGroup().getItems().size() == 0 ? View.GONE : View.VISIBLE);
        // Joins spec values with two spaces, so values red and L become "red  L" after the 已选
        // prefix.
        String s = "";
        for (int i = 0; i < goodsInfo.getEntries().size(); i++) {
            if (i == 0) {
                s += goodsInfo.getEntries().get(i).getValue();
            } else {
                s += "  " + goodsInfo.getEntries().get(i).getValue();
            }
        }
        selectedSpecText.setText("已选  " + s);
        quantityText.setText(goodsInfo.getFax() + "件");
    }

    /**
     * Builds one ImageDetailFragment per URL; getCount treats a null list as empty.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> urls;

        public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> urls) {
            super(fragmentManager);
            this.urls = urls;
        }

        public void setUrls(ArrayList<String> urls) {
            this.urls = urls;
            this.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls.get(position);
            // Each page gets the whole list plus its own index, so a tap can open the zoom view at
            // that image.
            return ImageDetailFragment.newInstance(url, imageUrls, position);
        }


    }

    /**
     * Hands the refresh to the host activity; bindGoodsInfo is what ends the refresh once new data
     * is bound.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        ((GoodsDetail) getActivity()).onRefresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The Handler binds to the calling thread's looper, and its message calls the activity's
        // onLoadMore after 500 ms.
        Handler handler = new Handler(new DelayedRefreshCallback(this));
        handler.sendEmptyMessageDelayed(0, 500);
        return false;
    }


    private List<String> commentTags;
    TagCloudView commentTagCloud;

    /**
     * Only comment_layout is handled, and it opens the comments through the host activity; other
     * ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_layout:
                ((GoodsDetail) getActivity()).showComments();
                break;
        }
    }
}
