/*
 * Builds an OnBoardingRepository from the SettingsSharedPrefs its provider supplies, by way of
 * DataModule.provideOnBoardingRepository. Its return type comes from the domain models package,
 * not the repositories package the other factories here use. Each get() resolves the provider and
 * calls the module again.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.shared_prefs.SettingsSharedPrefs;
import ru.bralator.service.domain.models.OnBoardingRepository;

public final class DataModule_ProvideOnBoardingRepositoryFactory implements Factory<OnBoardingRepository> {
  private final DataModule module;

  private final Provider<SettingsSharedPrefs> sharedPrefsProvider;

  public DataModule_ProvideOnBoardingRepositoryFactory(DataModule module,
      Provider<SettingsSharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public OnBoardingRepository get() {
    return provideOnBoardingRepository(module, sharedPrefsProvider.get());
  }

  public static DataModule_ProvideOnBoardingRepositoryFactory create(DataModule module,
      Provider<SettingsSharedPrefs> sharedPrefsProvider) {
    return new DataModule_ProvideOnBoardingRepositoryFactory(module, sharedPrefsProvider);
  }

  public static OnBoardingRepository provideOnBoardingRepository(DataModule instance,
      SettingsSharedPrefs sharedPrefs) {
    // A null from the module ends in a NullPointerException with this message instead of a
    // returned value.
    return Preconditions.checkNotNull(instance.provideOnBoardingRepository(sharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
