/*
 * Supplies DealersPresenter objects. get() reads the context and dealers repository providers each
 * time and passes their values through newInstance into the presenter constructor, and create() is
 * a static way to build the factory.
 */
package ru.bralator.service.presentation.presenters.dealers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.DealersRepository;

public final class DealersPresenter_Factory implements Factory<DealersPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DealersRepository> dealersRepositoryProvider;

  public DealersPresenter_Factory(Provider<Context> contextProvider,
      Provider<DealersRepository> dealersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dealersRepositoryProvider = dealersRepositoryProvider;
  }

  @Override
  public DealersPresenter get() {
    return newInstance(contextProvider.get(), dealersRepositoryProvider.get());
  }

  public static DealersPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DealersRepository> dealersRepositoryProvider) {
    return new DealersPresenter_Factory(contextProvider, dealersRepositoryProvider);
  }

  public static DealersPresenter newInstance(Context context,
      DealersRepository dealersRepository) {
    // No value is checked here, so a null context or repository goes straight into the
    // DealersPresenter constructor.
    return new DealersPresenter(context, dealersRepository);
  }
}
