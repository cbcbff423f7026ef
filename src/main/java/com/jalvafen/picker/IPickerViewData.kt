/*
 * Lets a list item supply its own label, which the picker shows as the title after confirmation.
 */
package com.jalvafen.picker

interface IPickerViewData {
    val pickerViewText: String
}
