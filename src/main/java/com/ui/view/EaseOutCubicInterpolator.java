/*
 * Ease-out cubic curve 1 + (t-1)^3, fast at first and flattening at 1; t = 0.5 gives 0.875.
 */
package com.ui.view;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {
    EaseOutCubicInterpolator() {
    }

    public float getInterpolation(float t) {
        --t;
        return t * t * t + 1.0F;
    }
}
