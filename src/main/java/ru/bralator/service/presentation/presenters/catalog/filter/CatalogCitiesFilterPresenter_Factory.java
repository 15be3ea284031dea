/*
 * Builds CatalogCitiesFilterPresenter objects for Dagger from a context provider and a catalog
 * repository provider. Each get call asks both providers for a value and passes them to the
 * constructor, so every call produces a new presenter. newInstance does the same without
 * providers.
 */
package ru.bralator.service.presentation.presenters.catalog.filter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogCitiesFilterPresenter_Factory implements Factory<CatalogCitiesFilterPresenter> {
  /**
   * Set once in the constructor and read only in get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogCitiesFilterPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public CatalogCitiesFilterPresenter get() {
    // Context first, repository second, as the constructor expects; both are fetched afresh on
    // each call.
    return new CatalogCitiesFilterPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get());
  }

  public static CatalogCitiesFilterPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogCitiesFilterPresenter_Factory(contextProvider, catalogRepositoryProvider);
  }

  /** Proxies {@link CatalogCitiesFilterPresenter#CatalogCitiesFilterPresenter(Context, CatalogRepository)}. */
  public static CatalogCitiesFilterPresenter newInstance(Context context,
      CatalogRepository catalogRepository) {
    // Uses the caller's values directly, so no provider is consulted.
    return new CatalogCitiesFilterPresenter(context, catalogRepository);
  }
}
