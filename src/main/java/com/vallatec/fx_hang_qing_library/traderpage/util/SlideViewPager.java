/*
 * A ViewPager that passes page-change callbacks on to its own listeners and lets a
 * TraderExperienceActivity veto horizontal drags. init registers one internal listener with the
 * base class. setOnPageChangeListener and addOnPageChangeListener only store listeners in this
 * class's fields, and the internal listener passes every callback to the single listener first and
 * then to the list in order. Touch handling records the down position. On each move it calls
 * changeStockOffsetCheck with +1 for a rightward drag or -1 for a leftward one. A false answer
 * keeps the parent from intercepting, and on the intercept path it also stops the pager from
 * taking the gesture.
 */
package com.vallatec.fx_hang_qing_library.traderpage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.traderpage.TraderExperienceActivity;

import java.util.ArrayList;
import java.util.List;

public class SlideViewPager extends ViewPager {

    private final static String CLASS = SlideViewPager.class.getSimpleName() + " ";


    /**
     * Both touch handlers read this gate. When it is false the pager neither intercepts nor
     * consumes touches, so they stay with children or go back to the parent.
     */
    private boolean isEnabledScroll = true;

    /**
     * X of the last ACTION_DOWN seen by onTouchEvent, truncated to int; moves are measured from
     * it, not from the previous move.
     */
    private int mTouchX;

    /**
     * Scaled touch slop from ViewConfiguration, set in init; 0 before that.
     */
    private int mTouchSlop = 0;

    /**
     * Down position seen by onInterceptTouchEvent. Only ACTION_DOWN updates these two fields, so
     * each move's delta is the whole drag since the touch began.
     */
    private float mLastionMotionX;

    private float mLastionMotionY = 0.0F;

    /**
     * 切换指数
     * {@link TraderExperienceActivity}
     */
    public TraderExperienceActivity mTraderExperienceActivity;

    /**
     * Field initializers, including mInternalPageChangeListener, run after super() and before
     * init(), so init never registers a null listener.
     */
    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideViewPager(Context context) {
        this(context, null);
    }

    /**
     * 将页面切换事件分发给外部设置的监听器
     */
    private final OnPageChangeListener mInternalPageChangeListener = new OnPageChangeListener() {
        // Each callback goes to the single listener first, then to the list in insertion order;
        // null entries, which addOnPageChangeListener(null) can add, are skipped.
        @Override
        public void onPageSelected(int position) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
            if (mOnPageChangeListeners != null) {
                final int size = mOnPageChangeListeners.size();
                for (int i = 0; i < size; i++) {
                    OnPageChangeListener olistener = mOnPageChangeListeners.get(i);
                    if (olistener != null) {
                        olistener.onPageSelected(position);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                //position=0表示第一个元素,不断向左滑动，position递增为1，2，3依次类推。
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            if (mOnPageChangeListeners != null) {
                final int size = mOnPageChangeListeners.size();
                for (int i = 0; i < size; i++) {
                    OnPageChangeListener olistener = mOnPageChangeListeners.get(i);
                    if (olistener != null) {
                        olistener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
            if (mOnPageChangeListeners != null) {
                final int size = mOnPageChangeListeners.size();
                for (int i = 0; i < size; i++) {
                    OnPageChangeListener olistener = mOnPageChangeListeners.get(i);
                    if (olistener != null) {
                        olistener.onPageScrollStateChanged(state);
                    }
                }
            }
        }
    };


    /**
     * Set by setOnPageChangeListener; each call replaces the previous listener.
     */
    private OnPageChangeListener mOnPageChangeListener;

    /**
     * Created on the first add, so it stays null and the forwarder skips it until then. Duplicates
     * are kept, and each copy receives every callback.
     */
    private List<OnPageChangeListener> mOnPageChangeListeners;

    private void init() {
        // The base class's setter is reached through super, because this class's override only
        // stores the listener and would leave the pager with no callback path.
        super.setOnPageChangeListener(mInternalPageChangeListener);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Overrides the base setter, so the listener is called through mInternalPageChangeListener
     * instead of replacing it.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Hides ViewPager's own list-based add; listeners are kept in mOnPageChangeListeners and
     * called by the internal forwarder.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
        }

        mOnPageChangeListeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice still gets
     * callbacks through the remaining copy.
     */
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
    }

    @Override //滑动(横向)手势监听
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float intercepted_x = ev.getX();
        float intercepted_y = ev.getY();
        // Masking strips the pointer-index bits, so only the action code is compared;
        // ACTION_POINTER_DOWN and the other actions reach default.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch(action) {
            case MotionEvent.ACTION_MOVE:
                int delta_x_intercepted = (int) Math.abs(mLastionMotionX - intercepted_x);
                int delta_y_intercepted = (int) Math.abs(mLastionMotionY - intercepted_y);
                // The signed delta is truncated toward zero, so a drag under one pixel gives 0 and
                // skips the veto check. For example, 0.8 px gives 0, while 12.6 px gives 12 and
                // asks with +1.
                int delta_x = (int) (intercepted_x - mLastionMotionX);
                // When the activity refuses the offset in the drag direction, ancestors are told
                // not to intercept and false is returned. The gesture then stays with the child
                // under the finger. The flag also applies to this group, so dispatchTouchEvent
                // stops calling this method for the rest of the gesture.
                if (mTraderExperienceActivity != null && delta_x != 0
                        && !mTraderExperienceActivity.changeStockOffsetCheck(delta_x > 0 ? 1 : -1)) {
                    Logx.i(CLASS + "onInterceptTouchEvent requestDisallowInterceptTouchEvent");
                    requestDisallowInterceptTouchEvent(true);//请求不拦截自己
                    return false;
                }
                if (delta_x_intercepted > mTouchSlop) {
                    if (delta_x_intercepted * 0.5f > delta_y_intercepted) {
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Only DOWN resets the reference point used by later move deltas.
                mLastionMotionX = intercepted_x;
                mLastionMotionY = intercepted_y;
                break;
            default:
                break;
        }
        // Every path except a vetoed move ends in the normal ViewPager intercept decision, unless
        // scrolling is switched off.
        return isEnabledScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * Both onTouchEvent and onInterceptTouchEvent read this flag. When it is false neither one
     * lets ViewPager take the gesture.
     */
    public void setEnableScroll(boolean isEnableScroll) {
        this.isEnabledScroll = isEnableScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays false while scrolling is disabled, so nothing is consumed and the event goes back
        // up the hierarchy.
        boolean result = false;

        if (isEnabledScroll) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch(action) {
                case MotionEvent.ACTION_MOVE :
                    // Measured from the int-truncated down X, so this delta can differ from the
                    // intercept path's delta by less than one pixel.
                    float delta_x = ev.getX() - mTouchX;
                    // A veto here only asks ancestors not to intercept. The move still falls
                    // through to super.onTouchEvent below.
                    if (mTraderExperienceActivity != null && delta_x != 0
                            && !mTraderExperienceActivity.changeStockOffsetCheck(delta_x > 0 ? 1 : -1)) {
                        Logx.i(CLASS + "onInterceptTouchEvent requestDisallowInterceptTouchEvent");
                        requestDisallowInterceptTouchEvent(true);//请求不拦截自己
                    }
                    break;
                case MotionEvent.ACTION_DOWN :
                    mTouchX = (int) ev.getX();
                    break;
            }
            // Runs for every action, DOWN and MOVE included, so ViewPager's own drag tracking sees
            // the full event stream whenever scrolling is enabled.
            result = super.onTouchEvent(ev);
        }

        return result;
    }

}
