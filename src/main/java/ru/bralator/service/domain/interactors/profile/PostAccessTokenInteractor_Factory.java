/*
 * Creates PostAccessTokenInteractor instances backed by the UserRepository its provider returns.
 * AuthStateManager_Factory reaches this type only through a Lazy, so the interactor is built when
 * a manager first needs it.
 */
package ru.bralator.service.domain.interactors.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.UserRepository;

public final class PostAccessTokenInteractor_Factory implements Factory<PostAccessTokenInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PostAccessTokenInteractor_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PostAccessTokenInteractor get() {
    // A fresh interactor is returned on each call.
    return new PostAccessTokenInteractor(userRepositoryProvider.get());
  }

  public static PostAccessTokenInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PostAccessTokenInteractor_Factory(userRepositoryProvider);
  }

  /**
   * For callers that already hold a UserRepository.
   */
  public static PostAccessTokenInteractor newInstance(UserRepository userRepository) {
    return new PostAccessTokenInteractor(userRepository);
  }
}
