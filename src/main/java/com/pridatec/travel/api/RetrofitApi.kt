/*
 * Builds Retrofit service proxies for the app's API, whose requests carry a JSON Content-Type and
 * a Bearer token read from PridatecApplication.AppHelper at send time. Every getter assembles an
 * OkHttpClient with the logging interceptor, a header-replacing interceptor and an authenticator,
 * then creates its service from the shared retrofit instance, which the first getter to run
 * builds. On a 401 the authenticator takes the companion lock and either reuses a token another
 * thread already refreshed or calls getOauthTokenRefresh synchronously. It then stores the new
 * token and retries once with an X-Retry marker; a refused refresh calls redirectToSplash.
 */
package com.pridatec.travel.api

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.api.service.LocationService
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.api.service.UserService
import com.pridatec.travel.api.vmservice.LoginService
import logging.Logger
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitApi {
    companion object {
        /**
         * Shared by all five getters: the first getter to find it null builds it with
         * ApiHost.apiUrl and that getter's client, and every later call reuses it. Setting it back
         * to null makes the next getter build a new instance with a fresh client.
         */
        var retrofit: Retrofit? = null

        /**
         * HEADERS level logs request and response lines and headers, with Authorization values
         * redacted. It is added before the header interceptor, so it logs each request before the
         * token and Content-Type are replaced.
         */
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.HEADERS
            it.redactHeader("Authorization")
        }

        /**
         * One refresh runs at a time. A request that was sent with an older token than the one
         * stored now comes back with the current token, marked as a retry, instead of refreshing
         * again; otherwise null.
         */
        private fun sentWithOldToken(response: Response): Request? {
            // When no token is stored, the safe call gives null and the template yields the
            // literal text "Bearer null". The header interceptor builds its value the same way, so
            // the two strings are compared verbatim.
            val current = "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}"
            // Equal means no refresh has stored a new token since this request went out, so null
            // tells the caller to refresh now.
            if (response.request.header("Authorization") == current) return null
            return response.request.newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", current)
                .header("X-Retry", "true")
                .build()
        }

        /**
         * Each access builds a new OkHttpClient and a new proxy; nothing here is cached except
         * retrofit.
         */
        val userService: UserService get() {
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor { chain ->
                    val request: Request = chain.request()
                    // Removing before adding leaves exactly one value for each header, so any
                    // Authorization or Content-Type set through service annotations is replaced.
                    val builder: Request.Builder = request.newBuilder()
                    builder.removeHeader("Authorization")
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                    // The token is read for every request at send time, so a token stored by
                    // setToken applies to later calls without rebuilding any client.
                    builder.addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                    chain.proceed(builder.build())
                }
                .authenticator(object : Authenticator {
                    // OkHttp calls this on a 401 response; a returned request is sent in its
                    // place, and null ends the call with the 401.
                    override fun authenticate(route: Route?, response: Response): Request? {
                        // A request already marked as a retry, or a refused refresh itself, gets
                        // null. OkHttp then stops and returns the 401, so a refreshed token that is
                        // still rejected does not cause endless retries or nested refreshes.
                        if (response.request.header("X-Retry") != null || response.request.url.encodedPath == "/oauth/token") {
                            return null
                        }
                        return try {
                            // Example: requests A and B both go out with token T1 and get 401. A
                            // takes the lock, refreshes to T2 and retries. B then enters, finds
                            // "Bearer T1" differs from "Bearer T2", and gets back a copy carrying
                            // T2 without a second refresh. synchronized is inline, so the return
                            // inside let leaves authenticate itself.
                            synchronized(RetrofitApi) {
                            sentWithOldToken(response)?.let { return it }
                            // The refresh runs on the thread already handling the failed call,
                            // through the shared retrofit. It therefore passes the same header
                            // interceptor and authenticator, and its own 401 is stopped by the
                            // path check above.
                            val result = userService.getOauthTokenRefresh(refreshToken = PridatecApplication.AppHelper.getToken()?.refresh_token).execute()
                            if (result.isSuccessful) {
                                // The cast throws if the body has another type, and the catch
                                // below handles that; a null body stores null.
                                PridatecApplication.AppHelper.setToken(result.body() as OauthTokenResp?)
                                // The new header is read back from the token just stored. The
                                // follow-up request is sent from OkHttp's retry stage, not back
                                // through the application interceptors, so this header is the one
                                // the server receives.
                                response.request.newBuilder()
                                    .removeHeader("Authorization")
                                    .addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                                    .header("X-Retry", "true")
                                    .build()
                            } else {
                                // A refused refresh opens SplashActivity and hands the original
                                // 401 response back to the caller.
                                PridatecApplication.AppHelper.redirectToSplash()
                                null
                            }
                            }
                        } catch (e: Exception) {
                            // Covers an IOException from execute as well as any other failure
                            // during the refresh; the caller gets the 401, and redirectToSplash is
                            // not called on this path.
                            Logger.log("RetrofitApi", "Token refresh failed", e)
                            null
                        }
                    }
                })
                .build()

            // The client built above is used only when retrofit is still null here; otherwise the
            // instance keeps the client it was first built with.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(ApiHost.apiUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            // create returns a new proxy implementing UserService, bound to the shared instance's
            // base URL, converter and client.
            return retrofit!!.create(UserService::class.java)
        }

        val locationService: LocationService get() {
            // Same header and refresh setup as userService.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor { chain ->
                    val request: Request = chain.request()
                    val builder: Request.Builder = request.newBuilder()
                    builder.removeHeader("Authorization")
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                    // Like every getter, this sends "Bearer null" when no token is stored, so
                    // calls made before login still go out and may reach the authenticator.
                    builder.addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                    chain.proceed(builder.build())
                }
                .authenticator(object : Authenticator {
                    override fun authenticate(route: Route?, response: Response): Request? {
                        if (response.request.header("X-Retry") != null || response.request.url.encodedPath == "/oauth/token") {
                            return null
                        }
                        return try {
                            synchronized(RetrofitApi) {
                            sentWithOldToken(response)?.let { return it }
                            // A 401 from a LocationService call refreshes through the userService
                            // getter. The lock is the one companion object for all getters, so
                            // refreshes started from any service run one at a time.
                            val result = userService.getOauthTokenRefresh(refreshToken = PridatecApplication.AppHelper.getToken()?.refresh_token).execute()
                            if (result.isSuccessful) {
                                PridatecApplication.AppHelper.setToken(result.body() as OauthTokenResp?)
                                response.request.newBuilder()
                                    .removeHeader("Authorization")
                                    .addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                                    .header("X-Retry", "true")
                                    .build()
                            } else {
                                // As in every getter, a refused refresh calls redirectToSplash.
                                // Only the getter that created retrofit has its authenticator
                                // used.
                                PridatecApplication.AppHelper.redirectToSplash()
                                null
                            }
                            }
                        } catch (e: Exception) {
                            Logger.log("RetrofitApi", "Token refresh failed", e)
                            null
                        }
                    }
                })
                .build()

            // A new Retrofit is built here only if no other getter has built one yet.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(ApiHost.apiUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            // Each access returns a new LocationService proxy over the shared instance.
            return retrofit!!.create<LocationService>(LocationService::class.java)
        }

        val loginService: LoginService get() {
            // Same interceptor and authenticator as the other getters; LoginService comes from the
            // vmservice package but goes through the same client rules.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor { chain ->
                    val request: Request = chain.request()
                    val builder: Request.Builder = request.newBuilder()
                    builder.removeHeader("Authorization")
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                    // Login calls also get the stored token header, or "Bearer null" if none is
                    // stored.
                    builder.addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                    chain.proceed(builder.build())
                }
                .authenticator(object : Authenticator {
                    override fun authenticate(route: Route?, response: Response): Request? {
                        // Both guards return null before the lock is taken, so retried requests
                        // and the refresh call itself never wait on it.
                        if (response.request.header("X-Retry") != null || response.request.url.encodedPath == "/oauth/token") {
                            return null
                        }
                        return try {
                            synchronized(RetrofitApi) {
                            sentWithOldToken(response)?.let { return it }
                            // Blocking execute() is used because authenticate has to return the
                            // follow-up request synchronously.
                            val result = userService.getOauthTokenRefresh(refreshToken = PridatecApplication.AppHelper.getToken()?.refresh_token).execute()
                            if (result.isSuccessful) {
                                PridatecApplication.AppHelper.setToken(result.body() as OauthTokenResp?)
                                response.request.newBuilder()
                                    .removeHeader("Authorization")
                                    .addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                                    .header("X-Retry", "true")
                                    .build()
                            } else {
                                PridatecApplication.AppHelper.redirectToSplash()
                                null
                            }
                            }
                        } catch (e: Exception) {
                            Logger.log("RetrofitApi", "Token refresh failed", e)
                            null
                        }
                    }
                })
                .build()

            // Whichever getter runs first decides the client used by every service.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(ApiHost.apiUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            return retrofit!!.create<LoginService>(LoginService::class.java)
        }

        val postService: PostService get() {
            // Same client setup as the other getters.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor { chain ->
                    val request: Request = chain.request()
                    val builder: Request.Builder = request.newBuilder()
                    builder.removeHeader("Authorization")
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                    builder.addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                    // proceed sends the rebuilt request; the original request object is left
                    // unchanged.
                    chain.proceed(builder.build())
                }
                .authenticator(object : Authenticator {
                    override fun authenticate(route: Route?, response: Response): Request? {
                        if (response.request.header("X-Retry") != null || response.request.url.encodedPath == "/oauth/token") {
                            return null
                        }
                        return try {
                            // A thread that finds the lock held waits here, then checks
                            // sentWithOldToken before making a refresh of its own.
                            synchronized(RetrofitApi) {
                            sentWithOldToken(response)?.let { return it }
                            val result = userService.getOauthTokenRefresh(refreshToken = PridatecApplication.AppHelper.getToken()?.refresh_token).execute()
                            if (result.isSuccessful) {
                                PridatecApplication.AppHelper.setToken(result.body() as OauthTokenResp?)
                                response.request.newBuilder()
                                    .removeHeader("Authorization")
                                    .addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                                    .header("X-Retry", "true")
                                    .build()
                            } else {
                                // Only a response that is not successful reaches this branch;
                                // exceptions go to the catch below.
                                PridatecApplication.AppHelper.redirectToSplash()
                                null
                            }
                            }
                        } catch (e: Exception) {
                            Logger.log("RetrofitApi", "Token refresh failed", e)
                            null
                        }
                    }
                })
                .build()

            // A non-null retrofit skips this block and the client built above is not used.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(ApiHost.apiUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            return retrofit!!.create<PostService>(PostService::class.java)
        }

        val giftService: GiftService get() {
            // Same client setup as the other getters.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor { chain ->
                    val request: Request = chain.request()
                    val builder: Request.Builder = request.newBuilder()
                    builder.removeHeader("Authorization")
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                    builder.addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                    chain.proceed(builder.build())
                }
                .authenticator(object : Authenticator {
                    override fun authenticate(route: Route?, response: Response): Request? {
                        if (response.request.header("X-Retry") != null || response.request.url.encodedPath == "/oauth/token") {
                            return null
                        }
                        return try {
                            synchronized(RetrofitApi) {
                            // As elsewhere, the check runs inside the lock so the stored token
                            // read here cannot change before the comparison is done.
                            sentWithOldToken(response)?.let { return it }
                            val result = userService.getOauthTokenRefresh(refreshToken = PridatecApplication.AppHelper.getToken()?.refresh_token).execute()
                            if (result.isSuccessful) {
                                PridatecApplication.AppHelper.setToken(result.body() as OauthTokenResp?)
                                response.request.newBuilder()
                                    .removeHeader("Authorization")
                                    .addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                                    .header("X-Retry", "true")
                                    .build()
                            } else {
                                PridatecApplication.AppHelper.redirectToSplash()
                                null
                            }
                            }
                        } catch (e: Exception) {
                            // Failures are only logged; the token stays as it was, so the next 401
                            // on a new call tries the refresh again.
                            Logger.log("RetrofitApi", "Token refresh failed", e)
                            null
                        }
                    }
                })
                .build()

            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(ApiHost.apiUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            // Each access returns a new GiftService proxy over the shared instance.
            return retrofit!!.create<GiftService>(GiftService::class.java)
        }
    }
}
