package org.ixsario.layout;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cj.R;

/**
 * Runs after refreshSuccess. It hides the header, restores the arrow and hint, stamps the update
 * time and sets headerState and footerState back to 2 so pulls work again.
 */
class SuccessResetTask implements Runnable {
  final PullToRefreshLayout layout;

  SuccessResetTask(PullToRefreshLayout layout) {
    this.layout = layout;
  }
  @Override
  public void run() {
    layout.setHeaderTopMargin(-layout.headerHeight);
    layout.arrowImage.setVisibility(View.VISIBLE);
    layout.arrowImage.setImageResource(R.drawable.arrow_down);
    layout.hintText.setText(R.string.listview_header_hint_normal);
    layout.lastUpdatedText.setText(new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss").format(new Date()));
    layout.headerState = 2;
    layout.footerState = 2;
    layout.hintText.setCompoundDrawablesWithIntrinsicBounds(null, null,
        null, null);
  }
}
