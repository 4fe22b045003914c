/*
 * Supplies Hilt with two OkHttp clients, a Retrofit built on each, and four API services. The auth
 * client is the very client RetrofitApi already uses rather than one built here, while the doauth
 * client only logs. Both Retrofits point at ApiHost.apiUrl. LoginService is built from doauth and
 * the other three services from auth.
 */
package com.pridatec.travel.api.di

import android.content.Context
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
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Named
import javax.inject.Singleton

/**
 * The "auth" client is RetrofitApi's: it sends the stored bearer token and refreshes it once on a
 * 401; the "doauth" client sends no token. Both Retrofits read Gson and return Rx types.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    @Named("auth")
    fun providesPridatecHttpClientAuth(@ApplicationContext context: Context): OkHttpClient {
        // RetrofitApi's client, built with its shared retrofit on first use.
        RetrofitApi.userService
        // The cast works only while RetrofitApi's Retrofit runs on an OkHttpClient. The !! throws
        // if the access above still left retrofit null.
        return RetrofitApi.retrofit!!.callFactory() as OkHttpClient
    }

    @Provides
    @Singleton
    @Named("doauth")
    fun providesPridatecHttpClientDoauth(@ApplicationContext context: Context): OkHttpClient {
        // A new client whose only interceptor is the shared logger, so this client adds no auth
        // header to requests.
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

    /**
     * Unscoped, so each injection creates a new service proxy over the same singleton Retrofit.
     */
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
    fun provideLoginService(@Named("doauth") retrofitAuthed: Retrofit): LoginService {
        return retrofitAuthed.create(LoginService::class.java)
    }

    @Provides
    @PridatecDestinationService
    fun provideDestinationService(@Named("auth") retrofitAuthed: Retrofit): DestinationService {
        return retrofitAuthed.create(DestinationService::class.java)
    }
}
