/*
 * Creates DealersMapPresenter objects from three providers, for a context, a location-listening
 * interactor and a dealers repository. get() resolves all three afresh on each call and passes
 * them through newInstance to the presenter constructor, while create() wraps the given providers
 * in a new factory.
 */
package ru.bralator.service.presentation.presenters.dealers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.interactors.location.ListenLocationInteractor;
import ru.bralator.service.domain.repositories.DealersRepository;

public final class DealersMapPresenter_Factory implements Factory<DealersMapPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ListenLocationInteractor> listenLocationInteractorProvider;

  private final Provider<DealersRepository> dealersRepositoryProvider;

  public DealersMapPresenter_Factory(Provider<Context> contextProvider,
      Provider<ListenLocationInteractor> listenLocationInteractorProvider,
      Provider<DealersRepository> dealersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.listenLocationInteractorProvider = listenLocationInteractorProvider;
    this.dealersRepositoryProvider = dealersRepositoryProvider;
  }

  @Override
  public DealersMapPresenter get() {
    // Each call resolves the providers again, so whether the presenter shares its location
    // interactor or repository with other objects depends on how those providers are bound, not on
    // this class.
    return newInstance(contextProvider.get(), listenLocationInteractorProvider.get(), dealersRepositoryProvider.get());
  }

  public static DealersMapPresenter_Factory create(Provider<Context> contextProvider,
      Provider<ListenLocationInteractor> listenLocationInteractorProvider,
      Provider<DealersRepository> dealersRepositoryProvider) {
    return new DealersMapPresenter_Factory(contextProvider, listenLocationInteractorProvider, dealersRepositoryProvider);
  }

  public static DealersMapPresenter newInstance(Context context,
      ListenLocationInteractor listenLocationInteractor, DealersRepository dealersRepository) {
    return new DealersMapPresenter(context, listenLocationInteractor, dealersRepository);
  }
}
