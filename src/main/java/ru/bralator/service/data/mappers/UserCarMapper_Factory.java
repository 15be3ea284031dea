/*
 * Builds UserCarMapper objects for Dagger, each given a BoxStatusResolver. The factory keeps the
 * resolver's Provider and asks it for a resolver only when get runs, so each mapper gets whatever
 * that provider yields at that moment.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.utils.BoxStatusResolver;

public final class UserCarMapper_Factory implements Factory<UserCarMapper> {
  private final Provider<BoxStatusResolver> boxStatusResolverProvider;

  public UserCarMapper_Factory(Provider<BoxStatusResolver> boxStatusResolverProvider) {
    this.boxStatusResolverProvider = boxStatusResolverProvider;
  }

  @Override
  public UserCarMapper get() {
    return new UserCarMapper(boxStatusResolverProvider.get());
  }

  public static UserCarMapper_Factory create(
      Provider<BoxStatusResolver> boxStatusResolverProvider) {
    return new UserCarMapper_Factory(boxStatusResolverProvider);
  }

  /**
   * Bypasses the provider and passes the given resolver straight to the constructor, for callers
   * that already hold one.
   */
  public static UserCarMapper newInstance(BoxStatusResolver boxStatusResolver) {
    return new UserCarMapper(boxStatusResolver);
  }
}
