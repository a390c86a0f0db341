/*
 * Handles the reply to a bank-info request. After the base handling, it reads the status from the
 * BankInfoRequest and remaps it. It stores the result on the user, then either runs the auth
 * callback or shows a confirm dialog leading to OpenBankCardCenterCallback. It saves the user in
 * MyApplication last.
 */
package com.ui.activity;

import app.main.HttpClientHelper;
import app.main.MyApplication;
import app.net2.Request;

import com.app.net.request.BankInfoRequest;
import com.jlt.benbsc.R;
import com.model.Order;

import util.DialogUtil;

class BankCardResponseHandler extends HttpClientHelper.ResponseHandler{
    final BaseActivity activity;
    final Order user;
    final BaseActivity.AuthCallback callback;
    BankCardResponseHandler(BaseActivity activity, HttpClientHelper httpClientHelper,Request request, Order user, BaseActivity.AuthCallback callback) {
        // ResponseHandler is an inner class of HttpClientHelper, so its constructor has to be
        // invoked through that enclosing instance.
        httpClientHelper.super(request);
        this.activity = activity;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void deliverSuccess(Request request, String value) {
        super.deliverSuccess(request,value);
        int status = ((BankInfoRequest)request).getStatus();
        // Map the server's bank card status onto the local status codes
        switch (status){
            // For example, server status 3 becomes 1 and runs onAuthorized, while 1 becomes 2 and
            // shows the dialog; values outside 1 to 4 pass through unchanged.
            case 1:{
                status = 2;
                break;
            }
            case 2:{
                status = 3;
                break;
            }
            case 3:{
                status = 1;
                break;
            }
            case 4:{
                status = 4;
                break;
            }
        }
        user.setBankStatus(status);
        if (1 == status){
            callback.onAuthorized();
        }else {
            DialogUtil.showConfirmDialog(activity,R.string.NEED_BANK_,new OpenBankCardCenterCallback(this));
        }
        MyApplication.getInstance().setValue(Order.class.getName(),user);
    }

    @Override
    public void deliverFailure(Request request, Throwable exception) {
        super.deliverFailure(request,exception);
    }

}
