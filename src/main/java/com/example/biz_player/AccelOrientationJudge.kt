package com.example.biz_player

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import kotlin.math.asin
import kotlin.math.sqrt

/**
 * 以加速度計判定方向。
 * The samples are low-pass filtered (filterTimeConstantMs). Each filtered sample gives a tilt and, unless the
 * device lies flat or is held overhead, an orientation angle, which goes to motionAngleProvider and, when
 * isOrientationAngleAcceptable takes it against currentRotation() (the hysteresis around each rotation), gives
 * the predicted rotation. The prediction is proposed once it has held for settleDelayMs and the device has
 * not been flat, swinging, accelerating or touched within their delays.
 */
internal class AccelOrientationJudge(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val currentRotation: () -> Int?,
    private val motionAngleProvider: (Int) -> Unit,
    private val onRotationProposed: (Int) -> Unit,
) : OrientationJudge {
    private var lastTimestampNanos = Long.MIN_VALUE
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var predictedRotation: Int? = null
    private var predictedTimestampNanos = Long.MIN_VALUE
    private var proposedRotation: Int? = null
    private var flatTimestampNanos = Long.MIN_VALUE
    private var swingTimestampNanos = Long.MIN_VALUE
    private var accelerationTimestampNanos = Long.MIN_VALUE
    private var overhead = false
    private var touching = false
    private var touchEndedNanos = Long.MIN_VALUE

    /** (timestamp, tilt) of the recent samples, oldest first: one at most older than flatTimeNanos. */
    private val tiltHistory = ArrayDeque<Pair<Long, Float>>()

    override fun onSensorChanged(event: SensorEvent) {
        val now = event.timestamp
        var x = event.values[0]
        var y = event.values[1]
        var z = event.values[2]
        val deltaNanos = now - lastTimestampNanos
        // The first sample, one after a gap or out of order, or an all-zero one restarts the filter and
        // is not judged.
        val restart = lastTimestampNanos == Long.MIN_VALUE || deltaNanos < 0 ||
            deltaNanos > OrientationMath.maxFilterDeltaNanos || (x == 0f && y == 0f && z == 0f)
        if (restart) {
            predictedRotation = null
            tiltHistory.clear()
        } else {
            val deltaMs = deltaNanos * OrientationMath.millisPerNano
            val alpha = deltaMs / (OrientationMath.filterTimeConstantMs + deltaMs)
            x = lastX + alpha * (x - lastX)
            y = lastY + alpha * (y - lastY)
            z = lastZ + alpha * (z - lastZ)
            judge(now, x, y, z)
        }
        lastTimestampNanos = now
        lastX = x
        lastY = y
        lastZ = z
        val predicted = predictedRotation ?: return
        if (predicted != proposedRotation && settled(now)) {
            proposedRotation = predicted
            onRotationProposed(predicted)
        }
    }

    private fun judge(now: Long, x: Float, y: Float, z: Float) {
        val magnitude = sqrt(x * x + y * y + z * z)
        if (magnitude < OrientationMath.nearZeroMagnitude) {
            predictedRotation = null
            return
        }
        if (magnitude < OrientationMath.minAccelerationMagnitude || magnitude > OrientationMath.maxAccelerationMagnitude) {
            accelerationTimestampNanos = now
        }
        val tilt = Math.toDegrees(asin(z / magnitude).toDouble()).toFloat()
        tiltHistory.addLast(now to tilt)
        while (tiltHistory.size > 1 && tiltHistory[1].first <= now - OrientationMath.flatTimeNanos) {
            tiltHistory.removeFirst()
        }
        if (isFlat(now)) flatTimestampNanos = now
        if (isSwinging(now, tilt)) swingTimestampNanos = now
        overhead = if (overhead) tilt <= OrientationMath.tiltOverheadExit else tilt < OrientationMath.tiltOverheadEnter
        val angle = if (overhead) null else OrientationMath.orientationAngleFromAcceleration(x, y, z)
        if (angle == null) {
            predictedRotation = null
            return
        }
        motionAngleProvider(angle)
        val rotation = OrientationMath.nearestRotationForOrientationAngle(angle)
        if (!OrientationMath.isOrientationAngleAcceptable(rotation, angle, currentRotation())) {
            predictedRotation = null
        } else if (rotation != predictedRotation) {
            predictedRotation = rotation
            predictedTimestampNanos = now
        }
    }

    /** Flat: tilted at least flatAngle for flatTimeNanos up to now. */
    private fun isFlat(now: Long): Boolean {
        for ((timestamp, tilt) in tiltHistory.reversed()) {
            if (tilt < OrientationMath.flatAngle) return false
            if (timestamp + OrientationMath.flatTimeNanos <= now) return true
        }
        return false
    }

    /** Swinging: the tilt rose by swingAwayAngleDelta or more within swingTimeNanos. */
    private fun isSwinging(now: Long, tilt: Float): Boolean =
        tiltHistory.any { (timestamp, earlier) ->
            timestamp + OrientationMath.swingTimeNanos >= now && earlier + OrientationMath.swingAwayAngleDelta <= tilt
        }

    private fun settled(now: Long): Boolean =
        now >= predictedTimestampNanos + OrientationMath.settleDelayMs * 1_000_000L &&
            now >= flatTimestampNanos + OrientationMath.flatDelayNanos &&
            now >= swingTimestampNanos + OrientationMath.swingDelayNanos &&
            now >= accelerationTimestampNanos + OrientationMath.accelerationDelayNanos &&
            !touching && now >= touchEndedNanos + OrientationMath.touchDelayNanos

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /** Clears all sample state; the current rotation is the caller's, read through currentRotation(). */
    override fun reset(clearCurrentRotation: Boolean) {
        lastTimestampNanos = Long.MIN_VALUE
        predictedRotation = null
        predictedTimestampNanos = Long.MIN_VALUE
        proposedRotation = null
        flatTimestampNanos = Long.MIN_VALUE
        swingTimestampNanos = Long.MIN_VALUE
        accelerationTimestampNanos = Long.MIN_VALUE
        overhead = false
        touching = false
        touchEndedNanos = Long.MIN_VALUE
        tiltHistory.clear()
    }

    /** The judge reads the current rotation through currentRotation() at each sample. */
    override fun setCurrentRotation(rotation: Int?) {}

    override fun onTouchStart() {
        touching = true
    }

    override fun onTouchEnd(whenElapsedNanos: Long) {
        touching = false
        touchEndedNanos = whenElapsedNanos
    }
}
