package com.pridatec.travel.api.di

import android.content.Context
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.ApiHost
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecLoginService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.PridatecUserService
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.LoginService
import com.pridatec.travel.api.vmservice.PostService
import com.pridatec.travel.api.vmservice.UserService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import logging.Logger
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Named
import javax.inject.Singleton

/**
 * The "auth" client sends the stored bearer token and refreshes it once on a 401, as RetrofitApi
 * does; the "doauth" client sends no token. Both Retrofits read Gson and return Rx types.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    @Named("auth")
    fun providesPridatecHttpClientAuth(@ApplicationContext context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(RetrofitApi.logger)
            .addInterceptor { chain ->
                val builder: Request.Builder = chain.request().newBuilder()
                builder.removeHeader("Authorization")
                    .removeHeader("Content-Type")
                    .addHeader("Content-Type", "application/json")
                builder.addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                chain.proceed(builder.build())
            }
            .authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    // A request already retried with a refreshed token is not retried again.
                    if (response.request.header("X-Retry") != null) {
                        return null
                    }
                    return try {
                        // The refresh goes through the client without a token, so a refused
                        // refresh cannot come back to this authenticator.
                        val result = providesRetrofitDoauth(providesPridatecHttpClientDoauth(context))
                            .create(com.pridatec.travel.api.service.UserService::class.java)
                            .getOauthTokenRefresh(refreshToken = PridatecApplication.AppHelper.getToken()?.refresh_token)
                            .execute()
                        if (result.isSuccessful) {
                            PridatecApplication.AppHelper.setToken(result.body())
                            response.request.newBuilder()
                                .removeHeader("Authorization")
                                .addHeader("Authorization", "Bearer ${PridatecApplication.AppHelper.getToken()?.access_token}")
                                .header("X-Retry", "true")
                                .build()
                        } else {
                            PridatecApplication.AppHelper.redirectToSplash()
                            null
                        }
                    } catch (e: Exception) {
                        Logger.log("NetworkModule", "Token refresh failed", e)
                        null
                    }
                }
            })
            .build()
    }

    @Provides
    @Singleton
    @Named("doauth")
    fun providesPridatecHttpClientDoauth(@ApplicationContext context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(RetrofitApi.logger)
            .build()
    }

    @Provides
    @Singleton
    @Named("auth")
    fun providesRetrofitAuth(@Named("auth") httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiHost.apiUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    @Named("doauth")
    fun providesRetrofitDoauth(@Named("doauth") httpClient: OkHttpClient): Retrofit = providesRetrofitAuth(httpClient)

    @Provides
    @PridatecUserService
    fun provideUserService(@Named("auth") retrofitAuthed: Retrofit): UserService {
        return retrofitAuthed.create(UserService::class.java)
    }

    @Provides
    @PridatecPostService
    fun providePostService(@Named("auth") retrofitAuthed: Retrofit): PostService {
        return retrofitAuthed.create(PostService::class.java)
    }

    @Provides
    @PridatecLoginService
    fun provideLoginService(@Named("auth") retrofitAuthed: Retrofit): LoginService {
        return retrofitAuthed.create(LoginService::class.java)
    }

    @Provides
    @PridatecDestinationService
    fun provideDestinationService(@Named("auth") retrofitAuthed: Retrofit): DestinationService {
        return retrofitAuthed.create(DestinationService::class.java)
    }
}
