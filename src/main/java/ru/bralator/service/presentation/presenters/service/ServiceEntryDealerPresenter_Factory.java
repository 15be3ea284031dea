/*
 * Supplies ServiceEntryDealerPresenter instances to Dagger from providers of the context, auth
 * state manager, logout interactor, dealers repository and location listening interactor. The
 * providers are captured once in final fields and resolved lazily. Every get() fetches one value
 * from each provider, in constructor order, and passes them to a new presenter. The static
 * create() builds the factory itself. The static newInstance() builds a presenter from values that
 * are already resolved.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.location.ListenLocationInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;

public final class ServiceEntryDealerPresenter_Factory implements Factory<ServiceEntryDealerPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<ServiceDealersRepository> dealersRepositoryProvider;

  /**
   * The location interactor is the only dependency here outside the shared auth, logout and
   * repository set, and it is passed last.
   */
  private final Provider<ListenLocationInteractor> listenLocationInteractorProvider;

  /**
   * Does no work beyond the assignments. Resolution of every dependency is deferred to get().
   */
  public ServiceEntryDealerPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceDealersRepository> dealersRepositoryProvider,
      Provider<ListenLocationInteractor> listenLocationInteractorProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.dealersRepositoryProvider = dealersRepositoryProvider;
    this.listenLocationInteractorProvider = listenLocationInteractorProvider;
  }

  /**
   * Each call yields a distinct presenter object. The five providers are read left to right, and
   * an exception from any of them aborts construction.
   */
  @Override 
  public ServiceEntryDealerPresenter get() {
    return new ServiceEntryDealerPresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), dealersRepositoryProvider.get(), listenLocationInteractorProvider.get());
  }

  /**
   * Static creation path taking the same five providers as the constructor.
   */
  public static ServiceEntryDealerPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceDealersRepository> dealersRepositoryProvider,
      Provider<ListenLocationInteractor> listenLocationInteractorProvider) {
    return new ServiceEntryDealerPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, dealersRepositoryProvider, listenLocationInteractorProvider);
  }

  /**
   * Forwards the resolved values to the presenter constructor in get()'s order, without going
   * through providers.
   */
  public static ServiceEntryDealerPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      ServiceDealersRepository dealersRepository,
      ListenLocationInteractor listenLocationInteractor) {
    return new ServiceEntryDealerPresenter(context, authStateManager, logoutInteractor, dealersRepository, listenLocationInteractor);
  }
}
