/*
 * Streams orientation snapshots to a Flutter EventChannel. On listen it emits an initial snapshot
 * and, unless the arguments carry sensor=false, registers a sensor judge that proposes rotations.
 * Each proposal goes through handleProposedRotation, which filters it against the allowed set and
 * the last reported sensor value, adds the turn direction from the motion tracker and emits it. A
 * delayed display sync then reports the display value. Committed rotation, allowed rotations and
 * touch state survive onCancel and are cleared only by stop() with its default argument, so a new
 * listen resumes them.
 */
package com.example.biz_player

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import io.flutter.plugin.common.EventChannel

internal class OrientationStreamHandler(
    context: Context,
    private val handler: Handler = Handler(Looper.getMainLooper()),
) : EventChannel.StreamHandler {
    private companion object {
        const val logTag = "BizPlayerOrientation"

        /**
         * Any RuntimeException from Log.d is swallowed, so logging can never break the caller.
         */
        fun debugLog(message: String) {
            try {
                Log.d(logTag, message)
            } catch (_: RuntimeException) {
            }
        }
    }

    private val appContext = context.applicationContext
    private val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val mapper = OrientationMapper(appContext)
    private val motionTracker = OrientationMotionTracker()

    private var sink: EventChannel.EventSink? = null
    private var orientationSensor: Sensor? = null
    private var listener: OrientationJudge? = null
    private var motionSensor: Sensor? = null
    private var motionListener: SensorEventListener? = null
    /**
     * Reset to true by stop; onListen then overwrites it from its arguments.
     */
    private var includeSensor = true
    /**
     * Used only by emitSnapshot, to drop a snapshot equal to the last one sent.
     */
    private var lastEmittedSnapshot: OrientationSnapshot? = null
    private var lastSensorValue: String? = null
    private var lastDisplayValue: String? = null
    private var committedRotation: Int? = null
    private var allowedRotations: Set<Int>? = null
    private var isTouching = false
    /**
     * Long.MIN_VALUE means no touch has ended in this session; startSensors checks for it before
     * replaying a touch end.
     */
    private var touchEndedTimestampNanos = Long.MIN_VALUE
    private var callbacksRegistered = false
    /**
     * Runs on handler after a 40 ms delay, so the display value is read after a configuration
     * change or an accepted rotation.
     */
    private val displaySyncRunnable = Runnable {
        emitSnapshot(mapper.displaySnapshot())
    }
    private val componentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            scheduleDisplaySync()
        }

        override fun onLowMemory() {}
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // Clears any earlier listen's sensors and caches but keeps session state, so listening
        // twice does not register twice.
        stop(clearSessionState = false)
        sink = events
        includeSensor = includeSensorFrom(arguments)
        if (!callbacksRegistered) {
            appContext.registerComponentCallbacks(componentCallbacks)
            callbacksRegistered = true
        }

        // Emitted before sensors start, so the listener gets a value right away; with sensor=false
        // only display data is sent.
        emitSnapshot(if (includeSensor) mapper.initialSnapshot() else mapper.displaySnapshot())
        if (includeSensor) {
            startSensors()
        }
    }

    override fun onCancel(arguments: Any?) {
        stop(clearSessionState = false)
    }

    /**
     * The default clearSessionState = true also drops the committed rotation, allowed set and
     * touch history; onListen and onCancel pass false to keep them.
     */
    fun stop(clearSessionState: Boolean = true) {
        handler.removeCallbacks(displaySyncRunnable)
        if (callbacksRegistered) {
            appContext.unregisterComponentCallbacks(componentCallbacks)
            callbacksRegistered = false
        }
        listener?.let { sensorManager?.unregisterListener(it) }
        motionListener?.let { sensorManager?.unregisterListener(it) }
        listener = null
        motionListener = null
        orientationSensor = null
        motionSensor = null
        sink = null
        lastEmittedSnapshot = null
        lastSensorValue = null
        lastDisplayValue = null
        motionTracker.reset()
        if (clearSessionState) {
            committedRotation = null
            allowedRotations = null
            isTouching = false
            touchEndedTimestampNanos = Long.MIN_VALUE
        }
        includeSensor = true
    }

    fun setTouching(touching: Boolean) {
        // Repeated calls with the same state are ignored, so the judge sees each touch start or
        // end only once.
        if (isTouching == touching) return
        isTouching = touching
        if (touching) {
            listener?.onTouchStart()
        } else {
            // Stored as well as forwarded, so a judge created later by startSensors can be told
            // about the same touch end.
            touchEndedTimestampNanos = SystemClock.elapsedRealtimeNanos()
            listener?.onTouchEnd(touchEndedTimestampNanos)
        }
    }

    /**
     * Builds a snapshot on request without sending it. Updating the cached values means a later
     * emitSnapshot with the same values is suppressed.
     */
    fun currentSnapshot(arguments: Any? = null): Map<String, Any?>? {
        val snapshot = if (includeSensorFrom(arguments)) {
            mapper.snapshotWithSensor(lastSensorValue) ?: mapper.initialSnapshot()
        } else {
            mapper.displaySnapshot()
        }
        snapshot?.sensor?.let { lastSensorValue = it }
        snapshot?.display?.let { lastDisplayValue = it }
        return snapshot?.toMap()
    }

    private fun includeSensorFrom(arguments: Any?): Boolean {
        // Example: {"sensor": false} gives false; null, a non-map, a missing key or a non-Boolean
        // value all give true.
        return (arguments as? Map<*, *>)?.get("sensor") as? Boolean ?: true
    }

    fun setCommittedRotation(rotation: Int?, allowedRotations: List<Int>? = null) {
        committedRotation = rotation?.let { OrientationMath.normalizeRotation(it) }
        // Entries that normalizeRotation rejects are dropped. An empty result becomes null, which
        // acceptsProposedRotation treats as no restriction.
        val normalizedAllowed = allowedRotations
            ?.mapNotNull { OrientationMath.normalizeRotation(it) }
            ?.toSet()
            ?.takeIf { it.isNotEmpty() }
        this.allowedRotations = normalizedAllowed
        debugLog("policy committed=$committedRotation allowed=$normalizedAllowed")
        // Pushes the new rotation to a running judge; startSensors seeds a new judge the same way.
        listener?.setCurrentRotation(committedRotation)
    }

    private fun startSensors() {
        val localSensorManager = sensorManager ?: return
        val motionSensorCandidate = localSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Prefers the type-27 sensor and falls back to the accelerometer. If neither exists, no
        // sensor is registered and only display snapshots are sent.
        val sensor = findDeviceOrientationSensor(localSensorManager)
            ?: motionSensorCandidate
            ?: return
        // 27 is the device orientation sensor type.
        val judge: OrientationJudge = if (sensor.type == 27) {
            DeviceOrientationJudge(handler) { rotation -> handleProposedRotation(rotation) }
        } else {
            AccelOrientationJudge(
                context = appContext,
                currentRotation = { currentSensorRotation() },
                motionAngleProvider = { motionTracker.record(it) },
                onRotationProposed = { rotation -> handleProposedRotation(rotation) },
            )
        }
        // A new judge is reset, then given the committed rotation and the current touch state, so
        // a restart continues the session.
        judge.reset(clearCurrentRotation = true)
        judge.setCurrentRotation(committedRotation)
        if (isTouching) {
            judge.onTouchStart()
        } else if (touchEndedTimestampNanos != Long.MIN_VALUE) {
            judge.onTouchEnd(touchEndedTimestampNanos)
        }
        // The fourth registerListener argument is the maximum report latency in microseconds. Only
        // the accelerometer path allows batching.
        val reportingMode = if (sensor.type == Sensor.TYPE_ACCELEROMETER) 100_000 else 0
        val registered = localSensorManager.registerListener(
            judge,
            sensor,
            SensorManager.SENSOR_DELAY_NORMAL,
            reportingMode,
            handler,
        )
        // The judge is stored only if registration succeeds, so stop never unregisters a listener
        // that was never added.
        if (registered) {
            orientationSensor = sensor
            listener = judge
            // The accelerometer judge records motion angles itself through motionAngleProvider. A
            // second accelerometer listener is added only when the primary sensor is not an
            // accelerometer.
            if (sensor.type != Sensor.TYPE_ACCELEROMETER && motionSensorCandidate != null) {
                startMotionTrackingSensor(localSensorManager, motionSensorCandidate)
            }
        }
    }

    private fun findDeviceOrientationSensor(manager: SensorManager): Sensor? {
        @Suppress("DEPRECATION")
        val sensors = manager.getSensorList(27)
        var wakeUp: Sensor? = null
        var nonWakeUp: Sensor? = null
        // If several sensors match, the last wake-up sensor in the list wins; otherwise the last
        // non-wake-up one is used.
        for (sensor in sensors) {
            if (sensor.isWakeUpSensor) {
                wakeUp = sensor
            } else {
                nonWakeUp = sensor
            }
        }
        return wakeUp ?: nonWakeUp
    }

    private fun startMotionTrackingSensor(manager: SensorManager, sensor: Sensor) {
        val motionSensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Samples for which orientationAngleFromAcceleration returns null are not
                // recorded.
                OrientationMath
                    .orientationAngleFromAcceleration(
                        event.values[0],
                        event.values[1],
                        event.values[2],
                    )
                    ?.let { motionTracker.record(it) }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }
        if (
            manager.registerListener(
                motionSensorListener,
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL,
                100_000,
                handler,
            )
        ) {
            motionSensor = sensor
            motionListener = motionSensorListener
        }
    }

    /**
     * Used as the accelerometer judge's reference rotation: the committed rotation first, then the
     * rotation of the last sensor value, then that of the last display value.
     */
    private fun currentSensorRotation(): Int? =
        committedRotation
            ?: mapper.rotationForSensorValue(lastSensorValue)
            ?: mapper.rotationForDisplayValue(lastDisplayValue)

    private fun handleProposedRotation(rotation: Int) {
        val normalized = OrientationMath.normalizeRotation(rotation) ?: return
        val accepted = acceptsProposedRotation(normalized)
        debugLog(
            "candidate rotation=$normalized accepted=$accepted " +
                "committed=$committedRotation allowed=$allowedRotations turn=${motionTracker.turnDirection()}",
        )
        if (!accepted) {
            // A rejected proposal that matches the reported or committed rotation clears the turn,
            // so it cannot be attached to a later, different rotation.
            if (mapper.rotationForSensorValue(lastSensorValue) == normalized ||
                committedRotation == normalized
            ) {
                motionTracker.clearTurn()
            }
            return
        }
        // Read and cleared before emitting, so each turn direction goes with at most one snapshot.
        val turn = motionTracker.turnDirection()
        motionTracker.clearTurn()
        emitSnapshot(mapper.snapshotFromSensor(normalized, turn))
        scheduleDisplaySync()
    }

    internal fun acceptsProposedRotation(rotation: Int): Boolean {
        val normalized = OrientationMath.normalizeRotation(rotation) ?: return false
        // A null allowed set gives null here, not false, so every rotation passes this check.
        if (allowedRotations?.contains(normalized) == false) return false
        // Rejects a rotation that equals the one already reported. For example, if lastSensorValue
        // maps to 90, a proposal of 90 is dropped.
        return mapper.rotationForSensorValue(lastSensorValue) != normalized
    }

    private fun scheduleDisplaySync() {
        // Removing first collapses bursts of changes into a single sync 40 ms after the last one.
        handler.removeCallbacks(displaySyncRunnable)
        handler.postDelayed(displaySyncRunnable, 40)
    }

    private fun emitSnapshot(snapshot: OrientationSnapshot?) {
        val next = snapshot ?: return
        // Null fields count as unchanged, so a display-only snapshot never clears the cached
        // sensor value.
        val sensorChanged = next.sensor != null && next.sensor != lastSensorValue
        val displayChanged = next.display != null && next.display != lastDisplayValue
        // A turn counts only when the sensor value also changes, so a turn alone never triggers an
        // emission.
        val turnDetected = next.turn != null && sensorChanged
        if (!sensorChanged && !displayChanged && !turnDetected) return
        next.sensor?.let { lastSensorValue = it }
        next.display?.let { lastDisplayValue = it }
        // Caches are updated before this check, so a repeat snapshot still refreshes
        // lastSensorValue and lastDisplayValue.
        if (next == lastEmittedSnapshot) return
        lastEmittedSnapshot = next
        debugLog("emit ${next.toMap()}")
        sink?.success(next.toMap())
    }
}
