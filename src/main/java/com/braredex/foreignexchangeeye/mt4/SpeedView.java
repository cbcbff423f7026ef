package com.braredex.foreignexchangeeye.mt4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.LinkedList;

/**
 * The speed gauge: an arc over 0..400 ms (the range of SpeedChartView) whose needle arc moves to
 * each ping result in turn, with the value in the middle. Results that arrive during an animation
 * wait in a queue. Once totalSize results have been shown it calls the finish listener.
 */
public class SpeedView extends View {
    private static final int ANIM_DURATION = 600;
    private static final float MAX_SPEED = 400;
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    public interface OnAnimFinishListener {
        void onAnimFinish();
    }

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final LinkedList<Integer> mQueue = new LinkedList<>();
    private OnAnimFinishListener mOnAnimFinishListener;
    private ValueAnimator mAnimator;
    private int mTotalSize;
    private int mShownCount;
    /** The value the needle stands at, in ms (0..400). */
    private float mValue;
    /** The text in the middle: the last result, "--" for a failed one. */
    private String mLabel = "0ms";

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(Color.parseColor("#1D2129"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
    }

    public void setTotalSize(int totalSize) {
        mTotalSize = totalSize;
        mShownCount = 0;
    }

    public void setOnAnimFinishListener(OnAnimFinishListener listener) {
        mOnAnimFinishListener = listener;
    }

    public void removeOnAnimFinishListener() {
        mOnAnimFinishListener = null;
    }

    /**
     * Shows one ping result: ms, or -1 for a failed ping (the needle drops to 0). Main thread only.
     */
    public void animSpeed(int speed) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mQueue.addLast(speed);
            return;
        }
        mLabel = speed == -1 ? "--" : speed + "ms";
        mAnimator = ValueAnimator.ofFloat(mValue, Math.max(0, Math.min(speed, MAX_SPEED)));
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShownCount++;
                if (!mQueue.isEmpty()) {
                    animSpeed(mQueue.removeFirst());
                } else if (mShownCount == mTotalSize && mOnAnimFinishListener != null) {
                    mOnAnimFinishListener.onAnimFinish();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No queued result and no finish call for a view that is gone.
        mQueue.clear();
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mArcRect.set(left, top, left + size, top + size);
        mArcPaint.setColor(Color.parseColor("#E6E9F0"));
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.parseColor("#5675F6"));
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mValue / MAX_SPEED, false, mArcPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.drawText(mLabel, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
