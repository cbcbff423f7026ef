/*
 * Runs repeatedly on a timer to slow a WheelView fling to a stop. Each tick moves totalScrollY by
 * a hundredth of the current velocity, cuts the speed by 20 toward zero and posts a message to the
 * wheel's handler. On a non-looping wheel it also clamps the position at the list ends and
 * reverses the velocity there. Once the speed is 20 or less, it cancels the future and posts the
 * stop message.
 */
package com.jalvafen.picker.task

import com.jalvafen.picker.view.WheelView
import java.util.TimerTask
import kotlin.math.absoluteValue

class InertiaTimerTask<T>(
    private val mWheelView: WheelView<T>,
    private val mFirstVelocityY: Float,
) : TimerTask() {
    /**
     * Sentinel value that tells the first run it has not yet clamped the starting velocity.
     */
    private var mCurrentVelocityY = 2147483647f//惯性滚动当前的速度

    override fun run() {
        if (mCurrentVelocityY == 2147483647f) {
            // Caps the starting speed at 2000 in either direction; for example, -3500 becomes
            // -2000, so totalScrollY grows by 20 on the first tick.
            mCurrentVelocityY = if (mFirstVelocityY.absoluteValue > 2000) {
                if (mFirstVelocityY > 0) 2000f else -2000f
            } else {
                mFirstVelocityY
            }
        }

        if (0 <= mCurrentVelocityY.absoluteValue && mCurrentVelocityY.absoluteValue <= 20) {
            mWheelView.cancelFuture()
            //这里发送停止惯性事件
            mWheelView.handler.sendEmptyMessage(2000)
            return
        }
        val itemHeight = mWheelView.itemHeight
        // The division truncates toward zero, so 150 moves 1 and any speed under 100 moves
        // nothing.
        val distanceY = (mCurrentVelocityY / 100.0f).toInt()
        mWheelView.totalScrollY = mWheelView.totalScrollY - distanceY

        if (!mWheelView.isLoop) { //非循环状态
            // Limits are relative to initPosition; for example, with itemHeight 50, initPosition 2
            // and 5 items, top is -100 and bottom is 100.
            var top: Float = -mWheelView.initPosition * itemHeight
            var bottom: Float = ((mWheelView.itemsCount) - 1 - mWheelView.initPosition) * itemHeight
            // Within a quarter item of an end, the limit resets to the position before this step,
            // so the clamp below pulls the wheel back by this tick's step.
            if (mWheelView.totalScrollY - itemHeight * 0.25 < top) {//非循环状态，超出第一个item后再滚动一格就停止
                top = mWheelView.totalScrollY + distanceY
            } else if (mWheelView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.totalScrollY + distanceY
            }
            //这里要给一个速度和一个越界距离
            if (mWheelView.totalScrollY <= top) {
                // The bounce speed of 40 drops by 20 later in this same tick, leaving 20, so the
                // next run stops the fling.
                this.mCurrentVelocityY = 40f
                mWheelView.totalScrollY = top
            } else if (mWheelView.totalScrollY >= bottom) {
                mWheelView.totalScrollY = bottom
                this.mCurrentVelocityY = -40f
            }
        }

        if (mCurrentVelocityY < 0.0f) {
            this.mCurrentVelocityY += 20f
        } else {
            this.mCurrentVelocityY -= 20f
        }
        //刷新UI
        mWheelView.handler.sendEmptyMessage(1000)
    }
}
