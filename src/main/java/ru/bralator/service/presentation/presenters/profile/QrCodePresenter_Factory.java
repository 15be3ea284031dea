/*
 * Creates QrCodePresenter objects for Dagger from providers of Context, AuthStateManager,
 * LogoutInteractor and UserRepository. create stores the providers. Each get call resolves all
 * four at that moment and returns a new presenter, so none is cached. newInstance builds the
 * presenter from values the caller already holds.
 */
package ru.bralator.service.presentation.presenters.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.UserRepository;

/**
 * Holds only the four providers assigned once in the constructor.
 */
public final class QrCodePresenter_Factory implements Factory<QrCodePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public QrCodePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The providers are resolved in constructor order; the types are distinct, so a mismatched order
   * fails to compile.
   */
  @Override
  public QrCodePresenter get() {
    return new QrCodePresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Static wrapper over the constructor with no checks; a null provider fails only later in get.
   */
  public static QrCodePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new QrCodePresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        userRepositoryProvider);
  }

  /**
   * Builds the presenter from given objects without calling any Provider.
   */
  public static QrCodePresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      UserRepository userRepository) {
    return new QrCodePresenter(context,
        authStateManager,
        logoutInteractor,
        userRepository);
  }
}
