/*
 * Shows and edits one region's profile. It loads the details by id, fills the views, and offers
 * dialogs and other screens for changing the name, remark, email, photo and location. Text edits
 * go through listener classes that send a RegionModifyRequest built from cloneArea(); on success,
 * area is replaced with the returned region and the views are redrawn. The photo goes from camera
 * or gallery to a crop and then an upload, and photoUri and photoPath carry the state between
 * these activity results. On exit, the current area goes back to the caller with result code 12.
 */
package com.ui.activity.wealth.Area;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net2.Request;
import com.app.net.request.ModifyHeadRequest;
import com.app.net.request.RegionDetailRequest;
import com.app.net.request.RegionModifyRequest;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.LocationInfo;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.me.RenZhengCenter;
import com.ui.activity.wealth.OpenSAAInfo;
import com.ui.activity.wealth.ShopAgentAreaAddress;
import org.cj.bean.Account;

import util.ApkPaths;
import util.DialogUtil;
import util.ImagePicker;

import java.io.File;

public class AreaInfo extends BaseActivity {
    TextView  shopView;
    TextView  nameView;
    TextView  phoneView;
    TextView  addressView;
    TextView  authStatusView;
    TextView  regionView;
    TextView  ownerView;
    TextView  emailView;
    ImageView photoView;
    /**
     * Camera target between taking a photo and reading its result; it is cleared once the crop
     * starts.
     */
    Uri       photoUri;
    /**
     * Local path of the cropped image, which ModifyHeadRequest uploads and which is deleted once
     * that succeeds.
     */
    String    photoPath = "";
    /**
     * The region being shown. Responses and returned screen results replace it, and every clone
     * sent for an edit is made from it.
     */
    CompanyInfo area;

    @Override
    public int getTitleResId() {
        return R.string.qyzl;
    }

    @Override
    public boolean isProgressEnabled() {
        // The progress indicator is enabled only while the region isn't locked.
        return !area.isLocked();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_area_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Area is read from the intent before super.initViews, so overrides that read it, such as
        // isProgressEnabled, find it set if the base class calls them there.
        area = ((CompanyInfo) getIntent().getSerializableExtra(CompanyInfo.class.getName()));
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        photoView = ((ImageView) findViewById(org.cj.R.id.imageView));
        nameView = ((TextView) findViewById(org.cj.R.id.textView1));
        phoneView = ((TextView) findViewById(R.id.textView2));
        addressView = ((TextView) findViewById(R.id.textView3));
        authStatusView = ((TextView) findViewById(R.id.textView5));
        regionView = ((TextView) findViewById(R.id.textView7));
        shopView = ((TextView) findViewById(R.id.textView8));
        ownerView = ((TextView) findViewById(R.id.textView9));
        emailView = ((TextView) findViewById(R.id.textView10));
        showLoading();
        // The first detail load reuses onRequestEmpty, so the first fetch and any later call of it
        // send the same RegionDetailRequest by id.
        onRequestEmpty();
    }

    @Override
    public void onRequestEmpty() {
        super.onRequestEmpty();
        sendRequest(new RegionDetailRequest(this.area.getId()), null, 0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity, so leaving by back also hands the current area to the
        // caller.
        finishActivity();
    }

    @Override
    public void finishActivity() {
        // The area is returned under UserProfile's class name, the same key this screen uses when
        // passing it to OpenSAAInfo and ShopAgentAreaAddress.
        setResult(12, new Intent().putExtra(UserProfile.class.getName(), this.area));
        super.finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume redraws after onActivityResult, which Android calls before onResume,
        // so an area returned from another screen shows at once.
        updateViews();
    }

    void updateViews() {
        this.photoView.setImageURI(Uri.parse(this.area.getImageUrl()));
        this.nameView.setText(this.area.getName());
        this.phoneView.setText(this.area.getContactTel());
        this.addressView.setText(this.area.getRemark());
        // The auth status string indexes the auths array: status "1" picks its second entry, and a
        // non-numeric status throws.
        this.authStatusView.setText(getResources().getStringArray(R.array.auths)[Integer.parseInt(area.getAuthStatus())]);
        this.ownerView.setText(this.area.getOwner().getBirthday());
        this.emailView.setText(this.area.getEmail());
    }

    /**
     * Returns false after showing a dialog whose message differs between status 2 and status 3;
     * every other status allows the edit.
     */
    boolean canModify() {
        boolean r;
        int status = Integer.parseInt(this.area.getAuthStatus());
        // statuses 2 and 3 block editing
        if (status == 2 || status == 3) {
            DialogUtil.showConfirmDialog(this, status == 2 ? R.string.INFO_AUTHED : R.string.INFO_SH, null);
            r = false;
        } else {
            r = true;
        }
        return r;
    }

    @Override
    public void onImageSourceChosen(int id) {
        switch (id) {
            case 1:
                // The camera target is kept so that the result can still find the image when the
                // camera app returns no data.
                this.photoUri = ImagePicker.takePhoto(this);
                return;
            case 2:
                // Gallery picks come back with request code 4.
                ImagePicker.pickImage(this, 4);
                return;
            default:
        }
    }

    /**
     * Button handler chosen by view id. Only the name edit is gated by canModify; the remark and
     * email dialogs open whatever the auth status.
     */
    public void Click(View view) {
        LayoutInflater inflater;
        EditText input;
        switch (view.getId()) {
            case R.id.button1:
                showImgSetDialog();
                break;
            case R.id.button5:
                // Request code 100 brings back a replacement area in onActivityResult.
                startActivityForResult(new Intent(this, OpenSAAInfo.class).putExtra(UserProfile.class.getName(), this.area), 100);
                break;
            case R.id.button8:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 1));
                break;
            case R.id.button9:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 2));
                break;
            case R.id.button10:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), this.area).putExtra(IBrower.class.getSimpleName(), 18));
                break;
            case R.id.button2:
                if (canModify()) {
                    inflater = LayoutInflater.from(this);
                    input = (EditText) inflater.inflate(R.layout.view_input, null);
                    input.setText(this.area.getName());
                    // Selecting at the text's length puts the cursor after the current value.
                    input.setSelection(this.area.getName().length());
                    DialogUtil.showInputDialog(this, R.string.xgdpmc, input, new AreaNameListener(this));
                }
                break;
            case R.id.button4:
                inflater = LayoutInflater.from(this);
                input = (EditText) inflater.inflate(R.layout.view_input, null);
                input.setText(this.area.getRemark());
                input.setSelection(this.area.getRemark().length());
                DialogUtil.showInputDialog(this, R.string.qyglms, input, new AreaDescriptionListener(this));
                break;
            case R.id.button11:
                // Request code 101 brings back a location, which is set on the current area.
                startActivityForResult(new Intent(this, ShopAgentAreaAddress.class).putExtra(UserProfile.class.getName(), this.area), 101);
                break;
            case R.id.button12:
                inflater = LayoutInflater.from(this);
                input = (EditText) inflater.inflate(R.layout.view_input, null);
                input.setText(this.area.getEmail());
                input.setSelection(this.area.getEmail().length());
                input.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                DialogUtil.showInputDialog(this, R.string.xgdzyx, input, new AreaEmailListener(this));
                break;
        }
    }

    public void setArea(CompanyInfo area) {
        this.area = area;
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof RegionModifyRequest) {
            // The region carried by the request replaces area, so a listener's edited clone
            // becomes the shown state only on success.
            this.area = ((RegionModifyRequest) request).getRegion();
            updateViews();
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
        }
        if (request instanceof ModifyHeadRequest) {
            this.area.setImageUrl(((ModifyHeadRequest) request).getImg());
            this.photoView.setImageURI(Uri.parse(this.area.getImageUrl()));
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
            // The cropped file is removed only after the upload succeeds.
            ApkPaths.deleteFile(this.photoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // cropImage is passed 1 as its last argument in cases 2 and 4, and its return
                    // is stored in photoPath, which this case uploads; an empty path sends
                    // nothing.
                    if (!TextUtils.isEmpty(photoPath)) {
                        sendRequest(new ModifyHeadRequest(area.getKind(), "0", area.getId(), photoPath), null, 0);
                        return;
                    }
                    return;
                case 2:
                    if (this.photoUri == null && data != null) {
                        // Camera apps differ: some write to the given URI, some return it in data,
                        // some only as the "data" extra (often a thumbnail bitmap, not a Uri).
                        this.photoUri = data.getData();
                        if (this.photoUri == null && data.getParcelableExtra("data") instanceof Uri) {
                            this.photoUri = data.getParcelableExtra("data");
                        }
                    }
                    // The image must exist as a file at the URI's path before it is cropped to 500
                    // by 500.
                    if (this.photoUri != null && new File(this.photoUri.getPath()).exists()) {
                        this.photoPath = ImagePicker.cropImage(this, this.photoUri, 500, 500, 1);
                        // Clearing photoUri keeps a later camera result from reusing this one.
                        this.photoUri = null;
                        return;
                    }
                    return;
                case 4:
                    if (data != null) {
                        // The gallery URI is first turned into a file path, and that path is then
                        // cropped to 500 by 500.
                        this.photoPath = ImagePicker.getPath(this, data.getData());
                        this.photoPath = ImagePicker.cropImage(this, this.photoPath, 500, 500, 1);
                    }
                    return;
                case 100:
                    if (data != null) {
                        // The whole area is replaced with the one the other screen returns.
                        this.area = (CompanyInfo) data.getSerializableExtra(UserProfile.class.getName());
                        return;
                    }
                    return;
                case 101:
                    if (data != null) {
                        this.area.setLocation((LocationInfo) data.getSerializableExtra(LocationInfo.class.getName()));
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Copies area so that edits build a new CompanyInfo without touching the shown one; it returns
     * null when CompanyInfo refuses cloning.
     */
    CompanyInfo cloneArea() {
        CompanyInfo cloneArea = null;
        try {
            return (CompanyInfo) this.area.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return cloneArea;
        }
    }
}
