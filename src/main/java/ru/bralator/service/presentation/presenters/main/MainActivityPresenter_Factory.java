/*
 * Builds MainActivityPresenter objects for Dagger's object graph from seven Provider fields, one
 * for each presenter constructor argument. The component calls create with the seven providers,
 * and create only stores them. Each later call to get asks every provider for a value at that
 * moment and passes the results to a new presenter, so no presenter is cached here. newInstance
 * skips providers entirely, for callers that already hold the dependency objects.
 */
package ru.bralator.service.presentation.presenters.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.DeletePushNotificationTokenInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.interactors.profile.PostPushNotificationTokenInteractor;
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor;
import ru.bralator.service.domain.models.OnBoardingRepository;

/**
 * Holds no state besides the seven providers fixed in the constructor, and nothing in the class
 * changes them afterwards, so a single factory can serve repeated get calls.
 */
public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  /**
   * Supplies the Android Context handed to the presenter; which Context that is depends on the
   * binding that built this provider, not on anything in this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<OnBoardingRepository> onBoardingRepositoryProvider;

  /**
   * Posting and deleting the push token come from two separate providers, and get resolves both of
   * them every time even if the presenter uses only one.
   */
  private final Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider;

  private final Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

  private final Provider<RemoteConfigInteractor> remoteConfigProvider;

  public MainActivityPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OnBoardingRepository> onBoardingRepositoryProvider,
      Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider,
      Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider,
      Provider<RemoteConfigInteractor> remoteConfigProvider) {
    // The constructor only assigns fields and calls no provider, so no dependency is resolved
    // until get runs.
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.onBoardingRepositoryProvider = onBoardingRepositoryProvider;
    this.postPushNotificationTokenInteractorProvider = postPushNotificationTokenInteractorProvider;
    this.deletePushNotificationTokenInteractorProvider = deletePushNotificationTokenInteractorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * Each call resolves all seven providers in argument order and constructs a fresh presenter, so
   * two calls give two distinct presenters even when the providers return shared dependencies. The
   * order must match the MainActivityPresenter constructor; because every parameter type differs,
   * a swapped argument fails to compile instead of miswiring.
   */
  @Override
  public MainActivityPresenter get() {
    return new MainActivityPresenter(contextProvider.get(),
        authStateManagerProvider.get(),
        logoutInteractorProvider.get(),
        onBoardingRepositoryProvider.get(),
        postPushNotificationTokenInteractorProvider.get(),
        deletePushNotificationTokenInteractorProvider.get(),
        remoteConfigProvider.get());
  }

  /**
   * Static entry point with the constructor's argument order; it adds no checks, so a null
   * provider shows up only as a NullPointerException when get runs.
   */
  public static MainActivityPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<OnBoardingRepository> onBoardingRepositoryProvider,
      Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider,
      Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider,
      Provider<RemoteConfigInteractor> remoteConfigProvider) {
    return new MainActivityPresenter_Factory(contextProvider,
        authStateManagerProvider,
        logoutInteractorProvider,
        onBoardingRepositoryProvider,
        postPushNotificationTokenInteractorProvider,
        deletePushNotificationTokenInteractorProvider,
        remoteConfigProvider);
  }

  /**
   * Builds the presenter from dependencies the caller already resolved, doing the same
   * construction as get without touching any Provider.
   */
  public static MainActivityPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      OnBoardingRepository onBoardingRepository,
      PostPushNotificationTokenInteractor postPushNotificationTokenInteractor,
      DeletePushNotificationTokenInteractor deletePushNotificationTokenInteractor,
      RemoteConfigInteractor remoteConfigInteractor) {
    return new MainActivityPresenter(context,
        authStateManager,
        logoutInteractor,
        onBoardingRepository,
        postPushNotificationTokenInteractor,
        deletePushNotificationTokenInteractor,
        remoteConfigInteractor);
  }
}
