/*
 * Creates LogoutInteractor instances. Each one gets an AuthStateManager, a
 * DeletePushNotificationTokenInteractor and a UserRepository, all read from their providers on
 * every get(). The token-deleting interactor also depends on a UserRepository, so the one it holds
 * and the one passed here match only if the repository provider hands out a shared instance.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.UserRepository;

public final class LogoutInteractor_Factory implements Factory<LogoutInteractor> {
  private final Provider<AuthStateManager> authStateManagerProvider;

  /**
   * Holds a provider rather than an interactor, so each logout interactor gets whatever this
   * provider returns at build time. With DeletePushNotificationTokenInteractor_Factory that is a
   * new object.
   */
  private final Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LogoutInteractor_Factory(Provider<AuthStateManager> authStateManagerProvider,
      Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.authStateManagerProvider = authStateManagerProvider;
    this.deletePushNotificationTokenInteractorProvider = deletePushNotificationTokenInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LogoutInteractor get() {
    // Resolution order is state manager, then token-deleting interactor, then repository, which
    // also fixes the order in which their own providers run.
    return new LogoutInteractor(authStateManagerProvider.get(), deletePushNotificationTokenInteractorProvider.get(), userRepositoryProvider.get());
  }

  public static LogoutInteractor_Factory create(
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LogoutInteractor_Factory(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, userRepositoryProvider);
  }

  /**
   * For callers that already hold all three dependencies.
   */
  public static LogoutInteractor newInstance(AuthStateManager authStateManager,
      DeletePushNotificationTokenInteractor deletePushNotificationTokenInteractor,
      UserRepository userRepository) {
    return new LogoutInteractor(authStateManager, deletePushNotificationTokenInteractor, userRepository);
  }
}
