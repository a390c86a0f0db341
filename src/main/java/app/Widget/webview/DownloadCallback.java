/*
 * Download listener for a save-image request that reports the outcome as a toast. Each status
 * change is posted to the main looper. There, a finished download shows the success toast, a
 * failed one shows the plain failure toast, and any other status shows nothing.
 */
package app.Widget.webview;

import android.os.Handler;
import android.os.Looper;

import util.ToastHelper;

import core.download.DownloadListener;
import core.download.DownloadResult;

import org.cj.R;

class DownloadCallback implements DownloadListener {
    final DownloadClickListener parent;

    DownloadCallback(final DownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStatusChanged(final DownloadResult downloadResult) {
        // The download thread has no looper, so the toast is shown from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (downloadResult.getStatus()) {
                    case DownloadResult.STATUS_FINISHED:
                        // Message text comes from the web view's context, while the toast itself
                        // is given the application context.
                        ToastHelper.getInstance().showToast(parent.webView.context.getApplicationContext(), parent.webView.getContext().getString(R.string.save_success), true);
                        break;
                    case DownloadResult.STATUS_FAILED:
                        ToastHelper.getInstance().showPlainToast(parent.webView.context.getApplicationContext(), parent.webView.getContext().getString(R.string.save_failed));
                        break;
                }
            }
        });
    }
}
