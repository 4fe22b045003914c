/*
 * Builds a ServiceProvider for Dagger from three providers kept in fields: a Context, a
 * LifecycleOwner and a UserService. get pulls one value from each and passes them to newInstance,
 * which only calls the constructor. Unlike the module factories, the result gets no null check,
 * since a constructor cannot return null.
 */
package com.pridatec.travel.api.vmservice;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceProvider_Factory implements Factory<ServiceProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private final Provider<UserService> userServiceProvider;

  public ServiceProvider_Factory(Provider<Context> contextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<UserService> userServiceProvider) {
    this.contextProvider = contextProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ServiceProvider get() {
    // The providers are queried left to right, context first, so any provider that builds its
    // value lazily does so in that order.
    return newInstance(contextProvider.get(), lifecycleOwnerProvider.get(), userServiceProvider.get());
  }

  public static ServiceProvider_Factory create(Provider<Context> contextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<UserService> userServiceProvider) {
    return new ServiceProvider_Factory(contextProvider, lifecycleOwnerProvider, userServiceProvider);
  }

  /**
   * The static form lets a caller build a ServiceProvider from values it already holds, without
   * any providers.
   */
  public static ServiceProvider newInstance(Context context, LifecycleOwner lifecycleOwner,
      UserService userService) {
    return new ServiceProvider(context, lifecycleOwner, userService);
  }
}
