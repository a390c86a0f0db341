/*
 * Settings screen linking to password, terms, message settings, cache clearing, update check,
 * about and logout. initViews reads the cached Order and login state, wires the buttons to onClick
 * and shows the cache directory size. The update check sends an UpgradeRequest; its success goes
 * to UpgradeHelper with the handler, whose SystemSetHandlerCallback toasts failures, and
 * installApk launches the downloaded package. Password and message settings send signed-out users
 * to Login instead.
 */
package com.ui.activity.me.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.main.MyApplication;

import com.app.net.request.UpgradeRequest;
import com.igexin.sdk.PushManager;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.Login;
import com.ui.activity.me.About;
import com.ui.activity.me.ChangePassword;
import com.utils.DensityUtils;
import com.utils.UpgradeHelper;

import util.ApkPaths;

import app.upgrade.UpgradeInfo;
import app.upgrade.UpgradeTask;

import app.net2.Request;

import java.io.File;

public class SystemSet extends BaseActivity implements View.OnClickListener, UpgradeTask.Callback {

    private UpgradeInfo upgradeInfo = new UpgradeInfo();
    /**
     * Handed to UpgradeHelper so upgrade results can be posted back to this screen.
     */
    Handler handler = new Handler(new SystemSetHandlerCallback(this));
    private Button logoutButton;
    Object userHolder;
    boolean loggedIn;
    Order userCache;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        setTitle(R.string.set);
        // The stored value is kept only when it is an Order; otherwise userCache stays null.
        userHolder = MyApplication.getInstance().getValue(Order.class.getName());
        if (userHolder instanceof Order)
            userCache = (Order) userHolder;
        loggedIn = checkLogin();
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.button9);
        // Logout is shown only for a signed-in user.
        if (loggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        findViewById(R.id.button9).setOnClickListener(this);
        // 获取缓存大小
        if (new File(ApkPaths.cacheDir).exists()) {
            ((TextView) findViewById(org.cj.R.id.textView1))
                    .setText(DensityUtils.formatFileSize(DensityUtils.getFileSize(new File(ApkPaths.cacheDir))));
        } else {
            ((TextView) findViewById(org.cj.R.id.textView1)).setText("0M");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_systemset;
    }

    @Override
    public int getTitleResId() {

        // No title resource; initViews sets the title with setTitle instead.
        return -1;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {

        // Login is checked again at click time rather than read from the loggedIn field.
        boolean loggedIn = checkLogin();
        Intent intent;
        switch (v.getId()) {
            case R.id.button1: // 密码设置
                intent = new Intent(this, !loggedIn ? Login.class : ChangePassword.class);
                startActivity(intent);
                break;
            case R.id.button2:
                // 条款
                intent = new Intent(this, IBrower.class).putExtra(IBrower.class.getSimpleName(), 2);
                startActivity(intent);
                break;
            case R.id.button3: // 消息设置
                intent = new Intent(this, !loggedIn ? Login.class : MessageSet.class);
                startActivity(intent);
                break;
            // After clearing, the label is refreshed from the cache directory's new size.
            case R.id.button4: // 清除缓存
                ApkPaths.clearCache();
                ((TextView) findViewById(org.cj.R.id.textView1)).setText(ApkPaths.FileSize.format(ApkPaths.cacheDir));
                break;
            case R.id.button5: // 检查更新
                // The response arrives in onRequestSuccess.
                sendRequest(new UpgradeRequest(), null, 0);
                break;
            case R.id.button7:
                startActivity(new Intent(this, About.class));
                break;
            case R.id.button9:
                // 退出登录
                PushManager.getInstance().stopService(getApplicationContext());
                // Resets the session in MyApplication after stopping push, then closes this
                // screen.
                MyApplication.getInstance().onSessionStart();
                finishActivity();
                break;
            // button6 and button8 are registered but have no case, so clicks on them do nothing.
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // The cast holds because UpgradeRequest is the only request sent from this class; true and
        // the handler go to UpgradeHelper along with the request.
        new UpgradeHelper().handleUpgrade((UpgradeRequest) request, this,
                true, handler);
    }

    @Override
    public void onResult(Object data) {
    }

    @Override
    public void installApk(int type) {
        super.installApk(type);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + ApkPaths.apkPath),
                "application/vnd.android.package-archive");
        this.startActivity(intent);
        MyApplication.getInstance().restartApp();
    }
}
