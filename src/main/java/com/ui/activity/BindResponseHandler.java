/*
 * Handles a CitizenInfo reply: after the base handling, it copies the server's real-name status
 * into the given Order and stores that Order in the application under Order's class name. It calls
 * the AuthCallback only when the status is 1; any other status is saved and nothing further runs.
 */
package com.ui.activity;

import app.main.HttpClientHelper;
import app.main.MyApplication;
import app.net2.Request;

import com.app.net.request.CitizenInfo;
import com.model.Order;

/**
 * Handles the real-name check result for an Order before a binding; only a verified user goes on.
 */
class BindResponseHandler extends HttpClientHelper.ResponseHandler {
    final BaseActivity activity;
    final Order user;
    final BaseActivity.AuthCallback callback;

    BindResponseHandler(BaseActivity activity, HttpClientHelper httpClientHelper, Request request, Order user, BaseActivity.AuthCallback callback) {
        // Qualified super call: the base type is an inner class of HttpClientHelper, so it needs a
        // helper instance as its enclosing object.
        httpClientHelper.super(request);
        this.activity = activity;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void deliverSuccess(Request request, String value) {
        super.deliverSuccess(request, value);
        // The cast assumes the request is a CitizenInfo; any other request type throws
        // ClassCastException.
        int flag = ((CitizenInfo) request).getUser().getRealNameStatus();
        user.setRealNameStatus(flag);
        MyApplication.getInstance().setValue(Order.class.getName(), user);
        if (1 == flag) {
            callback.onAuthorized();
        }
    }
}
