/*
 * Creates ProfilePresenter objects for Dagger from eight providers. They cover Context,
 * AuthStateManager, LogoutInteractor, GetAuthorizationIntentInteractor, ReceiveTokensInteractor,
 * PostPushNotificationTokenInteractor, ErrorScanStateRepository and UserRepository. create only
 * stores the providers. Each get call resolves all eight at that moment and constructs a new
 * presenter, so nothing is shared between calls except what the providers themselves return.
 * newInstance builds the presenter directly from ready values.
 */
package ru.bralator.service.presentation.presenters.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.GetAuthorizationIntentInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.interactors.profile.PostPushNotificationTokenInteractor;
import ru.bralator.service.domain.interactors.profile.ReceiveTokensInteractor;
import ru.bralator.service.domain.repositories.ErrorScanStateRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  /**
   * Resolved on every get call together with the token-receiving interactor below, and each is
   * passed to its own constructor parameter.
   */
  private final Provider<GetAuthorizationIntentInteractor>
      getAuthorizationIntentInteractorProvider;

  private final Provider<ReceiveTokensInteractor> receiveTokensInteractorProvider;

  /**
   * Also used by MainActivityPresenter_Factory; this factory keeps its own provider reference, and
   * whether both factories see one interactor depends on the binding, not this class.
   */
  private final Provider<PostPushNotificationTokenInteractor>
      postPushNotificationTokenInteractorProvider;

  private final Provider<ErrorScanStateRepository> errorScanStateRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfilePresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<GetAuthorizationIntentInteractor> getAuthorizationIntentInteractorProvider,
      Provider<ReceiveTokensInteractor> receiveTokensInteractorProvider,
      Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider,
      Provider<ErrorScanStateRepository> errorScanStateRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.getAuthorizationIntentInteractorProvider = getAuthorizationIntentInteractorProvider;
    this.receiveTokensInteractorProvider = receiveTokensInteractorProvider;
    this.postPushNotificationTokenInteractorProvider = postPushNotificationTokenInteractorProvider;
    this.errorScanStateRepositoryProvider = errorScanStateRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves all eight providers in constructor order and builds a fresh presenter per call. All
   * eight parameter types are distinct, so the compiler rejects any reordering that would hand the
   * presenter the wrong dependency.
   */
  @Override
  public ProfilePresenter get() {
    return new ProfilePresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        getAuthorizationIntentInteractorProvider.get(),
        receiveTokensInteractorProvider.get(),
        postPushNotificationTokenInteractorProvider.get(),
        errorScanStateRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Static wrapper for the component with the constructor's eight-argument order; it adds no
   * validation, so a null provider is noticed only when get runs.
   */
  public static ProfilePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<GetAuthorizationIntentInteractor> getAuthorizationIntentInteractorProvider,
      Provider<ReceiveTokensInteractor> receiveTokensInteractorProvider,
      Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider,
      Provider<ErrorScanStateRepository> errorScanStateRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProfilePresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        getAuthorizationIntentInteractorProvider,
        receiveTokensInteractorProvider,
        postPushNotificationTokenInteractorProvider,
        errorScanStateRepositoryProvider,
        userRepositoryProvider);
  }

  /**
   * Constructs the presenter from already resolved dependencies, bypassing every Provider.
   */
  public static ProfilePresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      GetAuthorizationIntentInteractor getAuthorizationIntentInteractor,
      ReceiveTokensInteractor receiveTokensInteractor,
      PostPushNotificationTokenInteractor postPushNotificationTokenInteractor,
      ErrorScanStateRepository errorScanStateRepository, UserRepository userRepository) {
    return new ProfilePresenter(context,
        authStateManager,
        logoutInteractor,
        getAuthorizationIntentInteractor,
        receiveTokensInteractor,
        postPushNotificationTokenInteractor,
        errorScanStateRepository,
        userRepository);
  }
}
