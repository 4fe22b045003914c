/*
 * Supplies a UserService by pulling a Retrofit from the provider on each get and passing it to
 * NetworkModule.INSTANCE.provideUserService. The static method can also be called directly with a
 * Retrofit in hand.
 */
package com.pridatec.travel.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pridatec.travel.api.vmservice.UserService;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final Provider<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public UserService get() {
    return provideUserService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvideUserServiceFactory create(
      Provider<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvideUserServiceFactory(retrofitAuthedProvider);
  }

  public static UserService provideUserService(Retrofit retrofitAuthed) {
    UserService userService = NetworkModule.INSTANCE.provideUserService(retrofitAuthed);
    // A null returned by the module raises an exception here, so injected users never receive
    // null.
    Preconditions.checkNotNullFromProvides(userService);
    return userService;
  }
}
