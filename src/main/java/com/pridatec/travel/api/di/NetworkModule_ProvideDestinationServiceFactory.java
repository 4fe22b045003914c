package com.pridatec.travel.api.di;

import ca.a_2;

import com.pridatec.travel.api.vmservice.DestinationService;

import io.sentry.android.core.F_2;

import retrofit2.Retrofit;

/**
 * Holds no instance of its own. Every get() asks the Retrofit provider again and calls
 * NetworkModule, so any reuse depends on those two.
 */
public final class NetworkModule_ProvideDestinationServiceFactory implements a_2<DestinationService> {
  private final a_2<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvideDestinationServiceFactory(
      a_2<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public DestinationService get() {
    return provideDestinationService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvideDestinationServiceFactory create(
      a_2<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvideDestinationServiceFactory(retrofitAuthedProvider);
  }

  /**
   * Lets a caller that already has a Retrofit skip the provider. get() takes this same path.
   */
  public static DestinationService provideDestinationService(Retrofit retrofitAuthed) {
    DestinationService destinationService = NetworkModule.INSTANCE.provideDestinationService(retrofitAuthed);
    F_2.g(destinationService);
    return destinationService;
  }
}
