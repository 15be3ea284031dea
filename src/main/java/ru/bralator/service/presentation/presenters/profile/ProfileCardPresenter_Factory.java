/*
 * Creates ProfileCardPresenter objects for Dagger from six providers: Context, AuthStateManager,
 * LogoutInteractor, GetIdpLogoutIntentInteractor, GetEditProfileIntentInteractor and
 * UserRepository. create stores them without calling any. Each get call resolves all six at that
 * moment and returns a fresh presenter, so no presenter is cached. newInstance performs the same
 * construction from dependencies the caller already holds.
 */
package ru.bralator.service.presentation.presenters.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.GetEditProfileIntentInteractor;
import ru.bralator.service.domain.interactors.profile.GetIdpLogoutIntentInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.UserRepository;

public final class ProfileCardPresenter_Factory implements Factory<ProfileCardPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Sits beside the plain LogoutInteractor provider; both are resolved on every get call, and each
   * goes to its own constructor parameter.
   */
  private final Provider<GetIdpLogoutIntentInteractor> getIdpLogoutIntentInteractorProvider;

  private final Provider<GetEditProfileIntentInteractor> getEditProfileIntentInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileCardPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<GetIdpLogoutIntentInteractor> getIdpLogoutIntentInteractorProvider,
      Provider<GetEditProfileIntentInteractor> getEditProfileIntentInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.getIdpLogoutIntentInteractorProvider = getIdpLogoutIntentInteractorProvider;
    this.getEditProfileIntentInteractorProvider = getEditProfileIntentInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves the six providers in constructor order and builds a new presenter per call. Each
   * parameter type appears once, so a reordered argument fails to compile instead of giving the
   * presenter the wrong interactor.
   */
  @Override
  public ProfileCardPresenter get() {
    return new ProfileCardPresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        getIdpLogoutIntentInteractorProvider.get(),
        getEditProfileIntentInteractorProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Wraps the constructor for the component with the identical six-argument order; no argument is
   * checked, so a null provider becomes a NullPointerException only inside get.
   */
  public static ProfileCardPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<GetIdpLogoutIntentInteractor> getIdpLogoutIntentInteractorProvider,
      Provider<GetEditProfileIntentInteractor> getEditProfileIntentInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProfileCardPresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        getIdpLogoutIntentInteractorProvider,
        getEditProfileIntentInteractorProvider,
        userRepositoryProvider);
  }

  /**
   * Builds the presenter from already resolved objects without touching any Provider.
   */
  public static ProfileCardPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      GetIdpLogoutIntentInteractor getIdpLogoutIntentInteractor,
      GetEditProfileIntentInteractor getEditProfileIntentInteractor,
      UserRepository userRepository) {
    return new ProfileCardPresenter(context,
        authStateManager,
        logoutInteractor,
        getIdpLogoutIntentInteractor,
        getEditProfileIntentInteractor,
        userRepository);
  }
}
