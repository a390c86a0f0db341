/*
 * Runs the startup screen: it shows a loading image, sends a config and upgrade request, shows the
 * first-run guide, and then opens Main or the phone-verification screen. initViews builds the
 * intent for Main from any deep-link goods id and notification payload. It also starts two
 * countdown timers whose messages reach the handler. Request callbacks and timer steps each set a
 * flag and call navigateNext, which leaves only when the guide, config and login conditions all
 * hold, so whichever callback comes last opens the next screen. A ServerError shows a dialog
 * instead of setting any flag.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.Order;
import com.utils.GuidePager;
import com.utils.UpgradeHelper;

import core.download.DownloadManager;
import core.download.request.DownloadRequest;
import app.net2.Request;
import app.timer.CountdownTimer;
import app.notify.NotificationData;

import org.cj.error.ServerError;

import util.ApkPaths;
import util.DialogUtil;
import util.KeyValueStore;
import util.Logger;

import java.io.IOException;

/**
 * 这是APP的启动页面
 * 在这个页面显示启动页广告和软件版本，并且进行自动登录
 */
public class Launcher extends BaseActivity {


    /**
     * Read from the "goodsid" query parameter of a VIEW link and forwarded as the "goods_id" extra
     * to Main or LoginPhoneChanged; it stays null for other launches.
     */
    String goodsId;

    // 初始化标志
    boolean configLoaded = false;
    boolean userReady = false;
    boolean loginFailed = false;
    boolean hasSeenGuide = true;
    boolean upgradeFinished = false;
    boolean splashTimePassed = false;

    boolean needsPhoneVerify = false;                                                               // 登录了另一台手机时，需要验证手机号

    Handler handler;
    /**
     * The five guide pages, shown in this order by GuidePager on first run.
     */
    int[] guideImages = new int[]{R.mipmap.l_1, R.mipmap.l_2, R.mipmap.l_3, R.mipmap.l_4, R.mipmap.l_5};

    /**
     * The saved Order used for auto-login; after a successful login it is replaced by the server's
     * Order with the saved password copied onto it.
     */
    Order user;
    /**
     * Built once in initViews and aimed at Main; navigateNext uses it unless phone verification is
     * needed.
     */
    Intent launchIntent;


    public Launcher() {

        // Timer messages and upgrade results reach LauncherUpgradeHandler, which is given this
        // activity.
        handler = new Handler(new LauncherUpgradeHandler(this));
    }

    @Override
    public int getTitleResId() {

        return 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The layout must be set before showLoadingImage and showGuide look up their views.
        setContentView(R.layout.activity_loading);

        showLoadingImage();

        // When this is false, showGuide shows the guide, and navigateNext stays blocked until
        // enterMain sets the flag to true.
        hasSeenGuide = KeyValueStore.getInstance().getBoolean("First");                            // 检查是否显示过引导页

        // 解析启动参数
        launchIntent = new Intent();

        // Only a VIEW intent can carry a goods id; any other launch leaves "goods_id" off
        // launchIntent.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

            Uri uri = getIntent().getData();

            if (uri != null) {

                goodsId = uri.getQueryParameter("goodsid");                                         // 记录从站外跳转存入的商品ID

                launchIntent.putExtra("goods_id", goodsId);
            }
        }

        launchIntent.setClass(this, Main.class);
        // The notification payload is copied as it is, possibly null, so Main receives whatever
        // the launcher was started with.
        launchIntent.putExtra(NotificationData.class.getName(), getIntent().getSerializableExtra(NotificationData.class.getName()));

        // The response or error for this request later arrives in onRequestSuccess or
        // onRequestError.
        requestConfig();

        showGuide();

        // Two one-shot timers: the first sends what 10000 after 3000 ms and the second sends 10001
        // after 1500 ms. The 1000 ms tick does nothing because onTick is empty.
        new DelayedMessage(3000, 1000, handler, 10000).start();
        new DelayedMessage(1500, 1000, handler, 10001).start();

        com.umeng.analytics.MobclickAgent.setDebugMode(true);
    }

	
	/* ============================ 界面相关 ============================ */


    /**
     * 显示缓存的启动页图片
     */
    void showCachedSplash() {

        // Starts auto-login, or marks the user as ready, before the cached image is shown.
        loadSavedUser();

        try {

            // "START" holds the local path written by cacheSplashImage, and "" means no image. Any
            // failure is logged and the loading image stays.
            String startImg = (String) KeyValueStore.getInstance().get("START", "");
            if (!TextUtils.isEmpty(startImg) && ApkPaths.exists(startImg)) {

                SimpleDraweeView imageView = (SimpleDraweeView) findViewById(org.cj.R.id.image);
                imageView.setImageURI(Uri.parse("file://" + startImg));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    void showLoadingImage() {

        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(org.cj.R.id.image);
        imageView.setImageResource(R.mipmap.loading);
    }


    void showGuide() {

        // Only on first run. "First" is written right after the guide is shown, so later launches
        // skip the guide even if this one is closed early.
        if (!hasSeenGuide) {
            Logger.getInstance().debug(hasSeenGuide);
            GuidePager guideTool = new GuidePager();
            guideTool.show(this, (ViewGroup) findViewById(R.id.layout), guideImages, null);

            try {

                KeyValueStore.getInstance().put("First", true);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when the guide has had its time, the config is loaded and the login has ended,
     * in success or failure. Each callback that sets a flag calls this, so whichever arrives last
     * opens the next screen.
     */
    void navigateNext() {

        // Example: the guide is seen and config is loaded, but login is still pending, so nothing
        // happens. When onRequestError sets loginFailed, the same check passes and the next screen
        // opens.
        if (hasSeenGuide && configLoaded && (userReady || loginFailed)) {

            if (needsPhoneVerify) {

                // An IMEI login goes to verification, carrying the goods id, the Order and the
                // notification payload that Main would otherwise receive.
                startActivity(new Intent(this, LoginPhoneChanged.class).putExtra("goods_id", goodsId).putExtra(Order.class.getName(), user).putExtra(NotificationData.class.getName(), getIntent().getSerializableExtra(NotificationData.class.getName())));
            } else startActivity(launchIntent);

            // Leaving here keeps the back stack from returning to the launcher.
            finishActivity();
        }
    }

    /**
     * Auto-login starts once the upgrade check has ended and the splash has shown for 3 s.
     */
    void tryEnterMain() {

        // configLoaded is set here, so on this path navigateNext's config condition comes from the
        // timer and upgrade steps, not from a request callback.
        if (upgradeFinished && splashTimePassed) {

            configLoaded = true;
            // Either sends the login request or marks the user ready and tries to navigate.
            loadSavedUser();
        }
    }

    /**
     * After 1.5 s the first-run guide counts as seen, so the next screen may open.
     */
    void enterMain() {

        // The guard makes the flag flip and the navigation attempt happen only once.
        if (!hasSeenGuide) {

            hasSeenGuide = true;
            navigateNext();
        }
    }

    void loadSavedUser() {

        Object saved = MyApplication.getInstance().getValue(Order.class.getName());
        // A null value or an object that is not an Order fails this check and counts as no saved
        // user.
        boolean hasObj = saved instanceof Order;
        // True only for a saved Order whose password is not "". A saved Order with an empty password
        // counts as no saved user.
        if (hasObj && !((Order) saved).getPassword().equals("")) {

            user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
            // Phone and password act as the login credentials. The response or error then drives
            // navigateNext.
            sendRequest(new LoginRequest(user.getPhone(), user.getPassword()), null, -1);// 获取属于本地数据存的Order对象，与登陆时验证逻辑相关

        } else {

            userReady = true;                                                                       // 如果没有保存过信息，直接下一步
            navigateNext();
        }
    }

    /**
     * The back key does nothing while startup is in progress.
     */
    @Override
    public void onBackPressed() {

    }


	
	/* ============================ 网络相关 ============================ */

    @Override
    public void onRequestSuccess(Request request) {

        // 自动登录
        if (request instanceof LoginRequest) {
            super.onRequestSuccess(request);
            LoginRequest loginRequest = (LoginRequest) request;
            // The stored password is copied onto the server's Order before it is saved, so the
            // next launch can auto-login with the same credentials.
            loginRequest.getUserInfo().setPassword(user.getPassword());
            user = loginRequest.getUserInfo();
            needsPhoneVerify = loginRequest.isImeiLogin();                                          // 记录是否需要更换手机验证

            // The refreshed Order replaces the global copy before navigation.
            MyApplication.getInstance().setValue(Order.class.getName(), user);
            userReady = true;

            navigateNext();

        }

        // 升级信息
        if (request instanceof UpgradeRequest) {

            UpgradeRequest upgradeRequest = (UpgradeRequest) request;

            // The upgrade results are handled through the same handler as the timers.
            new UpgradeHelper().handleUpgrade(upgradeRequest, this, false, handler);
            // The splash URL from this response is cached for the next launch; an empty URL clears
            // the cached path.
            this.cacheSplashImage(upgradeRequest.getImageUrl());
        }
    }


    @Override
    public void onRequestError(Request request, Throwable error) {

        Logger.getInstance().error(error);

        // On a ServerError no flag changes, so startup stops at the dialog and
        // LauncherFinishCallback decides what happens next.
        if (error instanceof ServerError) {

            DialogUtil.showConfirmDialog(this, R.string.no_internet, new LauncherFinishCallback(this));

        } else {

            if (request instanceof LoginRequest) {
                // A failed login still lets navigateNext pass its login condition, so the app
                // continues to Main without a fresh login.
                loginFailed = true;
                MyApplication.getInstance().hasValue(Order.class.getName());
                navigateNext();
            }

            if (request instanceof UpgradeRequest) {

                // A failed config request counts as loaded so startup is not stuck, and auto-login
                // runs next.
                configLoaded = true;
                this.loadSavedUser();
            }
        }
    }


	
	/* ============================ 操作相关 ============================ */

    /**
     * 下载和缓存启动页广告
     *
     * @param url 启动页图片URL
     */
    void cacheSplashImage(String url) {

        if (TextUtils.isEmpty(url)) {

            try {

                KeyValueStore.getInstance().put("START", "");                                       // 清除缓存路径
            } catch (IOException e) {

                e.printStackTrace();
            }

            return;
        }

        // The file name is the part of the URL from the last '/'. Example: ".../img/s1.png" gives
        // cacheDir + "/s1.png".
        String filePath = ApkPaths.cacheDir + url.substring(url.lastIndexOf('/'));

        if (!ApkPaths.exists(filePath)) {

            DownloadRequest request = new DownloadRequest();
            request.setUrl(url);
            request.setSaveDir(ApkPaths.cacheDir);

            // The download is started with no listener and the path is stored at once, so the file
            // may not exist yet. showCachedSplash checks that it exists before using it.
            DownloadManager.getInstance(this).download(request, null);

            filePath = request.getSaveDir() + request.getFileName();
        }

        try {

            KeyValueStore.getInstance().put("START", filePath);                                     // 缓存启动页
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 获取全局配置和版本信息
     */
    void requestConfig() {

        // One UpgradeRequest brings both the upgrade info and the splash image URL.
        sendRequest(new UpgradeRequest(), null, -1);
    }

    /**
     * 定时消息，倒计时结束时向 Handler 发送指定消息
     */
    class DelayedMessage extends CountdownTimer {

        /**
         * The handler that receives messageWhat once the countdown ends.
         */
        Handler target;
        int messageWhat;

        public DelayedMessage(long total, long interval, Handler target, int what) {

            super(total, interval);

            this.target = target;
            this.messageWhat = what;
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {

            // Only the end of the countdown matters; each timer sends exactly one message.
            target.sendEmptyMessage(messageWhat);
        }
    }
}
