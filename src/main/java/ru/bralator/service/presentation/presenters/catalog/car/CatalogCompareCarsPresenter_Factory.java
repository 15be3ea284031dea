/*
 * Builds CatalogCompareCarsPresenter objects for Dagger from a context provider and a catalog
 * repository provider. Each get call resolves both providers anew and passes them to the
 * constructor, so every call gives a new presenter. newInstance does the same with values the
 * caller already holds.
 */
package ru.bralator.service.presentation.presenters.catalog.car;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogCompareCarsPresenter_Factory implements Factory<CatalogCompareCarsPresenter> {
  /**
   * Both providers are fixed in the constructor and read only in get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogCompareCarsPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public CatalogCompareCarsPresenter get() {
    // Context is passed first and the repository second, matching the constructor; both are
    // fetched on every call.
    return new CatalogCompareCarsPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get());
  }

  public static CatalogCompareCarsPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogCompareCarsPresenter_Factory(contextProvider, catalogRepositoryProvider);
  }

  /** Proxies {@link CatalogCompareCarsPresenter#CatalogCompareCarsPresenter(Context, CatalogRepository)}. */
  public static CatalogCompareCarsPresenter newInstance(Context context, CatalogRepository catalogRepository) {
    // No provider is involved here, so the caller controls which instances are passed.
    return new CatalogCompareCarsPresenter(context, catalogRepository);
  }
}
