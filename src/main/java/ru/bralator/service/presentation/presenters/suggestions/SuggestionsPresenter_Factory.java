/*
 * Supplies SuggestionsPresenter objects through Dagger's Factory interface from four providers:
 * context, auth state, logout and the suggestion repository. get() pulls one value from each
 * provider and builds a fresh presenter. create mirrors the constructor, and newInstance skips the
 * providers entirely.
 */
package ru.bralator.service.presentation.presenters.suggestions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.SuggestionRepository;

public final class SuggestionsPresenter_Factory implements Factory<SuggestionsPresenter> {
  /**
   * Unlike SuggestionCardPresenter_Factory there is no UserRepository provider. The four fields
   * map one to one onto the presenter's constructor parameters.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public SuggestionsPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionsPresenter get() {
    // Each call creates a distinct presenter, so two calls give two objects even if the providers
    // return the same dependencies.
    return new SuggestionsPresenter(
        contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), suggestionRepositoryProvider.get());
  }

  public static SuggestionsPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new SuggestionsPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, suggestionRepositoryProvider);
  }

  public static SuggestionsPresenter newInstance(Context context, AuthStateManager authStateManager, LogoutInteractor logoutInteractor, SuggestionRepository suggestionRepository) {
    // Builds straight from the supplied values, so no stored provider is read.
    return new SuggestionsPresenter(context, authStateManager, logoutInteractor, suggestionRepository);
  }
}
