/*
 * Fills the userRepository field of an existing PushMessagingService through Dagger's
 * MembersInjector interface. The value is read from a stored provider each time injectMembers
 * runs.
 */
package ru.bralator.service.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.UserRepository;

public final class PushMessagingService_MembersInjector implements MembersInjector<PushMessagingService> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PushMessagingService_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<PushMessagingService> create(Provider<UserRepository> userRepositoryProvider) {
    return new PushMessagingService_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(PushMessagingService instance) {
    // The provider is asked again on each call, so injecting the same instance twice may set a
    // different repository object.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(PushMessagingService instance, UserRepository userRepository) {
    // This is a direct field write, so the field must be visible from this package.
    instance.userRepository = userRepository;
  }
}
