/*
 * Builds FavouritesCatalogCarPresenter objects for Dagger from four providers: context, catalog
 * repository, auth state manager and logout interactor. The constructor or create stores them, and
 * each get call resolves all four at that moment and passes them in constructor order. So every
 * call yields a new presenter, and newInstance builds one straight from values the caller already
 * has.
 */
package ru.bralator.service.presentation.presenters.catalog.favourites;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.CatalogRepository;

public final class FavouritesCatalogCarPresenter_Factory implements Factory<FavouritesCatalogCarPresenter> {
  /**
   * The four provider fields never change after construction and are read only in get, so
   * dependencies are resolved per presenter, not when the factory is made.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Keeps the providers without invoking or checking them; a failing provider shows up only on the
   * first get.
   */
  public FavouritesCatalogCarPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  @Override
  public FavouritesCatalogCarPresenter get() {
    // The order must stay context, repository, auth state manager, logout interactor to match the
    // FavouritesCatalogCarPresenter constructor. Each provider is asked again on every call.
    return new FavouritesCatalogCarPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get(),
      authStateManagerProvider.get(),
      logoutInteractorProvider.get());
  }

  public static FavouritesCatalogCarPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    // Static counterpart of the constructor, taking the same four providers in the same order.
    return new FavouritesCatalogCarPresenter_Factory(contextProvider, catalogRepositoryProvider, authStateManagerProvider, logoutInteractorProvider);
  }

  /** Proxies {@link FavouritesCatalogCarPresenter#FavouritesCatalogCarPresenter(Context, CatalogRepository, AuthStateManager, LogoutInteractor)}. */
  public static FavouritesCatalogCarPresenter newInstance(Context context,
      CatalogRepository catalogRepository, AuthStateManager authStateManager,
      LogoutInteractor logoutInteractor) {
    return new FavouritesCatalogCarPresenter(context, catalogRepository, authStateManager, logoutInteractor);
  }
}
