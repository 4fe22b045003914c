package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import java.util.concurrent.atomic.AtomicReference;
import com.pridatec.travel.ui.MainActivity;
import androidx.fragment.app.Fragment;
import app.callbacks3.MainFragment;
import app.feed.HomeFragment;
import android.content.Intent;
import android.os.Looper;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.pridatec.travel.api.RetrofitApi;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared set-up: a stand-in server per test, the app pointed at it, and a launcher helper. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected StubServer server;

    static {
        // Libraries that pick their Android code by the VM name (Retrofit calls back on the main
        // thread there) see the device they run on under Robolectric.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("pridatec.api.url", server.url());
        System.setProperty("pridatec.image.url", server.url());
        RetrofitApi.Companion.setRetrofit(null);
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // An answer the app was still reading posts its callback now: let it land before Robolectric
        // clears the main looper, not in the next test's.
        Thread.sleep(100);
    }

    protected Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Starts the app as the launcher icon does. */
    protected ActivityScenario<Activity> launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return ActivityScenario.launch(intent);
    }

    /** The resumed activity on top, or null. */
    protected static Activity topActivity() {
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) return a;
        return null;
    }

    /** The application's shadow, to grant or deny permissions. */
    protected ShadowApplication shadowApp() {
        return shadowOf((Application) context());
    }

    /** The next activity the app started and the test has not taken yet, or null. */
    protected Intent startedActivity() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    /** The texts shown in the latest dialog, joined by new lines; "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        appendTexts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void appendTexts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) appendTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The view draws an opaque colour behind it, hiding the screen beneath. */
    protected static boolean opaque(View view) {
        return view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getAlpha() == 255;
    }

    /** The image button draws something (its picture or a placeholder) at a size. */
    protected static boolean drawn(View button) {
        return ((android.widget.ImageView) button).getDrawable() != null && button.getWidth() > 0 && button.getHeight() > 0;
    }

    /** The permissions the app asks for at start, granted. */
    protected static final String[] PERMISSIONS = {
        android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA,
        android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    /** A registered user with a saved login goes from the launcher to MainActivity, started as the splash asks. */
    protected MainActivity signedInMain() {
        server.registerUser("ann@example.com", "secret1", "ann");
        return signedInMain("ann@example.com", "secret1");
    }

    /** The same with the saved login of a user the server knows (a seeded one, or one registered first). */
    protected MainActivity signedInMain(String email, String password) {
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                .putBoolean("first.launch", true).putBoolean("is.logijn", true)
                .putString("email", email).putString("password", password).commit();
        shadowApp().grantPermissions(PERMISSIONS);
        ActivityScenario<Activity> splash = launch();
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil("the splash to start MainActivity", () -> {
            Intent intent = startedActivity();
            if (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) started.set(intent);
            return started.get() != null;
        });
        // The splash finished itself: a device pauses and destroys it, Robolectric leaves it resumed.
        splash.close();
        AtomicReference<MainActivity> main = new AtomicReference<>();
        ActivityScenario.<MainActivity>launch(started.get()).onActivity(main::set);
        return main.get();
    }

    /** One call to the stand-in server from outside the app, values in the query; with an account, as that user. */
    protected String callServer(String method, String pathAndQuery, String account, String password) throws IOException {
        String token = null;
        if (account != null) {
            token = JsonParser.parseString(callServer("POST", "/oauth/token?grant_type=password&username=" + account.replace("@", "%40")
                    + "&password=" + password, null, null)).getAsJsonObject().get("access_token").getAsString();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static MainFragment mainFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    /** The main screen's FEED tab: HomeFragment in the content area. */
    protected HomeFragment openFeed(MainActivity activity) {
        idleUntil("the main content", () -> mainFragment(activity) != null && mainFragment(activity).isResumed());
        activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_feed).performClick();
        AtomicReference<HomeFragment> home = new AtomicReference<>();
        idleUntil("the FEED tab", () -> {
            Fragment content = mainFragment(activity).getChildFragmentManager().findFragmentById(R.id.activity_content_container);
            if (content instanceof HomeFragment && content.isResumed()) home.set((HomeFragment) content);
            return home.get() != null;
        });
        return home.get();
    }

    /** Waits for the More sheet (ActionSheetFragment) the activity shows, once its view is made. */
    protected app.mapgrid.ActionSheetFragment actionSheet(androidx.fragment.app.FragmentActivity activity) {
        AtomicReference<app.mapgrid.ActionSheetFragment> sheet = new AtomicReference<>();
        idleUntil("the action sheet", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof app.mapgrid.ActionSheetFragment && f.getView() != null) sheet.set((app.mapgrid.ActionSheetFragment) f);
            return sheet.get() != null;
        });
        return sheet.get();
    }

    /** Waits for the share chooser the app starts; returns the intent it shares. */
    protected Intent sharedIntent() {
        return startedWith(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Waits for the next intent the app starts with the action; returns it. */
    protected Intent startedWith(String action) {
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil(action, () -> {
            Intent i = startedActivity();
            if (i != null && action.equals(i.getAction())) started.set(i);
            return started.get() != null;
        });
        return started.get();
    }

    /** Waits until every API call the app made has answered and its callback has run. */
    protected void answered() {
        idleUntil("the answers", () -> appCalls().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dispatcher of the app's own HTTP client (RetrofitApi's). */
    protected static okhttp3.Dispatcher appCalls() {
        return ((okhttp3.OkHttpClient) com.pridatec.travel.api.RetrofitApi.Companion.getRetrofit().callFactory()).dispatcher();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    protected void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
