/*
 * Builds CatalogCarOptionsMapper objects, each needing an Android Context and a
 * SpecificationMapper. The factory keeps one Provider for each of these and resolves them only
 * when get is called.
 */
package ru.bralator.service.data.mappers.catalog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogCarOptionsMapper_Factory implements Factory<CatalogCarOptionsMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<SpecificationMapper> specificationMapperProvider;

  public CatalogCarOptionsMapper_Factory(Provider<Context> contextProvider,
      Provider<SpecificationMapper> specificationMapperProvider) {
    this.contextProvider = contextProvider;
    this.specificationMapperProvider = specificationMapperProvider;
  }

  @Override
  public CatalogCarOptionsMapper get() {
    return new CatalogCarOptionsMapper(contextProvider.get(), specificationMapperProvider.get());
  }

  public static CatalogCarOptionsMapper_Factory create(Provider<Context> contextProvider,
      Provider<SpecificationMapper> specificationMapperProvider) {
    return new CatalogCarOptionsMapper_Factory(contextProvider, specificationMapperProvider);
  }

  /**
   * Skips the providers and builds the mapper from objects the caller already holds.
   */
  public static CatalogCarOptionsMapper newInstance(Context context,
      SpecificationMapper specificationMapper) {
    return new CatalogCarOptionsMapper(context, specificationMapper);
  }
}
