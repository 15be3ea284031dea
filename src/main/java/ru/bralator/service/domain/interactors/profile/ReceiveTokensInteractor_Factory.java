/*
 * Creates ReceiveTokensInteractor instances from an AppAuth AuthorizationService provider and an
 * AuthStateManager provider. Both are resolved on each get() and passed in that order.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.domain.AuthStateManager;

public final class ReceiveTokensInteractor_Factory implements Factory<ReceiveTokensInteractor> {
  private final Provider<AuthorizationService> authServiceProvider;

  /**
   * AuthStateManager_Factory builds a new manager each call, so the state this interactor updates
   * is seen by logout or identity-provider logout only when a shared provider is bound.
   */
  private final Provider<AuthStateManager> authStateManagerProvider;

  public ReceiveTokensInteractor_Factory(Provider<AuthorizationService> authServiceProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    this.authServiceProvider = authServiceProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public ReceiveTokensInteractor get() {
    // The service is resolved before the state manager. Each call returns a new interactor.
    return new ReceiveTokensInteractor(authServiceProvider.get(), authStateManagerProvider.get());
  }

  public static ReceiveTokensInteractor_Factory create(
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    return new ReceiveTokensInteractor_Factory(authServiceProvider, authStateManagerProvider);
  }

  /**
   * For callers that already hold both dependencies.
   */
  public static ReceiveTokensInteractor newInstance(AuthorizationService authService,
      AuthStateManager authStateManager) {
    return new ReceiveTokensInteractor(authService, authStateManager);
  }
}
