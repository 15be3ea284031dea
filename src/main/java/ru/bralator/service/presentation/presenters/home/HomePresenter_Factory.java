/*
 * Produces HomePresenter objects from eight providers covering context, auth state, logout,
 * orders, user data, remote config, ratings and statistics. The constructor and the static
 * create() only store the providers. get() resolves each of them on every call and forwards the
 * values, in a fixed order, to newInstance, which invokes the HomePresenter constructor. No
 * instance is retained, so each get() returns a separate presenter.
 */
package ru.bralator.service.presentation.presenters.home;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor;
import ru.bralator.service.domain.repositories.OrdersRepository;
import ru.bralator.service.domain.repositories.RatingRepository;
import ru.bralator.service.domain.repositories.StatsRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Supplies the RemoteConfigInteractor passed as the sixth argument to the HomePresenter
   * constructor.
   */
  private final Provider<RemoteConfigInteractor> remoteConfigProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  private final Provider<StatsRepository> statsRepositoryProvider;

  public HomePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RemoteConfigInteractor> remoteConfigProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<StatsRepository> statsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
    this.statsRepositoryProvider = statsRepositoryProvider;
  }

  @Override
  public HomePresenter get() {
    // Here the orders repository comes before the user repository, unlike in the chat factory.
    // This order must match HomePresenter's constructor, and because all eight types are distinct,
    // a mismatch is a compile error rather than a silent swap. Providers are queried left to
    // right.
    return newInstance(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), ordersRepositoryProvider.get(), userRepositoryProvider.get(), remoteConfigProvider.get(), ratingRepositoryProvider.get(), statsRepositoryProvider.get());
  }

  public static HomePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RemoteConfigInteractor> remoteConfigProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<StatsRepository> statsRepositoryProvider) {
    // Equivalent to calling the constructor. It performs no validation, so null providers are only
    // detected when get() dereferences them.
    return new HomePresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, ordersRepositoryProvider, userRepositoryProvider, remoteConfigProvider, ratingRepositoryProvider, statsRepositoryProvider);
  }

  public static HomePresenter newInstance(Context context, AuthStateManager authStateManager,
      LogoutInteractor logoutInteractor, OrdersRepository ordersRepository,
      UserRepository userRepository, RemoteConfigInteractor remoteConfigInteractor,
      RatingRepository ratingRepository, StatsRepository statsRepository) {
    // Usable directly by code that already holds all eight dependencies, bypassing the providers
    // entirely.
    return new HomePresenter(context, authStateManager, logoutInteractor, ordersRepository, userRepository, remoteConfigInteractor, ratingRepository, statsRepository);
  }
}
