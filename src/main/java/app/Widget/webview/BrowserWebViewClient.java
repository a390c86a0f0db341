package app.Widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.App;

/**
 * WebViewClient for CustomWebView: shows the progress while a page loads; pages of the app's own
 * server load in place, other links open outside.
 */
public class BrowserWebViewClient extends WebViewClient {

	/**
	 * Returning true always means the WebView never loads a link by itself. In-app pages are
	 * loaded here explicitly, and a null url loads nothing.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith(App.getInstance().getBaseUrl())) {
			view.loadUrl(url);
		} else if (url != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// The context need not be an Activity, and starting from one that is not requires
				// a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		((CustomWebView) view).showProgress();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		((CustomWebView) view).hideProgress();
		super.onPageFinished(view, url);
	}
}
