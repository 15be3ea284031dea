/*
 * Supplies CarModelsRepository objects by calling DataModule.provideCarModelsRepository with a
 * Database, a BackendApi and a CarModelMapper. get() resolves the three providers per call and
 * passes them, in that order, through the static helper. The helper checks the module's result for
 * null.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.CarModelMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.repositories.CarModelsRepository;

public final class DataModule_ProvideCarModelsRepositoryFactory
    implements Factory<CarModelsRepository> {
  private final DataModule module;

  /**
   * A DataModule_ProvideDatabaseFactory can fill this slot. Unless it is wrapped in a caching
   * provider, each resolution asks the module for a new Database.
   */
  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> apiProvider;

  private final Provider<CarModelMapper> carModelMapperProvider;

  public DataModule_ProvideCarModelsRepositoryFactory(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> apiProvider,
      Provider<CarModelMapper> carModelMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.carModelMapperProvider = carModelMapperProvider;
  }

  @Override
  public CarModelsRepository get() {
    // Arguments are resolved left to right, and each call runs every provider once and the module
    // method once. For example, three calls mean three Database resolutions.
    return provideCarModelsRepository(
        module, databaseProvider.get(), apiProvider.get(), carModelMapperProvider.get());
  }

  public static DataModule_ProvideCarModelsRepositoryFactory create(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> apiProvider,
      Provider<CarModelMapper> carModelMapperProvider) {
    return new DataModule_ProvideCarModelsRepositoryFactory(
        module, databaseProvider, apiProvider, carModelMapperProvider);
  }

  public static CarModelsRepository provideCarModelsRepository(
      DataModule instance,
      Database database,
      BackendApi api,
      CarModelMapper carModelMapper) {
    // The module must not return null. If it does, a NullPointerException with this message is
    // thrown instead.
    return Preconditions.checkNotNull(
        instance.provideCarModelsRepository(database, api, carModelMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
