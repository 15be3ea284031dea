/*
 * Builds CatalogCarInfoPresenter objects for Dagger from four providers: context, catalog
 * repository, auth state manager and logout interactor. The constructor or create keeps the
 * providers, and every get call resolves all four afresh and passes them in constructor order. So
 * each call returns a new presenter, while newInstance takes the four values directly without any
 * provider.
 */
package ru.bralator.service.presentation.presenters.catalog.car;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogCarInfoPresenter_Factory implements Factory<CatalogCarInfoPresenter> {
  /**
   * Set once in the constructor and read only in get, so each dependency is fetched lazily per
   * presenter rather than at factory creation.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Stores the providers without calling or checking them, so any failure in a provider appears
   * only when get runs.
   */
  public CatalogCarInfoPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  @Override
  public CatalogCarInfoPresenter get() {
    // Argument order must match the CatalogCarInfoPresenter constructor: context, repository, auth
    // state manager, logout interactor.
    return new CatalogCarInfoPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get(),
      authStateManagerProvider.get(),
      logoutInteractorProvider.get());
  }

  public static CatalogCarInfoPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    // Static equivalent of the constructor, taking the same four providers in the same order.
    return new CatalogCarInfoPresenter_Factory(contextProvider, catalogRepositoryProvider, authStateManagerProvider, logoutInteractorProvider);
  }

  /** Proxies {@link CatalogCarInfoPresenter#CatalogCarInfoPresenter(Context, CatalogRepository, AuthStateManager, LogoutInteractor)}. */
  public static CatalogCarInfoPresenter newInstance(Context context, CatalogRepository catalogRepository, AuthStateManager authStateManager, LogoutInteractor logoutInteractor) {
    return new CatalogCarInfoPresenter(context, catalogRepository, authStateManager, logoutInteractor);
  }
}
