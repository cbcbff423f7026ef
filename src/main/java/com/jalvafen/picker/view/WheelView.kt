package com.jalvafen.picker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.jalvafen.picker.IPickerViewData
import com.jalvafen.picker.adapter.WheelAdapter
import com.jalvafen.picker.task.InertiaTimerTask
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The wheel of the picker: the adapter's items in a column, five rows high; the item under the centre
 * line is the current one. A drag scrolls it, a fling hands on to InertiaTimerTask, and when either
 * ends the wheel settles with the nearest item's centre on the centre line.
 */
class WheelView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    companion object {
        val TIME_NUM = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
        private const val VISIBLE_ITEMS = 5
        private val timer = Timer(true)
    }

    /**
     * Runs on the main thread what the fling task sends from its timer thread: 1000 redraws,
     * 2000 (the fling ended) settles on an item.
     */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1000 -> invalidate()
                2000 -> settle()
            }
        }
    }

    private var adapter: WheelAdapter<T>? = null
    private var future: TimerTask? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val linePaint = Paint().apply { color = Color.parseColor("#DDDDDD") }
    private var lineSpacingMultiplier = 2f
    private var lastY = 0f

    var itemHeight = 0f
        private set

    /** How far the wheel has turned from initPosition, in pixels; positive moves to later items. */
    @Volatile
    var totalScrollY = 0f

    /** The wheel stops at its first and last items. */
    val isLoop = false

    /** The item at the centre when totalScrollY is 0. */
    var initPosition = 0
        private set

    val itemsCount: Int
        get() = adapter?.getItemsCount() ?: 0

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            cancelFuture()
            future = InertiaTimerTask(this@WheelView, velocityY).also { timer.schedule(it, 0, 5) }
            return true
        }
    })

    init {
        setTextSize(18f)
    }

    fun setAdapter(adapter: WheelAdapter<T>) {
        this.adapter = adapter
        setCurrentItem(0)
    }

    fun getCurrentItem(): Int {
        if (itemsCount == 0) return 0
        return (initPosition + (totalScrollY / itemHeight).roundToInt()).coerceIn(0, itemsCount - 1)
    }

    fun setCurrentItem(item: Int) {
        cancelFuture()
        initPosition = item
        totalScrollY = 0f
        invalidate()
    }

    /** In sp, as TextView.setTextSize. */
    fun setTextSize(size: Float) {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        measureItem()
    }

    fun setLineSpacingMultiplier(multiplier: Float) {
        lineSpacingMultiplier = multiplier
        measureItem()
    }

    private fun measureItem() {
        itemHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent) * lineSpacingMultiplier
        requestLayout()
        invalidate()
    }

    fun cancelFuture() {
        future?.cancel()
        future = null
    }

    /** Keeps totalScrollY between the first and the last item. */
    private fun bounded(scrollY: Float): Float {
        if (itemsCount == 0) return 0f
        return scrollY.coerceIn(-initPosition * itemHeight, (itemsCount - 1 - initPosition) * itemHeight)
    }

    private fun settle() {
        cancelFuture()
        totalScrollY = bounded((totalScrollY / itemHeight).roundToInt() * itemHeight)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((itemHeight * VISIBLE_ITEMS).roundToInt(), heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val flung = gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cancelFuture()
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                totalScrollY = bounded(totalScrollY + lastY - event.y)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (!flung) settle()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        val centerY = height / 2f
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, linePaint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, linePaint)
        val current = getCurrentItem()
        val first = initPosition + floor(totalScrollY / itemHeight).toInt() - VISIBLE_ITEMS / 2 - 1
        for (i in first..first + VISIBLE_ITEMS + 2) {
            if (i < 0 || i >= itemsCount) continue
            val y = centerY + (i - initPosition) * itemHeight - totalScrollY
            paint.color = if (i == current) Color.parseColor("#292929") else Color.parseColor("#A0A0A0")
            val baseline = y - (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
            canvas.drawText(textOf(adapter.getItem(i)), width / 2f, baseline, paint)
        }
    }

    /** The text a row shows: as PickerView's title after a confirm. */
    private fun textOf(item: T): String = when (item) {
        null -> ""
        is IPickerViewData -> item.pickerViewText
        is Int -> if (item in 0..9) TIME_NUM[item] else "$item"
        else -> item.toString()
    }
}
