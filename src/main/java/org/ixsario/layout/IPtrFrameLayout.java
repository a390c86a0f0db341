package org.ixsario.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * PtrFrameLayout subclass that picks its dispatch path based on whether a child has asked not to
 * be intercepted.
 */
public class IPtrFrameLayout extends PtrFrameLayout {
  /**
   * Holds the last value passed to requestDisallowInterceptTouchEvent in the current gesture.
   */
  private boolean disallowIntercept = false;

  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    this.disallowIntercept = disallowIntercept;
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
  }

  public IPtrFrameLayout(Context context) {
    super(context);
  }

  public IPtrFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent e) {
    // While a child disallows interception, events go through dispatchTouchEventSupper instead of
    // the PtrFrameLayout dispatch. As in ViewGroup, a new gesture starts with interception allowed.
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      disallowIntercept = false;
    }
    return disallowIntercept ? dispatchTouchEventSupper(e) : super.dispatchTouchEvent(e);
  }
}
