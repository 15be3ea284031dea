/*
 * Builds FeedBackPresenter objects from seven providers, among them auth state, logout, user and
 * car-model repositories, a feedback repository and a camera-file interactor. The constructor or
 * the static create() stores the providers, and get() resolves every one of them per call before
 * newInstance hands the values to the FeedBackPresenter constructor. The factory keeps no
 * presenter, so repeated get() calls each return a new one.
 */
package ru.bralator.service.presentation.presenters.information;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.GetFileFromCameraInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.CarModelsRepository;
import ru.bralator.service.domain.repositories.FeedBackRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CarModelsRepository> carModelsRepositoryProvider;

  /**
   * Provides the FeedBackRepository instance, which is the sixth constructor argument.
   */
  private final Provider<FeedBackRepository> feedbackRepositoryProvider;

  /**
   * Supplies the camera-file interactor, which is passed last. Like the other providers, it is
   * asked for a value only inside get(), never at construction.
   */
  private final Provider<GetFileFromCameraInteractor> getFileFromCameraInteractorProvider;

  public FeedBackPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CarModelsRepository> carModelsRepositoryProvider,
      Provider<FeedBackRepository> feedbackRepositoryProvider,
      Provider<GetFileFromCameraInteractor> getFileFromCameraInteractorProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.carModelsRepositoryProvider = carModelsRepositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.getFileFromCameraInteractorProvider = getFileFromCameraInteractorProvider;
  }

  @Override
  public FeedBackPresenter get() {
    // Argument order mirrors the FeedBackPresenter constructor. Every type differs, so a
    // reordering that breaks the match fails to compile. A failing provider stops the chain before
    // the presenter is created.
    return newInstance(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), userRepositoryProvider.get(), carModelsRepositoryProvider.get(), feedbackRepositoryProvider.get(), getFileFromCameraInteractorProvider.get());
  }

  public static FeedBackPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CarModelsRepository> carModelsRepositoryProvider,
      Provider<FeedBackRepository> feedbackRepositoryProvider,
      Provider<GetFileFromCameraInteractor> getFileFromCameraInteractorProvider) {
    // Stores the providers without resolving them, so creating the factory does not require any
    // dependency to be available yet.
    return new FeedBackPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, userRepositoryProvider, carModelsRepositoryProvider, feedbackRepositoryProvider, getFileFromCameraInteractorProvider);
  }

  public static FeedBackPresenter newInstance(Context context, AuthStateManager authStateManager,
      LogoutInteractor logoutInteractor, UserRepository userRepository,
      CarModelsRepository carModelsRepository, FeedBackRepository feedbackRepository,
      GetFileFromCameraInteractor getFileFromCameraInteractor) {
    return new FeedBackPresenter(context, authStateManager, logoutInteractor, userRepository, carModelsRepository, feedbackRepository, getFileFromCameraInteractor);
  }
}
