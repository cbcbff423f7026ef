/*
 * Converts in both directions between Surface rotation constants and the orientation strings
 * exchanged with Flutter. The two tables are inverses, and any unknown rotation or string maps to
 * null.
 */
package com.example.biz_player

import android.view.Surface

/**
 * Android rotation index 與 Flutter 方向值之間的轉換。
 */
internal object OrientationFlutterMapper {
    fun valueForRotation(rotation: Int?): String? {
        return when (rotation) {
            Surface.ROTATION_0 -> "portraitUp"
            Surface.ROTATION_90 -> "landscapeLeft"
            Surface.ROTATION_180 -> "portraitDown"
            Surface.ROTATION_270 -> "landscapeRight"
            else -> null
        }
    }

    fun rotationForValue(value: String?): Int? {
        return when (value) {
            "portraitUp" -> Surface.ROTATION_0
            "landscapeLeft" -> Surface.ROTATION_90
            "portraitDown" -> Surface.ROTATION_180
            "landscapeRight" -> Surface.ROTATION_270
            else -> null
        }
    }
}
