/*
 * Builds CatalogCarOrderNoPayPresenter objects for Dagger from a context provider and a catalog
 * repository provider. Every get call fetches both values fresh and hands them to the constructor,
 * so each call yields a new presenter. create wraps the constructor, and newInstance bypasses
 * providers entirely.
 */
package ru.bralator.service.presentation.presenters.catalog.car.order;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogCarOrderNoPayPresenter_Factory implements Factory<CatalogCarOrderNoPayPresenter> {
  /**
   * Assigned once in the constructor; neither provider is called before get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogCarOrderNoPayPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public CatalogCarOrderNoPayPresenter get() {
    // Fetches context then repository on each call, in constructor order.
    return new CatalogCarOrderNoPayPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get());
  }

  public static CatalogCarOrderNoPayPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogCarOrderNoPayPresenter_Factory(contextProvider, catalogRepositoryProvider);
  }

  /** Proxies {@link CatalogCarOrderNoPayPresenter#CatalogCarOrderNoPayPresenter(Context, CatalogRepository)}. */
  public static CatalogCarOrderNoPayPresenter newInstance(Context context,
      CatalogRepository catalogRepository) {
    // Direct construction with caller-supplied values, skipping the providers.
    return new CatalogCarOrderNoPayPresenter(context, catalogRepository);
  }
}
