/*
 * Walks the content view tree once and gives every view except text fields a touch listener that
 * hides the soft keyboard. Views added after init get no listener.
 */
package com.jalvafen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when a touch lands on a view of the screen that is no text field.
 */
public class HideKeyUtil {

    public static void init(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        hideOnTouch(activity.findViewById(android.R.id.content), imm);
    }

    private static void hideOnTouch(View view, InputMethodManager imm) {
        // Text fields keep their own touch handling, so tapping one leaves the keyboard up.
        if (view instanceof EditText) {
            return;
        }
        // Returning false lets the view handle the touch as usual; this listener replaces any
        // listener set earlier.
        view.setOnTouchListener((v, event) -> {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hideOnTouch(((ViewGroup) view).getChildAt(i), imm);
            }
        }
    }
}
