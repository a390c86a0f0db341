/*
 * Shows a merchant's shop profile held in the Tariff field shop and lets the user change it.
 * initViews takes shop from the launching Intent, binds the views, sets up the ratio picker and,
 * if shop is not yet loaded, requests its details by id. refreshViews copies shop into the views
 * on every resume and after each successful request. Click sends each button to an edit dialog or
 * another screen, gating some actions on the numeric auth status. Results come back through
 * onActivityResult, where camera or gallery images are cropped and uploaded, and through
 * onRequestSuccess, which replaces or patches shop. On leaving, shop is handed back to the caller.
 */
package com.ui.activity.wealth.shop;

import android.app.Activity;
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

import com.app.net.request.ModifyHeadRequest;
import com.app.net.request.ModifyShopInfoRequest;
import com.app.net.request.ShopInfoRequest;
import com.jlt.benbsc.R;
import com.model.LocationInfo;
import com.model.SubCategory;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.me.RenZhengCenter;
import com.ui.activity.wealth.BindAgentAndArea;
import com.ui.activity.wealth.OpenSAAInfo;
import com.ui.activity.wealth.ShopAgentAreaAddress;
import com.ui.activity.wealth.Transfer;
import org.cj.bean.Account;
import app.net2.Request;
import util.ApkPaths;
import util.DialogUtil;
import util.ImagePicker;
import view.Widget.picker.OptionPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ShopInfo extends BaseActivity {
    // 店铺图片
    ImageView shopImage;
    // 店主姓名
    TextView ownerName;
    TextView labelTwo;
    // 认证状态
    TextView authStatus;
    // 店铺名称
    TextView shopName;
    // 比例
    TextView ratio;
    TextView labelFive;
    TextView labelSix;
    // 地区
    TextView area;
    // 代理
    TextView agent;
    // 客服电话
    TextView phone;
    // 联系邮箱
    TextView email;
    // 比例选择
    OptionPicker ratioPicker;

    // 商户数据
    Tariff shop;
    // 图片路径
    String imagePath = "";

    // 相机返回uri
    Uri photoUri;

    @Override
    public boolean isProgressEnabled() {
        // The progress indicator shows only while the passed-in shop has not been loaded from the
        // server.
        return !shop.isLoaded();
    }

    @Override
    public int getTitleResId() {
        return R.string.dpzl;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_shop_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 接收商户数据
        shop = (Tariff) getIntent().getSerializableExtra(Tariff.class.getName());

        super.initViews(savedInstanceState);
        this.setToolbarStyle(R.mipmap.back_nor, -1);

        shopImage = (ImageView) findViewById(org.cj.R.id.imageView);
        ownerName = (TextView) findViewById(org.cj.R.id.textView1);
        labelTwo = (TextView) findViewById(R.id.textView2);
        authStatus = (TextView) findViewById(R.id.textView3);
        shopName = (TextView) findViewById(R.id.textView4);
        ratio = (TextView) findViewById(R.id.textView4_1);
        labelFive = (TextView) findViewById(R.id.textView5);
        labelSix = (TextView) findViewById(R.id.textView6);
        area = (TextView) findViewById(R.id.textView7);
        agent = (TextView) findViewById(R.id.textView8);
        phone = (TextView) findViewById(R.id.textView9);
        email = (TextView) findViewById(R.id.textView10);

        // 比例
        ratioPicker = new OptionPicker<>(this);
        // Displays the bili array, while indexOfRatio searches bili2, so the two arrays must be
        // parallel: the same index names the same ratio in both.
        ratioPicker.setItems(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bili))));
        ratioPicker.setLoop(false);
        ratioPicker.setCancelable(true);
        ratioPicker.setSelectedIndex(indexOfRatio());
        ratioPicker.setOnPickListener(new ShopInfoPickerListener(this));

        initImgSetDialog();
        // A shop that arrives unloaded is fetched by id; the reply replaces shop in
        // onRequestSuccess.
        if (!shop.isLoaded())
            onRequestEmpty();
    }

    // 返【ratio】的index位置
    int indexOfRatio() {
        // Stays -1 when the shop's ratio matches no entry, including when it is null, since
        // equals(null) is false.
        int index = -1;
        String[] ratios = getResources().getStringArray(R.array.bili2);
        for (int i = 0; i < ratios.length; i++) {
            // Matches against bili2, the stored form of the ratio; callers map the index back into
            // bili for display.
            if (ratios[i].equals(shop.getRatio())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onRequestEmpty() {
        Request request = new ShopInfoRequest(shop.getId());
        // The response is handled by the ShopInfoRequest branch of onRequestSuccess.
        sendRequest(request, null, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values written into shop while other screens were open show up
        // on return.
        this.refreshViews();
    }

    @Override
    public void onBackPressed() {
        // Routed through finishActivity so that the back key also returns shop to the caller.
        finishActivity();
    }

    @Override
    public void finishActivity() {
        // The caller receives the current shop, with its edits, under the UserProfile class name
        // with result code 10.
        setResult(10, new Intent().putExtra(UserProfile.class.getName(), shop));
        super.finishActivity();
    }

    /**
     * 刷新页面
     */
    void refreshViews() {
        // Reads every field from shop, so it must be called after any change to shop for the
        // screen to match it.
        shopImage.setImageURI(Uri.parse(shop.getImageUrl()));
        ownerName.setText(shop.getOwnerName());
        // The auth status string is parsed and used as an index into auths; for example "2" shows
        // the entry at index 2, so the status must be a number within that array.
        authStatus.setText(getResources().getStringArray(R.array.auths)[Integer.parseInt(shop.getAuthStatus())]);
        shopName.setText(shop.getName());
        area.setText(shop.getArea().getName());
        agent.setText(shop.getAgentName());
        phone.setText(shop.getServiceTel());
        email.setText(shop.getEmail());

        int i = indexOfRatio();
        // When no ratio matches, the ratio view keeps its previous text.
        if (i != -1)
            ratio.setText(getResources().getStringArray(R.array.bili)[i]);
    }

    boolean isEditAllowed() {
        // Returns true for statuses 1 and 4 and any other value; only 2 and 3 block the edit.
        boolean isOk = true;
        // 认证状态 1：未认证 2：已认证 3：审核中 4：被驳回
        int auth = Integer.parseInt(shop.getAuthStatus());
        if (auth == 2 || auth == 3) {
            DialogUtil.showConfirmDialog(ShopInfo.this,
                    auth == 2 ? R.string.INFO_AUTHED : R.string.INFO_SH, null);
            isOk = false;
        }
        return isOk;
    }

    // 显示审核弹出框
    boolean checkAuthStatus(boolean bind) {
        // Inverse of isEditAllowed: statuses 1, 3 and 4 block, while 2 and any unlisted value
        // pass.
        boolean yes = true;
        int res = -1;
        // 认证状态 1：未认证 2：已认证 3：审核中 4：被驳回
        switch (Integer.parseInt(shop.getAuthStatus())) {
            // 未认证
            case 1:
                // bind selects the message variant for the bind-relationship action; for example
                // status 4 with bind true shows SP_NEED_AUTH_REJECT_BD and the method returns
                // false.
                if (bind)
                    res = R.string.SP_NEED_AUTH_UN_BD;
                else
                    res = R.string.SP_NEED_AUTH_UN;
                break;
            // 审核中
            case 3:
                if (bind)
                    res = R.string.SP_NEED_AUTH_SH_BD;
                else
                    res = R.string.SP_NEED_AUTH_SH;
                break;
            // 被驳回
            case 4:
                if (bind)
                    res = R.string.SP_NEED_AUTH_REJECT_BD;
                else
                    res = R.string.SP_NEED_AUTH_REJECT;
                break;
        }

        // res is still -1 only when no case matched, meaning nothing blocks the action.
        if (res != -1) {
            DialogUtil.showConfirmDialog(this, res, new ShopInfoAuthListener(this, res));
            yes = false;
        }
        return yes;
    }

    @Override
    public void onImageSourceChosen(int index) {
        switch (index) {
            case 1:
                // The returned Uri is kept so that case 2 of onActivityResult can find the photo.
                photoUri = ImagePicker.takePhoto(ShopInfo.this);
                break;
            case 2:
                // Request code 4 routes the gallery result to case 4 of onActivityResult.
                ImagePicker.pickImage(this, 4);
                break;
            default:
        }
    }

    public void Click(View v) {
        switch (v.getId()) {
            // 设置头像
            case R.id.button1:
                showImgSetDialog();
                break;
            // 修改店铺
            case R.id.button2:
                // Renaming is refused while the shop is authenticated or under review.
                if (isEditAllowed()) {
                    EditText editText = (EditText) LayoutInflater.from(this).inflate(
                            R.layout.view_input, null);
                    editText.setText(shop.getName());
                    editText.setSelection(shop.getName().length());
                    DialogUtil.showInputDialog(this, R.string.xgdpmc, editText, new ShopInfoNameEditListener(this));
                }
                break;
            // 绑定关系
            case R.id.button3:
                // Binding goes ahead only when checkAuthStatus finds status 2 or an unlisted
                // value.
                if (checkAuthStatus(true))
                    startActivity(new Intent(this, BindAgentAndArea.class)
                            .putExtra(Account.class.getName(), shop));
                break;
            // 开通分润中心
            case R.id.button4:
                // Request code 100; the screen's result replaces shop in onActivityResult.
                startActivityForResult(new Intent(this, OpenSAAInfo.class)
                        .putExtra(UserProfile.class.getName(), shop), 100);
                break;
            // 修改签名
            case R.id.button5:
                EditText edt = (EditText) LayoutInflater.from(this).inflate(
                        R.layout.view_input, null);
                edt.setText(shop.getName());
                edt.setSelection(shop.getName().length());
                DialogUtil.showInputDialog(this, R.string.xgdpqm, edt, new ShopInfoSignatureEditListener(this));
                break;
            // 身份认证
            case R.id.button6:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 1));
                break;
            // 企业认证
            case R.id.button7:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 2));
                break;
            case R.id.button8:
                startActivity(new Intent(this, IBrower.class)
                        .putExtra(Account.class.getSimpleName(), shop)
                        .putExtra(IBrower.class.getSimpleName(), 16));
                break;
            // 转账
            case R.id.button9:
                if (checkAuthStatus(false)) {
                    Intent transfer = new Intent(this, Transfer.class)
                            .putExtra(Account.class.getName(), shop);
                    startActivity(transfer);
                }
                break;
            case R.id.button2_1:
                startActivity(new Intent(this, IBrower.class)
                        .putExtra(Account.class.getSimpleName(), shop)
                        .putExtra(IBrower.class.getSimpleName(), 46));
                break;
            // 选择经营类目
            case R.id.button10:
                // Request code 102; the chosen category is sent to the server in onActivityResult.
                if (isEditAllowed()) {
                    startActivityForResult(
                            new Intent(this, BusinessClass.class).putExtra(Tariff.class.getName(), shop),
                            102);
                }
                break;
            // 选择地址
            case R.id.button11:
                Intent areaIntent = new Intent(this, ShopAgentAreaAddress.class);
                areaIntent.putExtra(UserProfile.class.getName(), shop);
                // Request code 101; the chosen location is written into shop in onActivityResult.
                startActivityForResult(areaIntent, 101);
                break;
            // 修改客服电话
            case R.id.button12:
                EditText editText1 = (EditText) LayoutInflater.from(this).inflate(
                        R.layout.view_input, null);
                editText1.setText(shop.getServiceTel());
                // Phone input type is set before the selection, and the cursor is placed after the
                // current number.
                editText1.setInputType(InputType.TYPE_CLASS_PHONE);
                editText1.setSelection(shop.getServiceTel().length());
                DialogUtil.showInputDialog(this, R.string.xgkfdh, editText1, new ShopInfoPhoneEditListener(this));
                break;
            // 设置比例
            case R.id.button5_1:
                ratioPicker.show();
                break;
            // 修改邮箱
            case R.id.button13:
                EditText editText2 = (EditText) LayoutInflater.from(this).inflate(
                        R.layout.view_input, null);
                editText2.setText(shop.getEmail());
                editText2.setSelection(shop.getEmail().length());
                editText2.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                // The listener gets the EditText itself so it can read the entered address.
                DialogUtil.showInputDialog(this, R.string.xgdzyx, editText2, new EmailConfirmListener(this, editText2));
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        // The branches are independent instanceof checks, so each request type gets only its own
        // handling.
        super.onRequestSuccess(request);
        // 修改商户信息
        if (request instanceof ModifyShopInfoRequest) {
            // The server's copy replaces the whole shop, which also makes the edit from a cloned
            // shop visible.
            shop = ((ModifyShopInfoRequest) request).getShop();
            refreshViews();
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
        }
        // 修改头像
        if (request instanceof ModifyHeadRequest) {
            // Only the image URL is patched here; the local cropped file is deleted once uploaded.
            shop.setImageUrl(((ModifyHeadRequest) request).getImg());
            shopImage.setImageURI(Uri.parse(shop.getImageUrl()));
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
            ApkPaths.deleteFile(imagePath);
        }
        // 商户详情
        if (request instanceof ShopInfoRequest) {
            shop = ((ShopInfoRequest) request).getShop();
            refreshViews();
        }
    }

    public void setShop(Tariff shop) {
        // Replaces the model without touching the views; refreshViews is needed for the change to
        // show.
        this.shop = shop;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 上传头像
                case 1:
                    // imagePath was set when case 2 or case 4 started the crop with request code
                    // 1, which is handled here; the upload sends the kind, "0", the shop id and
                    // that path.
                    if (!TextUtils.isEmpty(imagePath)) {
                        Request request = new ModifyHeadRequest(shop.getKind(),
                                "0", shop.getId(), imagePath);
                        sendRequest(request, null, 0);
                    }
                    break;
                // 相机图片
                case 2:
                    // photoUri is set by takePhoto when the photo is written to a known location;
                    // otherwise the result Intent is tried, first as data, then as a "data"
                    // parcelable extra when that is a Uri (a thumbnail Bitmap has no file).
                    if (photoUri == null && data != null) {
                        photoUri = data.getData();
                        if (photoUri == null && data.getParcelableExtra("data") instanceof Uri)
                            photoUri = data.getParcelableExtra("data");
                    }

                    // The Uri's path is treated as a file path and must exist, so a Uri with no
                    // such file on disk is skipped.
                    if (photoUri != null && new File(photoUri.getPath()).exists()) {
                        imagePath = ImagePicker.cropImage(this, photoUri, 500, 500, 1);
                        // Cleared so that a later camera result without a saved Uri does not reuse
                        // this photo.
                        photoUri = null;
                    }
                    break;
                // 相册图片
                case 4:
                    if (data != null) {
                        // The gallery Uri is turned into a file path first, then cropped with
                        // request code 1 like the camera photo.
                        imagePath = ImagePicker.getPath(this, data.getData());
                        imagePath = ImagePicker.cropImage(this, imagePath, 500, 500, 1);
                    }
                    break;
                // 开通商铺分润中心
                case 100:
                    if (data != null) {
                        shop = (Tariff) data.getSerializableExtra(UserProfile.class.getName());
                    }
                    break;
                // 省、市、区选择
                case 101:
                    if (data != null) {
                        LocationInfo info = (LocationInfo) data
                                .getSerializableExtra(LocationInfo.class.getName());
                        // Only the in-memory shop changes here; no request is sent for the new
                        // location.
                        shop.setLocation(info);
                    }
                    break;
                // 经营类目
                case 102:
                    if (data != null) {
                        SubCategory s = (SubCategory) data.getSerializableExtra("data");
                        // The category is set on a copy and sent; shop itself changes only when
                        // the request succeeds, so a failed request leaves the shown data as it
                        // was.
                        Tariff c = cloneShop();
                        c.setProfile(s);
                        sendRequest(new ModifyShopInfoRequest(c), null, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Copies shop through Tariff.clone so that edits can be prepared without changing the
     * displayed model.
     */
    Tariff cloneShop() {
        Tariff tmp = null;
        try {
            tmp = (Tariff) shop.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Returns null when cloning is not supported, which makes the caller throw when it sets
        // a field.
        return tmp;
    }
}
