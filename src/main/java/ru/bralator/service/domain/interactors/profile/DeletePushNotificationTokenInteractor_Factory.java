/*
 * Creates DeletePushNotificationTokenInteractor instances, each backed by the UserRepository its
 * provider returns.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.UserRepository;

public final class DeletePushNotificationTokenInteractor_Factory implements Factory<DeletePushNotificationTokenInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DeletePushNotificationTokenInteractor_Factory(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DeletePushNotificationTokenInteractor get() {
    // A new interactor is built on each call. LogoutInteractor_Factory takes these through its own
    // provider, so each logout interactor may get a separate one.
    return new DeletePushNotificationTokenInteractor(userRepositoryProvider.get());
  }

  public static DeletePushNotificationTokenInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DeletePushNotificationTokenInteractor_Factory(userRepositoryProvider);
  }

  /**
   * For callers that already hold a UserRepository.
   */
  public static DeletePushNotificationTokenInteractor newInstance(
      UserRepository userRepository) {
    return new DeletePushNotificationTokenInteractor(userRepository);
  }
}
