// Stand-in for the codetail CircularReveal library (io.codetail.animation), written from this app's
// callers (fragment/TripsFragment).
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {
    /** A circular reveal (or, with the radii swapped, a collapse) of view around (centerX, centerY). */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
