/*
 * Switches an activity window between an inline presentation with visible system bars, a
 * transition presentation that keeps the bars shown, and an expanded presentation that hides them,
 * and lays content out edge to edge. A presentation can be requested before any activity is
 * attached, and attach then applies it. Before the window leaves inline, the current bars behavior
 * and light-bar appearance are captured once; returning to inline restores and then forgets them.
 * The original cutout mode is captured on the first edge-to-edge pass and put back by resetWindow.
 * A window-focus listener on the decor view applies non-inline presentations again each time focus
 * returns.
 */
package com.example.biz_player

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

class FullscreenSystemBarsController {
    /**
     * Presentation states parsed from lowercase wire strings; INLINE is the resting state that
     * every reset returns to.
     */
    private enum class Presentation {
        INLINE,
        TRANSITION,
        EXPANDED;

        companion object {
            /**
             * Any other spelling, including different casing, yields null, which setPresentation
             * treats as a rejected request.
             */
            fun fromWireValue(value: String): Presentation? {
                return when (value) {
                    "inline" -> INLINE
                    "transition" -> TRANSITION
                    "expanded" -> EXPANDED
                    else -> null
                }
            }
        }
    }

    private var activity: Activity? = null
    private var focusListenerView: View? = null
    /**
     * Last requested state. It survives detach(false) so that a later attach applies it again, and
     * it is stored even when no activity is attached.
     */
    private var requestedPresentation = Presentation.INLINE
    /**
     * Cutout mode seen on the first edge-to-edge pass after a reset; null means it is not yet
     * captured or has already been restored.
     */
    private var originalCutoutMode: Int? = null
    /**
     * Captured because hiding the bars overwrites the behavior with swipe-to-show; null when
     * nothing is captured.
     */
    private var inlineSystemBarsBehavior: Int? = null
    private var inlineSystemBarsAppearance: InlineSystemBarsAppearance? = null

    /**
     * Each time the window regains focus while a non-inline state is requested, the edge-to-edge
     * layout and that state are applied again. Loss of focus and the inline state are ignored.
     */
    private val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (!hasFocus || requestedPresentation == Presentation.INLINE) return@OnWindowFocusChangeListener

        activity?.window?.let { window ->
            configureEdgeToEdge(window)
            applyPresentation(window, requestedPresentation)
        }
    }

    /**
     * The old listener is removed and all captures are dropped because they belonged to the
     * previous window. The inline state is captured only when a non-inline request is pending, and
     * always before the bars change.
     */
    fun attach(activity: Activity) {
        removeFocusListener()
        this.activity = activity
        originalCutoutMode = null
        inlineSystemBarsBehavior = null
        inlineSystemBarsAppearance = null
        configureEdgeToEdge(activity.window)
        installFocusListener(activity.window.decorView)
        if (requestedPresentation != Presentation.INLINE) {
            captureInlineBehavior(activity.window)
            captureInlineAppearance(activity.window)
        }
        applyPresentation(activity.window, requestedPresentation)
    }

    /**
     * With clearRequest, the window returns to inline and its cutout mode is restored while the
     * activity is still known. Without it, the request survives for the next attach and the window
     * is left as it is.
     */
    fun detach(clearRequest: Boolean) {
        if (clearRequest) {
            resetWindow()
        }
        removeFocusListener()
        activity = null
        originalCutoutMode = null
        inlineSystemBarsBehavior = null
        inlineSystemBarsAppearance = null
        if (clearRequest) {
            requestedPresentation = Presentation.INLINE
        }
    }

    /**
     * Reaches the same end state as detach(true): the window is reset if one is attached, the
     * request goes back to inline and all captures are dropped.
     */
    fun clear() {
        resetWindow()
        removeFocusListener()
        activity = null
        requestedPresentation = Presentation.INLINE
        originalCutoutMode = null
        inlineSystemBarsBehavior = null
        inlineSystemBarsAppearance = null
    }

    fun initializeWindow(): Boolean {
        val window = activity?.window ?: return false
        configureEdgeToEdge(window)
        return true
    }

    /**
     * Returns false for an unknown value and leaves the request unchanged. Also returns false with
     * no activity, but the request is already stored by then; for example, "expanded" set before
     * attach is applied by attach.
     */
    fun setPresentation(value: String): Boolean {
        val presentation = Presentation.fromWireValue(value) ?: return false
        requestedPresentation = presentation
        val window = activity?.window ?: return false
        configureEdgeToEdge(window)
        if (presentation != Presentation.INLINE) {
            // Capture the inline state before leaving inline; an existing capture is kept.
            captureInlineBehavior(window)
            captureInlineAppearance(window)
        }
        applyPresentation(window, presentation)
        return true
    }

    /**
     * Returns false when no activity is attached, and in that case the request is left unchanged.
     */
    fun resetWindow(): Boolean {
        val window = activity?.window ?: return false
        requestedPresentation = Presentation.INLINE
        applyPresentation(window, Presentation.INLINE)
        restoreCutoutMode(window)
        return true
    }

    private fun applyPresentation(window: Window, presentation: Presentation) {
        when (presentation) {
            Presentation.INLINE -> {
                restoreInlineBehavior(window)
                // The appearance is applied both before and after the bars are shown, then
                // forgotten so that a later capture reads fresh values.
                inlineSystemBarsAppearance?.let { appearance ->
                    applyInlineAppearance(window, appearance)
                }
                setSystemBarsVisible(window, true)
                inlineSystemBarsAppearance?.let { appearance ->
                    applyInlineAppearance(window, appearance)
                    inlineSystemBarsAppearance = null
                    // This pass runs on a later message-loop turn and applies the appearance again
                    // only if inline is still requested, the same window is attached and the flags
                    // still match. A state change or a new appearance set in between is therefore
                    // kept.
                    window.decorView.post {
                        if (
                            requestedPresentation == Presentation.INLINE &&
                            activity?.window === window &&
                            currentInlineAppearance(window) == appearance
                        ) {
                            applyInlineAppearance(window, appearance)
                        }
                    }
                }
            }
            Presentation.TRANSITION -> setSystemBarsVisible(window, true)
            Presentation.EXPANDED -> setSystemBarsVisible(window, false)
        }
    }

    /**
     * The legacy layout flags are ORed in, so existing flags survive. On API 30 and higher the
     * decor stops fitting system windows. On API 28 and higher the cutout mode becomes ALWAYS
     * (30+) or SHORT_EDGES (28-29).
     */
    private fun configureEdgeToEdge(window: Window) {
        val decorView = window.decorView
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.setDecorFitsSystemWindows(false)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            // Only the first call after a reset records the mode. Later calls see the
            // already-changed mode and must not overwrite the value that restoreCutoutMode needs.
            if (originalCutoutMode == null) {
                originalCutoutMode = attributes.layoutInDisplayCutoutMode
            }
            val targetMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            } else {
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            // Attributes are written back only when the mode differs, which avoids a window
            // attribute update on every call.
            if (attributes.layoutInDisplayCutoutMode != targetMode) {
                attributes.layoutInDisplayCutoutMode = targetMode
                window.attributes = attributes
            }
        }
        decorView.requestApplyInsets()
    }

    /**
     * Keeps the first capture. Below API 30, or when the insets controller is null, nothing is
     * stored, so a later call can still capture.
     */
    private fun captureInlineBehavior(window: Window) {
        if (inlineSystemBarsBehavior == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            inlineSystemBarsBehavior = window.insetsController?.systemBarsBehavior
        }
    }

    /**
     * Below API 30 nothing is ever captured, so the early return loses nothing. On 30 and higher
     * the capture is cleared even when it was null.
     */
    private fun restoreInlineBehavior(window: Window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        inlineSystemBarsBehavior?.let { behavior ->
            window.insetsController?.systemBarsBehavior = behavior
        }
        inlineSystemBarsBehavior = null
    }

    /**
     * The first capture wins, so a sequence such as TRANSITION then EXPANDED keeps the appearance
     * from before inline was left.
     */
    private fun captureInlineAppearance(window: Window) {
        if (inlineSystemBarsAppearance != null) return
        inlineSystemBarsAppearance = currentInlineAppearance(window)
    }

    private fun currentInlineAppearance(window: Window): InlineSystemBarsAppearance {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        return InlineSystemBarsAppearance(
            lightStatusBars = controller.isAppearanceLightStatusBars,
            lightNavigationBars = controller.isAppearanceLightNavigationBars,
        )
    }

    private fun applyInlineAppearance(
        window: Window,
        appearance: InlineSystemBarsAppearance,
    ) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = appearance.lightStatusBars
        controller.isAppearanceLightNavigationBars = appearance.lightNavigationBars
    }

    /**
     * The edge-to-edge setup runs first. On API 30 and higher, hiding also sets
     * swipe-to-show-transient behavior, and a null controller skips both show and hide. Below 30,
     * the hide, fullscreen and immersive-sticky flags are set or cleared together, and other flags
     * are left intact.
     */
    private fun setSystemBarsVisible(window: Window, visible: Boolean) {
        configureEdgeToEdge(window)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (controller != null) {
                if (visible) {
                    controller.show(WindowInsets.Type.systemBars())
                } else {
                    controller.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    controller.hide(WindowInsets.Type.systemBars())
                }
            }
            @Suppress("DEPRECATION")
            window.setDecorFitsSystemWindows(false)
        } else {
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                if (visible) {
                    decorView.systemUiVisibility and
                        (
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            )
                            .inv()
                } else {
                    decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
        }
        window.decorView.requestApplyInsets()
    }

    /**
     * Does nothing unless a mode was captured. The capture is cleared afterwards, so the next
     * edge-to-edge pass records the mode afresh.
     */
    private fun restoreCutoutMode(window: Window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val restoredMode = originalCutoutMode ?: return
        val attributes = window.attributes
        if (attributes.layoutInDisplayCutoutMode != restoredMode) {
            attributes.layoutInDisplayCutoutMode = restoredMode
            window.attributes = attributes
            window.decorView.requestApplyInsets()
        }
        originalCutoutMode = null
    }

    /**
     * When the observer is dead, no listener is added and focusListenerView stays unset, so
     * removal later has nothing to undo.
     */
    private fun installFocusListener(view: View) {
        val observer = view.viewTreeObserver
        if (!observer.isAlive) return
        observer.addOnWindowFocusChangeListener(focusListener)
        focusListenerView = view
    }

    /**
     * The reference is dropped even when the stored view's observer is no longer alive.
     */
    private fun removeFocusListener() {
        val view = focusListenerView ?: return
        val observer = view.viewTreeObserver
        if (observer.isAlive) {
            observer.removeOnWindowFocusChangeListener(focusListener)
        }
        focusListenerView = null
    }

    /**
     * A data class so that the posted check in applyPresentation can compare captured and current
     * flags by equality.
     */
    private data class InlineSystemBarsAppearance(
        val lightStatusBars: Boolean,
        val lightNavigationBars: Boolean,
    )
}
