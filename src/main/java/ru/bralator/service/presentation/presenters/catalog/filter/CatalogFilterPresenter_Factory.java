/*
 * Builds CatalogFilterPresenter objects for Dagger from a context provider and a catalog
 * repository provider. Each get call resolves both and calls the constructor, so every call
 * returns a new presenter. create wraps the constructor, and newInstance needs no providers.
 */
package ru.bralator.service.presentation.presenters.catalog.filter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogFilterPresenter_Factory implements Factory<CatalogFilterPresenter> {
  /**
   * Assigned once in the constructor and read only inside get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogFilterPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public CatalogFilterPresenter get() {
    // Context is passed first and the repository second; both are fetched anew on each call.
    return new CatalogFilterPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get());
  }

  public static CatalogFilterPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogFilterPresenter_Factory(contextProvider, catalogRepositoryProvider);
  }

  /** Proxies {@link CatalogFilterPresenter#CatalogFilterPresenter(Context, CatalogRepository)}. */
  public static CatalogFilterPresenter newInstance(Context context,
      CatalogRepository catalogRepository) {
    // Constructs directly from the caller's values, bypassing both providers.
    return new CatalogFilterPresenter(context, catalogRepository);
  }
}
