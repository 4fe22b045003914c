package com.pridatec.travel.api.di;

import ca.a_2;

import com.pridatec.travel.api.vmservice.LoginService;

import io.sentry.android.core.F_2;

import retrofit2.Retrofit;

/**
 * Holds no instance of its own. Each get() resolves Retrofit from the provider again and goes
 * through NetworkModule, so any reuse depends on those.
 */
public final class NetworkModule_ProvideLoginServiceFactory implements a_2<LoginService> {
  private final a_2<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvideLoginServiceFactory(a_2<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public LoginService get() {
    return provideLoginService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvideLoginServiceFactory create(
      a_2<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvideLoginServiceFactory(retrofitAuthedProvider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand. get() takes this same
   * path.
   */
  public static LoginService provideLoginService(Retrofit retrofitAuthed) {
    LoginService loginService = NetworkModule.INSTANCE.provideLoginService(retrofitAuthed);
    F_2.g(loginService);
    return loginService;
  }
}
