/*
 * Builds ServiceEntryCompletePresenter instances for Dagger from five providers: the context, auth
 * state manager, logout interactor, a dealers repository and a rating repository. The factory only
 * stores the providers, so values are not obtained until get() is called. On each call, get()
 * resolves them in that order and hands them to a new presenter. The static create() and
 * newInstance() mirror the constructor and the presenter constructor respectively.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.RatingRepository;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;

public final class ServiceEntryCompletePresenter_Factory implements Factory<ServiceEntryCompletePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Despite the generic name, this provider is typed ServiceDealersRepository and becomes the
   * fourth presenter argument.
   */
  private final Provider<ServiceDealersRepository> repositoryProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Stores the providers without checking them for null. A null provider would only fail once
   * get() dereferences it.
   */
  public ServiceEntryCompletePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceDealersRepository> repositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  /**
   * A fresh presenter is made each time, and every provider is queried once per call. The context
   * is resolved first and the rating repository last.
   */
  @Override 
  public ServiceEntryCompletePresenter get() {
    return new ServiceEntryCompletePresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), repositoryProvider.get(), ratingRepositoryProvider.get());
  }

  /**
   * Static form of the constructor with an identical parameter list.
   */
  public static ServiceEntryCompletePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceDealersRepository> repositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    return new ServiceEntryCompletePresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, repositoryProvider, ratingRepositoryProvider);
  }

  /**
   * Constructs the presenter directly from values the caller already holds.
   */
  public static ServiceEntryCompletePresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      ServiceDealersRepository repository, RatingRepository ratingRepository) {
    return new ServiceEntryCompletePresenter(context, authStateManager, logoutInteractor, repository, ratingRepository);
  }
}
