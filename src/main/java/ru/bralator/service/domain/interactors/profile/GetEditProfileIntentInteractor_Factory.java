/*
 * Creates GetEditProfileIntentInteractor instances from an AppAuth AuthorizationService provider
 * and a Context provider. Both are resolved on each get() and passed in that order.
 */
package ru.bralator.service.domain.interactors.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class GetEditProfileIntentInteractor_Factory implements Factory<GetEditProfileIntentInteractor> {
  /**
   * The AuthorizationService type is also taken by the authorization-intent and token-receiving
   * interactors. Whether they share one instance depends on the bound provider.
   */
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<Context> contextProvider;

  public GetEditProfileIntentInteractor_Factory(
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<Context> contextProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GetEditProfileIntentInteractor get() {
    // The service is resolved before the Context. Each call returns a new interactor.
    return new GetEditProfileIntentInteractor(authorizationServiceProvider.get(), contextProvider.get());
  }

  public static GetEditProfileIntentInteractor_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<Context> contextProvider) {
    return new GetEditProfileIntentInteractor_Factory(authorizationServiceProvider, contextProvider);
  }

  /**
   * For callers that already hold both dependencies.
   */
  public static GetEditProfileIntentInteractor newInstance(
      AuthorizationService authorizationService, Context context) {
    return new GetEditProfileIntentInteractor(authorizationService, context);
  }
}
