/*
 * Creates VerificationFakeReportPresenter objects through Dagger's Factory interface from eight
 * providers, the largest dependency set among these factories. The set covers context, auth state,
 * logout, the user, verification and rating repositories, a ListenLoggingLocationInteractor and
 * FileManagerUtils. Building the factory only stores the providers, and get() resolves all eight
 * and hands them to one new presenter. create is the static twin of the constructor, and
 * newInstance accepts resolved dependencies so a presenter can be built without any provider.
 */
package ru.bralator.service.presentation.presenters.verification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.RatingRepository;
import ru.bralator.service.domain.repositories.UserRepository;
import ru.bralator.service.domain.repositories.VerificationRepository;
import ru.bralator.service.utils.FileManagerUtils;

public final class VerificationFakeReportPresenter_Factory implements Factory<VerificationFakeReportPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VerificationRepository> verificationRepositoryProvider;

  /**
   * The values of this provider and the FileManagerUtils one reach the presenter as its sixth and
   * seventh constructor arguments, after the verification repository.
   */
  private final Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider;

  private final Provider<FileManagerUtils> fileManagerUtilsProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  public VerificationFakeReportPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider,
      Provider<FileManagerUtils> fileManagerUtilsProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    // Each parameter goes to its matching field. Nothing is resolved here, so creating the factory
    // calls no provider.
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
    this.listenLoggingLocationInteractorProvider = listenLoggingLocationInteractorProvider;
    this.fileManagerUtilsProvider = fileManagerUtilsProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  @Override
  public VerificationFakeReportPresenter get() {
    // All eight providers are read on each call, left to right, before the presenter's constructor
    // runs. If any provider's get() throws, the exception propagates and no presenter is made. The
    // rating repository is read last.
    return new VerificationFakeReportPresenter(
        contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), userRepositoryProvider.get(), verificationRepositoryProvider.get(), listenLoggingLocationInteractorProvider.get(), fileManagerUtilsProvider.get(), ratingRepositoryProvider.get());
  }

  public static VerificationFakeReportPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider,
      Provider<FileManagerUtils> fileManagerUtilsProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    // Static wrapper for building the factory from providers alone. It keeps the constructor's
    // parameter order.
    return new VerificationFakeReportPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, userRepositoryProvider, verificationRepositoryProvider, listenLoggingLocationInteractorProvider, fileManagerUtilsProvider, ratingRepositoryProvider);
  }

  public static VerificationFakeReportPresenter newInstance(Context context, AuthStateManager authStateManager, LogoutInteractor logoutInteractor, UserRepository userRepository, VerificationRepository verificationRepository, ListenLoggingLocationInteractor listenLoggingLocationInteractor, FileManagerUtils fileManagerUtils, RatingRepository ratingRepository) {
    // Uses the same argument order as get(), but takes values instead of providers.
    return new VerificationFakeReportPresenter(context, authStateManager, logoutInteractor, userRepository, verificationRepository, listenLoggingLocationInteractor, fileManagerUtils, ratingRepository);
  }
}
