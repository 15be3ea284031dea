/*
 * Creates CarLocationMapPresenter objects for Dagger from a Context provider and a UserRepository
 * provider. create stores them, get resolves both and builds a new presenter on each call, and
 * newInstance uses values the caller supplies.
 */
package ru.bralator.service.presentation.presenters.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.UserRepository;

public final class CarLocationMapPresenter_Factory implements Factory<CarLocationMapPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CarLocationMapPresenter_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Both providers are asked for a value on every call, so each presenter receives whatever they
   * yield at that moment.
   */
  @Override
  public CarLocationMapPresenter get() {
    return new CarLocationMapPresenter(contextProvider.get(), userRepositoryProvider.get());
  }

  public static CarLocationMapPresenter_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CarLocationMapPresenter_Factory(contextProvider, userRepositoryProvider);
  }

  public static CarLocationMapPresenter newInstance(Context context,
      UserRepository userRepository) {
    return new CarLocationMapPresenter(context, userRepository);
  }
}
