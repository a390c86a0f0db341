/*
 * Dialog click listener that ignores clicks and only keeps the BrowserWebViewClient passed to its
 * constructor.
 */
package app.Widget.webview;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
        final BrowserWebViewClient host;

        NoOpClickListener(final BrowserWebViewClient host) {
                this.host = host;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
                // does nothing
        }
}
