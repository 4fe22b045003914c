package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.login.AcvLogin;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The start jobs, each from the manifest's launcher against the stand-in server. */
public class StartTest extends AppTest {
    /**
     * The six runtime permissions granted before a launch; refusedPermissionOffersRetryOrQuit
     * grants all but CAMERA so that one gets requested.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    /**
     * Grants every permission, launches, and returns the intent of the first activity that
     * startedActivity() reports. The lambda stores each result in the AtomicReference because it
     * cannot assign a local, so the value held when the condition turned true is the one returned.
     */
    private Intent launchAndWaitForStart() {
        shadowApp().grantPermissions(PERMISSIONS);
        launch();
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil("an activity started by the splash", () -> {
            started.set(startedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("pridatec", Context.MODE_PRIVATE);
    }

    /**
     * Marks a saved login under these key names as they stand; commit() writes synchronously, so
     * the values are stored before launch() runs.
     */
    private void saveLogin(String email, String password, boolean google) {
        prefs().edit().putBoolean("first.launch", true).putBoolean("is.logijn", true).putBoolean("is.google", google)
                .putString("email", email).putString("password", password).commit();
    }

    @Test
    public void withoutSavedLoginOpensLogin() {
        assertEquals(AcvLogin.class.getName(), launchAndWaitForStart().getComponent().getClassName());
    }

    @Test
    public void savedLoginEntersTheApp() {
        // The returned id is later compared as text with chat_user_id, so an id of 7 must be
        // stored as "7".
        long id = server.registerUser("ann@example.com", "secret1", "ann");
        saveLogin("ann@example.com", "secret1", false);
        assertEquals(MainActivity.class.getName(), launchAndWaitForStart().getComponent().getClassName());
        assertNotNull(PridatecApplication.getToken());
        assertEquals(String.valueOf(id), prefs().getString("chat_user_id", null));
        assertEquals("ann", prefs().getString("chat_user_nick", null));
        // Device registration is waited for rather than asserted at once; the posts check after it
        // uses the whole request log as its failure message.
        idleUntil("the device registered", () -> server.requests().stream().anyMatch(r -> r.contains("/api/devices")));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET /api/posts")));
    }

    @Test
    public void aSavedPasswordTheServerRefusesOpensLogin() {
        server.registerUser("ann@example.com", "secret1", "ann");
        // The server holds secret1 and the saved login offers changed1, so the token request is
        // refused with 401 and the start falls back to login.
        saveLogin("ann@example.com", "changed1", false);
        assertEquals(AcvLogin.class.getName(), launchAndWaitForStart().getComponent().getClassName());
    }

    @Test
    public void savedLoginLeavesNoDialogOverTheMainScreen() {
        MainActivity main = signedInMain();
        idleUntil("the main content", () -> mainFragment(main) != null && mainFragment(main).isResumed());
        // Dialogs that were shown and then dismissed pass; only one still showing fails the test.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void savedGoogleLoginOpensTheAccountChooser() {
        saveLogin("ann@example.com", "", true);
        shadowApp().grantPermissions(PERMISSIONS);
        AtomicReference<ShadowActivity.IntentForResult> chooser = new AtomicReference<>();
        // getNextStartedActivityForResult takes the next intent the splash started for a result,
        // so the condition turns true once the chooser has been started.
        launch().onActivity(splash -> idleUntil("the account chooser", () -> {
            chooser.set(shadowOf(splash).getNextStartedActivityForResult());
            return chooser.get() != null;
        }));
        assertEquals(1000, chooser.get().requestCode);
    }

    @Test
    public void newerServerVersionAsksForUpdate() {
        // The server's reported Android version is the only thing this test and
        // olderServerVersionGoesOn change; with the older one, the start goes on to login as with
        // no saved login.
        server.setAndroidVersion("1.9.0");
        launch();
        idleUntil("the update dialog", () -> dialogText().contains("UPDATE AVAILABLE"));
    }

    @Test
    public void olderServerVersionGoesOn() {
        server.setAndroidVersion("1.7.9");
        assertEquals(AcvLogin.class.getName(), launchAndWaitForStart().getComponent().getClassName());
    }

    @Test
    public void serverDownOffersToComeBack() {
        server.stop();
        launch();
        idleUntil("the server dialog", () -> dialogText().contains("Server is temporally not available"));
        assertTrue(dialogText().contains("I'll be back"));
    }

    @Test
    public void refusedPermissionOffersRetryOrQuit() {
        for (String permission : PERMISSIONS) {
            if (!permission.equals(Manifest.permission.CAMERA)) shadowApp().grantPermissions(permission);
        }
        // Robolectric records the permission request but does not answer it, so the test waits for
        // the request and calls onRequestPermissionsResult itself.
        launch().onActivity(splash -> {
            idleUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            // Results follow the order of requestedPermissions and only CAMERA is denied; a
            // request for [CAMERA] alone gets [PERMISSION_DENIED].
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                boolean camera = request.requestedPermissions[i].equals(Manifest.permission.CAMERA);
                results[i] = camera ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            }
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        });
        idleUntil("the retry dialog", () -> dialogText().contains("Permission denied."));
    }
}
