/*
 * Checks how two orientation judges turn sensor samples into proposed screen rotations. Each judge
 * is built with callbacks that append every proposed rotation to the shared `proposed` list. The
 * accelerometer judge also reads the test's `current` field whenever it asks for the present
 * rotation, so a test sets `current` before feeding samples and checks `proposed` afterwards.
 * Accelerometer samples carry their own nanosecond timestamps. The device-orientation judge's
 * delayed proposals run on the main looper, which the test moves on with idleFor.
 */
package com.example.biz_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The orientation judges' rules: angle to rotation with hysteresis, settling, and the touch delay. */
@RunWith(RobolectricTestRunner.class)
public class OrientationJudgesTest {
    /**
     * Nanoseconds per millisecond, since sample timestamps are in nanoseconds: 20 ms becomes 20 *
     * MS = 20,000,000 ns.
     */
    private static final long MS = 1_000_000L;
    /**
     * One list for the whole test, so every judge built in a test appends to it. That is why later
     * asserts still show earlier entries, as List.of(1, 2) does at the end of the second test.
     */
    private final List<Integer> proposed = new ArrayList<>();
    /**
     * The supplier lambda reads this field on every call, so setting it to null after judges
     * already exist still affects judges built later.
     */
    private Integer current;

    private AccelOrientationJudge accelJudge() {
        // The angle callback ignores its input; it returns Unit.INSTANCE because Kotlin function
        // types called from Java must return Unit.
        AccelOrientationJudge judge = new AccelOrientationJudge(RuntimeEnvironment.getApplication(), () -> current,
                angle -> Unit.INSTANCE, rotation -> {
                    proposed.add(rotation);
                    return Unit.INSTANCE;
                });
        judge.reset(true);
        return judge;
    }

    private static SensorEvent accelerometer(float x, float y, float z, long timestampNanos) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).setTimestamp(timestampNanos).build();
    }

    /** An upright device turned clockwise by degrees: gravity in the screen plane. */
    private static SensorEvent gravityAt(int degrees, long timestampNanos) {
        // Splits standard gravity between x and y: 0° gives (0, 9.81, 0) and 90° gives (9.81, 0,
        // 0). A z of 0 keeps the device upright.
        double radians = Math.toRadians(degrees);
        return accelerometer((float) (9.80665 * Math.sin(radians)), (float) (9.80665 * Math.cos(radians)), 0f, timestampNanos);
    }

    /** Samples held at one angle every 20 ms, from 0 to untilMs. */
    private static void hold(AccelOrientationJudge judge, int degrees, long untilMs) {
        // Runs from 0 to untilMs inclusive, so untilMs 200 sends 11 samples at 0, 20, …, 200 ms.
        for (long t = 0; t <= untilMs; t += 20) {
            judge.onSensorChanged(gravityAt(degrees, t * MS));
        }
    }

    @Test
    public void accelerometerAngleGivesTheNearestRotationOnlyPastTheHysteresisEdgeOfTheCurrentOne() {
        // With current 0, a 50° tilt is nearer rotation 1 (40° from 90°) than rotation 0 (50°
        // away), yet nothing is proposed. At 70° rotation 1 is proposed, so leaving the current
        // rotation needs a margin past the halfway mark.
        current = 0;
        hold(accelJudge(), 50, 200);
        assertEquals(List.of(), proposed);

        hold(accelJudge(), 70, 200);
        assertEquals(List.of(1), proposed);

        // With no current rotation there is no edge to cross, so 50° gives 1, 200° gives 2 and
        // 315° gives 0.
        current = null;
        hold(accelJudge(), 50, 200);
        hold(accelJudge(), 200, 200);
        hold(accelJudge(), 315, 200);
        assertEquals(List.of(1, 1, 2, 0), proposed);
    }

    @Test
    public void accelerometerRotationIsProposedOnceSettledAndNotWhileTouchedOrLyingFlat() {
        AccelOrientationJudge judge = accelJudge();
        // Four samples 20 ms apart at 90°. The first three, up to 40 ms, propose nothing, and the
        // fourth at 60 ms proposes 1, so one reading alone is not enough.
        judge.onSensorChanged(gravityAt(90, 0));
        judge.onSensorChanged(gravityAt(90, 20 * MS));
        judge.onSensorChanged(gravityAt(90, 40 * MS));
        assertEquals(List.of(), proposed);
        judge.onSensorChanged(gravityAt(90, 60 * MS));
        assertEquals(List.of(1), proposed);

        judge = accelJudge();
        // Samples that arrive while touched propose nothing. After the touch ends at 200 ms, a
        // sample at 680 ms (480 ms later) still proposes nothing, while one at 700 ms (500 ms
        // later) proposes 2.
        judge.onTouchStart();
        hold(judge, 180, 200);
        judge.onTouchEnd(200 * MS);
        judge.onSensorChanged(gravityAt(180, 680 * MS));
        assertEquals(List.of(1), proposed);
        judge.onSensorChanged(gravityAt(180, 700 * MS));
        assertEquals(List.of(1, 2), proposed);

        judge = accelJudge();
        // Gravity almost all on z means the device is lying flat. Two seconds of such samples add
        // nothing beyond the 1 and 2 from the earlier judges.
        for (long t = 0; t <= 2000; t += 20) {
            judge.onSensorChanged(accelerometer(0.98f, 0f, 9.8f, t * MS));
        }
        assertEquals(List.of(1, 2), proposed);
    }

    @Test
    public void deviceOrientationRotationIsProposedAtOnceOrOnceTheTouchDelayIsOver() {
        // Built with a main-looper handler, so anything this judge schedules runs only when the
        // test idles that looper.
        DeviceOrientationJudge judge = new DeviceOrientationJudge(new Handler(Looper.getMainLooper()), rotation -> {
            proposed.add(rotation);
            return Unit.INSTANCE;
        });
        judge.reset(true);
        Sensor sensor = ShadowSensor.newInstance(27);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The same value sent twice is proposed once. The 3 that arrives during the touch waits
        // for the touch delay: it is still absent 400 ms after touch end and present by 500 ms.
        judge.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {2}).build());
        judge.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {2}).build());
        judge.onTouchStart();
        judge.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {3}).build());
        judge.onTouchEnd(SystemClock.elapsedRealtimeNanos());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(List.of(2), proposed);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(2, 3), proposed);
    }
}
