/*
 * Handles the reply to a CitizenInfo request. After the base handling, it copies the real-name
 * status from the request's user onto the local user and saves that user in MyApplication. It then
 * continues to checkVerifyThen when the status is 1, or shows a confirm dialog leading to
 * OpenRealNameCenterCallback.
 */
package com.ui.activity;

import app.main.HttpClientHelper;
import app.main.MyApplication;
import app.net2.Request;

import com.app.net.request.CitizenInfo;
import com.jlt.benbsc.R;
import com.model.Order;

import util.DialogUtil;

class RealNameResponseHandler extends HttpClientHelper.ResponseHandler{
    final BaseActivity activity;
    final Order user;
    final BaseActivity.AuthCallback callback;
    RealNameResponseHandler(BaseActivity activity, HttpClientHelper httpClientHelper,Request request, Order user, BaseActivity.AuthCallback callback) {
        // Qualified super call needed because ResponseHandler is an inner class of
        // HttpClientHelper.
        httpClientHelper.super(request);
        this.activity = activity;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void deliverSuccess(Request request, String value) {
        super.deliverSuccess(request,value);
        int index = ((CitizenInfo)request).getUser().getRealNameStatus();
        user.setRealNameStatus(index);
        // The user is saved before branching, whereas the bank-card handler saves after its
        // branch.
        MyApplication.getInstance().setValue(Order.class.getName(),user);
        if (1 == index){
            activity.checkVerifyThen(user,callback);
        }else {
            DialogUtil.showConfirmDialog(activity, R.string.NEED_SHIMING, new OpenRealNameCenterCallback(this));
        }
    }

    @Override
    public void deliverFailure(Request request, Throwable exception) {
        super.deliverFailure(request,exception);
    }

}
