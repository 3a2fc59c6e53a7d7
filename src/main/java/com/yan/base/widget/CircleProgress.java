/*
 * Draws a ring progress indicator: a full grey circle plus a coloured arc that starts at the top,
 * with a sweep of value over max clamped to 0..1. A value is set either at once or through a
 * one-second animation that repaints on each frame. At most one animator exists at a time, and it
 * is cancelled when a new value is set or the view leaves the window.
 */
package com.yan.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yan.base.R;

/**
 * 圆环进度：灰色整圆 + 按 value / max 画的彩色圆弧
 */
public class CircleProgress extends View {
    private float mMaxValue = 100;
    private float mValue;
    private Paint mBgPaint;
    private Paint mArcPaint;
    private RectF mRect = new RectF();
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight density-independent pixels, so the stroke is 16 px on a density-2 screen.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(strokeWidth);
        mBgPaint.setColor(getResources().getColor(R.color.base_grey));
        // The copy takes the background paint's anti-aliasing, style and width, so both strokes
        // match before the arc gets round caps and its own colour.
        mArcPaint = new Paint(mBgPaint);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(getResources().getColor(R.color.base_primary));
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setValueWithAnimation(float value) {
        cancelAnimator();
        // The animation starts from the value currently shown, so an interrupted animation carries
        // on from where it stopped.
        mAnimator = ValueAnimator.ofFloat(mValue, value);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setValueWithoutAnimation(float value) {
        cancelAnimator();
        mValue = value;
        invalidate();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBgPaint.getStrokeWidth() / 2;
        // The ring sits in a square as large as the smaller padded side, centred, and inset by
        // half the stroke so the stroke stays inside: a 200×100 view with no padding and a 16 px
        // stroke gives size 100, left 50, top 0 and the rect 58,8,142,92.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // A max of zero or less draws no arc; a value of 25 out of 100 sweeps 90 degrees clockwise
        // from -90, which is the top, and 150 out of 100 is capped at a full circle.
        float percent = mMaxValue > 0 ? Math.max(0, Math.min(1, mValue / mMaxValue)) : 0;
        if (percent > 0) {
            canvas.drawArc(mRect, -90, 360 * percent, false, mArcPaint);
        }
    }
}
