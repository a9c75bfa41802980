// Stand-in for the codetail CircularReveal library (io.codetail.animation), written from this app's
// callers (fragment/TripsFragment).
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A circular reveal run by the platform's android.view.ViewAnimationUtils (API 21, the app's
 * minSdk). The platform animator is made at start(), so that reverse() can copy the settings.
 */
public class SupportAnimator {
    private final View mView;
    private final int mCenterX;
    private final int mCenterY;
    private final float mStartRadius;
    private final float mEndRadius;
    private Interpolator mInterpolator;
    private int mDuration = -1;
    private final List<AnimatorListener> mListeners = new ArrayList<>();

    SupportAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        mView = view;
        mCenterX = centerX;
        mCenterY = centerY;
        mStartRadius = startRadius;
        mEndRadius = endRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void addListener(AnimatorListener listener) {
        mListeners.add(listener);
    }

    /** The same animation running back, from the end radius to the start radius. */
    public SupportAnimator reverse() {
        SupportAnimator reversed = new SupportAnimator(mView, mCenterX, mCenterY, mEndRadius, mStartRadius);
        reversed.mInterpolator = mInterpolator;
        reversed.mDuration = mDuration;
        return reversed;
    }

    public void start() {
        Animator animator = android.view.ViewAnimationUtils.createCircularReveal(
                mView, mCenterX, mCenterY, mStartRadius, mEndRadius);
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        if (mDuration >= 0) {
            animator.setDuration(mDuration);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimatorListener listener : mListeners) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimatorListener listener : mListeners) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimatorListener listener : mListeners) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (AnimatorListener listener : mListeners) {
                    listener.onAnimationRepeat();
                }
            }
        });
        animator.start();
    }

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
