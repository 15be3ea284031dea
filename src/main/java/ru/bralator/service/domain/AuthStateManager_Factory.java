/*
 * Creates AuthStateManager instances from a Context provider and a PostAccessTokenInteractor
 * provider. The interactor is passed in wrapped as a Lazy rather than built up front, and each
 * get() yields a new manager.
 */
package ru.bralator.service.domain;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.interactors.profile.PostAccessTokenInteractor;

public final class AuthStateManager_Factory implements Factory<AuthStateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PostAccessTokenInteractor> postAccessTokenInteractorProvider;

  public AuthStateManager_Factory(Provider<Context> contextProvider,
      Provider<PostAccessTokenInteractor> postAccessTokenInteractorProvider) {
    this.contextProvider = contextProvider;
    this.postAccessTokenInteractorProvider = postAccessTokenInteractorProvider;
  }

  @Override
  public AuthStateManager get() {
    // DoubleCheck.lazy delays building the interactor until the manager first calls get() on the
    // Lazy, then returns that same object on later calls. A separate Lazy is made for each
    // manager.
    return new AuthStateManager(contextProvider.get(), DoubleCheck.lazy(postAccessTokenInteractorProvider));
  }

  public static AuthStateManager_Factory create(Provider<Context> contextProvider,
      Provider<PostAccessTokenInteractor> postAccessTokenInteractorProvider) {
    return new AuthStateManager_Factory(contextProvider, postAccessTokenInteractorProvider);
  }

  /**
   * The caller must supply the Lazy; no wrapping happens here.
   */
  public static AuthStateManager newInstance(Context context,
      Lazy<PostAccessTokenInteractor> postAccessTokenInteractor) {
    return new AuthStateManager(context, postAccessTokenInteractor);
  }
}
