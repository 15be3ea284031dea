/*
 * Creates GetIdpLogoutIntentInteractor instances from an AuthorizationManager provider and an
 * AuthStateManager provider. Both are resolved on each get() and passed in that order.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.authorization.AuthorizationManager;

public final class GetIdpLogoutIntentInteractor_Factory implements Factory<GetIdpLogoutIntentInteractor> {
  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * AuthStateManager_Factory builds a new manager on every call, so this interactor sees the same
   * state as others only if a shared provider is bound here.
   */
  private final Provider<AuthStateManager> authStateManagerProvider;

  public GetIdpLogoutIntentInteractor_Factory(
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public GetIdpLogoutIntentInteractor get() {
    // The authorization manager is resolved before the state manager. Each call returns a new
    // interactor.
    return new GetIdpLogoutIntentInteractor(authorizationManagerProvider.get(), authStateManagerProvider.get());
  }

  public static GetIdpLogoutIntentInteractor_Factory create(
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    return new GetIdpLogoutIntentInteractor_Factory(authorizationManagerProvider, authStateManagerProvider);
  }

  /**
   * For callers that already hold both managers.
   */
  public static GetIdpLogoutIntentInteractor newInstance(
      AuthorizationManager authorizationManager, AuthStateManager authStateManager) {
    return new GetIdpLogoutIntentInteractor(authorizationManager, authStateManager);
  }
}
