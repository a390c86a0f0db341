/*
 * WebChromeClient that links page events to its activity and a CustomWebView. Load progress goes
 * into the view's progress bar. Fullscreen video is shown by adding a black, touch-swallowing
 * container to the decor view and setting the fullscreen window flag, and hideCustomView undoes
 * both. File inputs start an activity with request code 1, whose result returns through
 * CustomWebView.forwardActivityResult into handleActivityResult. The default video poster and
 * loading view are built on first request and reused.
 */
package app.Widget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import core.Activity.BaseAppCompatFragmentActivity;

import org.cj.R;

public class WebViewChromeClient extends WebChromeClient {
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * View handed to new windows in onCreateWindow; progress updates go instead to whichever view
     * the callback names.
     */
    CustomWebView webView;

    private FrameLayout fullscreenContainer;
    /**
     * Non-null exactly while a custom view is showing; it gates both showCustomView and
     * hideCustomView.
     */
    private View customView;
    private Bitmap defaultVideoPoster = null;
    private View loadingProgressView = null;
    CustomViewCallback customViewCallback;
    ValueCallback<Uri> filePathCallback;
    /**
     * Pending chooser callback from Lollipop on, cleared once it is answered.
     */
    ValueCallback<Uri[]> fileChooserCallback;

    BaseAppCompatFragmentActivity activity;

    public WebViewChromeClient(final BaseAppCompatFragmentActivity activity, CustomWebView webView) {
        this.webView = webView;

        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (defaultVideoPoster == null)
            defaultVideoPoster = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.default_video_poster);
        return defaultVideoPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingProgressView == null) {
            final LayoutInflater inflater = LayoutInflater.from(activity);
            loadingProgressView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return loadingProgressView;
    }

    @Override
    public void onShowCustomView(final View view, final CustomViewCallback callback) {
        showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    /**
     * Casts the callback's view, so this client must only be attached to a CustomWebView.
     */
    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        ((CustomWebView) view).setProgress(newProgress);
    }

    @Override
    public boolean onCreateWindow(final WebView view, final boolean isDialog,
                                  final boolean userGesture, final Message resultMsg) {
        final WebView.WebViewTransport transportObj = (WebView.WebViewTransport) resultMsg.obj;
        // The new window gets this client's own web view, so a popup loads into the same view;
        // returning true tells WebView a view was supplied.
        transportObj.setWebView(webView);
        resultMsg.sendToTarget();
        return true;
    }

    private void showCustomView(final View view, final CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The rejected view's callback is told it is hidden, and the first view stays.
            callback.onCustomViewHidden();
            return;
        }

        final FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenContainer(activity);
        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
        customView = view;
        // false means set: the flag is added and the activity goes fullscreen.
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    @SuppressWarnings("deprecation")
    private void setFullscreenFlag(final boolean clear) {
        // setFlags writes only the bits inside the FULLSCREEN mask, so passing 0 when clear is
        // true removes the flag and leaves other window flags alone.
        activity.getWindow().setFlags(
                (clear) ? 0 :
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideCustomView() {
        if (customView == null) return;

        setFullscreenFlag(true);

        final FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch, so taps on the black background never reach the views beneath.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(
            final WebView webView, final ValueCallback<Uri[]> filePathCallback,
            final FileChooserParams fileChooserParams) {

        // A still-pending earlier request is answered with null, meaning cancelled, before the new
        // callback replaces it.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        fileChooserCallback = filePathCallback;

        final Intent contentSelectionIntent = fileChooserParams.createIntent();
        // Request code 1 is what handleActivityResult checks to recognise this result.
        activity.startActivityForResult(contentSelectionIntent, 1);

        // true tells WebView the chooser is handled and the callback will be answered later.
        return true;
    }

    public void handleActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            // Below Lollipop a single Uri is delivered, null when the user cancelled or no data
            // came back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (filePathCallback != null) {
                    Uri result = null;
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        result = data.getData();
                    }
                    filePathCallback.onReceiveValue(result);
                }
            } else if (fileChooserCallback != null) {
                // parseResult turns the result into a Uri array and gives null for a non-OK
                // result; clearing the callback keeps a later result from answering it twice.
                fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileChooserCallback = null;
            }
        }
    }
}
