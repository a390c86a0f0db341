/*
 * Positive-button handler of the save-image prompt that starts downloading the long-pressed
 * image's URL into the camera folder under the storage root, then closes the dialog.
 */
package app.Widget.webview;

import android.content.DialogInterface;
import android.text.TextUtils;

import util.ApkPaths;

import core.download.DownloadManager;
import core.download.request.DownloadRequest;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final CustomWebView webView;
    final String url;

    DownloadClickListener(final CustomWebView webView, final String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A null or empty URL starts no download, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(url)) {
            final DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setUrl(url);
            downloadRequest.setSaveDir(ApkPaths.SDCARD_ROOT + "/DCIM/Camera/");
            DownloadManager.getInstance(webView.context).download(downloadRequest, new DownloadCallback(this));
        }
        dialog.dismiss();
    }
}
