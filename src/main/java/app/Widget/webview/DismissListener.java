/*
 * Dialog click listener for the Cancel button of CustomWebView's save-image prompt; it dismisses
 * the clicked dialog.
 */
package app.Widget.webview;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
        final CustomWebView webView;

        DismissListener(final CustomWebView webView) {
                this.webView = webView;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
        }
}
