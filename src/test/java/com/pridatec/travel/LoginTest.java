/*
 * Checks the first login steps under Robolectric. The splash must start AcvLogin, which opens on
 * its choice page, and an e-mail login with a registered account must reach MainActivity, save the
 * e-mail and keep a token. Empty login fields or a short sign-up password must stop at a toast,
 * with no matching server request. openLogin launches the app, opens the intent the splash starts
 * and keeps that scenario in a field, which closeLogin closes after each test.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import app.login.LoginFragment;
import app.login.LoginFragment2;
import app.login.SignupFragment;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.login.AcvLogin;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The login jobs: from the launcher to AcvLogin, then through its own sub-screens. */
public class LoginTest extends AppTest {
    /**
     * Granted before each launch so the app starts with them already held.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    /** The AcvLogin this test opened: closed after it, so that its page timer does not post into later tests. */
    private ActivityScenario<AcvLogin> login;

    @After
    public void closeLogin() {
        // The field is null when a test never reached openLogin.
        if (login != null) login.close();
    }

    /** Launches the app with no saved login and opens the AcvLogin the splash starts. */
    private ActivityScenario<AcvLogin> openLogin() {
        shadowApp().grantPermissions(PERMISSIONS);
        launch();
        AtomicReference<Intent> started = new AtomicReference<>();
        // Takes the first intent the splash starts, whatever its class; the check that follows
        // requires it to be AcvLogin.
        idleUntil("the splash to start a screen", () -> {
            started.set(startedActivity());
            return started.get() != null;
        });
        assertEquals(AcvLogin.class.getName(), started.get().getComponent().getClassName());
        // The scenario is stored in the field so closeLogin can close it after the test.
        return login = ActivityScenario.launch(started.get());
    }

    private static Fragment shown(AcvLogin login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void loginStartsAtTheChoiceScreen() {
        openLogin().onActivity(login -> idleUntil("LoginFragment2", () -> shown(login) instanceof LoginFragment2));
    }

    @Test
    public void emailLoginEntersTheApp() {
        server.registerUser("ann@example.com", "secret1", "ann");
        openLogin().onActivity(login -> {
            idleUntil("LoginFragment2", () -> shown(login) instanceof LoginFragment2);
            login.findViewById(R.id.btMobileForgotPassword).performClick();
            idleUntil("LoginFragment", () -> shown(login) instanceof LoginFragment);
            ((EditText) login.findViewById(R.id.n7f090182)).setText("ann@example.com");
            ((EditText) login.findViewById(R.id.n7f090189)).setText("secret1");
            // After both fields are filled, this click must lead to MainActivity; intents for
            // other screens do not end the wait.
            login.findViewById(R.id.n7f0900ef).performClick();
            AtomicReference<Intent> next = new AtomicReference<>();
            idleUntil("the main screen", () -> {
                Intent i = startedActivity();
                if (i != null && i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) next.set(i);
                return next.get() != null;
            });
        });
        // The login saved the e-mail and left a token in PridatecApplication.
        assertEquals("ann@example.com", context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).getString("email", null));
        assertTrue(PridatecApplication.getToken() != null);
    }

    @Test
    public void emptyLoginFieldsOnlyToast() {
        openLogin().onActivity(login -> {
            idleUntil("LoginFragment2", () -> shown(login) instanceof LoginFragment2);
            login.findViewById(R.id.btMobileForgotPassword).performClick();
            idleUntil("LoginFragment", () -> shown(login) instanceof LoginFragment);
            // With both fields empty, the click needs only some toast, and no token request may
            // follow.
            login.findViewById(R.id.n7f0900ef).performClick();
            idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        });
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/oauth/token")));
    }

    @Test
    public void signUpShortPasswordIsRefused() {
        openLogin().onActivity(login -> {
            idleUntil("LoginFragment2", () -> shown(login) instanceof LoginFragment2);
            login.findViewById(R.id.btMobileWithoutLogin).performClick();
            idleUntil("SignupFragment", () -> shown(login) instanceof SignupFragment);
            ((EditText) login.findViewById(R.id.editId)).setText("bob@example.com");
            ((EditText) login.findViewById(R.id.editPassword)).setText("abc");
            ((EditText) login.findViewById(R.id.editPasswordConfirm)).setText("abc");
            // A three-letter password typed in both fields must be refused on the device with a
            // toast, before any id check at /api/users/exists.
            login.findViewById(R.id.submitButton).performClick();
            idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        });
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/api/users/exists")));
    }
}
