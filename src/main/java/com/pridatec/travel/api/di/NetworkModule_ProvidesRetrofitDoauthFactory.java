/*
 * Turns the OkHttpClient from its provider into a Retrofit with the module's
 * providesRetrofitDoauth. The module is called again on every get.
 */
package com.pridatec.travel.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitDoauthFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  public NetworkModule_ProvidesRetrofitDoauthFactory(Provider<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofitDoauth(httpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitDoauthFactory create(
      Provider<OkHttpClient> httpClientProvider) {
    return new NetworkModule_ProvidesRetrofitDoauthFactory(httpClientProvider);
  }

  public static Retrofit providesRetrofitDoauth(OkHttpClient httpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.providesRetrofitDoauth(httpClient);
    // A null Retrofit from the module is caught here with an exception rather than passed along.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
