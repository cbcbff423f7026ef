package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The gestures of a chart's content area, under the chart views: a horizontal drag moves the
 * data by whole steps (to the right: older data), a two-finger pinch narrows or widens the steps.
 * Once a gesture drags or pinches, the children get no more of it, so no long press starts the
 * cursor; in cursor mode every touch goes to the children.
 */
public abstract class ChartContentLayout extends LinearLayout {
    /** The chart container whose data the gestures move and zoom. */
    public interface Holder {
        /** Moves the data by steps, positive to older data. */
        void changeStockOffset(int steps);

        void enlargeKLineWidth();

        void reduceKLineWidth();
    }

    /** Touch models: a touch that has not dragged or pinched (a long press may start the cursor), a drag, a pinch. */
    public static final int TOUCH_NONE = 1, TOUCH_DRAG = 2, TOUCH_ZOOM = 3;
    private int mTouchModel = TOUCH_NONE;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private float mSpacing;

    public ChartContentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getTouchModel() {
        return mTouchModel;
    }

    protected abstract Holder getHolder();

    protected abstract boolean isCursorModel();

    /** The width of one step of data (a bar, a minute), at least 1. */
    protected abstract float getStepWidth();

    /** A cursor touch at x, or its end (up is true). */
    protected void moveCursor(float x, boolean up) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (isCursorModel()) {
            moveCursor(ev.getX(), action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        } else if (action == MotionEvent.ACTION_DOWN) {
            mTouchModel = TOUCH_NONE;
            mDownX = mLastX = ev.getX();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2) {
            mTouchModel = TOUCH_ZOOM;
            mSpacing = spacing(ev);
        } else if (action == MotionEvent.ACTION_MOVE && mTouchModel == TOUCH_ZOOM && ev.getPointerCount() >= 2) {
            float spacing = spacing(ev);
            if (Math.abs(spacing - mSpacing) >= getStepWidth()) {
                if (spacing > mSpacing) {
                    getHolder().enlargeKLineWidth();
                } else {
                    getHolder().reduceKLineWidth();
                }
                mSpacing = spacing;
            }
        } else if (action == MotionEvent.ACTION_MOVE && mTouchModel != TOUCH_ZOOM) {
            if (mTouchModel == TOUCH_NONE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mTouchModel = TOUCH_DRAG;
            }
            int steps = (int) ((ev.getX() - mLastX) / Math.max(1, getStepWidth()));
            if (mTouchModel == TOUCH_DRAG && steps != 0) {
                getHolder().changeStockOffset(steps);
                mLastX += steps * Math.max(1, getStepWidth());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isCursorModel() && mTouchModel != TOUCH_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchModel != TOUCH_NONE || super.onTouchEvent(event);
    }

    private static float spacing(MotionEvent ev) {
        return Math.abs(ev.getX(0) - ev.getX(1));
    }
}
