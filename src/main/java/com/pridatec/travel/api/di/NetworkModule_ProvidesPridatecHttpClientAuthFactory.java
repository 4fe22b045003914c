/*
 * Supplies an OkHttpClient by passing the Context from its provider to
 * NetworkModule.INSTANCE.providesPridatecHttpClientAuth on every get. It matches the Doauth client
 * factory except for the module method it calls.
 */
package com.pridatec.travel.api.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesPridatecHttpClientAuthFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidesPridatecHttpClientAuthFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesPridatecHttpClientAuth(contextProvider.get());
  }

  public static NetworkModule_ProvidesPridatecHttpClientAuthFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesPridatecHttpClientAuthFactory(contextProvider);
  }

  public static OkHttpClient providesPridatecHttpClientAuth(Context context) {
    OkHttpClient httpClient = NetworkModule.INSTANCE.providesPridatecHttpClientAuth(context);
    // If the module returns null, provision stops with an exception instead of handing out a
    // missing client.
    Preconditions.checkNotNullFromProvides(httpClient);
    return httpClient;
  }
}
