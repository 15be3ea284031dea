/*
 * Supplies an IndicatorsRepository built by DataModule.provideIndicatorsRepository from a
 * Database, a BackendApi and an IndicatorsMapper. Each of the three comes from its own provider at
 * the moment get() runs. Holding providers rather than instances puts off resolving these
 * dependencies until a repository is asked for. The factory stores no result, so each get()
 * repeats the whole chain.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.IndicatorsMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.repositories.IndicatorsRepository;

public final class DataModule_ProvideIndicatorsRepositoryFactory implements Factory<IndicatorsRepository> {
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<IndicatorsMapper> indicatorsMapperProvider;

  public DataModule_ProvideIndicatorsRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<IndicatorsMapper> indicatorsMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.indicatorsMapperProvider = indicatorsMapperProvider;
  }

  @Override
  public IndicatorsRepository get() {
    // Providers are asked in argument order: database, then backend API, then mapper; an exception
    // from any one ends the call before the module is reached.
    return provideIndicatorsRepository(module, databaseProvider.get(), backendApiProvider.get(), indicatorsMapperProvider.get());
  }

  public static DataModule_ProvideIndicatorsRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<IndicatorsMapper> indicatorsMapperProvider) {
    return new DataModule_ProvideIndicatorsRepositoryFactory(module, databaseProvider, backendApiProvider, indicatorsMapperProvider);
  }

  /**
   * Static variant for callers holding ready objects; it shares the null check, so a null from the
   * module becomes a NullPointerException.
   */
  public static IndicatorsRepository provideIndicatorsRepository(DataModule instance,
      Database database, BackendApi backendApi, IndicatorsMapper indicatorsMapper) {
    return Preconditions.checkNotNull(instance.provideIndicatorsRepository(database, backendApi, indicatorsMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
