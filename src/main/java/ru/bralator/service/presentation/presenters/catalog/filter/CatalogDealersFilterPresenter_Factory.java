/*
 * Builds CatalogDealersFilterPresenter objects for Dagger from a context provider and a catalog
 * repository provider. Every get call fetches both values at that moment and passes them to the
 * constructor, giving a new presenter each time. newInstance builds one from values already in
 * hand.
 */
package ru.bralator.service.presentation.presenters.catalog.filter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogDealersFilterPresenter_Factory implements Factory<CatalogDealersFilterPresenter> {
  /**
   * Fixed in the constructor; neither provider is called until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogDealersFilterPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public CatalogDealersFilterPresenter get() {
    // Resolves context then repository on every call, matching the constructor's parameter order.
    return new CatalogDealersFilterPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get());
  }

  public static CatalogDealersFilterPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogDealersFilterPresenter_Factory(contextProvider, catalogRepositoryProvider);
  }

  /** Proxies {@link CatalogDealersFilterPresenter#CatalogDealersFilterPresenter(Context, CatalogRepository)}. */
  public static CatalogDealersFilterPresenter newInstance(Context context,
      CatalogRepository catalogRepository) {
    // Skips the providers, so the caller decides which context and repository the presenter gets.
    return new CatalogDealersFilterPresenter(context, catalogRepository);
  }
}
