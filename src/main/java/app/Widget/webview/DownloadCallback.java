package app.Widget.webview;

import android.os.Looper;

import util.ToastHelper;

import core.download.DownloadListener;
import core.download.DownloadResult;

import org.cj.R;

/**
 * Shows a toast when the image download ends; statuses 4 and 5 pick the success and failure
 * messages.
 */
class DownloadCallback implements DownloadListener {
    final DownloadClickListener parent;

    DownloadCallback(final DownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStatusChanged(final DownloadResult downloadResult) {
        switch (downloadResult.getStatus()) {
            case 4:
                // Looper.prepare lets the toast be shown on a thread that has no looper;
                // Looper.loop then blocks that thread.
                Looper.prepare();
                ToastHelper.getInstance().showToast(parent.webView.context.getApplicationContext(), parent.webView.getContext().getString(R.string.save_success), true);
                Looper.loop();
                break;
            case 5:
                Looper.prepare();
                ToastHelper.getInstance().showPlainToast(parent.webView.context.getApplicationContext(), parent.webView.getContext().getString(R.string.save_failed));
                Looper.loop();
                break;
        }
    }
}
