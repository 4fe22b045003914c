/*
 * Tests how ViewModelUser reports authenticated API calls. signIn fetches a token from the
 * StubServer with a password grant, stores it as the app's token and makes a fresh view model.
 * Each test then starts a load, waits until its LiveData holds a value, and checks for a Success
 * or for an Error wrapping an HttpException.
 */
package com.pridatec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.api.VmResponse;
import com.pridatec.travel.api.resp.OauthTokenResp;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.viewmodel.ViewModelFactory;
import com.pridatec.travel.viewmodel.ViewModelUser;
import org.junit.Before;
import org.junit.Test;
import retrofit2.HttpException;

/** Authenticated calls: the stored Bearer token goes with each call; Rx results reach screens as VmResponse. */
public class ApiTest extends AppTest {
    private ViewModelUser viewModel;

    @Before
    public void signIn() throws Exception {
        server.registerUser("ann@example.com", "secret1", "ann");
        OauthTokenResp token = RetrofitApi.Companion.getLoginService()
                .getOauthToken("password", "read", "ann@example.com", "secret1").execute().body();
        PridatecApplication.setToken(token);
        viewModel = ViewModelFactory.INSTANCE.create(ViewModelUser.class);
    }

    @Test
    public void successReachesTheCallerWithTheStoredToken() {
        viewModel.loadMyProfile();
        idleUntil("my profile", () -> viewModel.getMyProfileLiveData().getValue() != null);
        VmResponse<UserProfileResp> result = viewModel.getMyProfileLiveData().getValue();
        assertTrue(result instanceof VmResponse.Success);
        assertEquals("ann", ((VmResponse.Success<UserProfileResp>) result).getData().getUser().getName());
    }

    @Test
    public void httpErrorArrivesAsVmResponseError() {
        // The server answers 404 for this id, and the status reaches the LiveData inside an Error
        // rather than as a thrown exception.
        viewModel.loadUserDetail(987654L);
        idleUntil("the error", () -> viewModel.getUserDetailLiveData().getValue() != null);
        VmResponse<?> result = viewModel.getUserDetailLiveData().getValue();
        assertTrue(result instanceof VmResponse.Error);
        assertEquals(404, ((HttpException) ((VmResponse.Error<?>) result).getException()).code());
    }

    @Test
    public void missingTokenIsRefused() {
        // With the stored token cleared, the same call is expected to come back as an Error
        // carrying 401.
        PridatecApplication.setToken(null);
        viewModel.loadMyProfile();
        idleUntil("the error", () -> viewModel.getMyProfileLiveData().getValue() != null);
        VmResponse<?> result = viewModel.getMyProfileLiveData().getValue();
        assertEquals(401, ((HttpException) ((VmResponse.Error<?>) result).getException()).code());
    }
}
