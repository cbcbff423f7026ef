/*
 * Turns a raw orientation angle in degrees into a rotation index, with hysteresis around the
 * currently reported orientation. It also re-exports timing constants and angle helpers from
 * OrientationMath.
 */
package com.example.biz_player

/**
 * 以 degree 為輸入的原生方向判定工具，建立在 [OrientationMath] 之上。
 */
class OrientationAngleJudge {
    companion object {
        const val displaySyncDelayMs = OrientationMath.displaySyncDelayMs

        const val settleDelayMs = OrientationMath.settleDelayMs

        fun shortestDelta(fromDegrees: Int, toDegrees: Int): Int {
            return OrientationMath.shortestDelta(fromDegrees, toDegrees)
        }

        fun directionForDelta(delta: Int): Int? {
            return OrientationMath.directionForDelta(delta)
        }
    }

    /**
     * Degrees from -360 upward are wrapped into 0..359, so -90 becomes 270. An unknown
     * currentSensor value disables the hysteresis. Returns null when the angle is still too close
     * to a boundary.
     */
    fun resolveDegrees(degrees: Int, currentSensor: String?): Int? {
        val angle = (degrees + 360) % 360
        val rotation = OrientationMath.nearestRotationForOrientationAngle(angle)
        val currentRotation = OrientationFlutterMapper.rotationForValue(currentSensor)
        if (!OrientationMath.isOrientationAngleAcceptable(rotation, angle, currentRotation)) return null
        return rotation
    }
}
