/*
 * Completes an account that OpenExplain created: the user edits the name, picks a business class
 * (type 1 only), sets four photos and an address, then submits. Each photo is uploaded as soon as
 * it is chosen: onImageSourceChosen starts the camera or gallery, onActivityResult compresses the
 * image and sends ModifyHeadRequest, and the reply stores the returned URL in the account. The
 * final OpenAccountRequest with "2" locks the form, opens OpenSAAInfo, passes the account to any
 * open info screen and to Main's wealth tab, then finishes. pendingPhotoUri, selectedPhotoId and
 * photoPath carry one photo through this chain.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.MyApplication;
import app.Activity.ActivityCallback;
import app.net2.Request;

import com.app.net.request.ModifyHeadRequest;
import com.app.net.request.OpenAccountRequest;
import com.picker.ActivityTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.PersonInfo;
import com.model.SubCategory;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.Main;
import com.ui.activity.wealth.Agent.AgentInfo;
import com.ui.activity.wealth.Area.AreaInfo;
import com.ui.activity.wealth.shop.BusinessClass;
import com.ui.activity.wealth.shop.ShopInfo;

import util.ApkPaths;
import util.ImagePicker;

import java.io.File;

public class OpenSAA extends BaseActivity implements ActivityTracker.LocationListener, BaseActivity.AuthCallback {
    /**
     * Read from the intent with no fallback, so initViews needs the extra; the fields of this
     * object are what gets submitted.
     */
    UserProfile account;
    int saaType;
    SubCategory businessClass;

    /**
     * Set by takePhoto before the camera opens and read in onActivityResult code 2, which clears
     * it after compressing.
     */
    Uri pendingPhotoUri;
    SimpleDraweeView photo1View, photo2View, photo3View, photo4View;
    TextView submitTipView;
    TextView addressView;
    EditText nameInput;

    /**
     * The id of the last photo view tapped; it chooses the upload type and also the view and field
     * updated when the upload reply comes.
     */
    int selectedPhotoId;
    /**
     * Path of the compressed image waiting for upload; an empty value means nothing is sent, and
     * the file is deleted once the upload succeeds.
     */
    String photoPath = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_open;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);

        account = (UserProfile) getIntent().getSerializableExtra(UserProfile.class.getName());
        // getKind must parse to 1, 2 or 3; it indexes the saa_open arrays and picks the code sent to
        // the wealth tab.
        saaType = Integer.parseInt(account.getKind());

        nameInput = (EditText) findViewById(R.id.editText1);
        addressView = (TextView) findViewById(R.id.textView0_1);
        photo1View = (SimpleDraweeView) findViewById(R.id.imageView1);
        photo2View = (SimpleDraweeView) findViewById(R.id.imageView2);
        photo3View = (SimpleDraweeView) findViewById(R.id.imageView3);
        photo4View = (SimpleDraweeView) findViewById(R.id.imageView4);
        submitTipView = (TextView) findViewById(R.id.textView0);

        showTitle(getResources().getStringArray(R.array.saa_open)[saaType - 1]);

        nameInput.setText(account.getName());
        ((TextView) findViewById(R.id.textView)).setText(getResources().getStringArray(R.array.saa_open_name)[saaType - 1]);

        switch (saaType) {
            case 1:
                findViewById(R.id.class_layout).setVisibility(View.VISIBLE);
                // For type 1 the Tariff's profile holds the business class, and it must be
                // non-null here for getName.
                businessClass = ((Tariff) account).getProfile();
                ((TextView) findViewById(R.id.textView1_0)).setText(businessClass.getName());
                break;
        }
        // The four photo slots live in account fields: imageView1 in avatarUrl, imageView2 in
        // phone, imageView3 in email and imageView4 in address. The same mapping is used for the
        // upload reply and for upload types "1" to "4".
        if (!TextUtils.isEmpty(account.getAvatarUrl())) {
            photo1View.setImageURI(Uri.parse(account.getAvatarUrl()));
        }
        if (!TextUtils.isEmpty(account.getPhone())) {
            photo2View.setImageURI(Uri.parse(account.getPhone()));
        }
        if (!TextUtils.isEmpty(account.getEmail())) {
            photo3View.setImageURI(Uri.parse(account.getEmail()));
        }
        if (!TextUtils.isEmpty(account.getAddress())) {
            photo4View.setImageURI(Uri.parse(account.getAddress()));
        }
        // The address is shown only when a province is set; province, city and district are joined
        // with no separator.
        if (!TextUtils.isEmpty(account.getLocation().getProvince())) {
            addressView.setText(account.getLocation().getProvince() + account.getLocation().getCity() + account.getLocation().getDistrict());
        }
        // checkBindThen gets this activity as AuthCallback; a true result hides the tip now,
        // otherwise the tip stays until onAuthorized hides it.
        findViewById(R.id.textViewTip).setVisibility(checkBindThen(this) ? View.GONE : View.VISIBLE);
    }

    public void Click(View view) {
        switch (view.getId()) {
            case R.id.imageView1:
            case R.id.imageView2:
            case R.id.imageView3:
            case R.id.imageView4:
                // Saved before the dialog, because the camera or gallery result comes back later
                // in onActivityResult and must know which slot it fills.
                selectedPhotoId = view.getId();
                showImgSetDialog();
                break;
            case R.id.button1:
                // Checks run in this order: name, then business class for type 1, then province.
                // The first failure shows a toast and nothing is sent.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    showToastByIdSticky(R.string.NEED_NAME, false);
                    return;
                }
                if (saaType == 1 && (businessClass == null || TextUtils.isEmpty(businessClass.getId()))) {
                    showToastByIdSticky(R.string.NEED_CLASS, false);
                    return;
                }
                if (TextUtils.isEmpty(account.getLocation().getProvince())) {
                    showToastByIdSticky(R.string.NEED_ADDRESS, false);
                    return;
                }
                account.setName(nameInput.getText().toString());
                // Only type 1 sends a business class id; other types send an empty string.
                sendRequest(new OpenAccountRequest(account, "2", saaType == 1 ? businessClass.getId() : ""), null, 0);
                break;
            case R.id.area_layout:
                // The chosen address comes back through onAddressChosen, since this activity is
                // the listener.
                ActivityTracker.getInstance().requestLocation(this, this);
                break;
            case R.id.class_layout:
                // Request code 0 is handled in onActivityResult, which stores the picked class in
                // the Tariff.
                startActivityForResult(new Intent(this, BusinessClass.class), 0);
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // Upload reply: the local compressed file is deleted and the returned URL is shown and
        // kept in the field for the tapped slot.
        if (request instanceof ModifyHeadRequest) {
            ImageView imageView = (ImageView) findViewById(selectedPhotoId);
            ApkPaths.deleteFile(photoPath);
            String target = ((ModifyHeadRequest) request).getImg();
            imageView.setImageURI(Uri.parse(target));
            switch (selectedPhotoId) {
                case R.id.imageView1:
                    account.setAvatarUrl(target);
                    break;
                case R.id.imageView2:
                    account.setPhone(target);
                    break;
                case R.id.imageView3:
                    account.setEmail(target);
                    break;
                case R.id.imageView4:
                    account.setAddress(target);
                    break;
            }
        }
        if (request instanceof OpenAccountRequest) {
            // After submit the form is frozen: the class row and photos stop responding and the
            // submit button is hidden.
            submitTipView.setVisibility(View.VISIBLE);
            findViewById(R.id.class_layout).setEnabled(false);
            findViewById(R.id.imageView1).setEnabled(false);
            findViewById(R.id.imageView2).setEnabled(false);
            findViewById(R.id.imageView3).setEnabled(false);
            findViewById(R.id.imageView4).setEnabled(false);
            findViewById(R.id.button1).setVisibility(View.GONE);

            // The auth status is set on the local account before it goes to OpenSAAInfo and the
            // other screens.
            account.setAuthStatus("3");
            startActivity(new Intent(this, OpenSAAInfo.class).putExtra(UserProfile.class.getName(), account));
            switch (saaType) {
                case 1:
                    // Open screens are found by class name in MyApplication's registry, and the
                    // instanceof check guards the cast before the updated account is handed over.
                    ActivityCallback shopInfo = MyApplication.getInstance().findActivity(ShopInfo.class.getName());
                    if (shopInfo != null && shopInfo instanceof ShopInfo) {
                        ((ShopInfo) shopInfo).setShop((Tariff) account);
                    }
                    Main main = (Main) MyApplication.getInstance().findActivity(Main.class.getName());
                    // As in OpenExplain, a destroyed Main is simply skipped.
                    if (main != null) main.forwardToWealth(2, account);
                    break;
                case 2:
                    ActivityCallback agentInfo = MyApplication.getInstance().findActivity(AgentInfo.class.getName());
                    if (agentInfo != null && agentInfo instanceof AgentInfo) {
                        ((AgentInfo) agentInfo).setAgent((PersonInfo) account);
                    }
                    main = (Main) MyApplication.getInstance().findActivity(Main.class.getName());
                    if (main != null) main.forwardToWealth(4, account);
                    break;
                case 3:
                    ActivityCallback areaInfo = MyApplication.getInstance().findActivity(AreaInfo.class.getName());
                    if (areaInfo != null && areaInfo instanceof AreaInfo) {
                        ((AreaInfo) areaInfo).setArea((CompanyInfo) account);
                    }
                    main = (Main) MyApplication.getInstance().findActivity(Main.class.getName());
                    if (main != null) main.forwardToWealth(6, account);
                    break;
            }
            finishActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {
            // Business class result: a null intent leaves the old class. The early return skips
            // the upload step below.
            case 0:
                if (resultData != null) {
                    businessClass = (SubCategory) resultData.getSerializableExtra("data");
                    ((Tariff) account).setProfile(businessClass);
                    ((TextView) findViewById(R.id.textView1_0)).setText(businessClass.getName());
                }
                return;
            case 2:
                // Code 2 is the camera. The URI saved by takePhoto is used first, then the intent
                // data or its "data" extra when that is a Uri (not a thumbnail bitmap).
                if (pendingPhotoUri == null && resultData != null) {
                    pendingPhotoUri = resultData.getData();
                    if (pendingPhotoUri == null && resultData.getParcelableExtra("data") instanceof Uri) {
                        pendingPhotoUri = resultData.getParcelableExtra("data");
                    }
                }
                // If there is no URI or the capture file is missing, it stops here and the URI is
                // kept for a later result.
                if (pendingPhotoUri != null && new File(pendingPhotoUri.getPath()).exists()) {
                    photoPath = ImagePicker.compress(this, pendingPhotoUri, 1200, 1200);
                    pendingPhotoUri = null;
                } else {
                    return;
                }
                break;
            // Gallery result, matching the code passed to pickImage. The picked URI is compressed
            // at once; a null intent means no upload.
            case 4:
                if (resultData != null) {
                    pendingPhotoUri = resultData.getData();
                    photoPath = ImagePicker.compress(this, pendingPhotoUri, 1200, 1200);
                } else {
                    return;
                }
                break;
            // Any other request code is ignored and nothing is uploaded.
            default:
                return;
        }

        // Example: imageView3 tapped, gallery picked, code 4 compresses to photoPath, and this
        // sends ModifyHeadRequest with saaType, type "3", the account id and the path; the reply
        // then sets the email field.
        if (!TextUtils.isEmpty(photoPath)) {
            String type = "";
            switch (selectedPhotoId) {
                case R.id.imageView1:
                    type = "1";
                    break;
                case R.id.imageView2:
                    type = "2";
                    break;
                case R.id.imageView3:
                    type = "3";
                    break;
                case R.id.imageView4:
                    type = "4";
                    break;
            }
            sendRequest(new ModifyHeadRequest(String.valueOf(saaType), type, account.getId(), photoPath), null, 0);
        }
    }

    @Override
    public void onImageSourceChosen(int sourceCode) {
        switch (sourceCode) {
            // 1 starts the camera and keeps its target URI for result code 2; 2 opens the gallery
            // with request code 4.
            case 1:
                pendingPhotoUri = ImagePicker.takePhoto(this);
                break;
            case 2:
                ImagePicker.pickImage(this, 4);
                break;
        }
    }

    @Override
    public void onAddressChosen(String province, String city, String district) {
        // Writes into the account's location, which the submit check reads for the province.
        account.getLocation().setProvince(province);
        account.getLocation().setCity(city);
        account.getLocation().setDistrict(district);
        addressView.setText(province + city + district);
    }

    @Override
    public void onAuthorized() {
        findViewById(R.id.textViewTip).setVisibility(View.GONE);
    }
}
