/*
 * WebView subclass that enables JavaScript and DOM storage, draws a thin load-progress bar over
 * its top edge, allows zoom only while two or more fingers are down, and offers to save a
 * long-pressed image. WebViewChromeClient pushes page progress in through setProgress. Activity
 * results go back out to that client, which setWebChromeClient remembers. Both constructors run
 * the same setup, and addProgressBar must run before any setProgress call because it creates the
 * bar.
 */
package app.Widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

import org.cj.R;

public class CustomWebView extends WebView implements View.OnLongClickListener {
    ProgressBar progressBar;
    /**
     * Last value given to setProgress; it starts at 100 and hideProgress resets it to 100, so
     * getProgress reports a finished load while no bar is showing.
     */
    private int progress = 100;
    private boolean progressVisible = false;
    /**
     * Set only by this class's loadUrl override and reset to null by clearLoadedUrl.
     */
    private String loadedUrl;

    WebViewChromeClient chromeClient;
    /**
     * Construction context, used for the save-image dialog and, through the download classes, for
     * the download manager and toasts.
     */
    Context context;

    /**
     * Static, so the reflective lookups run once per process and every instance shares the result.
     */
    private static boolean reflectionLoaded = false;
    private static Method onPauseMethod = null;
    private static Method onResumeMethod = null;
    private static Method setFindIsUpMethod = null;
    private static Method notifyFindDialogDismissedMethod = null;

    public CustomWebView(final Context context) {
        super(context);
        this.context = context;
        configureSettings();
        addProgressBar();
        loadReflectiveMethods();
    }

    public CustomWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        configureSettings();
        addProgressBar();
        loadReflectiveMethods();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings() {
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);

        // File URLs may not read other file URLs or any other origin; these setters exist only
        // from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Lollipop and later also allow mixed content in compatibility mode; KitKat and later get
        // a hardware layer, Honeycomb up to KitKat a software layer, and older releases keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Registers this view as its own long-click listener, which is why onLongClick can cast
        // its argument to WebView.
        setOnLongClickListener(this);
    }

    void addProgressBar() {
        // Full-width bar 3 pixels tall at (0, 0); WebView is an AbsoluteLayout, so these
        // parameters lay the bar over the page's top edge.
        progressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0));
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.horizontal_progress));
        addView(progressBar);
    }

    // controls zoom, allows pinch zooming
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getAction();

        // getAction keeps the pointer index in its upper bits, so the numbered constants match a
        // press or lift of the first, second or third finger; a fourth finger's press matches
        // neither list and leaves zoom unchanged.
        if (action != MotionEvent.ACTION_DOWN &&
            action != MotionEvent.ACTION_POINTER_DOWN &&
            action != MotionEvent.ACTION_POINTER_1_DOWN &&
            action != MotionEvent.ACTION_POINTER_2_DOWN &&
            action != MotionEvent.ACTION_POINTER_3_DOWN) {

            // Lifting one of the first three fingers switches zoom off again.
            if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_POINTER_UP ||
                action == MotionEvent.ACTION_POINTER_1_UP ||
                action == MotionEvent.ACTION_POINTER_2_UP ||
                action == MotionEvent.ACTION_POINTER_3_UP) {
                getSettings().setBuiltInZoomControls(false);
                getSettings().setSupportZoom(false);
            }
        } else {
                // two fingers or more
                if (event.getPointerCount() > 1) {
                    getSettings().setBuiltInZoomControls(true);
                    getSettings().setSupportZoom(true);
                }
                // one finger only
                else {
                    getSettings().setBuiltInZoomControls(false);
                    getSettings().setSupportZoom(false);
                }
            }
        // Settings change first, so the base WebView handles this same event with the updated zoom
        // support.
        return super.onTouchEvent(event);
    }

    @Override
    public void loadUrl(final String url) {
        loadedUrl = url;
        super.loadUrl(url);
    }

    @Override
    public int getProgress() {
        return progress;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }

    public void showProgress() {
        progressVisible = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress = 100;
        progressVisible = false;
        progressBar.setVisibility(View.GONE);
        requestFocus();
        requestFocusFromTouch();
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    public void clearLoadedUrl() {
        loadedUrl = null;
    }

    private void loadReflectiveMethods() {
        if (!reflectionLoaded) {
            // Each pair of lookups is guarded on its own, so failing to find the find-dialog
            // methods keeps the pause and resume methods; a failure nulls both methods of its
            // pair.
            try {
                onPauseMethod = WebView.class.getMethod("onPause");
                onResumeMethod =  WebView.class.getMethod("onResume");
            } catch (final SecurityException exception) {
                Log.e("CustomWebView", "loadMethods(): " + exception.getMessage());
                onPauseMethod = null;
                onResumeMethod = null;
            } catch (final NoSuchMethodException exception) {
                Log.e("CustomWebView", "loadMethods(): " + exception.getMessage());
                onPauseMethod = null;
                onResumeMethod = null;
            }
            try {
                setFindIsUpMethod = WebView.class.getMethod("setFindIsUp", boolean.class);
                notifyFindDialogDismissedMethod = WebView.class.getMethod("notifyFindDialogDismissed");
            } catch (final SecurityException exception) {
                Log.e("CustomWebView", "loadMethods(): " + exception.getMessage());
                setFindIsUpMethod = null;
                notifyFindDialogDismissedMethod = null;
            } catch (final NoSuchMethodException exception) {
                Log.e("CustomWebView", "loadMethods(): " + exception.getMessage());
                setFindIsUpMethod = null;
                notifyFindDialogDismissedMethod = null;
            }
            // Set even after a failure, so a failed lookup is never retried.
            reflectionLoaded = true;
        }
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(client);

        // Only a WebViewChromeClient is remembered; any other client leaves the previously
        // remembered one in place.
        if (client instanceof WebViewChromeClient)
            chromeClient = (WebViewChromeClient) client;
    }

    public void forwardActivityResult(final int requestCode,
                                      final int resultCode,
                                      final Intent data) {
        // File-chooser results reach the chrome client only through this call.
        if (chromeClient != null)
            chromeClient.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onLongClick(View view) {
        // Only image hits open the save dialog; the method returns false on every path, so the
        // long press is not consumed.
        final WebView.HitTestResult result = ((WebView) view).getHitTestResult();
        if(null == result) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
            return false;
        } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
            String url = result.getExtra();
            AlertDialog.Builder menu = new AlertDialog.Builder(context);
            menu.setTitle(R.string.save_pic_local);
            menu.setPositiveButton(android.R.string.ok, new DownloadClickListener(this, url))
                    .setNegativeButton(android.R.string.cancel, new DismissListener(this));
            menu.create()
                    .show();
        }
        return false;
    }
}
