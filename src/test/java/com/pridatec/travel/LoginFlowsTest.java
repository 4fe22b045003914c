/*
 * Drives AcvLogin under Robolectric through the flows other than plain e-mail login: Google
 * sign-in, the two sign-up steps, home regions, auto login, phone verification, password reset and
 * change, and log out. Most tests go through onLogin, which launches the app, waits for the
 * AcvLogin intent the splash starts, opens it in an ActivityScenario and runs its steps once the
 * choice page sits in the main container. The helpers click buttons and wait on the page shown
 * there. They answer the Google account chooser with a built account and read toasts, the
 * "pridatec" preferences and the request lines the test server recorded. Checks on the server and
 * the preferences mostly run after onLogin has returned and its scenario is closed.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.viewpager2.widget.ViewPager2;
import app.callbacks3.MainFragment;
import app.login.LoginFragment;
import app.login.LoginFragment2;
import app.login.PhoneVerificationFragment;
import app.login.SignUpTermsFragment;
import app.login.SignupFragment;
import app.login.SignupProfileFragment;
import app.profile.UserLocationFragment;
import app.profile.UserProfileFragment;
import app.travel.post.LoginScreen;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.login.AcvLogin;
import com.pridatec.travel.ui.login.AcvResetPwd;
import com.pridatec.travel.ui.login.EmailInputDialog;
import com.pridatec.travel.ui.login.ProfileEditFragment;
import com.pridatec.travel.ui.old.signup.AcvTerms;
import com.pridatec.travel.ui.user.AcvChangePwd;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login jobs beyond the e-mail login: Google, sign-up, regions, phone, passwords, log out. */
public class LoginFlowsTest extends AppTest {

    /** Launches the app with no saved login, opens the AcvLogin the splash starts and runs the steps on it. */
    private void onLogin(Consumer<AcvLogin> steps) {
        // Permissions are granted before launch(), so they are already held when the app starts.
        shadowApp().grantPermissions(PERMISSIONS);
        launch();
        // Robolectric records a started intent without opening its activity, so the AcvLogin
        // intent is opened here by hand through ActivityScenario.
        Intent started = started(AcvLogin.class);
        // Closed at the end, so the background timer of the screen stops with the test.
        try (ActivityScenario<AcvLogin> scenario = ActivityScenario.launch(started)) {
            scenario.onActivity(login -> {
                // The steps start only once LoginFragment2, the choice page, is in the main
                // container; every helper that clicks a choice button assumes this starting point.
                idleUntil("LoginFragment2", () -> shown(login) instanceof LoginFragment2);
                steps.accept(login);
            });
        }
    }

    /** Waits for the app to start the given activity and returns its intent. */
    private Intent started(Class<?> screen) {
        // An AtomicReference holds the match because the waiting lambda cannot assign a local
        // variable.
        AtomicReference<Intent> found = new AtomicReference<>();
        idleUntil(screen.getSimpleName() + " to start", () -> {
            Intent i = startedActivity();
            // Intents with no component or for another class do not end the wait. The class name
            // must match exactly, so a subclass of the screen would not count.
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found.set(i);
            return found.get() != null;
        });
        return found.get();
    }

    private static Fragment shown(AcvLogin login) {
        // The page AcvLogin currently holds in main_container; null before any page has been
        // added.
        return login.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Clicks a button looked up from the whole activity, so it must belong to the page shown now.
     * It then waits until main_container holds a page of the wanted class whose view exists and
     * returns it typed. The wait includes the view because callers use its binding at once.
     */
    private <T extends Fragment> T go(AcvLogin login, int button, Class<T> screen) {
        login.findViewById(button).performClick();
        idleUntil(screen.getSimpleName(), () -> screen.isInstance(shown(login)) && shown(login).getView() != null);
        return screen.cast(shown(login));
    }

    /** Goes back to the choice screen through the page state AcvLogin observes. */
    private void select(AcvLogin login) {
        // setValue must run on the main thread, which holds here because onActivity calls the
        // steps there. The wait also needs the view, because the next go clicks a button inside
        // it.
        login.getViewModel().getCheckExistsLive().setValue(LoginScreen.SELECT);
        idleUntil("LoginFragment2", () -> shown(login) instanceof LoginFragment2 && shown(login).getView() != null);
    }

    /** The account chooser the activity started for its sign-in request code, or null. */
    private static ShadowActivity.IntentForResult chooser(AcvLogin login) {
        // Drains the started-for-result intents in order. Those with another request code are
        // consumed and dropped, so a second call after a match returns null unless a new chooser
        // has been started.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(login).getNextStartedActivityForResult()) != null; ) {
            if (i.requestCode == login.getSignInRequestCode()) return i;
        }
        return null;
    }

    private boolean requested(String prefix) {
        // Matches on a prefix such as "POST /auth/sns", so anything after the method and path
        // still counts.
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void waitToast(String text) {
        idleUntil("the toast " + text, () -> text.equals(toast()));
    }

    private Context prefsContext() {
        return context();
    }

    private String pref(String key) {
        // Reads the private preferences file "pridatec"; returns null when the key was never
        // written or has been cleared.
        return prefsContext().getSharedPreferences("pridatec", Context.MODE_PRIVATE).getString(key, null);
    }

    /** The account chooser result Google Sign-In hands back, with the e-mail as the id token. */
    private static Intent googleResult(String email) {
        try {
            // The e-mail fills the token, the e-mail and the identifier fields alike, so the app
            // reads the address back as the id token. A JSONException from building the account is
            // rethrown as an AssertionError, failing the test at once.
            GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1\",\"tokenId\":\"" + email + "\",\"email\":\"" + email
                    + "\",\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"" + email + "\",\"grantedScopes\":[]}");
            return new Intent().putExtra("googleSignInAccount", account);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the Google button of the e-mail login page and answers the chooser with the account. */
    private void signInWithGoogle(AcvLogin login, String email) {
        LoginFragment page = go(login, R.id.btMobileForgotPassword, LoginFragment.class);
        page.binding.signUpButton.performClick();
        // The chooser must be the intent started with the activity's own sign-in request code.
        ShadowActivity.IntentForResult chooser = chooser(login);
        assertNotNull("the account chooser", chooser);
        // Feeds RESULT_OK with the built account back through the chooser's own intent, so the
        // result reaches the activity under the sign-in request code.
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK, googleResult(email));
    }

    /** Whether the pager's background page shows its picture (not the grey placeholder) over the whole page. */
    private static boolean pageShows(ViewPager2 pager) {
        // The image is looked up by id anywhere inside the pager's pages, so any page that holds
        // it counts.
        ImageView image = pager.findViewById(R.id.n7f0900a9);
        // A ColorDrawable counts as the grey placeholder. The height checks need layout to have
        // run and the image to fill the pager, so an unmeasured or shorter image fails.
        return image != null && image.getDrawable() != null && !(image.getDrawable() instanceof ColorDrawable)
                && image.getHeight() > 0 && image.getHeight() == pager.getHeight();
    }

    @Test
    public void theChoiceScreenLeadsToGoogleTermsLoginAndSignUp() {
        onLogin(login -> {
            // Before any click, the background pager must show a full-height picture.
            idleUntil("a background page", () -> pageShows(login.binding.vpBackground));
            // mobileNumberSubmit leads to the Google terms page, btMobileForgotPassword to the
            // e-mail login and btMobileWithoutLogin to sign-up; select returns to the choice page
            // between them.
            go(login, R.id.mobileNumberSubmit, SignUpTermsFragment.class);
            select(login);
            go(login, R.id.btMobileForgotPassword, LoginFragment.class);
            select(login);
            go(login, R.id.btMobileWithoutLogin, SignupFragment.class);
            // The background pager must hold 11 pages.
            assertEquals(11, login.binding.vpBackground.getAdapter().getItemCount());
        });
    }

    @Test
    public void googleSignInOfAKnownAccountEntersTheApp() {
        // The server already knows this address, so the Google login finds an existing account and
        // goes straight into the app.
        server.registerUser("ann@example.com", "secret1", "ann");
        onLogin(login -> {
            signInWithGoogle(login, "ann@example.com");
            started(MainActivity.class);
        });
        // Checked after the scenario is closed: the Google login was posted, the profile fetched,
        // the e-mail saved and is.google set to true.
        assertTrue(requested("POST /auth/sns"));
        assertTrue(requested("GET /api/ui/profile"));
        assertEquals("ann@example.com", pref("email"));
        assertTrue(prefsContext().getSharedPreferences("pridatec", Context.MODE_PRIVATE).getBoolean("is.google", false));
    }

    @Test
    public void googleSignInWithoutAnAccountToasts() {
        onLogin(login -> {
            go(login, R.id.btMobileForgotPassword, LoginFragment.class).binding.signUpButton.performClick();
            // RESULT_CANCELED with an empty intent is a chooser closed without an account. The app
            // must toast the failure and post nothing to /auth/sns.
            shadowOf(login).receiveResult(chooser(login).intent, Activity.RESULT_CANCELED, new Intent());
            waitToast("Google sign-in failed. Please try again.");
        });
        assertFalse(requested("POST /auth/sns"));
    }

    @Test
    public void googleTermsNeedTheAgreeBox() {
        onLogin(login -> {
            SignUpTermsFragment terms = go(login, R.id.mobileNumberSubmit, SignUpTermsFragment.class);
            // With the agree box unchecked, the submit must only toast and start no chooser; after
            // checking it, the same button must start one.
            terms.binding.submitButton.performClick();
            waitToast("Make sure check agree policies");
            // chooser drains the started intents, so this null check also clears them before the
            // second submit is tested.
            assertNull(chooser(login));
            terms.binding.cbAgree.setChecked(true);
            terms.binding.submitButton.performClick();
            assertNotNull(chooser(login));
        });
    }

    /** Taps the link on the phrase in the text and returns the policy page it starts. */
    private Intent tapLink(TextView text, String phrase) {
        // The text must be a Spanned that contains the phrase. The ClickableSpan over the phrase's
        // first character is clicked, and the first span found there is used.
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(phrase);
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        return started(AcvTerms.class);
    }

    @Test
    public void aPolicyLinkOpensTheWebPage() {
        AtomicReference<Intent> page = new AtomicReference<>();
        onLogin(login -> page.set(tapLink(go(login, R.id.mobileNumberSubmit, SignUpTermsFragment.class).binding.termsText, "privacy policy")));
        // The terms page receives its address in the "URL" extra.
        assertEquals("https://www.app.example/privacy.html", page.get().getStringExtra("URL"));
        // The recorded intent is opened here in a scenario of its own. The web view must have
        // JavaScript and DOM storage enabled and must have loaded the same address.
        ActivityScenario.<AcvTerms>launch(page.get()).onActivity(terms -> {
            WebView web = terms.binding.webView;
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());
            assertEquals("https://www.app.example/privacy.html", shadowOf(web).getLastLoadedUrl());
            // Every ImageButton child of the toolbar is clicked; after that the terms activity
            // must be finishing.
            for (int i = 0; i < terms.binding.toolbar.getChildCount(); i++) {
                if (terms.binding.toolbar.getChildAt(i) instanceof android.widget.ImageButton) terms.binding.toolbar.getChildAt(i).performClick();
            }
            assertTrue(terms.isFinishing());
        });
    }

    @Test
    public void signUpTermsLinkOpensThePolicyPage() {
        AtomicReference<Intent> page = new AtomicReference<>();
        // The sign-up page carries its own terms text, and its cookie policy link must open the
        // cookie address.
        onLogin(login -> page.set(tapLink(go(login, R.id.btMobileWithoutLogin, SignupFragment.class).binding.termsText, "cookie policy")));
        assertEquals("https://www.app.example/cookie.html", page.get().getStringExtra("URL"));
    }

    /** Opens sign-up, fills step 1 and submits it. */
    private SignupFragment submitStep1(AcvLogin login, String id, String password, String confirm, boolean terms) {
        // The fields are filled before the click, so the rules run on exactly these values;
        // passing terms as false exercises the terms rule.
        SignupFragment signup = go(login, R.id.btMobileWithoutLogin, SignupFragment.class);
        signup.binding.editId.setText(id);
        signup.binding.editPassword.setText(password);
        signup.binding.editPasswordConfirm.setText(confirm);
        signup.binding.checkTerms.setChecked(terms);
        signup.binding.submitButton.performClick();
        return signup;
    }

    /** Runs both sign-up steps for a new account, up to the register answer. */
    private void signUp(AcvLogin login, String id) {
        // The same password goes in both fields and the terms box is checked, so step 1 passes
        // whenever the id is free at the server.
        submitStep1(login, id, "secret1", "secret1", true);
        idleUntil("step 2", () -> shown(login) instanceof SignupProfileFragment && shown(login).getView() != null);
        SignupProfileFragment profile = (SignupProfileFragment) shown(login);
        profile.binding.editName.setText("carl");
        // A name and a ten-digit number fill step 2. The submit is the last action, so callers
        // wait for its outcome themselves.
        profile.binding.phoneInput.setText("2015550123");
        profile.binding.submitButton.performClick();
    }

    @Test
    public void signUpStep1ChecksTheIdAtTheServer() {
        // The account already exists, so step 1 must toast error_phone_exist and stay on
        // SignupFragment. Step 2 opens only after the id is changed to a free one.
        server.registerUser("ann@example.com", "secret1", "ann");
        onLogin(login -> {
            submitStep1(login, "ann@example.com", "secret1", "secret1", true);
            waitToast(login.getString(R.string.error_phone_exist));
            assertTrue(shown(login) instanceof SignupFragment);
            SignupFragment signup = (SignupFragment) shown(login);
            signup.binding.editId.setText("carl@example.com");
            signup.binding.submitButton.performClick();
            idleUntil("step 2", () -> shown(login) instanceof SignupProfileFragment);
        });
    }

    @Test
    public void signUpStep1RulesStopBeforeTheServer() {
        onLogin(login -> {
            // The rules are checked in turn: first the reserved-name id, then a mismatched
            // confirmation, then an unchecked terms box. None of these may reach
            // /api/users/exists.
            submitStep1(login, "tripnest@example.com", "secret1", "secret1", true);
            waitToast(login.getString(R.string.I_name_rights_reserve));
            SignupFragment signup = (SignupFragment) shown(login);
            signup.binding.editId.setText("carl@example.com");
            signup.binding.editPasswordConfirm.setText("secret2");
            signup.binding.submitButton.performClick();
            waitToast(login.getString(R.string.I_pwd_not_match));
            signup.binding.editPasswordConfirm.setText("secret1");
            signup.binding.checkTerms.setChecked(false);
            signup.binding.submitButton.performClick();
            waitToast(login.getString(R.string.I_agree_to_terms));
        });
        assertFalse(requested("POST /api/users/exists"));
    }

    @Test
    public void signUpStep2RegistersAndOpensTheRegions() {
        onLogin(login -> {
            signUp(login, "carl@example.com");
            // The regions picker is found in R.id.container, not in main_container, which holds
            // the sign-up pages.
            idleUntil("the regions picker", () -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLocationFragment);
        });
        assertTrue(requested("POST /api/users/register"));
        // After a successful register, the e-mail and password are saved exactly as typed.
        assertEquals("carl@example.com", pref("email"));
        assertEquals("secret1", pref("password"));
    }

    @Test
    public void signUpStep2PicksACountryThatRegisterSends() throws Exception {
        AtomicReference<Long> picked = new AtomicReference<>();
        onLogin(login -> {
            submitStep1(login, "carl@example.com", "secret1", "secret1", true);
            idleUntil("step 2", () -> shown(login) instanceof SignupProfileFragment && shown(login).getView() != null);
            SignupProfileFragment profile = (SignupProfileFragment) shown(login);
            // The spinner is opened only once the country list is non-empty, so that row 2 exists.
            idleUntil("the countries", () -> !profile.getCountries().isEmpty());
            profile.binding.spinner.performClick();
            // The drop-down must list one row per country.
            ListView rows = profile.binding.spinner.getDropDown().getListView();
            assertEquals(profile.getCountries().size(), rows.getAdapter().getCount());
            // Clicks the view of the third row. That country's id is remembered, and the spinner
            // text must then show its name.
            rows.getAdapter().getView(2, null, rows).performClick();
            picked.set(profile.getCountries().get(2).getId());
            assertEquals(profile.getCountries().get(2).getName(), profile.binding.spinner.getText().toString());
            profile.binding.editName.setText("carl");
            profile.binding.phoneInput.setText("2015550123");
            profile.binding.submitButton.performClick();
            idleUntil("the regions picker", () -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLocationFragment);
        });
        // The profile is read back from the server with the new login, and its user.countryId must
        // equal the picked id.
        String profile = callServer("GET", "/api/ui/profile", "carl@example.com", "secret1");
        assertEquals((long) picked.get(), JsonParser.parseString(profile).getAsJsonObject().getAsJsonObject("user").get("countryId").getAsLong());
    }

    @Test
    public void signUpStep2OfATakenAccountSaysUserExists() {
        onLogin(login -> {
            submitStep1(login, "carl@example.com", "secret1", "secret1", true);
            idleUntil("step 2", () -> shown(login) instanceof SignupProfileFragment && shown(login).getView() != null);
            // The id is taken at the server after step 1 has passed, so the register at step 2
            // must fail with error_user_exist.
            server.registerUser("carl@example.com", "other1", "carl");
            SignupProfileFragment profile = (SignupProfileFragment) shown(login);
            profile.binding.editName.setText("carl");
            profile.binding.phoneInput.setText("2015550123");
            profile.binding.submitButton.performClick();
            waitToast(login.getString(R.string.error_user_exist));
        });
        // No login is saved after a failed register.
        assertNull(pref("email"));
    }

    @Test
    public void homeRegionsAreSavedThenTheAppOpens() throws Exception {
        onLogin(login -> {
            signUp(login, "carl@example.com");
            idleUntil("the regions picker", () -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLocationFragment);
            UserLocationFragment regions = (UserLocationFragment) login.getSupportFragmentManager().findFragmentById(R.id.container);
            // The picker must have its own background drawn over step 2.
            assertNotNull("the picker's own background over step 2", regions.getView().getBackground());
            // label1 and label3 are picked before the save button; the activity must then report
            // local ids 1 and 3 in that order.
            regions.binding.label1.performClick();
            regions.binding.label3.performClick();
            regions.binding.button.performClick();
            started(MainActivity.class);
            assertEquals(java.util.Arrays.asList(1, 3), login.getLocalIds());
            // No further started intent may be pending, so the app was entered only once.
            assertNull("the app entered once", startedActivity());
        });
        // Exactly one PUT to /api/locals/update was sent. The server's list must then mark only
        // regions 1 and 3 as local, in that order.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("PUT /api/locals/update")).count());
        List<Long> locals = new ArrayList<>();
        for (JsonElement local : JsonParser.parseString(callServer("GET", "/api/locals/userLocals", "carl@example.com", "secret1")).getAsJsonArray()) {
            if (local.getAsJsonObject().get("isLocal").getAsBoolean()) locals.add(local.getAsJsonObject().get("id").getAsLong());
        }
        assertEquals(java.util.Arrays.asList(1L, 3L), locals);
        // A token was requested and kept in PridatecApplication.
        assertTrue(requested("POST /oauth/token"));
        assertNotNull(PridatecApplication.getToken());
    }

    @Test
    public void autoLoginInTheLoginScreenEntersTheApp() {
        server.registerUser("ann@example.com", "secret1", "ann");
        // commit() writes the saved login at once, before launch, so autoLogin finds it.
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                .putString("email", "ann@example.com").putString("password", "secret1").commit();
        onLogin(login -> {
            login.autoLogin();
            started(MainActivity.class);
        });
        assertTrue(requested("POST /oauth/token"));
        assertTrue(requested("GET /api/ui/profile"));
    }

    @Test
    public void aWrongSavedLoginReturnsToTheChoice() {
        server.registerUser("ann@example.com", "secret1", "ann");
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                .putString("email", "ann@example.com").putString("password", "wrong1").commit();
        onLogin(login -> {
            // The e-mail page is opened first, so a return to LoginFragment2 shows that the failed
            // auto login moved the screen back.
            go(login, R.id.btMobileForgotPassword, LoginFragment.class);
            login.autoLogin();
            idleUntil("the choice screen", () -> shown(login) instanceof LoginFragment2);
        });
        // No token is kept after the rejected password.
        assertNull(PridatecApplication.getToken());
    }

    @Test
    public void aNewGoogleAccountGetsTheProfileForm() {
        onLogin(login -> {
            signInWithGoogle(login, "dora@example.com");
            // An address unknown to the server gets ProfileEditFragment in the main container
            // instead of entering the app.
            idleUntil("the profile form", () -> shown(login) instanceof ProfileEditFragment && shown(login).getView() != null);
            ProfileEditFragment form = (ProfileEditFragment) shown(login);
            // A name with a space and "!" must be refused with a toast and no PUT /api/users; the
            // plain name "dora" is then accepted.
            form.binding.editName.setText("dora bad!");
            form.binding.submitButton.performClick();
            waitToast("Please check your name.");
            assertFalse(requested("PUT /api/users"));
            form.binding.editName.setText("dora");
            form.binding.submitButton.performClick();
            started(MainActivity.class);
        });
        assertTrue(requested("POST /auth/sns"));
        // Besides the Google login and the user update, the new account's flow must also fetch the
        // country list.
        assertTrue(requested("GET /api/countries"));
        assertTrue(requested("PUT /api/users"));
    }

    @Test
    public void phoneVerificationSendsTheCode() {
        onLogin(login -> {
            // The phone page is reached by setting the page state directly, not through a button
            // on the choice page.
            login.getViewModel().getCheckExistsLive().setValue(LoginScreen.PHONE);
            idleUntil("the phone screen", () -> shown(login) instanceof PhoneVerificationFragment && shown(login).getView() != null);
            PhoneVerificationFragment phone = (PhoneVerificationFragment) shown(login);
            // The form is used only after the verify button has a visible area on screen.
            idleUntil("the phone form on screen", () -> phone.binding.verifyButton.getGlobalVisibleRect(new android.graphics.Rect()));
            phone.binding.countryPicker.setCountryForNameCode("US");
            phone.binding.phoneInput.setText("2015550123");
            // The send button must become enabled once a US number has been entered.
            idleUntil("the send button", () -> phone.binding.sendButton.isEnabled());
            phone.binding.sendButton.performClick();
            // The PIN field must appear and the code request must reach the server. The code
            // 123456 is then verified, but only the code request is asserted.
            idleUntil("the PIN input", () -> phone.binding.pinInput.getVisibility() == android.view.View.VISIBLE
                    && requested("POST /api/auth/reqPhoneAuthCode"));
            phone.binding.pinInput.setText("123456");
            phone.binding.verifyButton.performClick();
        });
        assertTrue(requested("POST /api/auth/reqPhoneAuthCode"));
    }

    @Test
    public void resetPasswordSendsTheMail() {
        server.registerUser("ann@example.com", "secret1", "ann");
        AtomicReference<Intent> reset = new AtomicReference<>();
        onLogin(login -> {
            // forgotLink on the e-mail page must start AcvResetPwd, which is opened in its own
            // scenario after the login scenario has closed.
            go(login, R.id.btMobileForgotPassword, LoginFragment.class).binding.forgotLink.performClick();
            reset.set(started(AcvResetPwd.class));
        });
        try (ActivityScenario<AcvResetPwd> scenario = ActivityScenario.launch(reset.get())) {
            scenario.onActivity(screen -> {
            // The reset screen has its own background pager, reached through binding.getPager().
            idleUntil("a background page", () -> pageShows(screen.binding.getPager()));
            idleUntil("the e-mail form", () -> screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EmailInputDialog);
            EmailInputDialog form = (EmailInputDialog) screen.getSupportFragmentManager().findFragmentById(R.id.container);
            // With the e-mail empty, tapping emailText must show the discard alert and send no
            // reset request.
            form.binding.emailText.performClick();
            idleUntil("the discard alert", () -> dialogText().contains(screen.getString(R.string.discard_changes_msg)));
            assertFalse(requested("PUT /api/users/forgot"));
            form.binding.editEmail.setText("ann@example.com");
            // With a registered address, the same tap must send PUT /api/users/forgot, show the
            // toast and finish the screen.
            form.binding.emailText.performClick();
            waitToast("A password reset e-mail has been sent.");
            assertTrue(screen.isFinishing());
            });
        }
        assertTrue(requested("PUT /api/users/forgot"));
    }

    /** Signs in, opens MY → edit and returns the UserProfileFragment. */
    private UserProfileFragment profileEdit(MainActivity main) {
        idleUntil("the main screen", () -> {
            // The main screen counts as ready once any of its fragments is a MainFragment.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return true;
            return false;
        });
        // The MY tab is clicked inside bottom_navigation, and profile_edit must be shown before it
        // is clicked.
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_my).performClick();
        idleUntil("my page", () -> main.findViewById(R.id.profile_edit) != null && main.findViewById(R.id.profile_edit).isShown());
        main.findViewById(R.id.profile_edit).performClick();
        idleUntil("the profile editor", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        // The editor sits in R.id.container and needs its view in place before its binding is
        // used.
        return (UserProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void changePasswordSendsHashesAndTheNewOneWorks() {
        MainActivity main = signedInMain();
        // getAppInfoButton on the profile editor must start AcvChangePwd.
        profileEdit(main).binding.getAppInfoButton().performClick();
        Intent change = started(AcvChangePwd.class);
        ActivityScenario.<AcvChangePwd>launch(change).onActivity(screen -> {
            screen.binding.editCurrentPwd.setText("secret1");
            screen.binding.editNewPwd.setText("secret2");
            screen.binding.editConfirmPwd.setText("secret3");
            screen.binding.button.performClick();
            // A confirmation that differs from the new password must toast and keep the screen
            // open; matching values must close it.
            waitToast("Confirm your new password matches");
            screen.binding.editConfirmPwd.setText("secret2");
            screen.binding.button.performClick();
            idleUntil("the screen to close", screen::isFinishing);
        });
        // No change-password request line may carry secret2 as typed.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("PUT /api/users/chgpwd") && r.contains("secret2")));
        assertTrue(requested("PUT /api/users/chgpwd"));
        // Recorded requests and saved preferences are cleared first. An e-mail login with secret2
        // must then reach MainActivity, which shows the server took the new password.
        server.clearRequests();
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit().clear().commit();
        onLogin(login -> {
            LoginFragment page = go(login, R.id.btMobileForgotPassword, LoginFragment.class);
            ((EditText) login.findViewById(R.id.n7f090182)).setText("ann@example.com");
            ((EditText) login.findViewById(R.id.n7f090189)).setText("secret2");
            page.binding.submitButton.performClick();
            started(MainActivity.class);
        });
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLoginScreen() {
        MainActivity main = signedInMain();
        // getActionButton on the profile editor logs out.
        profileEdit(main).binding.getActionButton().performClick();
        Intent login = started(AcvLogin.class);
        // The login intent must both start a new task and clear the old one, so the app's screens
        // are not left beneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(pref("email"));
        // The logout PUT is waited for with idleUntil rather than checked just once.
        idleUntil("the server logout", () -> requested("PUT /api/users/logout"));
    }
}
