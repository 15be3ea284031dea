/*
 * Creates PostPushNotificationTokenInteractor instances, each backed by the UserRepository its
 * provider returns.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.UserRepository;

public final class PostPushNotificationTokenInteractor_Factory implements Factory<PostPushNotificationTokenInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PostPushNotificationTokenInteractor_Factory(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PostPushNotificationTokenInteractor get() {
    // Each call builds a new interactor. The delete counterpart is built the same way from the
    // same repository type, but they share a repository only if the provider hands out one
    // instance.
    return new PostPushNotificationTokenInteractor(userRepositoryProvider.get());
  }

  public static PostPushNotificationTokenInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PostPushNotificationTokenInteractor_Factory(userRepositoryProvider);
  }

  /**
   * For callers that already hold a UserRepository.
   */
  public static PostPushNotificationTokenInteractor newInstance(UserRepository userRepository) {
    return new PostPushNotificationTokenInteractor(userRepository);
  }
}
