/*
 * Shows the picker dialog over 200 items and lays its window out at 480×800. It then flings the
 * wheel with synthetic touch events, runs the main looper until the fling stops, and presses
 * confirm. The test checks that the item passed to the selection listener is the one whose row is
 * centred at the final scroll.
 */
package com.jalvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvafen.picker.builder.PickerViewBuilder;
import com.jalvafen.picker.view.PickerView;
import com.jalvafen.picker.view.WheelView;
import com.velsania.wikibit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: the wheel's rows are as high as its text
public class PickerViewTest {

    @Test
    public void confirmAfterAFlingPicksTheItemUnderTheCentre() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            items.add("item " + i);
        }
        List<String> picked = new ArrayList<>();
        // The listener records the confirmed item, so picked.get(0) is whatever the wheel held
        // when confirm was clicked.
        PickerView<String> picker = new PickerViewBuilder<String>(activity)
                .setOnItemSelectedListener((item, position) -> picked.add(item))
                .setListData(items).setLineSpacingMultiplier(1.5f).build();
        picker.show();
        View decor = activity.getWindow().getDecorView();
        // Nothing lays out the decor view on its own here, so it is measured and laid out by hand.
        // Without this pass the wheel has no height.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        @SuppressWarnings("unchecked")
        WheelView<String> wheel = decor.findViewById(R.id.wheel_view);

        // a quick upward swipe: the wheel turns on to later items and then settles
        long t = SystemClock.uptimeMillis();
        // Starts 2 px above the wheel's bottom edge, so the swipe begins inside the wheel and can
        // move up by 60 px.
        float y = wheel.getHeight() - 2;
        // DOWN, then four MOVEs each 10 ms and 15 px apart, then UP at 50 ms and 60 px, which
        // gives about 1.2 px/ms of upward speed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y - 15 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y - 60, 0));
        // Each round sleeps 10 ms of real time and then runs everything due on the main looper.
        for (int i = 0; i < 150; i++) { // the fling runs on its timer for well under 1.5 s
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        decor.findViewById(R.id.tv_confirm).performClick();

        // Row i's centre is the half height plus i row heights, minus the scroll. It equals the
        // wheel's centre only when the scroll is exactly i rows, for example item 12 at row height
        // 40 with totalScrollY 480.
        float centreOfPicked = wheel.getHeight() / 2f + items.indexOf(picked.get(0)) * wheel.getItemHeight()
                - wheel.getTotalScrollY();
        // Requiring an index above 5 shows that the swipe scrolled the wheel, not just tapped it.
        assertTrue("moved past the first screen: " + picked, items.indexOf(picked.get(0)) > 5);
        assertEquals(wheel.getHeight() / 2f, centreOfPicked, 0.01f);
    }
}
