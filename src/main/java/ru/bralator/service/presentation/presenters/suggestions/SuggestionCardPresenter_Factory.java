/*
 * Builds SuggestionCardPresenter objects for Dagger's Factory interface from five stored
 * providers. The constructor or create only keeps the providers. Each later get() asks every
 * provider for one value and passes the values, in the presenter constructor's parameter order, to
 * a new presenter. newInstance takes already resolved values instead of providers, for callers
 * that hold the dependencies themselves.
 */
package ru.bralator.service.presentation.presenters.suggestions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.SuggestionRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class SuggestionCardPresenter_Factory implements Factory<SuggestionCardPresenter> {
  /**
   * Providers are kept rather than their values, so each get() reads them afresh. The fields are
   * final and set only by the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public SuggestionCardPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionCardPresenter get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // context, auth state, logout, user repository, suggestion repository. A new presenter is
    // returned on every call and nothing is cached here, so two calls give two distinct
    // presenters.
    return new SuggestionCardPresenter(
        contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), userRepositoryProvider.get(), suggestionRepositoryProvider.get());
  }

  public static SuggestionCardPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    // Static wrapper with the same parameter order as the constructor, for code that needs a
    // factory built from providers alone.
    return new SuggestionCardPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, userRepositoryProvider, suggestionRepositoryProvider);
  }

  public static SuggestionCardPresenter newInstance(Context context, AuthStateManager authStateManager, LogoutInteractor logoutInteractor, UserRepository userRepository, SuggestionRepository suggestionRepository) {
    // Consults no provider; the caller supplies every dependency directly.
    return new SuggestionCardPresenter(context, authStateManager, logoutInteractor, userRepository, suggestionRepository);
  }
}
