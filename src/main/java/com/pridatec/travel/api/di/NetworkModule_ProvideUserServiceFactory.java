package com.pridatec.travel.api.di;

import ca.a_2;

import com.pridatec.travel.api.vmservice.UserService;

import io.sentry.android.core.F_2;

import retrofit2.Retrofit;

/**
 * Holds no instance of its own. Each get() resolves Retrofit from the provider again and goes
 * through NetworkModule, so any reuse depends on those.
 */
public final class NetworkModule_ProvideUserServiceFactory implements a_2<UserService> {
  private final a_2<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvideUserServiceFactory(a_2<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public UserService get() {
    return provideUserService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvideUserServiceFactory create(
      a_2<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvideUserServiceFactory(retrofitAuthedProvider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand. get() takes this same
   * path.
   */
  public static UserService provideUserService(Retrofit retrofitAuthed) {
    UserService userService = NetworkModule.INSTANCE.provideUserService(retrofitAuthed);
    F_2.g(userService);
    return userService;
  }
}
