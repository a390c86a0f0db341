/*
 * Base for verification pages that keep one content view across view re-creations. It also
 * provides helpers for two-line styled text and for writing an edited shop, agent or area back
 * into the stored Order. Subclasses supply the layout id, and API errors go to the host
 * BaseActivity.
 */
package com.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.MyApplication;
import ui.fragment.BaseFragment;

import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.Typed;
import com.ui.activity.BaseActivity;
import app.net2.Request;
import org.cj.error.ApiException;

public abstract class BaseVerifyFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Loaded once and sized to its intrinsic bounds so it can be drawn as a compound drawable.
    */
   Drawable authedIcon;
   View contentView;

    public abstract int getLayoutId();

    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first inflation is reused, so values set on its views remain when the fragment's
        // view is rebuilt.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its container so the next onCreateView can attach it
        // again; a view that has a parent cannot be added elsewhere.
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    public void reload(){}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(authedIcon ==null) {
            authedIcon = getResources().getDrawable(R.mipmap.icon_authed);
            authedIcon.setBounds(0, 0, authedIcon.getIntrinsicWidth(), authedIcon.getIntrinsicHeight());
        }
    }

    /**
     * Puts the title in text_color at normal size, then a newline and the content in red scaled by
     * size. For title "A", content "B" and size 0.8, the text is "A\nB": the first span covers 0
     * to 1 and the second covers 1 to 3, so the newline takes the content's size.
     */
    public Spannable buildSpannable(String title, String content, float size){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append(title);
        int end=builder.length();
        builder.setSpan(new RelativeSizeSpan(1),0,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(org.cj.R.color.text_color)),0,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n"+content);
        int start=end;
        end=builder.length();
        builder.setSpan(new RelativeSizeSpan(size),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.red)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 缓存修改
     */
    public void saveItem(Typed typed, int position) {
        Order userInfo = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        // kind 1 replaces a Tariff in shops, 2 a PersonInfo in agents and 3 a CompanyInfo in
        // areas, and position must index that list. An empty list returns without saving; any
        // other kind saves the Order unchanged.
        switch (Integer.parseInt(typed.getKind())) {
            case 1:
                if (userInfo.getShops().size() != 0) {
                    userInfo.getShops().set(position, (Tariff) typed);
                } else {
                    return;
                }
                break;
            case 2:
                if (userInfo.getAgents().size() != 0) {
                    userInfo.getAgents().set(position, (PersonInfo) typed);
                } else {
                    return;
                }
                break;
            case 3:
                if (userInfo.getAreas().size() != 0) {
                    userInfo.getAreas().set(position, (CompanyInfo) typed);
                } else {
                    return;
                }
              break;
        }
        MyApplication.getInstance().setValue(Order.class.getName(), userInfo);
    }

    @Override
    public void onRequestError(Request request, Throwable e) {
        // Only an ApiException reaches the host BaseActivity. Other errors are dropped, and the
        // base handler is not called.
        if (e instanceof ApiException) {
            ((BaseActivity) getActivity()).onError(e);
        }
    }
}
