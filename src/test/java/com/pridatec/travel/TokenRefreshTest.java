/*
 * Robolectric tests of how the app's Retrofit client handles an expired access token. The @Before
 * step signs in through the splash to MainActivity, then has the server expire access tokens and
 * forget its request log. Each test calls getMyProfile directly and checks the response and the
 * requests that followed.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.SplashActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Response;

/** A 401 refreshes the token once and retries; a refused refresh opens SplashActivity. */
public class TokenRefreshTest extends AppTest {

    @Before
    public void signIn() {
        server.registerUser("ann@example.com", "secret1", "ann");
        context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit().putBoolean("first.launch", true)
                .putBoolean("is.logijn", true).putString("email", "ann@example.com").putString("password", "secret1").commit();
        shadowApp().grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_MEDIA_LOCATION);
        launch();
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil("the main screen", () -> {
            started.set(startedActivity());
            return started.get() != null;
        });
        assertEquals(MainActivity.class.getName(), started.get().getComponent().getClassName());
        server.expireAccessTokens();
        // Clearing the log drops the sign-in's own requests, so the count below sees only those
        // made by the test's call.
        server.clearRequests();
    }

    @Test
    public void expiredTokenIsRefreshedOnce() throws Exception {
        Response<?> response = RetrofitApi.Companion.getUserService().getMyProfile().execute();
        assertTrue(response.isSuccessful());
        // Exactly one token request: none would mean no refresh happened, two or more a repeated
        // refresh.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /oauth/token")).count());
    }

    @Test
    public void refusedRefreshOpensSplash() throws Exception {
        // The server knows no refresh token "revoked", so its refresh_token grant answers 401 and
        // the app gets no new token.
        PridatecApplication.getToken().setRefresh_token("revoked");
        Response<?> response = RetrofitApi.Companion.getUserService().getMyProfile().execute();
        assertEquals(401, response.code());
        assertEquals(SplashActivity.class.getName(), startedActivity().getComponent().getClassName());
    }
}
