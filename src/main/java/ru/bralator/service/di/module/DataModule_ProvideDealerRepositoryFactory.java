/*
 * Supplies DealersRepository objects by calling DataModule.provideDealerRepository with a
 * Database, a BackendApi, a DealerMapper and a CityMapper. Construction only stores the module and
 * the providers. get() resolves all four providers on each call and passes them through the static
 * helper, which refuses a null repository. The static helper also serves callers that already hold
 * the four dependencies.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.CityMapper;
import ru.bralator.service.data.mappers.DealerMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.repositories.DealersRepository;

public final class DataModule_ProvideDealerRepositoryFactory implements Factory<DealersRepository> {
  private final DataModule module;

  /**
   * DataModule_ProvideDatabaseFactory can fill this slot, giving a new Database per resolution
   * unless it is wrapped.
   */
  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  /**
   * The dealer and city mappers are resolved separately and passed in the order dealer, then city.
   */
  private final Provider<DealerMapper> dealerMapperProvider;

  private final Provider<CityMapper> cityMapperProvider;

  public DataModule_ProvideDealerRepositoryFactory(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> backendApiProvider,
      Provider<DealerMapper> dealerMapperProvider,
      Provider<CityMapper> cityMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.dealerMapperProvider = dealerMapperProvider;
    this.cityMapperProvider = cityMapperProvider;
  }

  @Override
  public DealersRepository get() {
    // Providers are resolved left to right, and then the module runs once per call. For example,
    // three calls mean twelve resolutions and three repositories.
    return provideDealerRepository(
        module,
        databaseProvider.get(),
        backendApiProvider.get(),
        dealerMapperProvider.get(),
        cityMapperProvider.get());
  }

  /**
   * Simply wraps the arguments in a new factory, and no provider is invoked yet.
   */
  public static DataModule_ProvideDealerRepositoryFactory create(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> backendApiProvider,
      Provider<DealerMapper> dealerMapperProvider,
      Provider<CityMapper> cityMapperProvider) {
    return new DataModule_ProvideDealerRepositoryFactory(
        module, databaseProvider, backendApiProvider, dealerMapperProvider, cityMapperProvider);
  }

  /**
   * The argument order here must match the module method's parameters, because the values are
   * forwarded in this order.
   */
  public static DealersRepository provideDealerRepository(
      DataModule instance,
      Database database,
      BackendApi backendApi,
      DealerMapper dealerMapper,
      CityMapper cityMapper) {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // returning null.
    return Preconditions.checkNotNull(
        instance.provideDealerRepository(database, backendApi, dealerMapper, cityMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
