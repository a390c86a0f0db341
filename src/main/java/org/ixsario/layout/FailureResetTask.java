/*
 * Runnable that refreshFailed posts with a 500 ms delay. It hides the header, restores the down
 * arrow and normal hint, and clears the failure icon. It returns both states to 2, which lets new
 * pulls through.
 */
package org.ixsario.layout;

import android.view.View;

import org.cj.R;

class FailureResetTask implements Runnable {
  final PullToRefreshLayout layout;

  FailureResetTask(PullToRefreshLayout layout) {
    this.layout = layout;
  }

  @Override
  public void run() {
    layout.setHeaderTopMargin(-layout.headerHeight);
    layout.arrowImage.setVisibility(View.VISIBLE);
    layout.arrowImage.setImageResource(R.drawable.arrow_down);
    layout.hintText.setText(R.string.listview_header_hint_normal);
    layout.headerState = 2;
    layout.footerState = 2;
    layout.hintText.setCompoundDrawablesWithIntrinsicBounds(null, null,
        null, null);
  }
}
