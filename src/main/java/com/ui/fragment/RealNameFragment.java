/*
 * Real-name verification form. On creation it fetches the user's latest verification record, whose
 * status decides whether the form stays editable (not verified, rejected) or is refilled from the
 * server and locked (pending, approved). Tapping an image slot sets uploadType and opens the host
 * activity's image dialog. The picked image reaches onImagePicked, is compressed and uploaded, and
 * the reply's URL is stored in imageUrls. SubmitClickListener checks the inputs and those URLs
 * before submitting, and a successful submit re-fetches the record and locks the form. The helper
 * listeners and RefillDataRunnable work directly on this fragment's package-visible fields.
 */
package com.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.net.request.CitizenInfo;
import com.app.net.request.CitizenInfoSubmit;
import com.app.net.request.UploadImageRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.Address;
import com.model.Order;

import app.net2.Request;
import util.ImagePicker;

import java.io.File;
import java.util.HashMap;

import ui.fragment.BaseFragment;

public class RealNameFragment extends BaseFragment {

	Spinner typeSpinner;
	Button submitButton;
	TextView nameLabel, idLabel, rejectReason;
	EditText nameInput, numberInput;
	/**
	 * Upload id for the next picked image, set by the slot listeners: 1 and 2 come from the first
	 * and second, and 3 or 4 from the third depending on realnameType. It is 0 until a slot is
	 * tapped, and then nothing is uploaded.
	 */
	int uploadType;
	private FrameLayout pickLayout1, pickLayout2, pickLayout3;
	/**
	 * Keys differ from upload ids: a reply for id 3 lands under key 0 and id 4 under key 3, while
	 * ids 1 and 2 keep their own keys. Server refills also write here, including an empty
	 * hand-held value.
	 */
	HashMap<Integer, String> imageUrls = new HashMap<Integer, String>();// 0手持//1正面//2反面//3营业执照
	SimpleDraweeView photoMain;
	private SimpleDraweeView photoFront, photoBack;
	/**
	 * Compressed file path from the latest pick; an empty value means there is nothing to upload.
	 */
	private String pendingImagePath = "";
	int realnameType = 1;// 1为身份证认证;2为企业认证
	/**
	 * Latest user record from the status reply; RefillDataRunnable reads it when it runs.
	 */
	Order verifyInfo;
	private TextView statusText;
	/**
	 * Copies of the type, number and name sent with the last submission.
	 */
	int submitType;
	String submitName;
	String submitNumber;
	LinearLayout rejectLayout;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.realname_fragment, container,
				false);
		// The reply handler uses the views bound below, so it relies on the reply being handled
		// after this method returns.
		sendRequest(new CitizenInfo(), null, -1);// 查看用户最新审核情况
		typeSpinner = (Spinner) view.findViewById(R.id.spinner01);
		// There is no selection listener until the status reply installs one, so the spinner
		// cannot reset the form before the user's state is known.
		typeSpinner.setOnItemSelectedListener(null);
		submitButton = (Button) view.findViewById(R.id.button1);
		nameLabel = (TextView) view.findViewById(R.id.realname_tv);
		idLabel = (TextView) view.findViewById(R.id.tv_ic);
		rejectReason = (TextView) view.findViewById(R.id.tv_bk);
		rejectLayout = (LinearLayout) view.findViewById(R.id.ll_bk);
		statusText = (TextView) view.findViewById(R.id.renzheng_state);
		nameInput = (EditText) view.findViewById(R.id.editText1);
		numberInput = (EditText) view.findViewById(R.id.editText2);
		pickLayout1 = (FrameLayout) view.findViewById(R.id.button4_1);
		pickLayout2 = (FrameLayout) view.findViewById(R.id.button4_2);
		pickLayout3 = (FrameLayout) view.findViewById(R.id.button4_3);
		// Slot wiring: button4_1 uses the third listener (hand-held or licence), button4_2 the
		// first (upload id 1) and button4_3 the second (upload id 2).
		pickLayout1.setOnClickListener(new ThirdImagePickListener(this));
		pickLayout2.setOnClickListener(new FirstImagePickListener(this));
		pickLayout3.setOnClickListener(new SecondImagePickListener(this));
		photoMain = (SimpleDraweeView) view.findViewById(R.id.imageView0);
		photoFront = (SimpleDraweeView) view.findViewById(R.id.imageView2);
		photoBack = (SimpleDraweeView) view.findViewById(R.id.imageView3);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		return view;
	}

	/**
	 * Turns a picker result into an upload. A result other than OK, or a request code other than 2
	 * or 4, returns without touching pendingImagePath.
	 */
	public void onImagePicked(int requestCode, int resultCode,
			Intent returnedData, Uri mImageCaptureUri) {
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case 2:
			// Code 2 prefers the Uri passed in, then the result's data, then a Uri in its "data"
			// extra.
			Uri convertedUri = mImageCaptureUri;
			if (convertedUri == null && returnedData != null) {
				convertedUri = returnedData.getData();
				if (convertedUri == null && returnedData.getParcelableExtra("data") instanceof Uri)
					convertedUri = returnedData.getParcelableExtra("data");
			}
			// Only a Uri whose path names an existing file gets through, so a Uri whose getPath is
			// not a real file path stops here.
			File convertedPath = convertedUri == null ? null : new File(convertedUri.getPath());
			// Stops if there is no Uri or the captured file is missing, so no empty upload is sent.
			if (convertedPath == null || !convertedPath.exists())
				return;
			pendingImagePath = ImagePicker.compress(getActivity(), convertedUri, 1200,
					1200);
			break;
		case 4:
			// Code 4 takes the Uri from the result's data only and needs a result intent.
			if (returnedData == null)
				return;

			Uri uri1 = returnedData.getData();
			pendingImagePath = ImagePicker.compress(getActivity(), uri1, 1200, 1200);
			break;
		default:
			return;
		}

		// Upload ids 1 to 4 go out unchanged; any other uploadType sends nothing, and an empty
		// compressed path skips the upload.
		if (!TextUtils.isEmpty(pendingImagePath)) {
			switch (uploadType) {
			case 1:
				sendRequest(new UploadImageRequest(1,
						pendingImagePath), null, 0);
				break;
			case 2:
				sendRequest(new UploadImageRequest(2,
						pendingImagePath), null, 0);
				break;
			case 3:
				sendRequest(new UploadImageRequest(
						3, pendingImagePath), null, 0);
				break;
			case 4:
				sendRequest(new UploadImageRequest(
						4, pendingImagePath), null,
						0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reacts to spinner changes. Type 1 is installed while the form is editable (not verified,
	 * rejected) and wipes the inputs and the reject reason on each change. Type 2 is installed for
	 * the locked states and only relabels and shows or hides slots, so the refill's setSelection
	 * calls keep the server data.
	 */
	class TypeSpinnerListener implements AdapterView.OnItemSelectedListener {
		int type;

		public TypeSpinnerListener(int type) {
			super();
			this.type = type;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			switch (this.type) {
			case 1:
				switch (position) {
				case 0:// 身份证
					nameInput.setText("");
					numberInput.setText("");
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					// Restores the placeholder pictures, but imageUrls keeps any earlier uploads,
					// so they still count at submit.
					photoMain.setImageResource(R.mipmap.shouchi);
					photoFront.setImageResource(R.mipmap.zhengmian);
					photoBack.setImageResource(R.mipmap.fanmian);
					nameLabel.setText(getString(R.string.realname_realname));
					idLabel.setText(getString(R.string.ic_number));
					@SuppressWarnings("unused")
					ArrayAdapter<?> adap = ArrayAdapter.createFromResource(
							getActivity(), R.array.zhengjian_,
							android.R.layout.simple_spinner_item);
					adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					realnameType = 1;
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					break;
				case 1:// 营业执照
					nameInput.setText("");
					numberInput.setText("");
					rejectReason.setText("");
					nameLabel.setText(getString(R.string.realname_realname02));
					idLabel.setText(getString(R.string.ic_number02));
					photoMain.setImageResource(R.mipmap.yingye);
					// Licence mode keeps only img_layout3, the slot whose photoMain now shows the
					// licence placeholder.
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.GONE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.GONE);
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					realnameType = 2;
					break;
				default:
					break;
				}
				// Hidden on any type change here, which is why RefillDataRunnable shows it again.
				rejectLayout.setVisibility(View.GONE);
				break;
			// Same relabelling as above, without clearing inputs or images.
			case 2:
				switch (position) {
				case 0:// 身份证
					nameLabel.setText(getString(R.string.realname_realname));
					idLabel.setText(getString(R.string.ic_number));
					@SuppressWarnings("unused")
					ArrayAdapter<?> adap = ArrayAdapter.createFromResource(
							getActivity(), R.array.zhengjian_,
							android.R.layout.simple_spinner_item);
					adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					realnameType = 1;
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					break;
				case 1:// 营业执照
					nameLabel.setText(getString(R.string.realname_realname02));
					idLabel.setText(getString(R.string.ic_number02));
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.GONE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.GONE);
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					realnameType = 2;
					break;
				default:
					break;
				}
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public void onRequestSuccess(Request result) {
		super.onRequestSuccess(result);
		// After a successful submission the record is fetched again, and the inputs and spinner
		// are locked straight away, before that reply arrives.
		if (result instanceof CitizenInfoSubmit) {// 认证结果提交成功才回调到这里
			showToastById(R.string.up_success);
			sendRequest(new CitizenInfo(), null, 0);
			nameInput.clearFocus();
			nameInput.setFocusable(false);
			numberInput.clearFocus();
			numberInput.setFocusable(false);
			typeSpinner.setEnabled(false);
			photoMain.setOnClickListener(null);
			photoFront.setOnClickListener(null);
			photoBack.setOnClickListener(null);
		}
		if (result instanceof UploadImageRequest) {
			// Uses the slot the upload was sent for, so tapping another slot before this reply
			// still files the image under its own key.
			switch (((UploadImageRequest) result).getImageId()) {
			// Ids 3 and 4 both show in photoMain, the one view shared by the hand-held and licence
			// slots.
			case 1:// 正面
				photoFront.setImageURI(Uri.parse(((UploadImageRequest) result)
						.getImgUrl()));
				imageUrls.put(1, ((UploadImageRequest) result).getImgUrl());
				break;
			case 2:// 反面
				photoBack.setImageURI(Uri.parse(((UploadImageRequest) result)
						.getImgUrl()));
				imageUrls.put(2, ((UploadImageRequest) result).getImgUrl());
				break;
			case 3:// 手持
				photoMain.setImageURI(Uri.parse(((UploadImageRequest) result)
						.getImgUrl()));
				imageUrls.put(0, ((UploadImageRequest) result).getImgUrl());
				break;
			case 4:// 营业执照
				photoMain.setImageURI(Uri.parse(((UploadImageRequest) result)
						.getImgUrl()));
				imageUrls.put(3, ((UploadImageRequest) result).getImgUrl());
				break;
			}
		}
		if (result instanceof CitizenInfo) {
			// getSettings holds the number and picture URLs of the last submission, and getTotal
			// gives its type.
			verifyInfo = ((CitizenInfo) result).getUser();
			Address verifyData = verifyInfo.getSettings();
			// Pending and approved install the type-2 listener and lock the form with the submit
			// button hidden. Not verified and rejected install the type-1 listener and leave it
			// editable. Any other status changes nothing.
			switch (verifyInfo.getRealNameStatus()) {
			case 1:// 审核中状态，按提交时的类型进行布局数据回填和界面视图的呈现
				typeSpinner.setOnItemSelectedListener(new TypeSpinnerListener(2));
				statusText.setText(getString(R.string.renzheng_state03));
				// A type other than 1 or 2 refills nothing, but the form is still locked below.
				switch (verifyInfo.getTotal()) {
				case 1:// 身份证
					typeSpinner.setSelection(0, true);
					nameInput.setText(verifyInfo.getRealName());
					numberInput.setText(verifyData.getNumber());
					// The hand-held picture is optional: without it the slot turns INVISIBLE and
					// keeps its space, and key 0 still receives the empty value, which the submit
					// checks ignore.
					if (!TextUtils.isEmpty(verifyData.getHandPic())) {
						getView().findViewById(R.id.img_layout3).setVisibility(
								View.VISIBLE);
						photoMain.setImageURI(Uri.parse(verifyData.getHandPic()));
					} else {
						getView().findViewById(R.id.img_layout3).setVisibility(
								View.INVISIBLE);
					}
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.VISIBLE);
					imageUrls.put(0, verifyData.getHandPic());
					photoFront.setImageURI(Uri.parse(verifyData.getFrontPic()));
					imageUrls.put(1, verifyData.getFrontPic());
					photoBack.setImageURI(Uri.parse(verifyData.getBackPic()));
					imageUrls.put(2, verifyData.getBackPic());
					break;
				case 2:// 营业执照
					nameLabel.setText(getString(R.string.realname_realname02));
					idLabel.setText(getString(R.string.ic_number02));
					getView().findViewById(R.id.img_layout1)
							.setVisibility(View.GONE);
					getView().findViewById(R.id.img_layout2)
							.setVisibility(View.GONE);
					typeSpinner.setSelection(1, true);
					nameInput.setText(verifyInfo.getRealName());
					numberInput.setText(verifyData.getNumber());
					photoMain.setImageURI(Uri.parse(verifyData.getLicensePic()));
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					imageUrls.put(3, verifyData.getLicensePic());
					break;
				}
				submitButton.setVisibility(View.GONE);// 除修改重提交外其他需要提交的状态均要屏蔽该按钮
				nameInput.clearFocus();// 将焦点和获取焦点的能力都去除就相当于视图的不可触
				nameInput.setFocusable(false);
				numberInput.clearFocus();
				numberInput.setFocusable(false);
				photoMain.setOnClickListener(null);// 清除click效果
				photoFront.setOnClickListener(null);
				photoBack.setOnClickListener(null);
				typeSpinner.setEnabled(false);
				break;
			case 2:// 未认证
				// Nothing is refilled, so the inputs stay editable for a first submission.
				typeSpinner.setOnItemSelectedListener(new TypeSpinnerListener(1));// 注册监听事件
				statusText.setText(getString(R.string.renzheng_state01));
				break;
			case 3:// 认证通过
				typeSpinner.setOnItemSelectedListener(new TypeSpinnerListener(2));
				statusText.setText(getString(R.string.renzheng_state02));
				switch (verifyInfo.getTotal()) {
				case 1:// 身份证
					typeSpinner.setSelection(0, true);
					nameInput.setText(verifyInfo.getRealName());
					numberInput.setText(verifyData.getNumber());
					if (!TextUtils.isEmpty(verifyData.getHandPic())) {
						getView().findViewById(R.id.img_layout3).setVisibility(
								View.VISIBLE);
						photoMain.setImageURI(Uri.parse(verifyData.getHandPic()));
					} else {
						getView().findViewById(R.id.img_layout3).setVisibility(
								View.INVISIBLE);
					}
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.VISIBLE);
					imageUrls.put(0, verifyData.getHandPic());
					photoFront.setImageURI(Uri.parse(verifyData.getFrontPic()));
					imageUrls.put(1, verifyData.getFrontPic());
					photoBack.setImageURI(Uri.parse(verifyData.getBackPic()));
					imageUrls.put(2, verifyData.getBackPic());
					break;
				case 2:// 营业执照
					nameLabel.setText(getString(R.string.realname_realname02));
					idLabel.setText(getString(R.string.ic_number02));
					getView().findViewById(R.id.img_layout1)
							.setVisibility(View.GONE);
					getView().findViewById(R.id.img_layout2)
							.setVisibility(View.GONE);
					typeSpinner.setSelection(1, true);
					nameInput.setText(verifyInfo.getRealName());
					numberInput.setText(verifyData.getNumber());
					photoMain.setImageURI(Uri.parse(verifyData.getLicensePic()));
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					imageUrls.put(3, verifyData.getLicensePic());
					break;
				}
				submitButton.setVisibility(View.GONE);
				nameInput.clearFocus();
				nameInput.setFocusable(false);
				numberInput.clearFocus();
				numberInput.setFocusable(false);
				photoMain.setOnClickListener(null);// 清除click效果
				photoFront.setOnClickListener(null);
				photoBack.setOnClickListener(null);
				typeSpinner.setEnabled(false);
				break;
			case 4:// 未通过状态
				typeSpinner.setOnItemSelectedListener(new TypeSpinnerListener(1));
				statusText.setText(getString(R.string.renzheng_state04));
				// The rejected record is refilled into an editable form, so the user can change it
				// and submit again.
				switch (verifyInfo.getTotal()) {
				case 1:// 身份证
					typeSpinner.setSelection(0, true);
					nameInput.setText(verifyInfo.getRealName());
					numberInput.setText(verifyData.getNumber());
					if (!TextUtils.isEmpty(verifyData.getHandPic())) {
						getView().findViewById(R.id.img_layout3).setVisibility(
								View.VISIBLE);
						photoMain.setImageURI(Uri.parse(verifyData.getHandPic()));
					} else {
						getView().findViewById(R.id.img_layout3).setVisibility(
								View.INVISIBLE);
					}
					getView().findViewById(R.id.img_layout1).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.img_layout2).setVisibility(
							View.VISIBLE);
					imageUrls.put(0, verifyData.getHandPic());
					photoFront.setImageURI(Uri.parse(verifyData.getFrontPic()));
					imageUrls.put(1, verifyData.getFrontPic());
					photoBack.setImageURI(Uri.parse(verifyData.getBackPic()));
					imageUrls.put(2, verifyData.getBackPic());
					break;
				case 2:// 营业执照
					nameLabel.setText(getString(R.string.realname_realname02));
					idLabel.setText(getString(R.string.ic_number02));
					getView().findViewById(R.id.img_layout1)
							.setVisibility(View.GONE);
					getView().findViewById(R.id.img_layout2)
							.setVisibility(View.GONE);
					getView().findViewById(R.id.img_layout3).setVisibility(
							View.VISIBLE);
					// The type-1 listener clears the inputs and hides the reason when this
					// selection is handled, so the licence data is refilled 200 ms later by
					// RefillDataRunnable, after that handling.
					typeSpinner.setSelection(1, true);
					new Handler().postDelayed(new RefillDataRunnable(this,
							verifyData, result), 200);
					break;
				}
				rejectLayout.setVisibility(View.VISIBLE);// 仅在驳回状态显示驳回原因
				// The rejection text comes from the reply's code field.
				rejectReason.setText("驳回原因：" + ((CitizenInfo) result).getCode());
				break;
			default:
				break;
			}
		}
	}
}
