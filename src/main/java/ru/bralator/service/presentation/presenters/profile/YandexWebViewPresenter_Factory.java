/*
 * Creates YandexWebViewPresenter objects for Dagger from providers of Context, AuthStateManager,
 * LogoutInteractor and UserRepository. create only stores them. Each get resolves all four at that
 * moment and constructs a fresh presenter, so no presenter is kept between calls. newInstance
 * builds the presenter directly from ready dependencies.
 */
package ru.bralator.service.presentation.presenters.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.UserRepository;

/**
 * Holds nothing but the four providers set in the constructor, and they are never reassigned.
 */
public final class YandexWebViewPresenter_Factory implements Factory<YandexWebViewPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public YandexWebViewPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Every call asks each provider for a value in constructor order; because the four types differ,
   * reordering them is a compile error, not a silent miswiring.
   */
  @Override
  public YandexWebViewPresenter get() {
    return new YandexWebViewPresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Wraps the constructor for the component; no provider is checked for null, so a missing one
   * fails only inside get.
   */
  public static YandexWebViewPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new YandexWebViewPresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        userRepositoryProvider);
  }

  /**
   * Passes the given dependencies straight into a new YandexWebViewPresenter without touching
   * providers.
   */
  public static YandexWebViewPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      UserRepository userRepository) {
    return new YandexWebViewPresenter(context,
        authStateManager,
        logoutInteractor,
        userRepository);
  }
}
