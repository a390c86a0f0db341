/*
 * Runs a startup screen on fixed delays: the config and upgrade request goes out after 1 s, and
 * navigateNext runs after 2 s. navigateNext either starts auto-login with the saved Order, shows
 * the first-run guide, or opens Main. The navigated flag makes only the first call that starts
 * login or leaves the screen take effect. A failed config request calls navigateNext again; on a
 * first run that second call finds "First" already set and opens Main. Login success goes to Main
 * or to phone verification, and a ServerError shows a dialog.
 */
package com.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.main.MyApplication;

import com.app.net.request.LoginRequest;
import com.app.net.request.UpgradeRequest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.utils.GuidePager;
import com.utils.UpgradeHelper;

import core.download.DownloadManager;
import core.download.request.DownloadRequest;
import app.net2.Request;
import app.notify.NotificationData;

import org.cj.error.ServerError;

import util.ApkPaths;
import util.DialogUtil;
import util.KeyValueStore;
import util.Logger;

public class Loading extends BaseActivity {


    boolean configFlag = false;

    boolean errorFlag = false;

    boolean userFlag = false;


    Handler handler;
    int[] guideImages = new int[]{R.mipmap.l_1,R.mipmap.l_2, R.mipmap.l_3, R.mipmap.l_4,R.mipmap.l_5};
    String goodsId;
    Intent intent;

    public Loading() {
        // Results from the upgrade handling reach LoadingUpgradeHandler, which is given this
        // activity.
        handler = new Handler(new LoadingUpgradeHandler(this));
    }

    @Override
    public int getTitleResId() {
        return 0;
    }


    @Override
    public boolean usesActionBar() {

        // This screen has no action bar.
        return false;
    }

    /**
     * Sends a fresh config request; the argument does not change what is sent.
     */
    void refreshConfig(boolean updateInfo) {

        requestConfig();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_loading);

        // The target for Main, filled with the deep-link goods id and the notification payload
        // below.
        intent = new Intent();

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())
                ) {

            Uri uri = getIntent().getData();

            if(uri != null){

                goodsId = uri.getQueryParameter("goodsid");                                         //链接带有goodsid参数时存入

                // Forwarded to Main and to LoginPhoneChanged as "goods_id".
                intent.putExtra("goods_id",goodsId);
            }
        }

        intent.setClass(this, Main.class);
        intent.putExtra(NotificationData.class.getName(),getIntent().getSerializableExtra(NotificationData.class.getName()));

        // navigateNext runs at 2 s whatever the config request did. A failed config request also
        // calls it from onError; only the first call goes on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                navigateNext();

            }
        }, 2000);
		
		/* 以下为配置请求 */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                requestConfig();

            }
        }, 1000);
		/* 以上为配置请求 */
    }

    Order user;

    boolean delayPassed = false;

    boolean navigated = false;

    void setDelayPassed(boolean delayPassed) {
        this.delayPassed = delayPassed;
    }

    /**
     * Opens Main once the upgrade check has ended.
     */
    void enterMain() {
        // Opens Main directly, without the saved-user check that navigateNext makes.
        startActivity(intent);
        finish();
    }

    void navigateNext() {

        // The 2 s timer and a failed config request both call this; once it has sent the
        // auto-login or left for Main, a second call does nothing.
        if (navigated) {
            return;
        }
        Object saved = MyApplication.getInstance().getValue(Order.class.getName());
        boolean hasObj = saved instanceof Order;
        // Same test as at launch: only a saved Order with a non-empty password triggers auto-login.
        if (hasObj && !((Order) saved).getPassword().equals("")) {

            // The flag is set before sending, so a later call cannot send a second login.
            navigated = true;
            user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
            sendRequest(new LoginRequest(user.getPhone(), user.getPassword()), null, -1);

        } else {

            // Example: on a first run the guide is shown and "First" is saved, but navigated stays
            // false. A later call from a failed config request then takes the else branch and
            // opens Main.
            boolean hasSeenGuide = KeyValueStore.getInstance().getBoolean("First");

            if (!hasSeenGuide) {

                // 显示引导页
                GuidePager guideTool = new GuidePager();
                guideTool.show(this, (ViewGroup) findViewById(R.id.layout), guideImages, null);

                try {

                    KeyValueStore.getInstance().put("First", true);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {
                MyApplication.getInstance().hasValue(Order.class.getName());

                navigated = true;
                // When the guide has been seen and no saved user exists, the app goes straight to
                // Main.
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onRequestSuccess(Request request) {

        /* 登录 */
        if (request instanceof LoginRequest) {

            super.onRequestSuccess(request);

            ((LoginRequest) request).getUserInfo().setPassword(user.getPassword());
            user = ((LoginRequest) request).getUserInfo();
            if (((LoginRequest) request).isImeiLogin()) {
                // An IMEI login does not store the Order yet; LoginPhoneChanged stores it after
                // the code is verified.
                startActivity(new Intent(this,LoginPhoneChanged.class).putExtra("goods_id",goodsId).putExtra(Order.class.getName(),user).putExtra(NotificationData.class.getName(),getIntent().getSerializableExtra(NotificationData.class.getName())));
                finishActivity();
            } else {
                MyApplication.getInstance().setValue(Order.class.getName(), user);
                startActivity(intent);
                finish();
            }
        }
		
		/* 升级信息 */
        if (request instanceof UpgradeRequest) {

            UpgradeRequest upgradeRequest = (UpgradeRequest) request;

            new UpgradeHelper().handleUpgrade(upgradeRequest,this,false, handler);

            // The path stays "" when no image URL comes back, which clears the cached splash.
            String path = "";                                                            // 缓存本地的启动页路径
            if (!TextUtils.isEmpty(upgradeRequest.getImageUrl())) {
                // Example: ".../img/s1.png" maps to cacheDir + "/s1.png". It is downloaded only if
                // that file is missing, and the path is recorded in both cases.
                if (!ApkPaths.exists(ApkPaths.cacheDir + upgradeRequest.getImageUrl().substring(upgradeRequest.getImageUrl().lastIndexOf('/')))) {
                    DownloadRequest downloadRequest = new DownloadRequest();
                    downloadRequest.setUrl(upgradeRequest.getImageUrl());
                    downloadRequest.setSaveDir(ApkPaths.cacheDir);
                    DownloadManager.getInstance(this).download(downloadRequest, null);
                    path = downloadRequest.getSaveDir() + downloadRequest.getFileName();
                } else {
                    path = ApkPaths.cacheDir + upgradeRequest.getImageUrl().substring(upgradeRequest.getImageUrl().lastIndexOf('/'));
                }
            }
            try {
                KeyValueStore.getInstance().put("START", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The back key is ignored during startup.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestError(Request request, Throwable error) {

        Logger.getInstance().error(error);

        if (error instanceof ServerError) {

            // On a ServerError, startup stops at the dialog and LoadingFinishCallback handles what
            // happens next.
            DialogUtil.showConfirmDialog(this, R.string.no_internet, new LoadingFinishCallback(this));

        } else {

            if (request instanceof LoginRequest) {
                // A failed auto-login still opens Main.
                MyApplication.getInstance().hasValue(Order.class.getName());
                startActivity(intent);
                finish();
            }

            if (request instanceof UpgradeRequest) {
                // A failed config request makes the navigation attempt at once, which is a no-op
                // if the 2 s timer has already navigated.
                navigateNext();
            }
        }
    }


    void requestConfig() {

        sendRequest(new UpgradeRequest(), null, -1);
    }
}
