/*
 * Builds orientation snapshots that pair a sensor-derived orientation string with the current
 * display orientation string and an optional turn direction. Display rotation is read from the
 * default display through the window manager and mapped through OrientationFlutterMapper. Only
 * rotations from ROTATION_0 to ROTATION_270 count as known.
 */
package com.example.biz_player

import android.content.Context
import android.view.WindowManager

/**
 * Android 端 display/sensor 值與 Flutter 方向值的轉換。
 */
internal class OrientationMapper(context: Context) {
    /**
     * The application context is kept so that the mapper holds no reference to the context it was
     * built with, such as an activity.
     */
    private val appContext: Context = context.applicationContext

    fun initialSnapshot(): OrientationSnapshot? = snapshotWithSensor(null)

    /**
     * Unlike snapshotWithSensor, a null or unmappable sensor rotation gives null here, even when
     * the display rotation is known.
     */
    fun snapshotFromSensor(
        sensorRotation: Int?,
        turnDirection: Int?
    ): OrientationSnapshot? {
        val sensor = sensorRotation
            ?.let(::sensorValueForRotation)
            ?: return null
        return snapshotWithSensor(sensor, turnDirection)
    }

    fun snapshotWithSensor(
        sensorValue: String?,
        turnDirection: Int? = null
    ): OrientationSnapshot? {
        val deviceValue = displayValue()
        // A snapshot is built when at least one of the two values is known; either side may be
        // null.
        if (sensorValue == null && deviceValue == null) return null
        val snapshot = OrientationSnapshot(
            sensor = sensorValue,
            display = deviceValue,
            turn = turnDirection
        )
        return snapshot
    }

    fun displaySnapshot(): OrientationSnapshot? {
        val deviceValue = displayValue() ?: return null
        val snapshot = OrientationSnapshot(sensor = null, display = deviceValue, turn = null)
        return snapshot
    }

    fun displayValue(): String? = displayRotation()?.let(OrientationFlutterMapper::valueForRotation)

    private fun displayRotation(): Int? {
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val rotation = windowManager?.defaultDisplay?.rotation
        // Null when the window manager or display is missing, or when the rotation falls outside
        // ROTATION_0..ROTATION_270.
        return if (OrientationMath.normalizeRotation(rotation ?: return null) != null) rotation else null
    }

    fun sensorValueForRotation(rotation: Int?): String? = OrientationFlutterMapper.valueForRotation(rotation)

    fun rotationForSensorValue(value: String?): Int? = OrientationFlutterMapper.rotationForValue(value)

    fun rotationForDisplayValue(value: String?): Int? = OrientationFlutterMapper.rotationForValue(value)

}
