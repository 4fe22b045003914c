package com.pridatec.travel.api.di;

import ca.a_2;

import io.sentry.android.core.F_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no Retrofit of its own. Each get() resolves the client provider and calls NetworkModule
 * again, so any reuse depends on those.
 */
public final class NetworkModule_ProvidesRetrofitAuthFactory implements a_2<Retrofit> {
  private final a_2<OkHttpClient> httpClientProvider;

  public NetworkModule_ProvidesRetrofitAuthFactory(a_2<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofitAuth(httpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitAuthFactory create(
      a_2<OkHttpClient> httpClientProvider) {
    return new NetworkModule_ProvidesRetrofitAuthFactory(httpClientProvider);
  }

  /**
   * Usable without a factory instance when an OkHttpClient is already at hand. get() takes this
   * same path.
   */
  public static Retrofit providesRetrofitAuth(OkHttpClient httpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.providesRetrofitAuth(httpClient);
    F_2.g(retrofit);
    return retrofit;
  }
}
