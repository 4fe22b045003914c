package com.pridatec.travel.api.di;

import ca.a_2;

import io.sentry.android.core.F_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no Retrofit of its own. Each get() resolves the client provider and calls NetworkModule
 * again, so any reuse depends on those.
 */
public final class NetworkModule_ProvidesRetrofitDoauthFactory implements a_2<Retrofit> {
  private final a_2<OkHttpClient> httpClientProvider;

  public NetworkModule_ProvidesRetrofitDoauthFactory(a_2<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofitDoauth(httpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitDoauthFactory create(
      a_2<OkHttpClient> httpClientProvider) {
    return new NetworkModule_ProvidesRetrofitDoauthFactory(httpClientProvider);
  }

  /**
   * Usable without a factory instance when an OkHttpClient is already at hand. get() takes this
   * same path.
   */
  public static Retrofit providesRetrofitDoauth(OkHttpClient httpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.providesRetrofitDoauth(httpClient);
    F_2.g(retrofit);
    return retrofit;
  }
}
