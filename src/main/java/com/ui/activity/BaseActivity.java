package com.ui.activity;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.main.MyApplication;
import core.Activity.BaseAppCompatFragmentActivity;

import com.app.App;
import com.app.net.request.BankInfoRequest;
import com.app.net.request.CitizenInfo;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.view.TransparentDialog;

import java.util.Objects;

public abstract class BaseActivity extends BaseAppCompatFragmentActivity {
    public interface AuthCallback {
        void onAuthorized();
    }

    /**
     * A session counts as valid only if the stored value is an Order with a non-empty phone and
     * password. Every other case throws, and checkLogin turns that into false.
     */
    public Order getUserInfo() throws org.cj.exception.InvalidDataException {
        Object obj = MyApplication.getInstance().getValue(Order.class.getName());
        if (!(obj instanceof Order)) {
            throw new org.cj.exception.InvalidDataException("");
        } else if (TextUtils.isEmpty(((Order)obj).getPhone()) || TextUtils.isEmpty(((Order)obj).getPassword())) {
            throw new org.cj.exception.InvalidDataException("");
        } else {
            return (Order)obj;
        }
    }

    /**
     * This returns true only when the callback ran at once. False means a CitizenInfo request was
     * sent and the handler may call the callback later. The last else can never be reached because
     * the first two branches cover every real-name status.
     */
    public boolean checkBindThen(final AuthCallback authCallback) {
        boolean ret = true;
        // This cast assumes an Order is already stored. A missing value gives a
        // NullPointerException here, unlike getUserInfo.
        Order merchant = (Order)MyApplication.getInstance().getValue(Order.class.getName());
        if (merchant.getRealNameStatus() == 1) {
            authCallback.onAuthorized();
        } else if (merchant.getRealNameStatus() != 1) {
            CitizenInfo req = new CitizenInfo();
            sendRequest(req, new BindResponseHandler(this, Objects.requireNonNull(getPresenter()), req, merchant, authCallback), 0);
            ret = false;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * The callback runs at once only when both bank status and real-name status are 1. If the
     * real-name status is not 1, it goes through the citizen-info request first. If only the bank
     * status is not 1, the bank-card check decides.
     */
    public boolean checkRealNameThen(final AuthCallback authCallback) {
        boolean ret = true;
        Order merchant = (Order)MyApplication.getInstance().getValue(Order.class.getName());
        if (merchant.getBankStatus() == 1 && merchant.getRealNameStatus() == 1) {
            authCallback.onAuthorized();
        } else if (merchant.getRealNameStatus() != 1) {
            CitizenInfo req = new CitizenInfo();
            sendRequest(req, new RealNameResponseHandler(this, Objects.requireNonNull(getPresenter()), req, merchant, authCallback), 0);
            ret = false;
        } else {
            ret = checkVerifyThen(merchant, authCallback);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * When index is 1 this returns true without calling the callback, so the caller's true does
     * not mean the callback ran.
     */
    boolean checkVerifyThen(Order merchant, AuthCallback authCallback) {
        boolean ret = true;
        if (merchant.getBankStatus() != 1) {
            BankInfoRequest req = new BankInfoRequest();
            sendRequest(req, new BankCardResponseHandler(this, Objects.requireNonNull(getPresenter()), req, merchant, authCallback), 0);
            ret = false;
        }
        return ret;
    }

    TransparentDialog imgSetDialog;

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
    }

    @Override
    public void setTitle(int resId) {
        ((TextView) findViewById(R.id.title)).setText(resId);
    }

    public void showTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // This swallows the NullPointerException thrown when no view has focus, so the call does
        // nothing instead of crashing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public boolean checkLogin() {
        boolean ret = false;
        try {
            getUserInfo();
            ret = true;
        } catch (org.cj.exception.InvalidDataException e) {
        }
        return ret;
    }

    public void initImgSetDialog() {
        imgSetDialog = new TransparentDialog(this);
        View v = getLayoutInflater().inflate(R.layout.view_img_set, null);
        v.findViewById(R.id.button1_1).setOnClickListener(new CameraOptionListener(this));
        v.findViewById(R.id.button2_1).setOnClickListener(new AlbumOptionListener(this));
        v.findViewById(R.id.button3_1).setOnClickListener(new DialogCancelListener(this));
        imgSetDialog.setCanceledOnTouchOutside(true);
        imgSetDialog.setContentView(v, new ViewGroup.LayoutParams(App.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This does nothing by default. Subclasses override it to start the chosen image source once
     * permissions allow.
     */
    public void onImageSourceChosen(int imageAction) {
    }

    /**
     * Nothing happens until initImgSetDialog has built the dialog.
     */
    public void showImgSetDialog() {
        if (imgSetDialog != null) {
            imgSetDialog.show();
        }
    }

    int imageAction;

    /**
     * Action 1 needs write storage and then camera permission, and action 2 needs only write
     * storage. Any other value is stored but does nothing once storage is granted.
     */
    public void handleImageAction(int imageAction) {
        final String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Request code 110 here and 111 in checkCameraPermission must match the codes checked in
        // onRequestPermissionsResult. Other codes go to the superclass.
        final int reqWritePermission = 110;
        // The value is saved first because the permission result arrives later in
        // onRequestPermissionsResult, which reads this field instead of getting the action back.
        this.imageAction = imageAction;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, writePermission) != PackageManager.PERMISSION_GRANTED) {
            //we do not have permission.
            requestPermissionWithRationale(writePermission, getString(R.string.mis_permission_rationale_write_storage), reqWritePermission);
        } else {
            switch (imageAction) {
                case 1:
                    checkCameraPermission();
                    break;
                case 2:
                    onImageSourceChosen(this.imageAction);
                    break;
            }
        }
    }

    void checkCameraPermission() {
        final String cameraPermission = "android.permission.CAMERA";
        final int reqCameraPermission = 111;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, cameraPermission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(cameraPermission, getString(R.string.mis_permission_rationale_camera), reqCameraPermission);
        } else {
            onImageSourceChosen(imageAction);
        }
    }

    @TargetApi(23)
    void requestPermissionWithRationale(String permission, String rationale, final int requestCode) {
        // The explanation dialog appears only when the system says a rationale is due. Its OK
        // button makes the real request, and Cancel just closes it with no callback.
        if (shouldShowRequestPermissionRationale(permission)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionRequestListener(this, permission, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        } else {
            //just request permission
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both permission paths end at onImageSourceChosen with the action saved in
        // handleImageAction, so that field must be set before any permission request goes out; a
        // granted storage request goes back through handleImageAction, so action 1 still asks for
        // the camera. A denial or an empty result does nothing.
        if (requestCode == 110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleImageAction(imageAction);
            }
        } else if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onImageSourceChosen(imageAction);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
