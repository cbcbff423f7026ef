/*
 * While the set interface's condition is true, takes every touch event before the children see it,
 * and runs the process only on the press that starts a gesture.
 */
package com.jalvafen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Takes a touch from its children while the interface's condition holds, and runs the interface's
 * process once for it instead.
 */
public class InterceptLayout extends FrameLayout {

    public interface InterceptInterface {
        boolean interceptCondition();

        void interceptProcess();
    }

    private InterceptInterface mInterceptInterface;

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptInterface(InterceptInterface interceptInterface) {
        mInterceptInterface = interceptInterface;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no interface set, or with the condition false, children get touches as usual.
        if (mInterceptInterface != null && mInterceptInterface.interceptCondition()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mInterceptInterface.interceptProcess();
            }
            // Returning true cancels a touch already under way in a child and sends later events
            // to this layout's own onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
