/*
 * Supplies ServiceSelectTypePresenter instances to Dagger, and at seven dependencies it has the
 * largest parameter list among the service presenter factories here. They are the context, auth
 * state manager and logout interactor, plus the car models, user, dealers and orders repositories.
 * The providers are stored in final fields and resolved only when get() is called. Each get()
 * takes one value from every provider, in constructor order, and constructs a new presenter. The
 * static create() builds the factory, and newInstance() builds a presenter straight from resolved
 * values.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.CarModelsRepository;
import ru.bralator.service.domain.repositories.OrdersRepository;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class ServiceSelectTypePresenter_Factory implements Factory<ServiceSelectTypePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * The four repository providers from here down are passed to the presenter in declaration order,
   * after the auth and logout dependencies.
   */
  private final Provider<CarModelsRepository> carModelsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ServiceDealersRepository> dealerRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  /**
   * Stores the seven providers unchecked. A null provider would raise a NullPointerException only
   * when get() reaches it.
   */
  public ServiceSelectTypePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<CarModelsRepository> carModelsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServiceDealersRepository> dealerRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.carModelsRepositoryProvider = carModelsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  /**
   * Each call creates a fresh presenter, querying the seven providers left to right, from the
   * context to the orders repository. If any provider throws, no presenter is produced.
   */
  @Override 
  public ServiceSelectTypePresenter get() {
    return new ServiceSelectTypePresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), carModelsRepositoryProvider.get(), userRepositoryProvider.get(), dealerRepositoryProvider.get(), ordersRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, taking the same seven providers in the same order.
   */
  public static ServiceSelectTypePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<CarModelsRepository> carModelsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServiceDealersRepository> dealerRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new ServiceSelectTypePresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, carModelsRepositoryProvider, userRepositoryProvider, dealerRepositoryProvider, ordersRepositoryProvider);
  }

  /**
   * Constructs the presenter from values the caller has already resolved, in the argument order
   * get() uses.
   */
  public static ServiceSelectTypePresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      CarModelsRepository carModelsRepository, UserRepository userRepository,
      ServiceDealersRepository dealerRepository, OrdersRepository ordersRepository) {
    return new ServiceSelectTypePresenter(context, authStateManager, logoutInteractor, carModelsRepository, userRepository, dealerRepository, ordersRepository);
  }
}
