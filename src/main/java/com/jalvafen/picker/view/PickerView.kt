/*
 * Shows a list picker over an Activity by adding its own view to the window's decor view. The
 * constructor inflates the layout, applies the builder's options to the title and confirm views,
 * and feeds the builder's list to the WheelView through an adapter. show attaches the view and
 * slides it in, while dismiss slides it out and detaches it only when that animation ends. Whether
 * the view is attached to decorView decides isShowing. Confirming reports the wheel's current
 * item, keeps its index for the next show, writes its label into the title and dismisses. Status
 * listeners hear of each change only after its animation finishes.
 */
package com.jalvafen.picker.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvafen.picker.IPickerViewData
import com.jalvafen.picker.adapter.WheelAdapter
import com.jalvafen.picker.builder.PickerViewBuilder
import com.jalvafen.picker.listener.PickerStatusListener
import com.velsania.wikibit.R

class PickerView<T>(
    pickerViewBuilder: PickerViewBuilder<T>,
) {
    private val mContext: Context = pickerViewBuilder.context
    /**
     * Needs an Activity context; any other Context makes this cast throw ClassCastException.
     */
    private val decorView = (mContext as Activity).window.decorView as ViewGroup
    private val pickerView: View =
        LayoutInflater.from(mContext).inflate(R.layout.layout_picker_view, decorView, false)
    private val rootView: LinearLayout = pickerView.findViewById(R.id.root_view)
    private var mPickerStatusListener: PickerStatusListener? = null

    private val mWheelView: WheelView<T> = pickerView.findViewById(R.id.wheel_view)

    /**
     * -1 means nothing has been confirmed yet, so show leaves the wheel's position alone.
     */
    private var mSelectedItemIndex = -1//记录当前选择item

    init {
        val tvTitle = pickerView.findViewById<TextView>(R.id.tv_title)
        pickerViewBuilder.titleText?.let {
            tvTitle.text = it
        }
        pickerViewBuilder.titleTextColor?.let {
            tvTitle.setTextColor(it)
        }
        pickerViewBuilder.titleTextSize?.let {
            tvTitle.textSize = it
        }

        val tvConfirm = pickerView.findViewById<TextView>(R.id.tv_confirm)
        pickerViewBuilder.confirmText?.let {
            tvConfirm.text = it
        }
        pickerViewBuilder.topBarBtnTextColor?.let {
            tvConfirm.setTextColor(it)
        }
        pickerViewBuilder.topBarBtnTextSize?.let {
            tvConfirm.textSize = it
        }
        // All confirm work runs inside the listener check, so without an item listener the tap has
        // no effect.
        tvConfirm.setOnClickListener {
            pickerViewBuilder.onItemSelectedListener?.let { listener ->
                val item: T = pickerViewBuilder.listData[mWheelView.getCurrentItem()]
                listener.onItemSelected(item, mWheelView.getCurrentItem())
                mSelectedItemIndex = mWheelView.getCurrentItem()
                // From here on the title shows the chosen label in place of the configured title
                // text.
                tvTitle.text = getContentText(item)
                dismiss()
            }
        }

        mWheelView.setAdapter(object : WheelAdapter<T> {
            override fun getItemsCount(): Int = pickerViewBuilder.listData.size
            override fun getItem(index: Int): T = pickerViewBuilder.listData[index]
        })
        pickerViewBuilder.itemTextSize?.let { mWheelView.setTextSize(it) }
        pickerViewBuilder.lineSpacingMultiplier?.let { mWheelView.setLineSpacingMultiplier(it) }

        pickerView.setOnClickListener { dismiss() }

        val window = (mContext as Activity).window
        // Runs during construction; if the decor view has not been measured yet, the call defers
        // itself to the next pre-draw.
        adaptNavigationBar(window)
    }

    /**
     * Picks the label in this order: null gives an empty string, IPickerViewData gives its
     * pickerViewText, Int goes through getFixNum, and anything else uses toString.
     */
    private fun getContentText(item: T?): String? {
        var contentText = ""
        when {
            item == null -> {
                contentText = ""
            }
            item is IPickerViewData -> {
                contentText = item.pickerViewText
            }
            item is Int -> {
                //如果是Integer类型则作为时间的形式处理显示
                val value = item
                contentText = getFixNum(value)
            }
            else -> {
                contentText = item.toString()
            }
        }
        return contentText
    }

    /**
     * Only 0 to 9 are looked up in WheelView.TIME_NUM; other values, negatives included, print as
     * plain decimals, so -3 gives "-3" and 45 gives "45".
     */
    private fun getFixNum(timeNum: Int): String {
        return if (timeNum in 0..9) {
            WheelView.TIME_NUM[timeNum]
        } else {
            "$timeNum"
        }
    }

    /**
     * Set while the slide-out plays so repeated dismiss calls do not restart it, and cleared in
     * onAnimationEnd.
     */
    private var mDismissAnimIsRunning = false
    /**
     * Created on the first dismiss and reused afterwards, so its listener is attached only once.
     */
    private var mDismissAnim: Animation? = null
    fun show() {
        // An attached view counts as showing, even while the slide-out is still playing, so show
        // does nothing then.
        if (decorView.indexOfChild(pickerView) != -1) return
        decorView.addView(pickerView)
        if (mSelectedItemIndex != -1) {
            // Restores the last confirmed position every time the picker opens.
            mWheelView.setCurrentItem(mSelectedItemIndex)
        }
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.pickerview_slide_in_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // onPickerShowing fires only after the slide-in finishes, not when the view is
                // added.
                mPickerStatusListener?.onPickerShowing()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        rootView.startAnimation(animation)
    }

    fun dismiss() {
        // The view leaves decorView only in the animation callback, so isShowing stays true until
        // the slide-out ends.
        if (decorView.indexOfChild(pickerView) == -1) return
        mDismissAnim = if (mDismissAnim == null) {
            val animation =
                AnimationUtils.loadAnimation(mContext, R.anim.pickerview_slide_out_bottom)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    decorView.removeView(pickerView)
                    mDismissAnimIsRunning = false
                    mPickerStatusListener?.onPickerDismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            animation
        } else {
            mDismissAnim
        }
        if (!mDismissAnimIsRunning) {
            rootView.startAnimation(mDismissAnim)
            mDismissAnimIsRunning = true
        }
    }

    fun setPickerStatusListener(pickerStatusListener: PickerStatusListener) {
        mPickerStatusListener = pickerStatusListener
    }

    fun isShowing(): Boolean {
        return decorView.indexOfChild(pickerView) != -1
    }

    /**
     * Looks for a navigation bar among the decor view's second and third children and sets
     * pickerView's bottom margin to that bar's height so the picker sits above it. Every other
     * child it finds is only logged.
     */
    fun adaptNavigationBar(window: Window) {
        val decorView = window.decorView
        val measuredHeight = decorView.measuredHeight
        // Not measured yet: the code waits for the next pre-draw, removes the listener first so it
        // runs only once, and then retries with the same window.
        if (measuredHeight <= 0) {
            decorView.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    decorView.viewTreeObserver.removeOnPreDrawListener(this)
                    adaptNavigationBar(window)
                    // Returning true lets the current draw go ahead.
                    return true
                }

            })
        } else {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            Log.w(javaClass.simpleName, "可视区域:$rect")
            Log.w(javaClass.simpleName, "屏幕高度:$measuredHeight")
            if (decorView is ViewGroup) {
                val childCount = decorView.childCount
                if (childCount > 0) {
                    // The first child is only logged and never adjusted.
                    val contentView = decorView.getChildAt(0)
                    Log.w(
                        javaClass.simpleName,
                        "内容高度:${contentView.measuredHeight} p:${contentView.paddingTop}"
                    )
                }
                if (childCount > 1) {
                    val childView = decorView.getChildAt(1)
                    if (isStatusBar(decorView, childView)) {
                        Log.w(javaClass.simpleName, "状态栏高度:${childView.measuredHeight}")
                    } else if (isNavigationBar(decorView, childView)) {
                        val bottomMargin = childView.measuredHeight
                        Log.w(javaClass.simpleName, "导航栏高度:$bottomMargin")
                        // Fresh params replace any set earlier; for example, a navigation bar 126
                        // px tall gives a 126 px bottom margin.
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        layoutParams.bottomMargin = bottomMargin
                        pickerView.layoutParams = layoutParams
                    } else {
                        Log.w(javaClass.simpleName, "未知:$childView")
                    }
                }
                if (childCount > 2) {
                    val childView = decorView.getChildAt(2)
                    if (isStatusBar(decorView, childView)) {
                        Log.w(javaClass.simpleName, "状态栏高度:${childView.measuredHeight}")
                    } else if (isNavigationBar(decorView, childView)) {
                        val measuredHeight = childView.measuredHeight
                        Log.w(javaClass.simpleName, "导航栏高度:$measuredHeight")
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        // Applied after the second child's check, so this height wins when both
                        // children match.
                        layoutParams.bottomMargin = measuredHeight
                        pickerView.layoutParams = layoutParams
                    } else {
                        Log.w(javaClass.simpleName, "未知:$childView")
                    }
                }
            }
        }
    }

    /**
     * Treats the child as a status bar if it touches the top edge, spans the full width and ends
     * above the decor view's bottom.
     */
    private fun isStatusBar(decorView: View, childView: View): Boolean {
        return childView.top == 0 && childView.measuredWidth == decorView.measuredWidth
                && childView.bottom < decorView.bottom
    }

    /**
     * Treats the child as a navigation bar if it starts below the decor view's top, spans the full
     * width and ends at its bottom edge.
     */
    private fun isNavigationBar(decorView: View, childView: View): Boolean {
        return childView.top > decorView.top && childView.measuredWidth == decorView.measuredWidth
                && childView.bottom == decorView.bottom
    }
}
