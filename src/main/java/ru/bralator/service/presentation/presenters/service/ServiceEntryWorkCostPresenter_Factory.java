/*
 * Produces ServiceEntryWorkCostPresenter objects for Dagger from five providers. Besides the
 * context, auth state manager and logout interactor, these include two repositories of different
 * types: one for service calculation and one for dealers. The providers are stored once and
 * queried only by get(), which builds a new presenter per call from one value of each. The static
 * methods mirror the constructor and the presenter constructor.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.ServiceCalculationRepository;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;

public final class ServiceEntryWorkCostPresenter_Factory implements Factory<ServiceEntryWorkCostPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * This provider holds the ServiceCalculationRepository, whereas the dealer repository comes from
   * the next field. Their distinct types keep them from being swapped silently.
   */
  private final Provider<ServiceCalculationRepository> repositoryProvider;

  private final Provider<ServiceDealersRepository> dealerRepositoryProvider;

  /**
   * Just assigns the five providers; no dependency is touched until get().
   */
  public ServiceEntryWorkCostPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceCalculationRepository> repositoryProvider,
      Provider<ServiceDealersRepository> dealerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
  }

  /**
   * A new presenter is built on every call. The calculation repository is resolved before the
   * dealer repository, following the argument order.
   */
  @Override 
  public ServiceEntryWorkCostPresenter get() {
    return new ServiceEntryWorkCostPresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), repositoryProvider.get(), dealerRepositoryProvider.get());
  }

  /**
   * Static constructor equivalent with the same five providers.
   */
  public static ServiceEntryWorkCostPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceCalculationRepository> repositoryProvider,
      Provider<ServiceDealersRepository> dealerRepositoryProvider) {
    return new ServiceEntryWorkCostPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, repositoryProvider, dealerRepositoryProvider);
  }

  /**
   * Hands the resolved values to the presenter constructor directly: calculation repository
   * fourth, dealer repository fifth.
   */
  public static ServiceEntryWorkCostPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      ServiceCalculationRepository repository, ServiceDealersRepository dealerRepository) {
    return new ServiceEntryWorkCostPresenter(context, authStateManager, logoutInteractor, repository, dealerRepository);
  }
}
