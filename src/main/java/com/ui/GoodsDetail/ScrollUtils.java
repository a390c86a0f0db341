/*
 * Static checks of whether a view, list, WebView or ScrollView sits at its top or bottom edge,
 * plus a helper that scrolls a ScrollView down. Null arguments give false or no action.
 */
package com.ui.GoodsDetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollUtils {

    public static boolean isViewAtTop( View view) {
        return view != null && view.getScrollY() == 0;
    }

    public static boolean isAbsListAtTop(AbsListView absListView) {
        boolean atTop = false;
        if (absListView != null) {
            // With no children the offset stays 0, so only the first visible position decides.
            int firstVisibleChildTop = 0;
            int childCount = absListView.getChildCount();
            if(childCount > 0) {
                // Offset of the first child below the top padding. For example, top 12 with
                // padding 12 gives 0, which counts as at top.
                firstVisibleChildTop = absListView.getChildAt(0).getTop() - absListView.getPaddingTop();
            }
            atTop = absListView.getFirstVisiblePosition() == 0 && firstVisibleChildTop == 0;
        }
        return atTop;
    }

    public static boolean isWebViewAtBottom(WebView webView) {
        // Content height is scaled before an exact comparison. Height 1000 at scale 2.0 is at
        // bottom only when scrollY plus measured height is exactly 2000.
        return webView != null && (webView.getContentHeight() * webView.getScale()) == (webView.getScrollY() + webView.getMeasuredHeight());
    }

    public static boolean isScrollViewAtBottom(ScrollView scrollView) {
        // Needs a first child, which it dereferences. For example, scrollY 500, height 1000 and
        // padding 20 top and bottom give 1460, which is at bottom if the child measures 1460.
        return scrollView != null && (scrollView.getScrollY() + scrollView.getMeasuredHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom()) == scrollView.getChildAt(0).getMeasuredHeight();
    }

    public static void scrollToBottom(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.post(new ScrollToBottomTask(scrollView));
        }
    }
}
