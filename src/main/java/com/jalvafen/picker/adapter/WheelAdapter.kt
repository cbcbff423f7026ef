/*
 * Supplies a wheel with an item count and lookup of items by index.
 */
package com.jalvafen.picker.adapter

interface WheelAdapter<T> {
    fun getItemsCount(): Int

    fun getItem(index: Int): T
}
