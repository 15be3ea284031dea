/*
 * Creates ServiceDateAndTimePresenter objects for Dagger from providers of the context, auth state
 * manager, logout interactor and dealer repository. The providers are stored at construction and
 * read only inside get(). Each get() reads every provider once and builds a fresh presenter. The
 * two static methods offer the same construction, from providers or from ready values.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;

public final class ServiceDateAndTimePresenter_Factory implements Factory<ServiceDateAndTimePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Holds a ServiceDealersRepository provider, which the presenter receives as its last
   * constructor argument.
   */
  private final Provider<ServiceDealersRepository> dealerRepositoryProvider;

  public ServiceDateAndTimePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceDealersRepository> dealerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
  }

  /**
   * A new presenter is created per call. The four providers are queried left to right, each
   * exactly once.
   */
  @Override 
  public ServiceDateAndTimePresenter get() {
    return new ServiceDateAndTimePresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), dealerRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same four providers in the same order.
   */
  public static ServiceDateAndTimePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceDealersRepository> dealerRepositoryProvider) {
    return new ServiceDateAndTimePresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, dealerRepositoryProvider);
  }

  /**
   * Builds the presenter from resolved values without consulting any provider.
   */
  public static ServiceDateAndTimePresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      ServiceDealersRepository dealerRepository) {
    return new ServiceDateAndTimePresenter(context, authStateManager, logoutInteractor, dealerRepository);
  }
}
