/*
 * Creates GetAuthorizationIntentInteractor instances from a UserRepository provider and an AppAuth
 * AuthorizationService provider. Both are resolved on each get() and passed in that order.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.domain.repositories.UserRepository;

public final class GetAuthorizationIntentInteractor_Factory implements Factory<GetAuthorizationIntentInteractor> {
  /**
   * The same repository type backs the push-token and access-token interactors in this package.
   * Whether they share one instance depends on the bound provider.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  public GetAuthorizationIntentInteractor_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public GetAuthorizationIntentInteractor get() {
    // The repository is resolved before the authorization service. Each call returns a new
    // interactor.
    return new GetAuthorizationIntentInteractor(userRepositoryProvider.get(), authorizationServiceProvider.get());
  }

  public static GetAuthorizationIntentInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new GetAuthorizationIntentInteractor_Factory(userRepositoryProvider, authorizationServiceProvider);
  }

  /**
   * For callers that already hold both dependencies.
   */
  public static GetAuthorizationIntentInteractor newInstance(UserRepository userRepository,
      AuthorizationService authorizationService) {
    return new GetAuthorizationIntentInteractor(userRepository, authorizationService);
  }
}
