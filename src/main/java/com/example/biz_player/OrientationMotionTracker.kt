/*
 * Accumulates the signed turn between successive degree readings, using the shortest difference so
 * that wrapping past 0 counts as a small step. It reports a direction once the total reaches 45
 * degrees either way.
 */
package com.example.biz_player

/**
 * 為方向判定累積手機 degree 改變量。
 */
internal class OrientationMotionTracker {
    private var lastDegrees: Int? = null
    private var turnDelta = 0

    fun record(degrees: Int) {
        val previous = lastDegrees
        lastDegrees = degrees
        // The first reading only sets the baseline. Example: 350, 10, 40 accumulates 20 + 30 = 50,
        // so turnDirection gives 1.
        if (previous == null) return
        turnDelta += OrientationMath.shortestDelta(previous, degrees)
    }

    fun turnDirection(): Int? = OrientationMath.directionForDelta(turnDelta)

    /**
     * Keeps lastDegrees, so the next reading continues from the latest sample.
     */
    fun clearTurn() {
        turnDelta = 0
    }

    fun reset() {
        lastDegrees = null
        turnDelta = 0
    }
}
