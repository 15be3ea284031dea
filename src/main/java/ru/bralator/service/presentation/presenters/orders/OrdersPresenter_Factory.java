/*
 * Creates OrdersPresenter objects for Dagger from providers of Context, AuthStateManager,
 * LogoutInteractor and OrdersRepository. create only stores the providers. Every get call resolves
 * all four at that moment and returns a fresh presenter, so nothing is kept between calls.
 * newInstance builds the presenter from dependencies the caller has already resolved.
 */
package ru.bralator.service.presentation.presenters.orders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.OrdersRepository;

/**
 * Holds exactly the four providers set in the constructor; they never change after construction.
 */
public final class OrdersPresenter_Factory implements Factory<OrdersPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public OrdersPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  /**
   * The argument order must follow the OrdersPresenter constructor; the four types differ, so a
   * mismatch fails to compile instead of wiring the wrong dependency.
   */
  @Override
  public OrdersPresenter get() {
    return new OrdersPresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        ordersRepositoryProvider.get());
  }

  /**
   * Static wrapper over the constructor used by the component; it checks nothing, so a missing
   * provider surfaces as a NullPointerException in get.
   */
  public static OrdersPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new OrdersPresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        ordersRepositoryProvider);
  }

  /**
   * Constructs the presenter directly from given objects without calling any Provider.
   */
  public static OrdersPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      OrdersRepository ordersRepository) {
    return new OrdersPresenter(context,
        authStateManager,
        logoutInteractor,
        ordersRepository);
  }
}
