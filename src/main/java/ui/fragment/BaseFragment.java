/*
 * Fragment base that owns an HttpClientHelper for its requests, shows errors as toasts and offers
 * toast helpers. The presenter is built in onCreate with the host activity and this fragment as
 * its callback. onDestroy cancels its requests. The callbacks check getActivity() first, so a
 * detached fragment drops error toasts and the timeout dialog.
 */
package ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.loopj.android.http.ResponseHandlerInterface;

import org.cj.error.ApiException;

import app.main.HttpClientHelper;
import app.main.MyApplication;
import app.net2.Request;
import util.ToastHelper;

/**
 * 所有 Fragment 的基类：网络请求和回调、提示
 */
public abstract class BaseFragment extends Fragment implements HttpClientHelper.RequestCallback {
	HttpClientHelper presenter;
	boolean savedState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState != null;
		// getActivity() is already set in onCreate, because attachment comes first in the fragment
		// lifecycle.
		presenter = new HttpClientHelper(getActivity(), this);
	}

	/** 是否由保存的状态恢复而来 */
	public boolean hasSavedState() {
		return savedState;
	}

	public void sendRequest(Request request, ResponseHandlerInterface handler, int state) {
		presenter.sendRequest(request, handler, state, 0);
	}

	public void sendRequestQuietly(Request request, ResponseHandlerInterface handler, int state) {
		presenter.sendRequestAfterHideKeyboard(request, handler, state);
	}

	@Override
	public void onRequestSuccess(Request request) {
	}

	@Override
	public void onRequestError(Request request, Throwable error) {
		if (getActivity() != null && error.getMessage() != null) {
			ToastHelper.getInstance().showPlainToast(getActivity(), error.getMessage());
		}
	}

	@Override
	public void onError(Throwable error) {
		if (error instanceof ApiException && getActivity() != null) {
			MyApplication.getInstance().showTimeoutDialog(getActivity());
		}
	}

	/**
	 * getString needs an attached fragment, so these helpers must be called only while attached.
	 */
	public void showToastByIdSticky(int resId, boolean success) {
		ToastHelper.getInstance().showToast(getActivity(), getString(resId), success);
	}

	public void showToastById(int resId) {
		ToastHelper.getInstance().showPlainToast(getActivity(), getString(resId));
	}

	/**
	 * Makes the same call as showToastByIdSticky.
	 */
	public void showToastById(int resId, boolean success) {
		ToastHelper.getInstance().showToast(getActivity(), getString(resId), success);
	}

	@Override
	public void onDestroy() {
		presenter.cancelRequests();
		super.onDestroy();
	}
}
