/*
 * Runs the home tab: a pull-to-refresh expandable list of shops and their goods, topped by a
 * header with a banner slider, a scrolling line of link titles and two buttons. onViewCreated
 * builds the header and adapter once, then loadData requests adverts and the shop list.
 * onRequestSuccess fills the banners and titles from the advert result and the adapter from the
 * shop result. Each successful shop load, including pull-to-refresh and reload, schedules
 * DelayedLoader so adverts are fetched again 200 ms later.
 */
package com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.amap.api.maps.model.LatLng;
import com.jlt.benbsc.R;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.activity.IBrower;
import com.ui.activity.Scaner;
import com.ui.activity.wealth.shop.StoreClassDetails;
import com.ui.view.AutoScrollView;
import com.ui.view.AdvItemView;
import com.ui.adapter.HomeExpandableAdapter;
import com.model.ItemInfo;
import com.model.Tariff;
import com.model.Transaction;
import com.model.AppSettings;
import com.app.App;
import com.app.net.request.AdvListRequest;
import com.app.net.request.ShopListParser;
import app.net2.Request;
import util.Logger;
import org.cj.bean.Account;

import java.util.ArrayList;
import java.util.List;

import org.ixsario.layout.PullToRefreshLayout;

import ui.fragment.BaseFragment;
import v.Widget.layout.CustomFrameLayout;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class MainTabFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AutoScrollView.OnScrollItemClickListener, PullToRefreshLayout.OnHeaderRefreshListener, CustomFrameLayout.OnReloadListener {


    PullToRefreshLayout refreshLayout;
    SliderLayout slider;
    AutoScrollView autoScrollView;
    View rootView;
    ExpandableListView listView;
    HomeExpandableAdapter adapter;

    /**
     * The last advert lists shown in the slider and the scroller; onRequestSuccess compares new
     * results against them, and onItemSelected indexes linkList.
     */
    List<ItemInfo> bannerList = new ArrayList<>();
    List<ItemInfo> linkList = new ArrayList<>();
    View headView;
    /**
     * Shared by every AdvListRequest, including those sent from DelayedLoader; loadData sets its
     * type to 3 before the first request.
     */
    AppSettings session = new AppSettings();
    /**
     * Shop groups and their goods, handed to the adapter; each shop list success replaces both
     * references with the parser's lists.
     */
    List<Tariff> groups = new ArrayList<>();
    List<Transaction> children = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The inflated root is kept across view recreation, so later calls return the same view
        // with its header, adapter and listeners already attached.
        if(rootView==null)
        rootView=inflater.inflate(R.layout.view_home,container,false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached root from its old parent lets onCreateView return it again, because
        // a view that still has a parent cannot be added to another container.
        if(rootView!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        headView.findViewById(R.id.textView).requestFocus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused root already holds the header, adapter and data set up the first time.
        if (headView != null)
            return;
        // The layout's root is itself the PullToRefreshLayout, and the list is looked up inside
        // it.
        refreshLayout=(PullToRefreshLayout)view;
        headView=LayoutInflater.from(getActivity()).inflate(R.layout.view_home_head,null);
        autoScrollView=(AutoScrollView)headView.findViewById(R.id.autoScrollview);
        listView=(ExpandableListView)view.findViewById(R.id.listView);
        adapter=new HomeExpandableAdapter(getActivity(),groups,children);
        // The header is added before setAdapter, the order that older Android versions require for
        // list headers.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setOnHeaderRefreshListener(this);
        autoScrollView.setClickListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        loadData(savedInstanceState);
        headView.findViewById(R.id.button).setOnClickListener(this);
        headView.findViewById(R.id.imageButton).setOnClickListener(this);
    }








    void loadData(Bundle savedInstanceState) {
        slider=(SliderLayout)headView.findViewById(R.id.slider);
        slider.setDuration(4000L);
        session.setType("3");
        // The bundle is only logged. The shop request's last argument depends on hasSavedState()
        // instead: -1 when it reports true, and 0 otherwise.
        Logger.getInstance().debug(hasSavedState()+"    savedInstanceState = "+savedInstanceState);
        //广告
        sendRequest(new AdvListRequest(session),null, -1);
        sendRequest(new ShopListParser(),null, hasSavedState()? -1:0);
    }

    void showBanners(List<ItemInfo> list) {
        // Cycling is stopped and the old slides are removed first, so a repeated call replaces the
        // banners rather than appending to them.
        slider.stopAutoCycle();
        slider.removeAllSliders();
        if(list.size()>0){
            ViewGroup.LayoutParams params =slider.getLayoutParams();
            // The height is one third of the screen width, using integer division: a 1080-pixel
            // width gives 360. The layout params are reset only when the value differs, and an
            // empty list leaves the height as it is.
            if(params.height!=App.getInstance().getScreenWidth()/3){
                params.height=App.getInstance().getScreenWidth()/3;
                slider.setLayoutParams(params);
            }

        }
        for(ItemInfo info:list){
            AdvItemView view= new AdvItemView(getActivity());
            view.image(info.getImageUrl()).setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            // Each slide gets its own listener bound to its ItemInfo, which decides where a tap
            // goes.
            view.setOnSliderClickListener(new BannerClickListener(this, info));
            slider.addSlider(view);
        }
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        slider.startAutoCycle();
    }

    public void updateLocation(LatLng location) {
        // The adapter exists only after onViewCreated, so location updates that arrive earlier are
        // dropped.
        if(adapter!=null){
            adapter.setLocation(location);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                startActivity(new Intent(getActivity(),StoreClassDetails.class).putExtra("ss","3"));
                break;
            case R.id.imageButton:
                startActivity(new Intent(getActivity(), Scaner.class));
                break;
            default:
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        if(request instanceof AdvListRequest){
            AdvListRequest advRequest=(AdvListRequest)request;
            // rebuild the banners only when the list changed
            boolean same=bannerList.size()==advRequest.getAdvList().size();
            // The lists match only when their sizes agree and every pair at the same index is
            // equal by ItemInfo.equals. For example, two results of the same three items leave the
            // running slider untouched.
            if(same){
                for(int i=0;i<bannerList.size();i++){
                    if(!bannerList.get(i).equals(advRequest.getAdvList().get(i))){
                        same=false;
                        break;
                    }
                }
            }
            if(!same){
                bannerList=advRequest.getAdvList();
                showBanners(bannerList);
            }
            // The link list uses the same comparison. Titles are built in linkList order, so a
            // scroller position maps back to the same ItemInfo.
            same=linkList.size()==advRequest.getNotList().size();
            if(same){
                for(int i=0;i<linkList.size();i++){
                    if(!linkList.get(i).equals(advRequest.getNotList().get(i))){
                        same=false;
                        break;
                    }
                }
            }
            if(!same){
                linkList=advRequest.getNotList();
                List<String> titles=new ArrayList<>();
                for(ItemInfo info:linkList){
                    titles.add(info.getTitle());
                }
                autoScrollView.setList(titles);
            }
            // Visibility is updated on every advert result, hiding the scroller whenever there are
            // no links.
            autoScrollView.setVisibility(linkList.size()==0?View.GONE:View.VISIBLE);
        }
        if(request instanceof ShopListParser){
            super.onRequestSuccess(request);
            // Clears the lists currently held, then swaps in the parser's lists, so the fields and
            // the adapter refer to the same new data that onChildClick reads.
            groups.clear();
            children.clear();
            ShopListParser shopListParser=(ShopListParser)request;
            groups=shopListParser.getShops();
            children=shopListParser.getGoods();
            adapter.setData(groups,children);
            refreshLayout.refreshSuccess();
            int count=adapter.getGroupCount();
            // Every group is expanded so its goods show, and onGroupClick stops them from being
            // collapsed.
            for(int i=0;i<count;i++){
                listView.expandGroup(i);
            }
            // new Handler() binds to the current thread's looper; adverts are requested again 200
            // ms after each successful shop load.
            new Handler().postDelayed(new DelayedLoader(this),200L);
        }



    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Only a failed shop request stops the refresh indicator, and refreshSuccess is called for
        // both outcomes.
        super.onRequestError(request, error);
        if(request instanceof ShopListParser){
            refreshLayout.refreshSuccess();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            autoScrollView.stopAutoScroll();
        }else{
            autoScrollView.startAutoScroll();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes linkList, whose titles were given to the scroller in the same order.
        // getType picks the target: 1 opens goods detail, 2 and 3 open IBrower, and any other
        // value does nothing. BannerClickListener does the same routing.
        ItemInfo info=linkList.get(position);
        switch (info.getType()){
            case 1:
                startActivity(new Intent(getActivity(), GoodsDetail.class).putExtra("goods_id", info.getGoodsId()));
                break;
            case 2:
                startActivity(new Intent(getContext(), IBrower.class).putExtra(IBrower.class.getName(), 0).putExtra(Account.class.getSimpleName(), info));
                break;
            case 3:
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(Account.class.getSimpleName(),new Tariff(info.getShopId())).putExtra(IBrower.class.getSimpleName(), 34));
                break;
            default:
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh reloads only the shop list; adverts follow through DelayedLoader once
        // that load succeeds.
        sendRequest(new ShopListParser(),null,-1);
    }



    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the tap, so ExpandableListView neither expands nor collapses the
        // group.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Only children of group 0 react, and the child position i1 indexes groups rather than
        // children. Every child tap is consumed.
        if(i==0){
            startActivity(new Intent(getActivity(), IBrower.class).putExtra(Account.class.getSimpleName(),groups.get(i1)).putExtra(IBrower.class.getSimpleName(), 34));
        }
        return true;
    }

    @Override
    public void onReload() {
        // Reload also requests only the shop list, with the same -1 argument as pull-to-refresh.
        sendRequest(new ShopListParser(),null,-1);
    }
}
