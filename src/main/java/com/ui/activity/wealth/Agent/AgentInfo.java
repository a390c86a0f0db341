/*
 * Shows an agent's profile and lets the user edit it. The profile arrives as a serialized extra
 * and is fetched again from the server through onRequestEmpty. refreshInfo redraws the screen from
 * the agent field on every resume. Field edits go through input-dialog callbacks that change a
 * clone and send AgentInfoUpdate, and agent is replaced only when that request succeeds. The
 * avatar flow chains activity results: a camera result (2) or a gallery result (4) leads to a
 * 500×500 crop, and the crop result (1) uploads photoPath with ModifyHeadRequest. On back or
 * finish, the current agent is returned to the caller with result code 11.
 */
package com.ui.activity.wealth.Agent;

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

import com.jlt.benbsc.R;
import com.model.LocationInfo;
import com.model.PersonInfo;
import com.model.UserProfile;
import com.app.net.request.AgentInfoRequest;
import com.app.net.request.AgentInfoUpdate;
import com.app.net.request.ModifyHeadRequest;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.me.RenZhengCenter;
import com.ui.activity.wealth.BindAgentAndArea;
import com.ui.activity.wealth.OpenSAAInfo;
import com.ui.activity.wealth.ShopAgentAreaAddress;
import com.ui.activity.wealth.Transfer;

import app.net2.Request;

import org.cj.bean.Account;

import util.ApkPaths;
import util.DialogUtil;
import util.ImagePicker;

import java.io.File;

public class AgentInfo extends BaseActivity {
    TextView nameView, idCardView, shopNameView, phoneView, authStatusView, addressView, bankView, reserveView, areaView, emailView;
    /**
     * The single shared profile state: the edit callbacks and AuthRedirectCallback read it
     * directly, and server or child-screen results replace it.
     */
    UserProfile agent;
    ImageView photoView;
    /**
     * Camera output location from takePhoto, held until the camera result arrives and cleared
     * after cropping.
     */
    Uri cameraUri;
    /**
     * Path of the cropped image. Empty means no crop has been made, which stops the upload in case
     * 1, and the file is deleted after a successful avatar upload.
     */
    String photoPath = "";

    @Override
    public int getTitleResId() {
        return R.string.dlszl;
    }

    @Override
    public boolean isProgressEnabled() {
        // The progress indicator shows until the profile reports it is loaded; this dereferences
        // agent, so agent must be set before anything calls it.
        return !agent.isLoaded();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_agent_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before super.initViews so agent is already non-null when isProgressEnabled and
        // later hooks use it.
        agent = (UserProfile) getIntent().getSerializableExtra(PersonInfo.class.getName());
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        photoView = (ImageView) findViewById(org.cj.R.id.imageView);
        nameView = (TextView) findViewById(org.cj.R.id.textView1);
        idCardView = (TextView) findViewById(R.id.textView2);
        shopNameView = (TextView) findViewById(R.id.textView3);
        phoneView = (TextView) findViewById(R.id.textView4);
        authStatusView = (TextView) findViewById(R.id.textView5);
        addressView = (TextView) findViewById(R.id.textView6);
        bankView = (TextView) findViewById(R.id.textView7);
        reserveView = (TextView) findViewById(R.id.textView8);
        areaView = (TextView) findViewById(R.id.textView9);
        emailView = (TextView) findViewById(R.id.textView10);
        showLoading();
        // Starts the first server fetch right after the loading indicator is shown.
        onRequestEmpty();
    }

    @Override
    public void onRequestEmpty() {
        super.onRequestEmpty();
        // Fetches the full profile using the agent's id.
        sendRequest(new AgentInfoRequest(agent.getId()), null, 0);
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finishActivity so the result below is set on this path too.
        finishActivity();
    }

    @Override
    public void finishActivity() {
        // Hands the possibly edited profile back under the UserProfile key with result code 11, so
        // the caller sees edits made here.
        setResult(11, new Intent().putExtra(UserProfile.class.getName(), agent));
        super.finishActivity();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws when returning from child screens, after onActivityResult has applied their
        // results to agent.
        refreshInfo();
    }

    void refreshInfo() {
        photoView.setImageURI(Uri.parse(agent.getImageUrl()));
        nameView.setText(agent.getName());
        idCardView.setText(agent.getIdCard());
        shopNameView.setText(agent.getName());
        // authStatus is a numeric string used as an index into R.array.auths; for example "2"
        // shows the third entry, and a non-numeric value throws NumberFormatException.
        authStatusView.setText(getResources().getStringArray(R.array.auths)[Integer.parseInt(agent.getAuthStatus())]);
        areaView.setText(agent.getArea().getName());
        emailView.setText(agent.getEmail());
    }

    /**
     * Statuses 2 and 3 block editing with a confirm dialog (INFO_AUTHED for 2, INFO_SH for 3) and
     * return false; any other status allows the edit.
     */
    boolean checkModifiable() {
        int authStatus = Integer.parseInt(agent.getAuthStatus());
        if (authStatus == 2 || authStatus == 3) {
            DialogUtil.showConfirmDialog(this, authStatus == 2 ? R.string.INFO_AUTHED : R.string.INFO_SH, null);
            return false;
        }
        return true;
    }

    @Override
    public void onImageSourceChosen(int src) {
        // src 1 takes a photo and keeps its Uri for result 2, src 2 opens the gallery with request
        // code 4, and other values do nothing.
        switch (src) {
            case 1:
                cameraUri = ImagePicker.takePhoto(this);
                break;
            case 2:
                ImagePicker.pickImage(this, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true so the caller can proceed for any status other than 1, 3 and 4. For those three
     * it shows a dialog, using the _BD text when needToBind is set, and returns false;
     * AuthRedirectCallback decides whether confirming opens OpenSAAInfo.
     */
    boolean showAuthWarning(boolean needToBind) {
        int resId = 0;
        switch (Integer.parseInt(agent.getAuthStatus())) {
            case 1:
                resId = needToBind ? R.string.AGENT_NEED_AUTH_UN_BD : R.string.AGENT_NEED_AUTH_UN;
                break;
            case 3:
                resId = needToBind ? R.string.AGENT_NEED_AUTH_SH_BD : R.string.AGENT_NEED_AUTH_SH;
                break;
            case 4:
                resId = needToBind ? R.string.AGENT_NEED_AUTH_REJECT_BD : R.string.AGENT_NEED_AUTH_REJECT;
                break;
            default:
                return true;
        }
        DialogUtil.showConfirmDialog(this, resId, new AuthRedirectCallback(this, resId));
        return false;
    }

    /**
     * Name edits are gated by checkModifiable and binding and transfer by showAuthWarning, while
     * the mobile and email dialogs open without either check.
     */
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.button1:
                //头像
                showImgSetDialog();
                break;
            case R.id.button2:
                if (!checkModifiable())
                    return;
                EditText nameInputView = (EditText) LayoutInflater.from(this).inflate(R.layout.view_input, null);
                nameInputView.setText(agent.getName());
                nameInputView.setSelection(agent.getName().length());
                DialogUtil.showInputDialog(this, R.string.xgdpmc, nameInputView, new NameEditCallback(this));
                break;
            case R.id.button4:
                EditText mobileInputView = (EditText) LayoutInflater.from(this).inflate(R.layout.view_input, null);
                mobileInputView.setText(agent.getContactTel());
                mobileInputView.setSelection(mobileInputView.length());
                DialogUtil.showInputDialog(this, R.string.xgdlsms, mobileInputView, new MobileEditCallback(this));
                break;
            case R.id.button5:
                if (showAuthWarning(true))
                    startActivity(new Intent(this, BindAgentAndArea.class).putExtra(Account.class.getName(), agent));
                break;
            case R.id.button6:
                // Request 100; the profile OpenSAAInfo returns replaces agent in onActivityResult.
                startActivityForResult(new Intent(this, OpenSAAInfo.class).putExtra(OpenSAAInfo.class.getName(), true).putExtra(UserProfile.class.getName(), agent), 100);
                break;
            case R.id.button7:
                //转让
                if (showAuthWarning(false))
                    startActivity(new Intent(this, Transfer.class).putExtra(Account.class.getName(), agent));
                break;
            case R.id.button8:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 1));
                break;
            case R.id.button9:
                startActivity(new Intent(this, RenZhengCenter.class).putExtra("index", 2));
                break;
            case R.id.button10:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), agent).putExtra(IBrower.class.getSimpleName(), 17));
                break;
            case R.id.button11:
                //地址设置
                startActivityForResult(new Intent(this, ShopAgentAreaAddress.class).putExtra(UserProfile.class.getName(), agent), 101);
                break;
            case R.id.button12:
                //修改邮箱
                EditText emailInputView = (EditText) LayoutInflater.from(this).inflate(R.layout.view_input, null);
                emailInputView.setText(agent.getEmail());
                emailInputView.setSelection(agent.getEmail().length());
                // The email is only validated after input, in EmailEditCallback.
                emailInputView.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                DialogUtil.showInputDialog(this, R.string.xgdzyx, emailInputView, new EmailEditCallback(this));
                break;
        }
    }


    /**
     * Does not redraw; the new profile appears on the next refreshInfo.
     */
    public void setAgent(UserProfile agent) {
        this.agent = agent;
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof AgentInfoUpdate) {
            // The request carries the edited clone, and adopting it here is what commits the edit
            // locally, so a failed request leaves agent unchanged.
            agent = ((AgentInfoUpdate) request).getAgent();
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
            refreshInfo();
        }
        if (request instanceof ModifyHeadRequest) {
            agent.setImageUrl(((ModifyHeadRequest) request).getImg());
            photoView.setImageURI(Uri.parse(agent.getImageUrl()));
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
            // The cropped file is needed only for the upload and is removed once the server
            // accepts it.
            ApkPaths.deleteFile(photoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so photoPath and cameraUri keep their values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The crop has finished; upload only if a crop path was recorded.
                    if (!TextUtils.isEmpty(photoPath))
                        sendRequest(new ModifyHeadRequest(agent.getKind(), "0", agent.getId(), photoPath), null, 0);
                    break;
                case 2:
                    //调用相机
                    // The "data" extra is used only when it is a Uri, not a thumbnail bitmap.
                    if (cameraUri == null && data != null) {
                        // Fallback when takePhoto gave no Uri: try the intent's data Uri first.
                        cameraUri = data.getData();
                        if (cameraUri == null && data.getParcelableExtra("data") instanceof Uri) {
                            cameraUri = data.getParcelableExtra("data");
                        }
                    }
                    // Crops only if the file exists. cropImage is passed 1, the code handled
                    // above, and cameraUri is cleared so the next capture cannot reuse a stale
                    // Uri.
                    if (cameraUri != null && (new File(cameraUri.getPath())).exists()) {
                        photoPath = ImagePicker.cropImage(this, cameraUri, 500, 500, 1);
                        cameraUri = null;
                    }
                    break;

                case 4:
                    //从系统相册选择
                    if (data != null) {
                        // For a gallery pick, the content Uri is resolved to a file path and then
                        // cropped the same way.
                        photoPath = ImagePicker.getPath(this, data.getData());
                        photoPath = ImagePicker.cropImage(this, photoPath, 500, 500, 1);
                    }
                    break;
                case 100:
                    // OpenSAAInfo returns the profile under the PersonInfo key.
                    if (data != null)
                        agent = (UserProfile) data.getSerializableExtra(PersonInfo.class.getName());
                    break;
                case 101:
                    if (data != null)
                        agent.setLocation((LocationInfo) data.getSerializableExtra(LocationInfo.class.getName()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The edit callbacks use this clone so their changes stay off agent until the server confirms;
     * it returns null if cloning throws.
     */
    UserProfile copyAgent() {
        UserProfile agent2 = null;
        try {
            agent2 = (UserProfile) agent.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return agent2;
    }

}
