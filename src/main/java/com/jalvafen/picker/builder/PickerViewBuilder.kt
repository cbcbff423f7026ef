/*
 * Collects picker data and display options through chainable setters, then hands itself to
 * PickerView, whose constructor reads every field once to configure the inflated layout. Each
 * setter returns the same builder via apply, so calls can be chained in any order before build.
 * Options left null are skipped by PickerView, so the layout's own values stay in effect.
 */
package com.jalvafen.picker.builder

import android.content.Context
import com.jalvafen.picker.listener.OnItemSelectedListener
import com.jalvafen.picker.view.PickerView

class PickerViewBuilder<T>(context: Context) {
    /**
     * Must be an Activity, because PickerView casts it to reach the window's decor view.
     */
    val context: Context = context
    /**
     * PickerView's adapter reads this list directly on every call rather than working from a copy.
     */
    internal var listData: ArrayList<T> = ArrayList()
    internal var onItemSelectedListener: OnItemSelectedListener<T>? = null
    internal var titleText: String? = null
    internal var confirmText: String? = null
    internal var titleTextColor: Int? = null
    internal var titleTextSize: Float? = null
    internal var topBarBtnTextColor: Int? = null
    internal var topBarBtnTextSize: Float? = null
    internal var itemTextSize: Float? = null
    internal var lineSpacingMultiplier: Float? = null

    /**
     * Appends rather than replaces, so repeated calls accumulate items; for example, two calls
     * with 3 items each leave 6.
     */
    fun setListData(listData: List<T>): PickerViewBuilder<T> = apply {
        this.listData.addAll(listData)
    }

    /**
     * Resolves the string resource id through the context straight away.
     */
    fun setTitleText(titleText: Int): PickerViewBuilder<T> = apply {
        this.titleText = context.getString(titleText)
    }

    fun setTitleText(titleText: String): PickerViewBuilder<T> = apply {
        this.titleText = titleText
    }

    fun setTitleTextColor(titleTextColor: Int): PickerViewBuilder<T> = apply {
        this.titleTextColor = titleTextColor
    }

    fun setTitleTextSize(titleTextSize: Float): PickerViewBuilder<T> = apply {
        this.titleTextSize = titleTextSize
    }

    fun setConfirmText(confirmText: Int): PickerViewBuilder<T> = apply {
        this.confirmText = context.getString(confirmText)
    }

    fun setConfirmText(confirmText: String): PickerViewBuilder<T> = apply {
        this.confirmText = confirmText
    }

    fun setTopBarBtnTextColor(topBarBtnColor: Int): PickerViewBuilder<T> = apply {
        this.topBarBtnTextColor = topBarBtnColor
    }

    fun setTopBarBtnTextSize(topBarBtnTextSize: Float): PickerViewBuilder<T> = apply {
        this.topBarBtnTextSize = topBarBtnTextSize
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener<T>): PickerViewBuilder<T> = apply {
        this.onItemSelectedListener = onItemSelectedListener
    }

    fun setItemTextSize(itemTextSize: Float): PickerViewBuilder<T> = apply {
        this.itemTextSize = itemTextSize
    }

    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float): PickerViewBuilder<T> = apply {
        this.lineSpacingMultiplier = lineSpacingMultiplier
    }

    /**
     * Each call inflates a new PickerView, and every picker built this way reads this builder's
     * list.
     */
    fun build(): PickerView<T> {
        return PickerView(this)
    }
}
