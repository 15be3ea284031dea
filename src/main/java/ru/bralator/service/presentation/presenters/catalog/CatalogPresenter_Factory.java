/*
 * Builds CatalogPresenter objects for Dagger from seven providers, one for each constructor
 * parameter. The constructor or create only stores the providers. Each later get call asks every
 * provider for a value at that moment and passes the values in constructor order, so every call
 * yields a new presenter. newInstance skips the providers for callers that already hold the seven
 * dependencies.
 */
package ru.bralator.service.presentation.presenters.catalog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager;
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager;
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.CatalogRepository;

public final class CatalogPresenter_Factory implements Factory<CatalogPresenter> {
  /**
   * The seven provider fields are set once in the constructor and never reassigned. They are read
   * only inside get, so no dependency is resolved until a presenter is actually requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider;

  private final Provider<PersonalActiveFiltersManager> personalActiveFiltersManagerProvider;

  private final Provider<CommercialActiveFiltersManager> commercialActiveFiltersManagerProvider;

  /**
   * Only stores the providers: it neither calls them nor checks them for null, so a failing or
   * null provider surfaces only when get runs.
   */
  public CatalogPresenter_Factory(Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider,
      Provider<PersonalActiveFiltersManager> personalActiveFiltersManagerProvider,
      Provider<CommercialActiveFiltersManager> commercialActiveFiltersManagerProvider) {
    this.contextProvider = contextProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.listenLoggingLocationInteractorProvider = listenLoggingLocationInteractorProvider;
    this.personalActiveFiltersManagerProvider = personalActiveFiltersManagerProvider;
    this.commercialActiveFiltersManagerProvider = commercialActiveFiltersManagerProvider;
  }

  @Override
  public CatalogPresenter get() {
    // Each provider is queried on every call, in the same order as the CatalogPresenter
    // constructor parameters, from context first to the commercial filters manager last. Whether
    // two presenters share, for example, the same CatalogRepository depends on how those providers
    // are bound, not on this factory.
    return new CatalogPresenter(
      contextProvider.get(),
      catalogRepositoryProvider.get(),
      authStateManagerProvider.get(),
      logoutInteractorProvider.get(),
      listenLoggingLocationInteractorProvider.get(),
      personalActiveFiltersManagerProvider.get(),
      commercialActiveFiltersManagerProvider.get());
  }

  /**
   * Same effect as calling the constructor. It gives a static way to build the factory from the
   * seven providers without naming the constructor.
   */
  public static CatalogPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider,
      Provider<PersonalActiveFiltersManager> personalActiveFiltersManagerProvider,
      Provider<CommercialActiveFiltersManager> commercialActiveFiltersManagerProvider) {
    return new CatalogPresenter_Factory(contextProvider, catalogRepositoryProvider, authStateManagerProvider, logoutInteractorProvider, listenLoggingLocationInteractorProvider, personalActiveFiltersManagerProvider, commercialActiveFiltersManagerProvider);
  }

  /** Proxies {@link CatalogPresenter#CatalogPresenter(Context, CatalogRepository, AuthStateManager, LogoutInteractor, ListenLoggingLocationInteractor, PersonalActiveFiltersManager, CommercialActiveFiltersManager)}. */
  public static CatalogPresenter newInstance(Context context, CatalogRepository catalogRepository, AuthStateManager authStateManager, LogoutInteractor logoutInteractor, ListenLoggingLocationInteractor listenLoggingLocationInteractor, PersonalActiveFiltersManager personalActiveFiltersManager, CommercialActiveFiltersManager commercialActiveFiltersManager) {
    // Calls the constructor directly with ready values, so no provider is consulted and the caller
    // alone decides which instances are shared between presenters.
    return new CatalogPresenter(context, catalogRepository, authStateManager, logoutInteractor, listenLoggingLocationInteractor, personalActiveFiltersManager, commercialActiveFiltersManager);
  }
}
