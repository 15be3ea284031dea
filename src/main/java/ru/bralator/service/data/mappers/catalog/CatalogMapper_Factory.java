/*
 * Builds CatalogMapper objects for Dagger from three collaborators: a CatalogCarOptionsMapper, a
 * CatalogCarToCompareMapper and a SpecificationMapper. The factory stores a Provider for each and
 * asks them only when get runs, so each mapper gets objects resolved at that moment. newInstance
 * lets callers that already hold all three build the mapper directly.
 */
package ru.bralator.service.data.mappers.catalog;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.data.mappers.catalog.filters.CatalogCarToCompareMapper;

public final class CatalogMapper_Factory implements Factory<CatalogMapper> {
  /**
   * Providers are stored rather than values, so nothing is resolved until a mapper is requested.
   */
  private final Provider<CatalogCarOptionsMapper> catalogCarOptionsMapperProvider;

  private final Provider<CatalogCarToCompareMapper> catalogCarToCompareMapperProvider;

  private final Provider<SpecificationMapper> specificationMapperProvider;

  public CatalogMapper_Factory(Provider<CatalogCarOptionsMapper> catalogCarOptionsMapperProvider,
      Provider<CatalogCarToCompareMapper> catalogCarToCompareMapperProvider,
      Provider<SpecificationMapper> specificationMapperProvider) {
    this.catalogCarOptionsMapperProvider = catalogCarOptionsMapperProvider;
    this.catalogCarToCompareMapperProvider = catalogCarToCompareMapperProvider;
    this.specificationMapperProvider = specificationMapperProvider;
  }

  @Override
  public CatalogMapper get() {
    // Asks the three providers in constructor order: options mapper, compare mapper, then
    // specification mapper. Whether the options mapper and this mapper end up with the same
    // SpecificationMapper depends on how that provider is scoped.
    return new CatalogMapper(catalogCarOptionsMapperProvider.get(), catalogCarToCompareMapperProvider.get(), specificationMapperProvider.get());
  }

  /**
   * Returns a new factory on every call, since it has to carry the caller's providers.
   */
  public static CatalogMapper_Factory create(
      Provider<CatalogCarOptionsMapper> catalogCarOptionsMapperProvider,
      Provider<CatalogCarToCompareMapper> catalogCarToCompareMapperProvider,
      Provider<SpecificationMapper> specificationMapperProvider) {
    return new CatalogMapper_Factory(catalogCarOptionsMapperProvider, catalogCarToCompareMapperProvider, specificationMapperProvider);
  }

  /**
   * Builds the mapper from objects already resolved, without touching any provider.
   */
  public static CatalogMapper newInstance(CatalogCarOptionsMapper catalogCarOptionsMapper,
      CatalogCarToCompareMapper catalogCarToCompareMapper,
      SpecificationMapper specificationMapper) {
    return new CatalogMapper(catalogCarOptionsMapper, catalogCarToCompareMapper, specificationMapper);
  }
}
