/*
 * Creates OrdersCardPresenter objects for Dagger from four providers: Context, AuthStateManager,
 * LogoutInteractor and OrdersRepository. create stores the providers without calling them. Each
 * get resolves all four at that moment and builds a new presenter, so nothing is cached between
 * calls. newInstance does the same construction from values the caller already holds.
 */
package ru.bralator.service.presentation.presenters.orders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.OrdersRepository;

/**
 * Its dependency list matches OrdersPresenter_Factory in the same package, but the two factories
 * share no state and build different presenter types.
 */
public final class OrdersCardPresenter_Factory implements Factory<OrdersCardPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public OrdersCardPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  /**
   * Resolves the providers in constructor order; since each parameter type is distinct, reordering
   * them breaks compilation rather than passing a wrong object.
   */
  @Override
  public OrdersCardPresenter get() {
    return new OrdersCardPresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        ordersRepositoryProvider.get());
  }

  /**
   * Wraps the public constructor for the component; no argument is checked, so a null provider
   * only fails later inside get.
   */
  public static OrdersCardPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new OrdersCardPresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        ordersRepositoryProvider);
  }

  /**
   * Skips providers and passes the given objects straight into a new OrdersCardPresenter.
   */
  public static OrdersCardPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      OrdersRepository ordersRepository) {
    return new OrdersCardPresenter(context,
        authStateManager,
        logoutInteractor,
        ordersRepository);
  }
}
