/*
 * Produces VerificationManualInputPresenter objects through Dagger's Factory interface from five
 * providers: context, auth state, logout, the verification repository and a
 * ListenLoggingLocationInteractor. The providers are stored when the factory is built. Every get()
 * resolves them and constructs a new presenter. create wraps the constructor, and newInstance
 * builds from already resolved values.
 */
package ru.bralator.service.presentation.presenters.verification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.VerificationRepository;

public final class VerificationManualInputPresenter_Factory implements Factory<VerificationManualInputPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<VerificationRepository> verificationRepositoryProvider;

  /**
   * This is the presenter's last constructor parameter, so get() reads this provider after the
   * verification repository one.
   */
  private final Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider;

  public VerificationManualInputPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider) {
    // Only stores references; the providers are not called until get().
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
    this.listenLoggingLocationInteractorProvider = listenLoggingLocationInteractorProvider;
  }

  @Override
  public VerificationManualInputPresenter get() {
    // Each call yields a new presenter. Two calls mean two presenters and two rounds of five
    // provider lookups each.
    return new VerificationManualInputPresenter(
        contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), verificationRepositoryProvider.get(), listenLoggingLocationInteractorProvider.get());
  }

  public static VerificationManualInputPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider) {
    // Same as calling the constructor. It is static, so callers need no existing factory.
    return new VerificationManualInputPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, verificationRepositoryProvider, listenLoggingLocationInteractorProvider);
  }

  public static VerificationManualInputPresenter newInstance(Context context, AuthStateManager authStateManager, LogoutInteractor logoutInteractor, VerificationRepository verificationRepository, ListenLoggingLocationInteractor listenLoggingLocationInteractor) {
    // Bypasses the stored providers. The caller supplies each dependency directly, in the same
    // order get() uses.
    return new VerificationManualInputPresenter(context, authStateManager, logoutInteractor, verificationRepository, listenLoggingLocationInteractor);
  }
}
