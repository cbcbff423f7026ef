/*
 * Holds the shared angle model for orientation detection. Accelerometer readings become a
 * clockwise angle in degrees, and the angle is rounded to the nearest quarter-turn rotation. A
 * hysteresis test keeps the current rotation until the angle has moved well past a boundary. It
 * also provides the shortest signed angle difference, the turn direction taken from it, and
 * sensor-sampling and timing constants.
 */
package com.example.biz_player

import android.view.Surface
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 共用的角度模型與 sensor-sampling 常數。
 */
object OrientationMath {
    private const val radiansToDegrees = 180.0 / PI

    const val standardGravity = 9.80665f

    const val defaultBatchLatencyUs = 100_000

    /**
     * 兩個直接相鄰之四分之一圈 index 之間的中間 orientation degree。
     */
    const val adjacentAngleGap = 45

    // Sensor.TYPE_DEVICE_ORIENTATION 的值（非公開 API）。
    const val deviceOrientationSensorType = 27

    /**
     * Equals standardGravity minus accelerationTolerance; maxAccelerationMagnitude equals
     * standardGravity plus it.
     */
    const val minAccelerationMagnitude = 5.80665f

    const val flatAngle = 80f

    const val flatTimeNanos = 1_000_000_000L
    const val flatDelayNanos = 500_000_000L
    const val touchDelayNanos = 500_000_000L

    const val swingAwayAngleDelta = 20f

    const val swingTimeNanos = 300_000_000L
    const val swingDelayNanos = 300_000_000L

    const val tiltOverheadEnter = -40

    const val tiltOverheadExit = -15

    const val maxTilt = 80

    const val accelerationTolerance = 4f

    const val accelerationDelayNanos = 500_000_000L

    const val maxAccelerationMagnitude = 13.80665f

    /**
     * 加速度量值低於此值時不計算 orientation 角度。
     */
    const val nearZeroMagnitude = 1f

    const val settleDelayMs = 40L

    const val displaySyncDelayMs = 40L

    const val maxFilterDeltaNanos = 1_000_000_000L

    const val filterTimeConstantMs = 200f

    /**
     * Multiplying a nanosecond count by this gives milliseconds.
     */
    const val millisPerNano = 1e-6f

    const val turnDirectionMinDelta = 45

    fun normalizeRotation(rotation: Int): Int? = rotation.takeIf { it in Surface.ROTATION_0..Surface.ROTATION_270 }

    /**
     * Returns null when the magnitude is below nearZeroMagnitude or the Z tilt exceeds maxTilt
     * degrees. Otherwise, acceleration along +Y gives 0 and along +X gives 90: x=9.8, y=0 gives
     * -atan2(-9.8, 0) = 90. The result is wrapped into 0..359.
     */
    fun orientationAngleFromAcceleration(
        accelerationX: Float,
        accelerationY: Float,
        accelerationZ: Float,
    ): Int? {
        val magnitude = sqrt(
            accelerationX * accelerationX + accelerationY * accelerationY + accelerationZ * accelerationZ
        )
        if (magnitude < nearZeroMagnitude) {
            return null
        }
        val tilt = asin(accelerationZ / magnitude) * radiansToDegrees
        if (abs(tilt.roundToInt()) > maxTilt) {
            return null
        }
        val clockwiseDegrees = -atan2(-accelerationX.toDouble(), accelerationY.toDouble()) * radiansToDegrees
        val normalized = clockwiseDegrees.roundToInt()
        return if (normalized < 0) normalized + 360 else normalized
    }

    /**
     * Expects 0..359 and rounds to the nearest quarter turn. 0..44 gives 0, 45..134 gives 1,
     * 135..224 gives 2, 225..314 gives 3, and 315..359 gives 4, which wraps to ROTATION_0; for
     * example, 320 gives 365/90 = 4.
     */
    fun nearestRotationForOrientationAngle(orientationAngle: Int): Int {
        val rotationAngle = (orientationAngle + 45) / 90
        return if (rotationAngle == 4) Surface.ROTATION_0 else rotationAngle
    }

    /**
     * With no current rotation, null or negative, every candidate passes. A candidate equal to
     * current or one step clockwise must reach rotation*90 - 23, and one equal to current or one
     * step counterclockwise must stay at or below rotation*90 + 23. Here 23 is (45+1)/2 by integer
     * division, and the opposite rotation always passes. Example: current 0 and angle 60 give
     * rotation 1 with edge 67, so false; angle 70 passes.
     */
    fun isOrientationAngleAcceptable(
        rotation: Int,
        orientationAngle: Int,
        currentRotation: Int?,
    ): Boolean {
        val current = currentRotation?.takeIf { it >= Surface.ROTATION_0 } ?: return true
        if (rotation == current || rotation == (current + 1) % 4) {
            val clockwiseClosedEdge = rotation * 90 - (adjacentAngleGap + 1) / 2
            // ROTATION_0 spans the wrap, so its clockwise edge of -23 is compared as 337. Angles
            // 0..44 lie on the other side and pass this check.
            val stillCaptured = if (rotation == Surface.ROTATION_0) {
                orientationAngle < 315 || orientationAngle >= 360 + clockwiseClosedEdge
            } else {
                orientationAngle >= clockwiseClosedEdge
            }
            if (!stillCaptured) return false
        }
        if (rotation == current || rotation == (current + 3) % 4) {
            val counterclockwiseClosedEdge = rotation * 90 + (adjacentAngleGap + 1) / 2
            val stillCaptured = if (rotation == Surface.ROTATION_0) {
                orientationAngle > 45 || orientationAngle <= counterclockwiseClosedEdge
            } else {
                orientationAngle <= counterclockwiseClosedEdge
            }
            if (!stillCaptured) return false
        }
        return true
    }

    /**
     * 回傳 (-180, 180] 範圍內的最短角度差。
     */
    fun shortestDelta(fromDegrees: Int, toDegrees: Int): Int {
        // Example: from 350 to 10, the raw -340 becomes 20. From 190 to 10, the raw -180 is moved
        // up to 180.
        var delta = toDegrees - fromDegrees
        while (delta <= -180) delta += 360
        while (delta > 180) delta -= 360
        return delta
    }

    /**
     * Example: a delta of 44 gives null, 45 gives 1 and -45 gives -1.
     */
    fun directionForDelta(delta: Int): Int? = when {
        delta >= adjacentAngleGap -> 1
        delta <= -adjacentAngleGap -> -1
        else -> null
    }
}
