/*
 * Builds CatalogCarToCompareMapper objects for Dagger, handing each one an Android Context. create
 * wraps a Context provider in a new factory, and get asks that provider for a Context on every
 * call, so each mapper receives whatever Context the provider returns at that moment.
 */
package ru.bralator.service.data.mappers.catalog.filters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogCarToCompareMapper_Factory implements Factory<CatalogCarToCompareMapper> {
  private final Provider<Context> contextProvider;

  public CatalogCarToCompareMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CatalogCarToCompareMapper get() {
    return new CatalogCarToCompareMapper(contextProvider.get());
  }

  public static CatalogCarToCompareMapper_Factory create(Provider<Context> contextProvider) {
    return new CatalogCarToCompareMapper_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the mapper without a provider.
   */
  public static CatalogCarToCompareMapper newInstance(Context context) {
    return new CatalogCarToCompareMapper(context);
  }
}
