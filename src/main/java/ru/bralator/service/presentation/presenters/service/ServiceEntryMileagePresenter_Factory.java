/*
 * Creates ServiceEntryMileagePresenter objects for Dagger from three providers: the context, auth
 * state manager and logout interactor. The providers are held in final fields and resolved only
 * inside get(). Each get() builds a new presenter, and the static methods offer provider-based and
 * value-based construction.
 */
package ru.bralator.service.presentation.presenters.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;

public final class ServiceEntryMileagePresenter_Factory implements Factory<ServiceEntryMileagePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  public ServiceEntryMileagePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  /**
   * Reads the three providers once each, context first, and returns a newly constructed presenter.
   */
  @Override 
  public ServiceEntryMileagePresenter get() {
    return new ServiceEntryMileagePresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ServiceEntryMileagePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    return new ServiceEntryMileagePresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider);
  }

  /**
   * Builds the presenter from ready values, leaving the providers unused.
   */
  public static ServiceEntryMileagePresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor) {
    return new ServiceEntryMileagePresenter(context, authStateManager, logoutInteractor);
  }
}
