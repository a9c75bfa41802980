package com.altevel.trackingworld.Utility;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Base of the speed gauges: the target speed, the scale maximum and the needle animation. The
 * subclass draws the dial.
 */
public abstract class Gauge extends View {

    private float speed;
    private float currentSpeed;
    private float maxSpeed = 100f;
    private boolean withTremble;
    private boolean unitUnderSpeedText;
    private final String unit = "Km/h";
    private ValueAnimator animator;
    private final Random random = new Random();

    public Gauge(Context context) {
        this(context, null);
    }

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
        invalidate();
    }

    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
        invalidate();
    }

    /**
     * Moves the needle to the given speed, kept within 0..maxSpeed. getSpeed reports the target at
     * once, while the needle animates towards it.
     */
    public void speedTo(float target) {
        speed = Math.max(0f, Math.min(target, maxSpeed));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(currentSpeed, speed);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSpeed = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public float getSpeed() {
        return speed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Where the needle stands now; with tremble on and the needle at rest, it shakes by up to 1%
     * of the scale around the target.
     */
    protected float getCurrentSpeed() {
        if (withTremble && (animator == null || !animator.isRunning())) {
            postInvalidateDelayed(150);
            return Math.max(0f, Math.min(speed + (random.nextFloat() - 0.5f) * maxSpeed * 0.02f, maxSpeed));
        }
        return currentSpeed;
    }

    protected boolean isUnitUnderSpeedText() {
        return unitUnderSpeedText;
    }

    protected String getUnit() {
        return unit;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
