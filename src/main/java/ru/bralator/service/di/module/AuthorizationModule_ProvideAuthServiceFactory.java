/*
 * Supplies AppAuth AuthorizationService objects by delegating to
 * AuthorizationModule.provideAuthService. get() resolves a Context from the provider on every call
 * and passes it, together with the stored module, to the static provideAuthService, which callers
 * can also use directly.
 */
package ru.bralator.service.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class AuthorizationModule_ProvideAuthServiceFactory
    implements Factory<AuthorizationService> {
  private final AuthorizationModule module;

  private final Provider<Context> contextProvider;

  public AuthorizationModule_ProvideAuthServiceFactory(
      AuthorizationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationService get() {
    return provideAuthService(module, contextProvider.get());
  }

  public static AuthorizationModule_ProvideAuthServiceFactory create(
      AuthorizationModule module, Provider<Context> contextProvider) {
    return new AuthorizationModule_ProvideAuthServiceFactory(module, contextProvider);
  }

  public static AuthorizationService provideAuthService(
      AuthorizationModule instance, Context context) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message, so no consumer ever receives a null service.
    return Preconditions.checkNotNull(
        instance.provideAuthService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
