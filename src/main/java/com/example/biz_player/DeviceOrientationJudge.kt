package com.example.biz_player

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Handler
import android.os.SystemClock
import kotlin.math.ceil

/**
 * 以 device-orientation sensor 判定方向：sensor 直接回報 rotation index（values[0]，0..3）。
 * The reported rotation is proposed once it differs from the last proposal, but not while the screen is
 * touched nor within touchDelayNanos after the touch ended; a rotation away from the current one is then
 * evaluated again on handler when that time is up.
 */
internal class DeviceOrientationJudge(
    private val handler: Handler,
    private val onRotationProposed: (Int) -> Unit,
) : OrientationJudge {
    private var currentRotation: Int? = null
    private var desiredRotation: Int? = null
    private var proposedRotation: Int? = null
    private var touching = false
    private var touchEndedNanos = Long.MIN_VALUE
    private val evaluator = Runnable { evaluate() }

    override fun onSensorChanged(event: SensorEvent) {
        desiredRotation = OrientationMath.normalizeRotation(event.values[0].toInt())
        evaluate()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun reset(clearCurrentRotation: Boolean) {
        handler.removeCallbacks(evaluator)
        desiredRotation = null
        proposedRotation = null
        touching = false
        touchEndedNanos = Long.MIN_VALUE
        if (clearCurrentRotation) {
            currentRotation = null
        }
    }

    override fun setCurrentRotation(rotation: Int?) {
        currentRotation = rotation
    }

    override fun onTouchStart() {
        touching = true
    }

    override fun onTouchEnd(whenElapsedNanos: Long) {
        touching = false
        touchEndedNanos = whenElapsedNanos
        evaluate()
    }

    private fun evaluate() {
        handler.removeCallbacks(evaluator)
        val desired = desiredRotation ?: return
        if (desired == proposedRotation || touching) return
        val now = SystemClock.elapsedRealtimeNanos()
        val readyNanos = touchEndedNanos + OrientationMath.touchDelayNanos
        if (now < readyNanos) {
            if (desired != currentRotation) {
                handler.postDelayed(evaluator, ceil((readyNanos - now) * OrientationMath.millisPerNano).toLong())
            }
            return
        }
        proposedRotation = desired
        onRotationProposed(desired)
    }
}
