package com.pridatec.travel.api.di;

import ca.a_2;

import com.pridatec.travel.api.vmservice.PostService;

import io.sentry.android.core.F_2;

import retrofit2.Retrofit;

/**
 * Holds no instance of its own. Each get() resolves Retrofit from the provider again and goes
 * through NetworkModule, so any reuse depends on those.
 */
public final class NetworkModule_ProvidePostServiceFactory implements a_2<PostService> {
  private final a_2<Retrofit> retrofitAuthedProvider;

  public NetworkModule_ProvidePostServiceFactory(a_2<Retrofit> retrofitAuthedProvider) {
    this.retrofitAuthedProvider = retrofitAuthedProvider;
  }

  @Override
  public PostService get() {
    return providePostService(retrofitAuthedProvider.get());
  }

  public static NetworkModule_ProvidePostServiceFactory create(
      a_2<Retrofit> retrofitAuthedProvider) {
    return new NetworkModule_ProvidePostServiceFactory(retrofitAuthedProvider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand. get() takes this same
   * path.
   */
  public static PostService providePostService(Retrofit retrofitAuthed) {
    PostService postService = NetworkModule.INSTANCE.providePostService(retrofitAuthed);
    F_2.g(postService);
    return postService;
  }
}
