package com.vallatec.fx_hang_qing_library.util_tool;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.List;

/**
 * Small screen, toast, click and text helpers.
 */
public class DUtils {

    private static long lastClickTime;

    /**
     * Draws the screen under a transparent status bar when translucent is set, with dark status
     * bar icons when darkIcons is set (for light screens).
     */
    public static void statusBarCompat(Activity activity, boolean translucent, boolean darkIcons) {
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static int getStateBarHeight() {
        return ScreenUtils.getStatusBarHeight(FXMyApplication.getContext());
    }

    /** True when the object is there: every caller goes on with it only then. */
    public static boolean isObjEmpty(Object object) {
        return object != null;
    }

    /**
     * The template (a MessageFormat pattern, {0}, {1} …) filled with the given parts, each shown
     * in the given colour.
     */
    public static Spanned convertToHtmlSpan(List<String> parts, String color, String template) {
        Object[] coloured = new Object[parts.size()];
        for (int i = 0; i < coloured.length; i++) {
            coloured[i] = "<font color=\"" + color + "\">" + Html.escapeHtml(parts.get(i)) + "</font>";
        }
        return Html.fromHtml(MessageFormat.format(template, coloured));
    }

    public static void toastShow(String message) {
        ToastUtil.showToast(FXMyApplication.getContext(), message);
    }

    public static void toastShow(int resId) {
        ToastUtil.showToast(FXMyApplication.getContext(), resId);
    }

    /**
     * True for a click within ms of the last click that was let through. Only clicks that are let
     * through move that time.
     */
    public static boolean isDoubleClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void logI(String message) {
        Logx.i(message);
    }

    public static void eLog(String message) {
        Logx.e(message);
    }

    /** The longest start of text that takes at most maxBytes bytes in UTF-8. */
    public static String mySplit(String text, int maxBytes) {
        int end = 0;
        int bytes = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }

    public static long getSeconds(long millis) {
        return millis / 1000;
    }
}
