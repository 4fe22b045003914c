package com.pridatec.travel.api.di;

import android.content.Context;

import ca.a_2;

import io.sentry.android.core.F_2;

import okhttp3.OkHttpClient;

/**
 * Holds no client of its own. Each get() asks the context provider and NetworkModule again, so
 * whether the client is shared depends on those.
 */
public final class NetworkModule_ProvidesPridatecHttpClientAuthFactory implements a_2<OkHttpClient> {
  private final a_2<Context> contextProvider;

  public NetworkModule_ProvidesPridatecHttpClientAuthFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesPridatecHttpClientAuth(contextProvider.get());
  }

  public static NetworkModule_ProvidesPridatecHttpClientAuthFactory create(
      a_2<Context> contextProvider) {
    return new NetworkModule_ProvidesPridatecHttpClientAuthFactory(contextProvider);
  }

  /**
   * Usable without a factory instance when a Context is already at hand. get() takes this same
   * path.
   */
  public static OkHttpClient providesPridatecHttpClientAuth(Context context) {
    OkHttpClient httpClient = NetworkModule.INSTANCE.providesPridatecHttpClientAuth(context);
    F_2.g(httpClient);
    return httpClient;
  }
}
