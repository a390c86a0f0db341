/*
 * Base screen that builds the window content, wires the toolbar, an optional loading and retry
 * overlay, and HTTP callbacks for subclasses. onCreate registers the screen with the application
 * and creates the HttpClientHelper presenter with this screen as its callback. It then wraps the
 * layout from getContentLayoutId in buildContent and calls initViews. Subclasses steer all of this
 * by overriding getContentLayoutId, getTitleResId, isProgressEnabled and usesActionBar. The
 * overlay moves between a spinner (showLoading), hidden (onRequestSuccess) and retry text
 * (onRequestError), and tapping the retry text calls onRequestEmpty.
 */
package core.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.ResponseHandlerInterface;

import org.cj.R;
import org.cj.error.ApiException;

import app.Activity.ActivityCallback;
import app.main.HttpClientHelper;
import app.main.MyApplication;
import app.net2.Request;
import app.upgrade.UpgradeTask;
import util.ToastHelper;

/**
 * 所有界面的基类：标题栏、加载层、网络请求和回调
 */
public abstract class BaseAppCompatFragmentActivity extends AppCompatActivity
		implements ActivityCallback, HttpClientHelper.RequestCallback, UpgradeTask.Callback {

	/**
	 * Either the view with id toolbar from the inflated layout or one built in buildContent; null
	 * when no layout is set, or when the layout has none and usesActionBar is false.
	 */
	protected Toolbar toolbar;
	TextView titleView;
	/**
	 * Created in onCreate before the content is built, so requests can already be sent from
	 * initViews.
	 */
	HttpClientHelper presenter;
	// 加载层：进度条和重试提示
	FrameLayout progressLayer, contentFrame;
	ProgressBar progressBar;
	TextView retryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregisterActivity in onDestroy.
		MyApplication.getInstance().registerActivity(this);
		presenter = new HttpClientHelper(this, this);
		// Zero or negative means the subclass sets its own content; buildContent is then skipped,
		// contentFrame stays null, and no toolbar or overlay is made here.
		if (getContentLayoutId() > 0) {
			setContentView(buildContent(getContentLayoutId()));
		}
		// Runs after the content exists, so initViews can find the toolbar and contentFrame set
		// above.
		initViews(savedInstanceState);
	}

	/**
	 * Stacks an optional built toolbar over a frame holding the inflated layout, and returns the
	 * root for setContentView.
	 */
	View buildContent(int layoutId) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout frame = new FrameLayout(this);
		getLayoutInflater().inflate(layoutId, frame, true);
		// A layout with its own toolbar keeps it; the others get one built here.
		toolbar = (Toolbar) frame.findViewById(R.id.toolbar);
		titleView = (TextView) frame.findViewById(R.id.title);
		if (toolbar == null && usesActionBar()) {
			toolbar = new Toolbar(this);
			// Coloured as the layouts' toolbars: white title on red_bar.
			toolbar.setBackgroundColor(getResources().getColor(R.color.red_bar));
			titleView = new TextView(this);
			// Given id title so it matches the views that layouts with their own toolbar provide.
			titleView.setId(R.id.title);
			titleView.setTextColor(getResources().getColor(R.color.white));
			// 18 is in scaled pixels, the default unit of setTextSize.
			titleView.setTextSize(18);
			titleView.setSingleLine(true);
			toolbar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
					Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Height 0 with weight 1 makes the frame take all the height left under the toolbar.
		root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Kept for addProgressLayer, which initViews calls next.
		contentFrame = frame;
		return root;
	}

	/** Screens answer isProgressEnabled from their extras, so the layer is added in initViews. */
	void addProgressLayer(FrameLayout frame) {
		// The null check on progressLayer makes repeat calls add nothing.
		if (frame != null && progressLayer == null && isProgressEnabled()) {
			progressLayer = new FrameLayout(this);
			// Clickable, so touches on the visible overlay stop here instead of reaching the
			// content beneath.
			progressLayer.setClickable(true);
			// The overlay is opaque and starts visible, covering the content until a request
			// succeeds.
			progressLayer.setBackgroundColor(0xFFFFFFFF);
			progressBar = new ProgressBar(this);
			progressLayer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			retryView = new TextView(this);
			retryView.setGravity(Gravity.CENTER);
			// Starts hidden; onRequestError shows it with the error text.
			retryView.setVisibility(View.GONE);
			retryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The default onRequestEmpty only restores the spinner; a subclass that
					// overrides it can resend its request there.
					onRequestEmpty();
				}
			});
			progressLayer.addView(retryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Added last, so it draws above the inflated layout in the frame.
			frame.addView(progressLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Hook: return a layout resource to have buildContent wrap it; 0 skips that.
	 */
	public int getContentLayoutId() {
		return 0;
	}

	/**
	 * Hook: a positive string id is passed to setTitle in initViews.
	 */
	public int getTitleResId() {
		return 0;
	}

	/**
	 * Hook read only by addProgressLayer; true adds the overlay.
	 */
	public boolean isProgressEnabled() {
		return false;
	}

	/**
	 * Hook: false stops buildContent from creating a toolbar when the layout has none.
	 */
	public boolean usesActionBar() {
		return true;
	}

	/**
	 * Overrides should call super to keep the overlay and toolbar set up.
	 */
	public void initViews(Bundle savedInstanceState) {
		addProgressLayer(contentFrame);
		if (toolbar != null) {
			// AppCompat throws if setSupportActionBar is called while the window theme already
			// supplies an action bar, so it is set only when none exists.
			if (getSupportActionBar() == null) {
				setSupportActionBar(toolbar);
			}
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
		}
		if (getTitleResId() > 0) {
			setTitle(getTitleResId());
		}
	}

	/**
	 * No-op without a toolbar; otherwise the navigation icon calls finishActivity and titleView,
	 * which must then be non-null, takes the colour.
	 */
	public void setToolbarStyle(int navIconRes, int titleColor) {
		if (toolbar == null) {
			return;
		}
		toolbar.setNavigationIcon(navIconRes);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		titleView.setTextColor(titleColor);
	}

	/** 显示加载层的进度 */
	public void showLoading() {
		// Does nothing on screens without the overlay.
		if (progressLayer != null) {
			progressLayer.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.GONE);
		}
	}

	/** 首次加载和重试 */
	public void onRequestEmpty() {
		showLoading();
	}

	public HttpClientHelper getPresenter() {
		return presenter;
	}

	public void sendRequest(Request request, ResponseHandlerInterface handler, int state) {
		// The presenter was created with this screen as its RequestCallback.
		presenter.sendRequest(request, handler, state, 0);
	}

	/** 不显示进度提示 */
	public void sendRequestQuietly(Request request, ResponseHandlerInterface handler, int state) {
		presenter.sendRequestAfterHideKeyboard(request, handler, state);
	}

	public void cancelRequests() {
		presenter.cancelRequests();
	}

	@Override
	public void onRequestSuccess(Request request) {
		// Hides the whole overlay; showLoading makes it visible again.
		if (progressLayer != null) {
			progressLayer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestError(Request request, Throwable error) {
		// A null message skips the toast, but the retry text is still shown, empty.
		if (error.getMessage() != null) {
			showToast(error.getMessage());
		}
		if (progressLayer != null) {
			progressLayer.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			retryView.setText(error.getMessage());
			retryView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Throwable error) {
		// Only ApiException leads to the timeout dialog; other errors are ignored here.
		if (error instanceof ApiException) {
			MyApplication.getInstance().showTimeoutDialog(this);
		}
	}

	public void showToastByIdSticky(int resId, boolean success) {
		ToastHelper.getInstance().showToast(this, getString(resId), success);
	}

	public void showToastSticky(String text, boolean success) {
		ToastHelper.getInstance().showToast(this, text, success);
	}

	public void showToastById(int resId) {
		ToastHelper.getInstance().showPlainToast(this, getString(resId));
	}

	public void showToast(String text) {
		ToastHelper.getInstance().showPlainToast(this, text);
	}

	public void finishActivity() {
		finish();
	}

	@Override
	public void onResult(Object result) {
	}

	@Override
	public void installApk(int type) {
	}

	@Override
	protected void onDestroy() {
		// Unregisters the screen and cancels its outstanding requests before the framework tears
		// it down.
		MyApplication.getInstance().unregisterActivity(this);
		presenter.cancelRequests();
		super.onDestroy();
	}
}
