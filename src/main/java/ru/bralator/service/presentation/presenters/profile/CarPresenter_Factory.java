/*
 * Creates CarPresenter objects for Dagger from five providers: Context, UserRepository,
 * ErrorScanStateRepository, AuthStateManager and LogoutInteractor. create only stores the
 * providers. get resolves all five when called and constructs a new presenter each time.
 * newInstance builds the presenter from ready objects instead. The constructor takes its arguments
 * in an order that get and newInstance repeat exactly.
 */
package ru.bralator.service.presentation.presenters.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.ErrorScanStateRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class CarPresenter_Factory implements Factory<CarPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorScanStateRepository> errorScanStateRepositoryProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  public CarPresenter_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorScanStateRepository> errorScanStateRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorScanStateRepositoryProvider = errorScanStateRepositoryProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  /**
   * The repositories come before the auth manager and logout interactor here, unlike the other
   * presenter factories; this order follows the CarPresenter constructor, and because all types
   * differ, a swap is a compile error.
   */
  @Override
  public CarPresenter get() {
    return new CarPresenter(contextProvider.get(),
        userRepositoryProvider.get(),
        errorScanStateRepositoryProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get());
  }

  /**
   * Static wrapper for the component with the same five-argument order; nothing is validated, so a
   * null provider fails only once get runs.
   */
  public static CarPresenter_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorScanStateRepository> errorScanStateRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    return new CarPresenter_Factory(contextProvider,
        userRepositoryProvider,
        errorScanStateRepositoryProvider,
        authStateManagerProvider,
        logoutInteractorProvider);
  }

  /**
   * Passes the given dependencies straight into a new CarPresenter without touching providers.
   */
  public static CarPresenter newInstance(Context context, UserRepository userRepository,
      ErrorScanStateRepository errorScanStateRepository, AuthStateManager authStateManager,
      LogoutInteractor logoutInteractor) {
    return new CarPresenter(context,
        userRepository,
        errorScanStateRepository,
        authStateManager,
        logoutInteractor);
  }
}
