/*
 * Builds SpecificationMapper objects for Dagger, each holding an Android Context. The factory
 * keeps the context's Provider and asks it for a Context only when get builds a mapper.
 */
package ru.bralator.service.data.mappers.catalog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecificationMapper_Factory implements Factory<SpecificationMapper> {
  private final Provider<Context> contextProvider;

  public SpecificationMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpecificationMapper get() {
    // Resolves the context again on each call, so which Context the mapper gets depends on what
    // the provider returns then.
    return new SpecificationMapper(contextProvider.get());
  }

  public static SpecificationMapper_Factory create(Provider<Context> contextProvider) {
    return new SpecificationMapper_Factory(contextProvider);
  }

  /**
   * Bypasses the provider for callers that already have a Context.
   */
  public static SpecificationMapper newInstance(Context context) {
    return new SpecificationMapper(context);
  }
}
