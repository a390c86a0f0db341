/*
 * Shows the user's shops, agents and areas as three horizontal pagers, all built from one Order
 * cached in MyApplication under the Order class name. loadData reads that Order and rebuilds each
 * pager through its refresh method. A refresh sizes a non-empty pager to its measured item layout,
 * while updateEmptyState collapses empty pagers and chooses which open prompts show. onEvent edits
 * the cached Order, refreshes the affected pager and writes the Order back. The current page of
 * each pager is kept in a position field, updated by PageListener and used whenever an item is
 * replaced.
 */
package com.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.MyApplication;

import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.Login;
import com.ui.activity.wealth.OpenExplain;
import com.ui.adapter.WealthPagerAdapter;
import com.ui.view.indicator.CirclePageIndicator;

import java.util.ArrayList;

import ui.fragment.BaseFragment;

public class WealthFragment extends BaseFragment implements View.OnClickListener {


    /**
     * One adapter per list; each refresh clears the old adapter's items and then builds a new one.
     */
    WealthPagerAdapter shopAdapter, agentAdapter, areaAdapter;
    ViewPager shopPager, agentPager, areaPager;
    CirclePageIndicator shopIndicator, agentIndicator, areaIndicator;
    /**
     * Current page of each pager. The refresh methods clamp it, and onEvent, onActivityResult and
     * the scroll tasks read it.
     */
    int shopPosition, agentPosition, areaPosition;
    View contentView, openView;
    /**
     * Measured item layout heights, computed on the first non-empty refresh and reused after that;
     * zero means not yet measured.
     */
    int shopItemHeight, agentItemHeight, areaItemHeight;

    Order data;//三个列表的数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated only on the first call. Later calls return the same root, so onViewCreated
        // looks up views and sets listeners on the reused hierarchy again.
        if (contentView == null)
            contentView = inflater.inflate(R.layout.fragment_wealth, container, false);
        return contentView;
    }

    /**
     * 把缓存的根布局从父布局中移除,以便再次创建视图时复用
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shopPager = (ViewPager) view.findViewById(R.id.pager_shop);
        agentPager = (ViewPager) view.findViewById(R.id.pager_agent);
        areaPager = (ViewPager) view.findViewById(R.id.pager_area);

        shopIndicator = (CirclePageIndicator) getView().findViewById(R.id.indicator_shop);
        agentIndicator = (CirclePageIndicator) getView().findViewById(R.id.indicator_agent);
        areaIndicator = (CirclePageIndicator) getView().findViewById(R.id.indicator_area);

        openView = view.findViewById(R.id.open);
        openView.findViewById(R.id.button1).setOnClickListener(this);
        openView.findViewById(R.id.button2).setOnClickListener(this);
        openView.findViewById(R.id.button3).setOnClickListener(this);
        openView.findViewById(R.id.button4).setOnClickListener(this);

        view.findViewById(R.id.button0_1).setOnClickListener(this);
        view.findViewById(R.id.button0_2).setOnClickListener(this);
        view.findViewById(R.id.button0_3).setOnClickListener(this);

        // loadData uses the pagers, indicators and openView found above, so it runs last.
        loadData();
    }

    /**
     * 处理列表事件, extras[0] 为要移除的条目位置
     */
    public void onEvent(int what, UserProfile item, Object... extras) {
        // The Order is read from the cache again on every event, and the bottom of this method
        // stores it back.
        data = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        // Codes 1, 3 and 5 jump to the last page of their list; 2, 4 and 6 replace or remove one
        // item; 0 reloads everything and 7 clears all lists. Any other code does nothing.
        switch (what) {
            case 0:
                loadData();
                break;
            case 1:
                // Setting the position to the list size lets refreshShop's clamp move it to the
                // last item: with 3 shops the position becomes 3, then is decremented to 2.
                shopPosition = data.getShops().size();
                refreshShop();
                break;
            case 2: {
                final Tariff t = (Tariff) item;
                // && binds tighter than ||. An item is therefore replaced in place when it is
                // owned and its auth status is not 5, or whenever the event carries no index. This
                // path returns early, skipping the empty-state update and the write-back.
                if (Integer.parseInt(t.getAuthStatus()) != 5 && t.isOwner() || extras.length == 0) {
                    shopAdapter.onItemSet(shopPosition, t);
                    return;
                }
                // extras[0] must be an Integer, and -1 removes nothing. After a removal
                // refreshShop clamps the position: deleting the last of 3 shops while on page 2
                // leaves page 1.
                int poi = (int) extras[0];
                if (poi != -1) {
                    data.getShops().remove(poi);
                    refreshShop();
                }
                break;
            }

            case 3:
                agentPosition = data.getAgents().size();
                refreshAgent();
                break;
            case 4: {
                final PersonInfo p = (PersonInfo) item;
                if (Integer.parseInt(p.getAuthStatus()) != 5 && p.isOwner() || extras.length == 0) {
                    agentAdapter.onItemSet(agentPosition, p);
                    return;
                }
                int poi = (int) extras[0];
                if (poi != -1) {
                    data.getAgents().remove(poi);
                    refreshAgent();
                }
                break;
            }

            case 5:
                areaPosition = data.getAreas().size();
                refreshArea();
                break;
            case 6: {
                final CompanyInfo c = (CompanyInfo) item;
                // Areas, unlike shops and agents, ignore ownership. Only auth status 5 with an
                // index takes the removal path, where a -1 index removes nothing. Every other case
                // replaces the item at areaPosition and returns.
                if (Integer.parseInt(c.getAuthStatus()) == 5 && extras.length > 0) {
                    int poi = (int) extras[0];
                    if (poi != -1) {
                        data.getAreas().remove(poi);
                        refreshArea();
                    }
                    break;
                }
                areaAdapter.onItemSet(areaPosition, c);
                return;
            }
            case 7:
                resetViews();
                return;
            default:
                return;
        }

        // Reached by codes 0, 1, 3 and 5 and by the removal paths of 2, 4 and 6; the edited Order
        // goes back under the same key.
        updateEmptyState();
        MyApplication.getInstance().setValue(Order.class.getName(), data);
    }

    /**
     * 三个列表都为空时才显示开通布局,空列表的ViewPager高度置0
     */
    void updateEmptyState() {

        // With no Order, only the open layout is forced visible; the per-list buttons and pager
        // heights stay as they were.
        if (data == null) {
            openView.setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.button0_1)
                    .setVisibility(data.getShops().size() == 0 ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.button0_2)
                    .setVisibility(data.getAgents().size() == 0 ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.button0_3)
                    .setVisibility(data.getAreas().size() == 0 ? View.VISIBLE : View.GONE);

            // Example: one shop and no agents or areas hides button0_1, shows button0_2 and
            // button0_3, hides the open layout and collapses the agent and area pagers. Non-empty
            // pagers get their height in the refresh methods, not here.
            openView.setVisibility(data.getShops().size() == 0
                    && data.getAreas().size() == 0 && data.getAgents().size() == 0 ? View.VISIBLE : View.GONE);

            if (data.getShops().size() == 0) {
                ViewGroup.LayoutParams lp = shopPager.getLayoutParams();
                lp.height = 0;
                shopPager.setLayoutParams(lp);
            }
            if (data.getAgents().size() == 0) {
                ViewGroup.LayoutParams lp = agentPager.getLayoutParams();
                lp.height = 0;
                agentPager.setLayoutParams(lp);
            }
            if (data.getAreas().size() == 0) {
                ViewGroup.LayoutParams lp = areaPager.getLayoutParams();
                lp.height = 0;
                areaPager.setLayoutParams(lp);
            }

        }

    }

    /**
     * 重置各控件
     */
    void resetViews() {
        // Needs all three adapters to exist, and a refresh creates one only when an Order was
        // present.
        openView.setVisibility(View.VISIBLE);

        shopAdapter.setItems(new ArrayList<Tariff>());
        agentAdapter.setItems(new ArrayList<PersonInfo>());
        areaAdapter.setItems(new ArrayList<CompanyInfo>());

        ViewGroup.LayoutParams lp = shopPager.getLayoutParams();
        lp.height = 0;
        shopPager.setLayoutParams(lp);
        lp = agentPager.getLayoutParams();
        lp.height = 0;
        agentPager.setLayoutParams(lp);
        lp = areaPager.getLayoutParams();
        lp.height = 0;
        areaPager.setLayoutParams(lp);

        // Listeners are removed from the pagers and each indicator is bound again to its now-empty
        // pager. Positions restart at 0, so the next refresh opens on the first page.
        shopPager.setOnPageChangeListener(null);
        agentPager.setOnPageChangeListener(null);
        areaPager.setOnPageChangeListener(null);

        shopIndicator.setViewPager(shopPager);
        agentIndicator.setViewPager(agentPager);
        areaIndicator.setViewPager(areaPager);

        shopPosition = agentPosition = areaPosition = 0;

    }

    public void loadData() {

        // If the cache holds no Order, including when it holds nothing, data keeps its previous
        // value, which may still be null.
        Object obj = MyApplication.getInstance().getValue(Order.class.getName());
        if (obj instanceof Order) {
            data = (Order) obj;

        }

        // updateEmptyState gives empty pagers zero height and each refresh gives a non-empty pager
        // its item height, so between them every pager gets a height.
        updateEmptyState();
        refreshShop();
        refreshAgent();
        refreshArea();

    }

    private void measureView(View child) {
        ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
        // A layout inflated without a parent has no layout params, so a match-parent width and
        // wrap-content height are assumed.
        if (childLayoutParams == null)
            childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is measured against a zero, unspecified parent spec, so no parent width limits it.
        int childW = ViewGroup.getChildMeasureSpec(0, 0, childLayoutParams.width);
        int childH = childLayoutParams.height;
        // A positive fixed height is measured exactly. Match-parent, wrap-content and zero heights
        // are measured unspecified, which gives the content's own height.
        childH = childH > 0 ? View.MeasureSpec.makeMeasureSpec(childH, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(childW, childH);
    }

    /**
     * 点击事件: 未登录时跳转登录,否则打开对应的说明页
     */
    @Override
    public void onClick(View v) {
        // The host must be a BaseActivity. While logged out, any click goes to Login with extra 1
        // instead of its own target.
        if (!((BaseActivity) getActivity()).checkLogin()) {
            startActivity(new Intent(getActivity(), Login.class).putExtra(Login.class.getName(),
                    1));
        } else {
            switch (v.getId()) {

                // Each per-list open button shares its OpenExplain page with the matching button
                // in the open layout: button0_1 with button1, button0_2 with button2, and
                // button0_3 with button3.
                case R.id.button0_1:
                case R.id.button1:
                    startActivity(new Intent(getActivity(), OpenExplain.class)
                            .putExtra(OpenExplain.class.getName(), 1));
                    break;
                case R.id.button0_2:
                case R.id.button2:
                    startActivity(new Intent(getActivity(), OpenExplain.class)
                            .putExtra(OpenExplain.class.getName(), 2));
                    break;
                case R.id.button0_3:
                case R.id.button3:
                    startActivity(new Intent(getActivity(), OpenExplain.class)
                            .putExtra(OpenExplain.class.getName(), 3));
                    break;
                case R.id.button4:
                    startActivity(new Intent(getActivity(), IBrower.class)
                            .putExtra(IBrower.class.getSimpleName(), 31));
                    break;

            }
        }
    }

    /**
     * 刷新店铺列表
     */
    void refreshShop() {
        if (shopAdapter != null) {
            // The old adapter's items are emptied even when data is null and no new adapter takes
            // its place.
            shopAdapter.setItems(new ArrayList<UserProfile>());
        }
        if (data != null) {
            // The second argument selects the list kind: 1 here, 2 for agents and 3 for areas.
            shopAdapter = new WealthPagerAdapter(getChildFragmentManager(), 1);
            shopAdapter.setItems(data.getShops());
            // With an empty list the new adapter is never attached. Any adapter the pager already
            // has stays, with its items cleared above, and updateEmptyState sets the pager's
            // height to zero.
            if (shopAdapter.getCount() != 0) {
                //以测量出的条目布局高度作为ViewPager的高度
                if (shopItemHeight == 0) {
                    View view = View.inflate(getActivity(), R.layout.item_wealth_shop, null);
                    measureView(view);
                    shopItemHeight = view.getMeasuredHeight();
                }
                ViewGroup.LayoutParams lp = shopPager.getLayoutParams();
                lp.height = shopItemHeight;
                shopPager.setLayoutParams(lp);

                shopPager.setAdapter(shopAdapter);
                shopIndicator.setViewPager(shopPager);
                // Moves a position at or past the end back by one step, e.g. 3 shops with position
                // 3 gives 2.
                if (shopPosition >= shopAdapter.getCount()) {
                    shopPosition--;
                }
                shopPager.setCurrentItem(shopPosition);

                // The delayed release is posted only when there are several pages and the current
                // one is not the last.
                if (shopAdapter.getCount() > 1 && shopPosition != shopAdapter.getCount() - 1)
                    new Handler().postDelayed(new ShopScrollTask(this), 150);

                // The page listener is set on the indicator, not on the pager, and keeps
                // shopPosition current.
                shopIndicator.setOnPageChangeListener(new PageListener(shopPager));
            }
        }
    }

    /**
     * 刷新代理
     */
    void refreshAgent() {
        // Same steps as refreshShop, with kind 2, the agent item layout, agentItemHeight and
        // agentPosition.
        if (agentAdapter != null) {
            agentAdapter.setItems(new ArrayList<UserProfile>());
        }
        if (data != null) {
            agentAdapter = new WealthPagerAdapter(getChildFragmentManager(), 2);
            agentAdapter.setItems(data.getAgents());
            if (agentAdapter.getCount() != 0) {
                //以测量出的条目布局高度作为ViewPager的高度
                if (agentItemHeight == 0) {
                    View view = View.inflate(getActivity(), R.layout.item_wealth_agent, null);
                    measureView(view);
                    agentItemHeight = view.getMeasuredHeight();
                }
                ViewGroup.LayoutParams lp = agentPager.getLayoutParams();
                lp.height = agentItemHeight;
                agentPager.setLayoutParams(lp);

                agentPager.setAdapter(agentAdapter);
                agentIndicator.setViewPager(agentPager);
                if (agentPosition >= agentAdapter.getCount()) {
                    agentPosition--;
                }
                agentPager.setCurrentItem(agentPosition);

                if (agentAdapter.getCount() > 1 && agentPosition != agentAdapter.getCount() - 1)
                    new Handler().postDelayed(new AgentScrollTask(this), 150);
                agentIndicator.setOnPageChangeListener(new PageListener(agentPager));
            }
        }
    }

    /**
     * 刷新区域列表
     */
    void refreshArea() {
        // Same steps as refreshShop, with kind 3, the area item layout, areaItemHeight and
        // areaPosition.
        if (areaAdapter != null) {
            areaAdapter.setItems(new ArrayList<UserProfile>());
        }
        if (data != null) {
            areaAdapter = new WealthPagerAdapter(getChildFragmentManager(), 3);
            areaAdapter.setItems(data.getAreas());
            if (areaAdapter.getCount() != 0) {
                //以测量出的条目布局高度作为ViewPager的高度
                if (areaItemHeight == 0) {
                    View view = View.inflate(getActivity(), R.layout.item_wealth_area, null);
                    measureView(view);
                    areaItemHeight = view.getMeasuredHeight();
                }
                ViewGroup.LayoutParams lp = areaPager.getLayoutParams();
                lp.height = areaItemHeight;
                areaPager.setLayoutParams(lp);

                areaPager.setAdapter(areaAdapter);
                areaIndicator.setViewPager(areaPager);
                if (areaPosition >= areaAdapter.getCount()) {
                    areaPosition--;
                }
                areaPager.setCurrentItem(areaPosition);

                if (areaAdapter.getCount() > 1 && areaPosition != areaAdapter.getCount() - 1)
                    new Handler().postDelayed(new AreaScrollTask(this), 150);
                areaIndicator.setOnPageChangeListener(new PageListener(areaPager));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is chosen by result code, not request code: 10 for shops, 11 for agents, 12 for
        // areas. The returned item replaces the one at that pager's current page, and a null
        // intent is ignored.
        if (data != null) {
            switch (resultCode) {
                case 10:
                    shopAdapter.onItemSet(shopPosition, (UserProfile) data
                            .getSerializableExtra(UserProfile.class.getName()));
                    break;
                case 11:
                    agentAdapter.onItemSet(agentPosition, (UserProfile) data
                            .getSerializableExtra(UserProfile.class.getName()));
                    break;
                case 12:
                    areaAdapter.onItemSet(areaPosition, (UserProfile) data
                            .getSerializableExtra(UserProfile.class.getName()));
                    break;
            }
        }
    }

    /**
     * Tracks the selected page of one pager; the pager's id decides which position field is
     * written.
     */
    class PageListener implements ViewPager.OnPageChangeListener {

        ViewPager pager;

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public PageListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is taken from the pager when the page is selected, so it is whichever
            // adapter is attached at that moment. The fragment at the new page is released before
            // the position is stored.
            WealthPagerAdapter adapter = (WealthPagerAdapter) pager.getAdapter();
            switch (pager.getId()) {
                case R.id.pager_shop:
                    adapter.releaseFragment(position);
                    shopPosition = position;
                    break;
                case R.id.pager_agent:
                    adapter.releaseFragment(position);
                    agentPosition = position;
                    break;
                case R.id.pager_area:
                    adapter.releaseFragment(position);
                    areaPosition = position;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

    }

}
