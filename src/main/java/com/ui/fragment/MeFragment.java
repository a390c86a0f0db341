/*
 * Shows the account tab. When the user is logged in, it shows the nickname, phone and avatar read
 * from the application's stored Order, plus the order badge counts; when not, it shows placeholder
 * text and zeroed badges. refreshUserInfo runs on every resume and each time the tab is shown. In
 * the logged-in case it also sends an OrderSummaryRequest, whose result onRequestSuccess writes
 * into the two badges. onClick maps each tile to a screen and sends logged-out users to Login for
 * the tiles that need an account.
 */
package com.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.MyApplication;

import com.jlt.benbsc.R;
import com.model.Alias;
import com.model.Order;
import com.app.net.request.OrderSummaryRequest;
import app.net2.Request;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.Login;
import com.ui.activity.me.About;
import com.ui.activity.me.MyShopCollectionActivity;
import com.ui.activity.me.UsrInfo;
import com.ui.activity.me.WalletActivity;
import com.ui.activity.me.myorder.MyOrder;
import com.ui.activity.me.set.SystemSet;
import com.ui.view.IconView;
import com.ui.view.IndexImageButton;
import util.DialogUtil;
import share.ShareManager;

public class MeFragment extends ui.fragment.BaseFragment implements View.OnClickListener {

    TextView nameText, phoneText, subText;
    IconView avatar;
    IndexImageButton orderBadge, favoriteBadge;
    /**
     * The last order summary; its alias value feeds orderBadge and its original value feeds
     * favoriteBadge.
     */
    Alias counts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fresh view is inflated each time, unlike MainTabFragment's cached root.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name text and avatar ids come from the org.cj resources, and the rest from the app's
        // own R.
        nameText = (TextView) view.findViewById(org.cj.R.id.textView1);
        phoneText = (TextView) view.findViewById(R.id.textView2);
        subText=(TextView)view.findViewById(R.id.textView3);
        avatar = (IconView) view.findViewById(org.cj.R.id.imageView);
        orderBadge = (IndexImageButton) view.findViewById(R.id.index1_1);
        favoriteBadge = (IndexImageButton) view.findViewById(R.id.index1_2);
        // Every tile handled in onClick is registered here; a tile that is not registered never
        // reaches onClick.
        view.findViewById(R.id.button0).setOnClickListener(this);
        view.findViewById(R.id.index1_1).setOnClickListener(this);
        view.findViewById(R.id.index1_2).setOnClickListener(this);
        view.findViewById(R.id.index1_3).setOnClickListener(this);
        view.findViewById(R.id.index1_4).setOnClickListener(this);
        //钱包
        view.findViewById(R.id.index2_1).setOnClickListener(this);
        //分享
        view.findViewById(R.id.index2_2).setOnClickListener(this);
        view.findViewById(R.id.index2_3).setOnClickListener(this);
        view.findViewById(R.id.index2_4).setOnClickListener(this);
        view.findViewById(R.id.index3_1).setOnClickListener(this);
        //收藏
        view.findViewById(R.id.index3_2).setOnClickListener(this);
        view.findViewById(R.id.index3_3).setOnClickListener(this);
        view.findViewById(R.id.index3_4).setOnClickListener(this);
        view.findViewById(R.id.index4_1).setOnClickListener(this);
        view.findViewById(R.id.index4_2).setOnClickListener(this);
        view.findViewById(R.id.index4_3).setOnClickListener(this);
        //关于平台
        view.findViewById(R.id.index4_4).setOnClickListener(this);
        view.findViewById(R.id.index5).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            refreshUserInfo();
        }
    }

    public void refreshUserInfo() {
        // Login state comes from the hosting activity, which must be a BaseActivity or the cast
        // throws.
        if (!((BaseActivity) getActivity()).checkLogin()) {
            phoneText.setVisibility(View.GONE);
            subText.setVisibility(View.GONE);
            nameText.setText(R.string.unlogin);
            avatar.setImageResource(R.mipmap.zhanghu);
            orderBadge.setNum(0);
            favoriteBadge.setNum(0);
            // getView() is non-null only between onCreateView and onDestroyView, so this method
            // must run while the view exists.
            getView().findViewById(R.id.star_layout).setVisibility(View.GONE);
        } else {
            // The logged-in user's data is stored in MyApplication under Order's class name, cast
            // back, and read again on each refresh.
            Order usrInfo = (Order) MyApplication.getInstance().getValue(Order.class.getName());
            avatar.setImageURI(Uri.parse(usrInfo.getAvatarUrl()));
            getView().findViewById(R.id.star_layout).setVisibility(View.VISIBLE);
            nameText.setText(usrInfo.getNickname());
            phoneText.setVisibility(View.GONE);
            subText.setVisibility(View.VISIBLE);
            subText.setText(usrInfo.getPhone());
            int usrRank=usrInfo.getRealNameStatus();
                // The avatar type starts at 1 and becomes 2 only when getRealNameStatus returns 1.
                // phoneText stays hidden on every path, even after its text is set.
                avatar.setUsrType(1);
                // A new summary request goes out on every refresh while logged in, so the badge
                // counts update after each resume or unhide.
                sendRequest(new OrderSummaryRequest(), null, -1);
            if(usrRank==1){
                phoneText.setText(usrInfo.getSummary());
                avatar.setUsrType(2);
                subText.setVisibility(View.VISIBLE);
                subText.setText(usrInfo.getPhone());
                phoneText.setVisibility(View.GONE);
            } else{
                phoneText.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onClick(View view) {
        // Login is checked once per tap. Tiles that need an account open Login instead of their
        // target, still carrying the Login extra of 1.
        boolean isLogin=((BaseActivity) getActivity()).checkLogin();
        switch (view.getId()) {
            case R.id.button0:
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : UsrInfo.class).putExtra(Login.class.getName(), 1));
                break;
            case R.id.index1_1:
                // The index extra picks the MyOrder page: index5 sends 1, and index1_1 to index1_4
                // send 2 to 5 in order.
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : MyOrder.class).putExtra(Login.class.getName(), 1).putExtra("index",2));
                break;
            case R.id.index1_2:
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : MyOrder.class).putExtra(Login.class.getName(), 1).putExtra("index",3));
                break;
            case R.id.index1_3:
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : MyOrder.class).putExtra(Login.class.getName(), 1).putExtra("index",4));
                break;
            case R.id.index1_4:
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : MyOrder.class).putExtra(Login.class.getName(), 1).putExtra("index",5));
                break;
            case R.id.index2_1:
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : WalletActivity.class));
                break;
            case R.id.index2_2:

                // Shares the title, text, link and image taken from ShareInfoProvider, and needs
                // no login.
                ShareManager.getInstance().share(getActivity(), new ShareInfoProvider(this), null);
                break;
            case R.id.index2_3:
                // The browser tiles differ only in the int passed under IBrower's simple name, and
                // none of them checks login.
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(IBrower.class.getSimpleName(), 25));
                break;
            case R.id.index2_4:
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(IBrower.class.getSimpleName(), 2));
                break;
            case R.id.index3_1:
                // index3_1, index3_3 and index3_4 open nothing and only show a confirm dialog with
                // the zwkf string.
                DialogUtil.showConfirmDialog(getActivity(),R.string.zwkf,null);
                break;
            case R.id.index3_2:
                startActivity(new Intent(getActivity(),!isLogin?Login.class:MyShopCollectionActivity.class));
                break;
            case R.id.index3_3:
                DialogUtil.showConfirmDialog(getActivity(),R.string.zwkf,null);
                break;
            case R.id.index3_4:
                DialogUtil.showConfirmDialog(getActivity(),R.string.zwkf,null);
                break;
            case R.id.index4_1:
                // Settings opens whether or not the user is logged in.
                startActivity(new Intent(getActivity(), SystemSet.class).putExtra(Login.class.getName(), 1));
                break;
            case R.id.index4_2:
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(IBrower.class.getSimpleName(), 3));
                break;
            case R.id.index4_3:
                startActivity(new Intent(getActivity(), IBrower.class).putExtra(IBrower.class.getSimpleName(), 33));
                break;
            case R.id.index4_4:
                startActivity(new Intent(getActivity(), About.class));
                break;
            case R.id.index5:
                startActivity(new Intent(getActivity(), !isLogin ? Login.class : MyOrder.class).putExtra(Login.class.getName(), 1).putExtra("index",1));
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        // Only OrderSummaryRequest results are handled, and super.onRequestSuccess is not called
        // for any request.
        if (request instanceof OrderSummaryRequest) {
            counts = ((OrderSummaryRequest) request).getSummary();
            orderBadge.setNum(counts.getAlias());
            favoriteBadge.setNum(counts.getOriginal());
        }
    }
}
