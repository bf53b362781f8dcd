package com.torbeza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torbeza.SQLITE.SQLiteHelperAppDB;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Login.LoginActivity;
import com.torbeza.Volley.VolleyQueueManager;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import fleetbackend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement (stubs/backend), the way Android would:
 * the launcher activity from the manifest, the sticky connectivity broadcast, and each started activity
 * brought up in turn. Every screen reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final FleetBackend BACKEND = FleetBackend.startOnce();

    static {
        System.setProperty("torbeza.urlApi", "http://127.0.0.1:" + BACKEND.port() + "/api");
        System.setProperty("torbeza.urlApiTire", "http://127.0.0.1:" + BACKEND.port() + "/tire/api");
    }

    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startDevice() {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new ScreenPrinter());
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Each test is a new device with its own storage folders; FileProvider keeps the folders of
        // the first test that used it in a static cache, which would refuse this test's files.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        // Likewise the app's one Volley queue: a GET still in flight when the last test ended never
        // has its answer delivered (that test's main looper is gone), and the queue would hold every
        // later GET of the same address behind it.
        VolleyQueueManager queue = ReflectionHelpers.getStaticField(VolleyQueueManager.class, "instance");
        if (queue != null) {
            ((RequestQueue) ReflectionHelpers.getField(queue, "requestQueue")).stop();
            ReflectionHelpers.setStaticField(VolleyQueueManager.class, "instance", null);
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    protected Activity launchApp() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return bringUp(intent);
    }

    /** From the app's start: logs in on the login screen and reaches Home. */
    protected HomeActivity loginToHome(String user, String password) {
        launchApp();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return next(HomeActivity.class);
    }

    /** From the app's start: logs in, waits for the vehicle in Home's list and opens its detail. */
    protected DetailVehiclesActivity openVehicle(String user, String password, String code) {
        HomeActivity home = loginToHome(user, password);
        clickText(home, code);
        return next(DetailVehiclesActivity.class);
    }

    /** Waits until a view on the screen shows the text. */
    protected static View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps the text as a user would: the nearest view around it that listens for clicks. */
    protected static void clickText(Activity activity, String text) {
        View view = waitForText(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the button with this text on the dialog shown last (e.g. a confirmation's "Aceptar"). */
    protected static void clickDialogButton(String text) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no dialog button " + text, button);
        button.performClick();
        idle();
    }

    /** Hands the result a screen set when it finished back to the screen that started it for a result, as Android does. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    protected static View findText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Waits until the app starts an activity of the given class, and brings it up. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return (T) bringUp(started[0]);
    }

    /** Waits until the app starts an activity of the given class and returns its intent, leaving the screen down. */
    protected Intent started(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Brings up the activity an intent names, as the system does. */
    protected Activity bringUp(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            controllers.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (with its clock) while the app talks to the backend, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Switches the active network and tells the app, as Android does. */
    protected void setNetwork(boolean connected) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** How many finished records wait in SQLite for the network. */
    protected int storedRegisters() {
        SQLiteHelperAppDB db = new SQLiteHelperAppDB(app);
        int count = db.getAllRegistersToSync().size();
        db.close();
        return count;
    }

    /** Answers "Allow" in the system's dialog the screen opened last for a permission, which hands the answer back to the screen. */
    protected void allow(Activity activity, String permission) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(permission, names[0]);
        shadowOf(app).grantPermissions(permission);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "permission"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static class ScreenPrinter implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) { System.out.println("screen: " + activity.getClass().getSimpleName()); }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
