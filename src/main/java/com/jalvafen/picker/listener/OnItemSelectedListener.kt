/*
 * Callback that receives the confirmed item and its index in the list data.
 */
package com.jalvafen.picker.listener

interface OnItemSelectedListener<T> {
    fun onItemSelected(item: T, position: Int)
}
