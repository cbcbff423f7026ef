/*
 * Contract for sensor-driven orientation judges, which receive sensor events, can be reset, can be
 * seeded with a rotation and are told about touches.
 */
package com.example.biz_player

import android.hardware.SensorEventListener

/**
 * 原生 orientation 判定的內部契約。
 */
internal interface OrientationJudge : SensorEventListener {
    fun reset(clearCurrentRotation: Boolean)

    fun setCurrentRotation(rotation: Int?)

    fun onTouchStart()

    fun onTouchEnd(whenElapsedNanos: Long)
}
