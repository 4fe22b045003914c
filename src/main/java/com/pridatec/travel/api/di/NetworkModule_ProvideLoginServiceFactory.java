/*
 * Builds a LoginService on every get by asking the provider for a Retrofit and delegating to
 * NetworkModule.INSTANCE. No instance is cached in this factory, so any sharing depends on how the
 * provider and the module behave.
 */
package com.pridatec.travel.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pridatec.travel.api.vmservice.LoginService;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final Provider<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvideLoginServiceFactory(Provider<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public LoginService get() {
    return provideLoginService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvideLoginServiceFactory create(
      Provider<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvideLoginServiceFactory(retrofitAuthedProvider);
  }

  public static LoginService provideLoginService(Retrofit retrofitAuthed) {
    LoginService loginService = NetworkModule.INSTANCE.provideLoginService(retrofitAuthed);
    // The non-null check turns a null from the module into an exception at provision time.
    Preconditions.checkNotNullFromProvides(loginService);
    return loginService;
  }
}
