/*
 * Drives the app under Robolectric from a list of steps and prints what each step leads to. The
 * entry point runs this class through JUnit, and run reads the steps and plays them in order. Each
 * step acts on the top screen, the engine's DartExecutor, the sensor manager, the media store or
 * the messaging service. It then calls settle to run the main looper and follow to print messages
 * sent to Dart and toasts, launch activities that were started and pop a finished screen. The
 * screens stack and the printed, toasts and shots counters are shared by all steps, so each step
 * prints only what is new.
 */
package com.velsania.wikibit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import cn.bertsir.zbar.QrManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import device.MediaStoreProvider;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import replacement.Servers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start command (start.sh): runs the app under Robolectric as Android would. It launches the
 * manifest's launcher activity, then plays the Dart side through the engine stand-in, one step at a
 * time: --call CHANNEL METHOD 'JSON', --listen CHANNEL 'JSON', --click ID_NAME, --intent CLASS 'JSON extras',
 * time: --call CHANNEL METHOD 'JSON', --listen CHANNEL 'JSON', --click ID_NAME, --intent CLASS 'JSON extras',
 * --type ID_NAME TEXT, --item ID_NAME POSITION, --swipe ID_NAME DY, --allow, --album FILE, --link URI, and plays
 * the device and its services: --sensor TYPE 'JSON values', --qr CONTENT, --push 'JSON message' (--data DIR is the
 * replacement servers' data folder).
 * Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class) // the manifest's application, not the tests' TestApp
public class StartRun {
    /**
     * Activity controllers in launch order; the last one is the top screen. launch pushes, and
     * follow pops a finishing top while more than one remains. top() assumes the list is not
     * empty, which the launch in run guarantees before any step.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * How many entries of sentToDart() have been printed already; printSentToDart starts from
     * here, so each message is printed once.
     */
    private int printed;
    /**
     * The toast count last seen, compared with ShadowToast.shownToastCount() to tell whether a new
     * toast appeared.
     */
    private int toasts;
    /**
     * Sequence number for the screenshot file names; it is pre-incremented, so the first picture
     * is numbered 01.
     */
    private int shots;

    public static void main(String[] args) {
        // Runs the @Test method through JUnitCore so that it gets the Robolectric runner; each
        // failure's trace goes to stderr, and the exit code is 0 on success and 1 otherwise.
        org.junit.runner.Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The file named by the start.args system property holds the arguments separated by NUL
        // characters; the limit -1 keeps empty trailing elements, so "--click\0ok\0" gives
        // ["--click", "ok", ""].
        String[] args = new String(Files.readAllBytes(new File(System.getProperty("start.args")).toPath()),
                StandardCharsets.UTF_8).split("\0", -1);
        // The replacement servers read from this folder unless --data names another.
        File data = new File("stubs/data");
        // A first pass before anything starts handles only --data and --sensor, so the sensors
        // exist when the launched activity looks them up or registers its listeners.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--data")) {
                data = new File(args[i + 1]);
            }
            if (args[i].equals("--sensor")) {
                sensorOfType(Integer.parseInt(args[i + 1]));
            }
        }
        // The servers start before the providers and the launch, so whatever the app fetches while
        // starting already finds them.
        Servers.start(data);
        // Registered under MediaStore.AUTHORITY, so the insert in album reaches this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity's component, which launch needs to load
        // the class.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A second pass after the launch. Each option advances i past its own values, so "--type
        // name Hi" uses three elements. --data is only skipped here, and --sensor now delivers its
        // values, its sensor having been added in the first pass.
        for (int i = 0; i + 1 < args.length; i++) {
            switch (args[i]) {
                case "--data":
                    i++;
                    break;
                case "--call":
                    call(args[i + 1], args[i + 2], args[i + 3]);
                    i += 3;
                    break;
                case "--listen":
                    listen(args[i + 1], args[i + 2]);
                    i += 2;
                    break;
                case "--sensor":
                    sensor(Integer.parseInt(args[i + 1]), args[i + 2]);
                    i += 2;
                    break;
                case "--link":
                    link(args[++i]);
                    break;
                case "--qr":
                    System.out.println("> qr code in front of the camera: " + args[++i]);
                    // Unlike the other steps, no settle or follow runs here, so whatever this
                    // triggers is printed at the next step.
                    QrManager.getInstance().pointAt(args[i]);
                    break;
                case "--push":
                    push(args[++i]);
                    break;
                case "--click":
                    click(args[++i]);
                    break;
                case "--type":
                    type(args[i + 1], args[i + 2]);
                    i += 2;
                    break;
                case "--item":
                    item(args[i + 1], Integer.parseInt(args[i + 2]));
                    i += 2;
                    break;
                case "--swipe":
                    swipe(args[i + 1], Integer.parseInt(args[i + 2]));
                    i += 2;
                    break;
                case "--allow":
                    allow();
                    break;
                case "--album":
                    album(args[++i]);
                    break;
                case "--intent":
                    // The class name is resolved inside the app's package; the new screen is
                    // pushed on top like any started activity.
                    Intent intent = new Intent().setClassName(app, args[i + 1]);
                    putExtras(intent, new JSONObject(args[i + 2]));
                    i += 2;
                    launch(intent);
                    break;
                default:
                    // The exception fails the test, so main exits with 1.
                    throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    @SuppressWarnings("unchecked")
    static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS is needed to fill the providers field, which is null when the manifest
        // declares none; that case becomes an empty array.
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            // Each provider is built by class name and created with its manifest entry, which
            // attaches it under that entry's authority.
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    private void call(String channel, String method, String json) throws Exception {
        System.out.println("> " + channel + " " + method + " " + json);
        // nextValue accepts any JSON value, so 'null', '"x"' and '3' are valid arguments as well
        // as objects and arrays.
        Object arguments = fromJson(new JSONTokener(json).nextValue());
        // Precondition: the launched activity has put its engine into FlutterEngineCache under
        // "my_engine_id"; otherwise get gives null.
        DartExecutor dart = FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor();
        DartExecutor.Reply reply = dart.call(channel, method, arguments);
        // The reply is printed only after settling, so an answer that the handler posts to the
        // main looper is included.
        settle();
        System.out.println("< " + reply);
        follow();
    }

    private void listen(String channel, String json) throws Exception {
        System.out.println("> listen " + channel + " " + json);
        DartExecutor dart = FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor();
        // The result tells whether a stream handler was on that channel, as the printed text
        // shows.
        boolean listening = dart.listen(channel, fromJson(new JSONTokener(json).nextValue()));
        settle();
        System.out.println("< " + (listening ? "listening" : "no stream handler"));
        follow();
    }

    /** The device's sensor of that type; one is added to Robolectric's sensor manager (before the launch) if none is there. */
    private static Sensor sensorOfType(int type) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor gives null when Robolectric's sensor manager has no sensor of that
        // type.
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor == null) {
            sensor = ShadowSensor.newInstance(type);
            // Once added, later getDefaultSensor calls return this same sensor, so the first pass
            // and the --sensor step share it.
            shadowOf(manager).addSensor(sensor);
        }
        return sensor;
    }

    /** The sensor of that type measures the values, now: its listeners get the event. */
    private void sensor(int type, String json) throws Exception {
        System.out.println("> sensor " + type + " " + json);
        // '[0.5, 9.8, 0]' becomes {0.5f, 9.8f, 0f}; the array length is whatever the JSON gives.
        JSONArray values = new JSONArray(json);
        float[] measured = new float[values.length()];
        for (int i = 0; i < measured.length; i++) {
            measured[i] = (float) values.getDouble(i);
        }
        Sensor sensor = sensorOfType(type);
        // The event reaches only listeners registered for this sensor; its timestamp comes from
        // Robolectric's clock.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(measured)
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
        settle();
        follow();
    }

    /** Opens a link as the system does: the manifest activity whose filter takes it is launched with it. */
    private void link(String uri) throws Exception {
        System.out.println("> link " + uri);
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_VIEW with CATEGORY_BROWSABLE matches what a browser sends, and setPackage limits
        // resolution to this app's activities.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo activity = app.getPackageManager().resolveActivity(intent, 0);
        if (activity == null) {
            System.out.println("< no activity takes it");
            return;
        }
        // launch reads the class from the component, so the resolved activity is set explicitly on
        // the intent.
        launch(intent.setClassName(app, activity.activityInfo.name));
    }

    /**
     * Hands a push message {"notification": {"title", "body"}, "data": {...}} to the app's messaging service as
     * the FCM client does, and prints the notifications then shown.
     */
    private void push(String json) throws Exception {
        System.out.println("> push " + json);
        JSONObject message = new JSONObject(json);
        // Data entries become plain string extras; notification entries are prefixed with
        // "gcm.notification." and flagged with "gcm.n.e" = "1". For example, {"notification":
        // {"title": "Hi"}} gives the extras gcm.n.e=1 and gcm.notification.title=Hi.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        JSONObject data = message.optJSONObject("data");
        // A message without "data" leaves the iterator null, so the loop adds nothing.
        for (Iterator<String> keys = data == null ? null : data.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, data.getString(key));
        }
        JSONObject notification = message.optJSONObject("notification");
        if (notification != null) {
            intent.putExtra("gcm.n.e", "1");
            for (Iterator<String> keys = notification.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra("gcm.notification." + key, notification.getString(key));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // Precondition: the manifest declares a service for the MESSAGING_EVENT action in this
        // package; otherwise service is null.
        ResolveInfo service = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        @SuppressWarnings("unchecked")
        Class<? extends FirebaseMessagingService> type = (Class<? extends FirebaseMessagingService>) Class.forName(service.serviceInfo.name);
        // create() runs the service's onCreate before the intent is handled.
        Robolectric.buildService(type, intent).create().get().handleIntent(intent);
        settle();
        // All notifications posted so far are listed, so ones from earlier steps appear again.
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("  notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        follow();
    }

    private void click(String idName) throws Exception {
        View view = find("click " + idName, idName);
        if (view != null) {
            // performClick runs the click listener at once; whatever it posts runs in afterTouch.
            view.performClick();
            afterTouch();
        }
    }

    /** Sets the text of a text field, as typing it would. */
    private void type(String idName, String text) throws Exception {
        View view = find("type " + idName + " \"" + text + "\"", idName);
        if (view != null) {
            ((TextView) view).setText(text);
            settle();
            follow();
        }
    }

    /** Taps the item at that position of a list or grid. */
    private void item(String idName, int position) throws Exception {
        View list = find("item " + idName + " " + position, idName);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
            afterTouch();
        } else if (list != null) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // The child index is relative to the first visible position: position 7 with position
            // 5 first on screen is child 2.
            adapterView.performItemClick(adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()),
                    position, adapterView.getAdapter().getItemId(position));
            afterTouch();
        }
    }

    /** A quick finger swipe of dy pixels (negative: upwards) from the middle of the view. */
    private void swipe(String idName, int dy) throws Exception {
        View view = find("swipe " + idName + " " + dy, idName);
        if (view != null) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The centre in window coordinates: a 480x400 view at (0, 200) gives (240, 400).
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            View root = view.getRootView();
            // Events go to the root view so that parent scroll containers can intercept them as
            // with a real finger.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 5; step++) {
                // Five moves 10 ms apart cover dy in equal parts: with dy = -300 from y = 400 the
                // moves reach 340, 280, 220, 160 and 100.
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 5f, 0));
            }
            // The finger lifts at the final position 60 ms after going down.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
            afterTouch();
        }
    }

    /** After a touch: the screens it started, or else the screen on top again as it now stands. */
    private void afterTouch() throws Exception {
        // The top screen is remembered before settling to see afterwards whether follow changed
        // it.
        Activity touched = top();
        settle();
        follow();
        // If follow launched or uncovered another screen, that screen has already been shown;
        // otherwise the same screen is printed and pictured again.
        if (top() == touched) {
            show();
        }
    }

    /** Answers the top screen's last permission request as the user who allows all would. */
    private void allow() throws Exception {
        Activity top = top();
        // Takes the most recent request that the top screen made.
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        System.out.println("> allow" + (request == null ? ": nothing asked" : " " + String.join(", ", request.requestedPermissions)));
        if (request != null) {
            // Granting in the shadow application makes later permission checks pass.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported granted.
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            settle();
            follow();
        }
    }

    /** Adds a picture file to the device's pictures (the media store), as a camera or a download would. */
    private void album(String path) {
        ContentValues values = new ContentValues();
        // Only the DATA column is set, to the absolute path of the file.
        values.put(MediaStore.Images.Media.DATA, new File(path).getAbsolutePath());
        // insert gives the URI of the new row, which is printed before the path; no settle or
        // follow runs for this step.
        System.out.println("> album " + RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) + " " + path);
    }

    private Activity top() {
        // The activity of the last controller; the list must not be empty.
        return screens.get(screens.size() - 1).get();
    }

    /**
     * The shown view of that id name in the top window that has one (a popup over the screen first);
     * with no such id, the first shown view of that class (simple name), for views built in code.
     */
    private View find(String step, String idName) {
        Activity top = top();
        // getIdentifier gives 0 when the app has no id resource of that name, and the search then
        // goes by class simple name instead.
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window was added most recently, for example a dialog or popup over the
        // activity, so it is searched first.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = id != 0 ? windows.get(i).findViewById(id) : ofClass(windows.get(i), idName);
            // A view that exists but is not shown does not count, and the search goes on in the
            // windows below.
            if (view != null && view.isShown()) {
                System.out.println("> " + step);
                return view;
            }
        }
        System.out.println("> " + step + ": no such view on " + top.getClass().getSimpleName());
        return null;
    }

    private static View ofClass(View view, String className) {
        // isShown also checks the ancestors, so nothing under a hidden group matches, although its
        // children are still visited. The search is depth first, parents before children.
        if (view.isShown() && view.getClass().getSimpleName().equals(className)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = ofClass(((ViewGroup) view).getChildAt(i), className);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Launches each activity that has been started since, as the host would; a finished screen then
     * goes, and the one below comes back.
     */
    private void follow() throws Exception {
        printSentToDart();
        // Only the latest toast's text is printed, even if several appeared since the last check.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next;
        // getNextStartedActivity consumes the started intents one at a time in order. launch shows
        // the new screen, and show calls follow again, so chains of started activities are
        // followed.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // With no component the intent is implicit; it is printed as leaving the app and
                // not launched.
                System.out.println("= to another app: " + next + (next.getExtras() == null ? "" : " " + next.getExtras()));
            } else {
                launch(next);
            }
        }
        // At most one finished screen is popped here, but show calls follow again, so a finished
        // screen below it goes too. The bottom screen is never popped.
        if (screens.size() > 1 && top().isFinishing()) {
            screens.remove(screens.size() - 1).pause().stop().destroy();
            System.out.println("= back to " + top().getClass().getSimpleName());
            // The screen below was paused and stopped in launch, so it is restarted and resumed,
            // as when going back.
            screens.get(screens.size() - 1).restart().resume();
            show();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The intent must carry a component; implicit intents are resolved before they reach here,
        // or are skipped in follow.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("= " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        // A finishing top screen is not stopped here, because follow tears it down fully once it
        // is covered.
        if (!screens.isEmpty() && !top().isFinishing()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        // setup() takes the activity through create, start, resume and becoming visible.
        screens.add(Robolectric.buildActivity(type, intent).setup());
        show();
    }

    /** Prints the texts of the top screen and saves its picture, once its work is done. */
    private void show() throws Exception {
        // Settling first lets posted work and background replies change the screen before it is
        // printed.
        settle();
        Activity activity = top();
        if (activity.isFinishing()) {
            System.out.println("  (finished)");
        } else {
            // Pages are finished first, so their callbacks can change the views before the texts
            // are printed and the picture is taken.
            loadPages(activity.getWindow().getDecorView());
            printTexts(activity.getWindow().getDecorView());
            shoot(activity);
        }
        // Picks up activities started while settling, which may push or pop screens again.
        follow();
    }

    /** Runs the main looper and lets background work go on until quiet, for 5 s at most. */
    private static void settle() {
        int quiet = 0;
        // Each round lets 100 ms of Robolectric time pass on the main looper and sleeps 100 ms of
        // real time for background threads. A round counts as quiet when the looper was idle
        // before it, and five quiet rounds in a row end the loop. If the looper is busy for 3
        // rounds and then idle, the loop ends after 8 rounds, about 0.8 s.
        for (int i = 0; i < 50 && quiet < 5; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private void printSentToDart() {
        io.flutter.embedding.engine.FlutterEngine engine = FlutterEngineCache.getInstance().get("my_engine_id");
        List<DartExecutor.Sent> sent = engine.getDartExecutor().sentToDart();
        // Continues from the last printed index, since sentToDart keeps growing over the run.
        for (; printed < sent.size(); printed++) {
            System.out.println("  to Dart: " + sent.get(printed));
        }
    }

    /** Lets each web page finish loading, as the browser would, and prints the script native code last ran in it. */
    private static void loadPages(View view) {
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            // The client's onPageFinished is called with the last loaded URL, and settle lets
            // whatever that posts run.
            if (web.getWebViewClient() != null) {
                web.getWebViewClient().onPageFinished((WebView) view, web.getLastLoadedUrl());
                settle();
            }
            // The WebView's own children are not searched further.
            System.out.println("  web: " + web.getLastLoadedUrl() + (web.getLastEvaluatedJavascript() == null ? "" : " <- " + web.getLastEvaluatedJavascript()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private void shoot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has width 0; it is then measured and laid out at a
        // default of 480x800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The class runs with native graphics mode, which is what lets draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // The third shot of MainActivity becomes target/screens/03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        // Creates the folder on the first shot.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }

    /** JSON as Flutter's standard codec hands it to native code: Map, List, String, Integer/Long, Double, Boolean, null. */
    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        // Numbers come as org.json parsed them: 3 gives an Integer, 5000000000 a Long and 1.5 a
        // Double; JSONObject.NULL becomes null.
        return value == JSONObject.NULL ? null : value;
    }

    /** The extras of --intent; a key "name:short" puts name as a short. */
    @SuppressWarnings("unchecked")
    private static void putExtras(Intent intent, JSONObject extras) throws Exception {
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = fromJson(extras.get(key));
            // The suffix ":short" has 6 characters, and the value must be an integer:
            // {"page:short": 2} puts a short 2 under "page". The cast keeps only the low 16 bits,
            // so 70000 becomes 4464.
            if (key.endsWith(":short")) {
                intent.putExtra(key.substring(0, key.length() - 6), (short) (int) (Integer) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof List) {
                // List elements are taken as strings.
                intent.putStringArrayListExtra(key, new ArrayList<>((List<String>) value));
            } else if (value instanceof Map) {
                // A nested object becomes a HashMap, added as a serializable extra.
                intent.putExtra(key, new HashMap<>((Map<String, Object>) value));
            } else {
                // Strings and JSON null end here; null becomes a null String extra.
                intent.putExtra(key, (String) value);
            }
        }
    }
}
