/*
 * Callbacks that fire when the picker's show or dismiss animation ends.
 */
package com.jalvafen.picker.listener

interface PickerStatusListener {
    fun onPickerShowing()

    fun onPickerDismiss()
}
