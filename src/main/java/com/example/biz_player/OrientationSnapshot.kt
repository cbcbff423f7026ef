/*
 * Holds one orientation reading and converts it to a map for the platform channel, leaving out any
 * field that is null.
 */
package com.example.biz_player

internal data class OrientationSnapshot(
    val sensor: String?,
    val display: String?,
    val turn: Int?,
) {
    fun toMap(): MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
        sensor?.let { put("sensor", it) }
        display?.let { put("display", it) }
        turn?.let { put("turn", it) }
    }
}
