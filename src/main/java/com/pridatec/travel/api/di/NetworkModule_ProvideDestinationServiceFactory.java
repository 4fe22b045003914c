/*
 * Produces a DestinationService for Dagger by taking a Retrofit from the injected provider on each
 * get call and passing it to NetworkModule.INSTANCE. The static create wraps a provider in a new
 * factory, and the static provide method lets a caller get a service from a Retrofit it already
 * holds.
 */
package com.pridatec.travel.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pridatec.travel.api.vmservice.DestinationService;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDestinationServiceFactory implements Factory<DestinationService> {
  private final Provider<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvideDestinationServiceFactory(
      Provider<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public DestinationService get() {
    return provideDestinationService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvideDestinationServiceFactory create(
      Provider<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvideDestinationServiceFactory(retrofitAuthedProvider);
  }

  public static DestinationService provideDestinationService(Retrofit retrofitAuthed) {
    DestinationService destinationService = NetworkModule.INSTANCE.provideDestinationService(retrofitAuthed);
    // A null service from the module is stopped here with an exception rather than being injected.
    Preconditions.checkNotNullFromProvides(destinationService);
    return destinationService;
  }
}
