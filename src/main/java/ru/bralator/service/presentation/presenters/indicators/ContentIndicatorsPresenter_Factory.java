/*
 * Creates ContentIndicatorsPresenter objects by pulling a context and an indicators repository
 * from their providers on every get() call and passing them through newInstance into the presenter
 * constructor. create() builds the factory from the same two providers.
 */
package ru.bralator.service.presentation.presenters.indicators;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.IndicatorsRepository;

public final class ContentIndicatorsPresenter_Factory implements Factory<ContentIndicatorsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IndicatorsRepository> indicatorsRepositoryProvider;

  public ContentIndicatorsPresenter_Factory(Provider<Context> contextProvider,
      Provider<IndicatorsRepository> indicatorsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.indicatorsRepositoryProvider = indicatorsRepositoryProvider;
  }

  @Override
  public ContentIndicatorsPresenter get() {
    // The same pair of provider types feeds IndicatorsPresenter_Factory, so whether both
    // presenters share one repository depends on how that provider is bound, not on either
    // factory.
    return newInstance(contextProvider.get(), indicatorsRepositoryProvider.get());
  }

  public static ContentIndicatorsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<IndicatorsRepository> indicatorsRepositoryProvider) {
    return new ContentIndicatorsPresenter_Factory(contextProvider, indicatorsRepositoryProvider);
  }

  public static ContentIndicatorsPresenter newInstance(Context context,
      IndicatorsRepository indicatorsRepository) {
    return new ContentIndicatorsPresenter(context, indicatorsRepository);
  }
}
