/*
 * Builds an ErrorScanStateRepository on demand by taking SharedPreferences from the injected
 * provider and passing it to DataModule.provideErrorScanStateRepository. The factory keeps no
 * result, so each get() asks the provider and the module again. create() and the constructor only
 * store references. A null from the module is stopped with a NullPointerException instead of
 * reaching callers.
 */
package ru.bralator.service.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.ErrorScanStateRepository;

public final class DataModule_ProvideErrorScanStateRepositoryFactory implements Factory<ErrorScanStateRepository> {
  private final DataModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideErrorScanStateRepositoryFactory(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ErrorScanStateRepository get() {
    return provideErrorScanStateRepository(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideErrorScanStateRepositoryFactory create(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideErrorScanStateRepositoryFactory(module, sharedPreferencesProvider);
  }

  /**
   * Static path for callers that already hold SharedPreferences; the null check sits here, so
   * get() and direct callers share it.
   */
  public static ErrorScanStateRepository provideErrorScanStateRepository(DataModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideErrorScanStateRepository(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
