/*
 * Supplies IndicatorsPresenter objects. The two stored providers, for a context and an indicators
 * repository, are resolved on each get() call, and newInstance forwards the values, context first,
 * to the presenter constructor.
 */
package ru.bralator.service.presentation.presenters.indicators;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.IndicatorsRepository;

public final class IndicatorsPresenter_Factory implements Factory<IndicatorsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IndicatorsRepository> indicatorsRepositoryProvider;

  public IndicatorsPresenter_Factory(Provider<Context> contextProvider,
      Provider<IndicatorsRepository> indicatorsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.indicatorsRepositoryProvider = indicatorsRepositoryProvider;
  }

  @Override
  public IndicatorsPresenter get() {
    // A new presenter is built on every call. If either provider throws, no presenter is created
    // and the exception propagates to the caller.
    return newInstance(contextProvider.get(), indicatorsRepositoryProvider.get());
  }

  public static IndicatorsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<IndicatorsRepository> indicatorsRepositoryProvider) {
    return new IndicatorsPresenter_Factory(contextProvider, indicatorsRepositoryProvider);
  }

  public static IndicatorsPresenter newInstance(Context context,
      IndicatorsRepository indicatorsRepository) {
    return new IndicatorsPresenter(context, indicatorsRepository);
  }
}
