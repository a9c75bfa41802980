/*
 * Draws the dial on each frame from the needle position that Gauge supplies. It draws a grey
 * track, then a blue arc whose sweep is the needle's fraction of the maximum, a red needle with a
 * hub, the two scale end labels, and the speed with its unit. Every size scales with the smaller
 * padded side, so the dial stays round and centred whatever the view's shape.
 */
package com.altevel.trackingworld.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Speedometer: a 270 degree arc from 0 to the maximum speed, filled up to the needle, with the
 * speed written in the middle.
 */
public class SpeedView extends Gauge {

    /**
     * In screen coordinates angles run clockwise from the x axis. The arc therefore starts at the
     * lower left (135 degrees) and sweeps round to the lower right (45 degrees), leaving the
     * bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private float speedometerWidth = 30f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        needlePaint.setColor(0xFFE53935);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Width of the dial arc in pixels.
     */
    public void setSpeedometerWidth(float speedometerWidth) {
        this.speedometerWidth = speedometerWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the oval, so taking off its width keeps the thick arc inside
        // the square. With size 300 and width 30, the radius is 135 and the stroke's outer edge is
        // 150 from the centre.
        float radius = (size - speedometerWidth) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float current = getCurrentSpeed();
        // A zero or negative maximum gives fraction 0 instead of a division by it. For example,
        // speed 50 of 100 gives 0.5, a 135 degree fill and a needle angle of 270 degrees, which
        // points straight up.
        float fraction = getMaxSpeed() > 0 ? current / getMaxSpeed() : 0f;
        arcPaint.setStrokeWidth(speedometerWidth);
        arcPaint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, arcPaint);
        arcPaint.setColor(0xFF2196F3);
        canvas.drawArc(oval, START_ANGLE, SWEEP * fraction, false, arcPaint);

        double angle = Math.toRadians(START_ANGLE + SWEEP * fraction);
        float needle = radius - speedometerWidth;
        needlePaint.setStrokeWidth(Math.max(4f, size / 60f));
        canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)), cy + (float) (needle * Math.sin(angle)), needlePaint);
        canvas.drawCircle(cx, cy, size / 25f, needlePaint);

        // scale ends under the arc's two tips
        textPaint.setTextSize(size / 14f);
        // 0.71 is about cos 45 degrees, which puts each label under one arc tip. Each label is
        // then pushed down by the arc width and one text height.
        float endY = cy + radius * 0.71f + speedometerWidth + textPaint.getTextSize();
        canvas.drawText("0", cx - radius * 0.71f, endY, textPaint);
        canvas.drawText(String.valueOf((int) getMaxSpeed()), cx + radius * 0.71f, endY, textPaint);

        String speedText = String.valueOf((int) current);
        textPaint.setTextSize(size / 7f);
        float textY = cy + radius * 0.55f;
        if (isUnitUnderSpeedText()) {
            canvas.drawText(speedText, cx, textY, textPaint);
            textPaint.setTextSize(size / 14f);
            canvas.drawText(getUnit(), cx, textY + textPaint.getTextSize() * 1.3f, textPaint);
        } else {
            canvas.drawText(speedText + " " + getUnit(), cx, textY, textPaint);
        }
    }
}
