/*
 * Supplies AuthorizationManager objects by calling
 * AuthorizationModule.provideAuthorizationManager. get() takes a Context from the provider and
 * routes it through the static helper, which guards the module's result against null.
 */
package ru.bralator.service.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.domain.authorization.AuthorizationManager;

public final class AuthorizationModule_ProvideAuthorizationManagerFactory
    implements Factory<AuthorizationManager> {
  private final AuthorizationModule module;

  private final Provider<Context> contextProvider;

  public AuthorizationModule_ProvideAuthorizationManagerFactory(
      AuthorizationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationManager get() {
    // The Context provider is resolved anew on each call, so every call reaches the module method
    // once.
    return provideAuthorizationManager(module, contextProvider.get());
  }

  public static AuthorizationModule_ProvideAuthorizationManagerFactory create(
      AuthorizationModule module, Provider<Context> contextProvider) {
    return new AuthorizationModule_ProvideAuthorizationManagerFactory(module, contextProvider);
  }

  public static AuthorizationManager provideAuthorizationManager(
      AuthorizationModule instance, Context context) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideAuthorizationManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
