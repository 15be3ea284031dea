/*
 * Builds ServiceEntrySubmitDataPresenter instances for Dagger using providers of the context, auth
 * state manager, logout interactor and service entry request repository. Nothing is resolved at
 * construction. Every get() pulls one value from each provider in constructor order and returns a
 * new presenter. The static create() and newInstance() provide the same two construction routes as
 * the other presenter factories in this package.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.ServiceEntryRequestRepository;

public final class ServiceEntrySubmitDataPresenter_Factory implements Factory<ServiceEntrySubmitDataPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Typed ServiceEntryRequestRepository and passed as the presenter's fourth argument.
   */
  private final Provider<ServiceEntryRequestRepository> repositoryProvider;

  public ServiceEntrySubmitDataPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceEntryRequestRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call returns a separate presenter. The four provider lookups happen left to right, once
   * apiece.
   */
  @Override 
  public ServiceEntrySubmitDataPresenter get() {
    return new ServiceEntrySubmitDataPresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), repositoryProvider.get());
  }

  /**
   * Same as the constructor, in static form.
   */
  public static ServiceEntrySubmitDataPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ServiceEntryRequestRepository> repositoryProvider) {
    return new ServiceEntrySubmitDataPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, repositoryProvider);
  }

  /**
   * Constructs the presenter from already-resolved values rather than providers.
   */
  public static ServiceEntrySubmitDataPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      ServiceEntryRequestRepository repository) {
    return new ServiceEntrySubmitDataPresenter(context, authStateManager, logoutInteractor, repository);
  }
}
