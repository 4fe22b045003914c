/*
 * Creates PostService instances for injection: get fetches a Retrofit from the stored provider and
 * hands it to the module's providePostService, which does the actual construction. create only
 * wraps the provider.
 */
package com.pridatec.travel.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pridatec.travel.api.vmservice.PostService;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePostServiceFactory implements Factory<PostService> {
  private final Provider<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvidePostServiceFactory(Provider<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public PostService get() {
    return providePostService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvidePostServiceFactory create(
      Provider<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvidePostServiceFactory(retrofitAuthedProvider);
  }

  public static PostService providePostService(Retrofit retrofitAuthed) {
    PostService postService = NetworkModule.INSTANCE.providePostService(retrofitAuthed);
    // A null from the module fails fast here instead of reaching the class that asked for a
    // PostService.
    Preconditions.checkNotNullFromProvides(postService);
    return postService;
  }
}
