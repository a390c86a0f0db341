/*
 * Shows the signed-in user's profile from the app-wide value stored under Order's class name,
 * reloading it on every resume. It also asks the server for the real-name and bank verification
 * statuses. Changing the avatar chains several results: the camera or gallery result is cropped to
 * 500x500 with request code 1, and the crop result uploads the file through HeadModifyRequest. On
 * success the returned user is stored, the avatar is shown and the cropped file is deleted. The
 * other buttons open the matching edit screens.
 */
package com.ui.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.main.MyApplication;

import app.net2.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.Order;
import com.model.Tariff;
import com.app.net.request.BankInfoRequest;
import com.app.net.request.CitizenInfo;
import com.app.net.request.HeadModifyRequest;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import util.ApkPaths;
import util.ImagePicker;

import org.cj.bean.Account;

import java.io.File;

/**
 * 用户信息
 */
public class UsrInfo extends BaseActivity {

    TextView nickText, sexText, phoneText, accountText;
    SimpleDraweeView avatarView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_usr_info;
    }

    @Override
    public int getTitleResId() {
        return R.string.usr_info;
    }

    @Override
    public void onImageSourceChosen(int id) {
        switch (id) {
            case 1:
                photoUri = ImagePicker.takePhoto(this);
                break;
            case 2:
                ImagePicker.pickImage(this, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        nickText = (TextView) findViewById(org.cj.R.id.textView1);
        sexText = (TextView) findViewById(R.id.textView2);
        phoneText = (TextView) findViewById(R.id.textView3);
        accountText = (TextView) findViewById(R.id.textView4);
        avatarView = (SimpleDraweeView) findViewById(org.cj.R.id.imageView);

        realNameStatusText = (TextView) findViewById(R.id.textView7);
        enterpriseStatusText = (TextView) findViewById(R.id.textView8);


        initImgSetDialog();
    }

    private TextView realNameStatusText;
    private TextView enterpriseStatusText;

    Order user;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored value must be present and an Order, because its fields are read at once.
        user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        avatarView.setImageURI(Uri.parse(user.getAvatarUrl()));
        nickText.setText(user.getNickname());
        // The sex field indexes the sex array, so it has to lie inside that array's bounds.
        sexText.setText(getResources().getStringArray(R.array.sex)[user.getSex()]);
        accountText.setText(user.getPhone());

        // Both status requests run on every resume, so the statuses update after returning from
        // RenZhengCenter.
        sendRequest(new CitizenInfo(),null,-1);
        sendRequest(new BankInfoRequest(),null,-1);
    }

    public void Click(View v) {
        switch (v.getId()) {
            case R.id.button1:
                showImgSetDialog();
                break;
            case R.id.button2://昵称
                startActivity(new Intent(this, ChangeNick.class));
                break;
            case R.id.button3://性别
                startActivity(new Intent(this, ChangeSex.class));
                break;
            case R.id.button4:
                startActivity(new Intent(this, MyQrcode.class));
                break;
            case R.id.button5://更换手机号
                startActivity(new Intent(this, ChangePhone.class));
                break;
            case R.id.button6://修改登录密码
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.button7://实名认证
                // Index 1 opens RenZhengCenter on its first tab and index 2 on its second.
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 1));
                break;
            case R.id.button8:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 2));
                break;
            case R.id.button2_1:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), new Tariff("1-test")).putExtra(IBrower.class.getSimpleName(), 46));
                break;
            default:
                break;
        }
    }


    /**
     * Set when the camera starts and cleared once the photo is sent to cropping.
     */
    Uri photoUri;
    /**
     * Path of the crop output. It is checked before upload and deleted after a successful upload.
     */
    String avatarPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not OK are skipped, so a cancelled crop uploads nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 is the crop result, since cropImage is called with 1; the upload
                    // only starts when a crop path was recorded.
                    if (!TextUtils.isEmpty(avatarPath))
                        sendRequest(new HeadModifyRequest(user, avatarPath), null, 0);
                    break;
                case 2:
                    // The saved camera Uri comes first; if absent, the Uri is taken from the
                    // returned data or its "data" extra when that is a Uri (cameras often put a
                    // thumbnail bitmap there). With none of them nothing is cropped.
                    if (photoUri == null && data != null) {
                        photoUri = data.getData();
                        if (photoUri == null && data.getParcelableExtra("data") instanceof Uri)
                            photoUri = data.getParcelableExtra("data");
                    }
                    File file = photoUri == null ? null : new File(photoUri.getPath());
                    if (file != null && file.exists()) {
                        avatarPath = ImagePicker.cropImage(this, photoUri, 500, 500, 1);
                        // Cleared so a later camera result cannot reuse the previous photo.
                        photoUri = null;
                    }
                    break;
                case 4:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The gallery Uri is turned into a file path first, and that path is what
                        // gets cropped.
                        avatarPath = ImagePicker.getPath(this, uri);
                        avatarPath = ImagePicker.cropImage(this, avatarPath, 500, 500, 1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(Request result) {
        super.onRequestSuccess(result);
        if (result instanceof HeadModifyRequest) {
            // The returned user replaces the app-wide one, so the next onResume and other screens
            // see the new avatar.
            MyApplication.getInstance().setValue(Order.class.getName(), ((HeadModifyRequest) result).getUser());
            avatarView.setImageURI(Uri.parse(((HeadModifyRequest) result).getUser().getAvatarUrl()));
            showToastByIdSticky(R.string.UPLOAD_SUCCESS, true);
            ApkPaths.deleteFile(avatarPath);
        }
        if (result instanceof CitizenInfo) {
            // Real-name codes map 1 to state03, 2 to state01, 3 to state02 and 4 to state04. Other
            // codes leave the text unchanged.
            switch (((CitizenInfo) result).getUser().getRealNameStatus()) {
                case 1:
                    realNameStatusText.setText(getString(R.string.renzheng_state03));
                    break;
                case 2:
                    realNameStatusText.setText(getString(R.string.renzheng_state01));
                    break;
                case 3:
                    realNameStatusText.setText(getString(R.string.renzheng_state02));
                    break;
                case 4:
                    realNameStatusText.setText(getString(R.string.renzheng_state04));
                    break;
            }
        }
        if (result instanceof BankInfoRequest) {
            // The bank status maps in order, 1 to state01 through 4 to state04, unlike the
            // real-name mapping above.
            switch (((BankInfoRequest) result).getStatus()) {
                case 1:
                    enterpriseStatusText.setText(getString(R.string.renzheng_state01));
                    break;
                case 2:
                    enterpriseStatusText.setText(getString(R.string.renzheng_state02));
                    break;
                case 3:
                    enterpriseStatusText.setText(getString(R.string.renzheng_state03));
                    break;
                case 4:
                    enterpriseStatusText.setText(getString(R.string.renzheng_state04));
                    break;
            }
        }
    }

}
