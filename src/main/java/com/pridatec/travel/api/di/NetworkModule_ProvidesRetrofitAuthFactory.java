/*
 * Turns an OkHttpClient from its provider into a Retrofit through the module's
 * providesRetrofitAuth. create builds the factory from that provider, and the static method
 * accepts a client directly.
 */
package com.pridatec.travel.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitAuthFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  public NetworkModule_ProvidesRetrofitAuthFactory(Provider<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofitAuth(httpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitAuthFactory create(
      Provider<OkHttpClient> httpClientProvider) {
    return new NetworkModule_ProvidesRetrofitAuthFactory(httpClientProvider);
  }

  public static Retrofit providesRetrofitAuth(OkHttpClient httpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.providesRetrofitAuth(httpClient);
    // A null Retrofit from the module fails here, before any service factory can use it.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
