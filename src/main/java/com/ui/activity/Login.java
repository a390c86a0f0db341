/*
 * Runs the phone and password login form. The password is sent as its MD5 hash, and the phone
 * field is prefilled from the saved Order. On success it caches the returned image path under
 * "START", the key the startup screens read. It then opens LoginPhoneChanged for an IMEI login or
 * Main otherwise, and both receive loginSource. The options menu adds a register entry.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import app.main.MyApplication;

import com.app.net.request.LoginRequest;
import com.jlt.benbsc.R;
import com.model.Order;

import core.download.DownloadManager;
import core.download.request.DownloadRequest;
import app.net2.Request;

import util.ApkPaths;
import util.KeyValueStore;
import util.Md5Utils;

import java.io.IOException;

/**
 * 登录界面
 */
public class Login extends BaseActivity {
    EditText phoneInput, passwordInput;                                                             // 输入框
    /**
     * Read from the int extra keyed by this class name, 0 when absent, and passed on to Main or
     * LoginPhoneChanged.
     */
    int loginSource;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);                                                         // 设置返回按钮图标

        loginSource = getIntent().getIntExtra(Login.class.getName(), 0);
        phoneInput = (EditText) findViewById(R.id.editText1);
        passwordInput = (EditText) findViewById(R.id.editText2);

        // Prefills the phone field from the saved Order's phone so the user only types the
        // password.
        if (MyApplication.getInstance().getValue(Order.class.getName()) instanceof Order) {

            Order user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
            if (user != null) {

                phoneInput.setText(user.getPhone());
                // Focus moves to the password field because the phone number is already filled in.
                passwordInput.requestFocus();
            }
        }
    }
    @Override
    public int getTitleResId() {

        return R.string.login;
    }

    public void Click(View view) {

        switch (view.getId()) {
            case R.id.button1:
                // Only the phone number is checked. An empty password is still hashed and sent.
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {

                    showToastSticky(getString(R.string.PHONE_IS_NULL), false);
                    break;
                }

                // The password field is hashed with Md5Utils before it is sent, so the plain text
                // never goes into the request.
                sendRequest(new LoginRequest(phoneInput.getText().toString(), Md5Utils.md5(passwordInput.getText().toString())), null, 0);

                break;
            case R.id.button2:

                startActivity(new Intent(this, ForgetPassword.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestSuccess(Request request) {

        // The parent handles every successful request before the login-specific steps below.
        super.onRequestSuccess(request);

        if (request instanceof LoginRequest) {

            LoginRequest loginRequest = (LoginRequest) request;
            Order user = loginRequest.getUserInfo();

            String path = "";                                                                       // 缓存本地的启动页路径
            // The small image is cached under the same "START" key the startup screens show.
            // Example: ".../img/s1.png" becomes cacheDir + "/s1.png". An empty URL stores "",
            // which clears it.
            if (!TextUtils.isEmpty(loginRequest.getSmallImg())) {

                if (!ApkPaths.exists(ApkPaths.cacheDir + loginRequest.getSmallImg().substring(loginRequest.getSmallImg().lastIndexOf('/')))) {

                    DownloadRequest downloadRequest = new DownloadRequest();
                    downloadRequest.setUrl(loginRequest.getSmallImg());
                    downloadRequest.setSaveDir(ApkPaths.cacheDir);
                    DownloadManager.getInstance(this).download(downloadRequest, null);
                    path = downloadRequest.getSaveDir() + downloadRequest.getFileName();
                } else
                    path = ApkPaths.cacheDir + loginRequest.getSmallImg().substring(loginRequest.getSmallImg().lastIndexOf('/'));
            }
            try {
                KeyValueStore.getInstance().put("START", path);
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (loginRequest.isImeiLogin()) {

                // For an IMEI login the global Order is cleared, so nothing is stored until
                // LoginPhoneChanged verifies the code and saves it.
                MyApplication.getInstance().setValue(Order.class.getName(), null);
                startActivity(new Intent(this, LoginPhoneChanged.class).putExtra(Order.class.getName(), user).putExtra(Login.class.getName(), loginSource));
                finishActivity();

            } else {

                MyApplication.getInstance().setValue(Order.class.getName(), user);
                // A normal login stores the Order and opens Main with the same source value this
                // screen received.
                startActivity(new Intent(this, Main.class).putExtra(Login.class.getName(), loginSource));
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Group 0, item id 0, order 1; the text comes from the register string resource.
        MenuItem item = menu.add(0, 0, 1, this.getString(R.string.register));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The selected item is not checked, so any options selection opens Register before the
        // parent handles the item.
        startActivity(new Intent(this, Register.class));

        return super.onOptionsItemSelected(item);
    }
}
