/*
 * Creates VerificationPresenter objects through Dagger's Factory interface from just two
 * providers, context and auth state. get() resolves both and builds a new presenter on every call.
 * create wraps the constructor, and newInstance takes the two values directly.
 */
package ru.bralator.service.presentation.presenters.verification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;

public final class VerificationPresenter_Factory implements Factory<VerificationPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  public VerificationPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public VerificationPresenter get() {
    // The context provider is read before the auth state provider, matching the presenter's
    // parameter order.
    return new VerificationPresenter(
        contextProvider.get(), authStateManagerProvider.get());
  }

  public static VerificationPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    return new VerificationPresenter_Factory(contextProvider, authStateManagerProvider);
  }

  public static VerificationPresenter newInstance(Context context, AuthStateManager authStateManager) {
    return new VerificationPresenter(context, authStateManager);
  }
}
