/*
 * Supplies a StatsRepository through DataModule.provideStatsRepository. The module and five
 * providers are stored once. Each get() resolves the database, backend API, auth state manager,
 * authorization service and stats mapper in that order, then calls the static helper. The helper
 * invokes the module and guarantees a non-null result. Here the Database comes before BackendApi
 * in every signature, so positional calls must follow that order.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.StatsMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.StatsRepository;

public final class DataModule_ProvideStatsRepositoryFactory implements Factory<StatsRepository> {
  /**
   * The receiver for provideStatsRepository. It is kept for the factory's lifetime and never
   * replaced.
   */
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<StatsMapper> statsMapperProvider;

  /**
   * Fields are assigned without validation. Any missing provider is reported only when get() first
   * uses it.
   */
  public DataModule_ProvideStatsRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<StatsMapper> statsMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.statsMapperProvider = statsMapperProvider;
  }

  @Override
  public StatsRepository get() {
    // databaseProvider.get() runs first. A failure while opening or building the database
    // therefore stops resolution before the network-related providers are touched.
    return provideStatsRepository(module, databaseProvider.get(), backendApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), statsMapperProvider.get());
  }

  public static DataModule_ProvideStatsRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<StatsMapper> statsMapperProvider) {
    // create is interchangeable with the constructor and performs no extra work.
    return new DataModule_ProvideStatsRepositoryFactory(module, databaseProvider, backendApiProvider, authStateManagerProvider, authorizationServiceProvider, statsMapperProvider);
  }

  public static StatsRepository provideStatsRepository(DataModule instance, Database database,
      BackendApi backendApi, AuthStateManager authStateManager,
      AuthorizationService authorizationService, StatsMapper statsMapper) {
    // A null StatsRepository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStatsRepository(database, backendApi, authStateManager, authorizationService, statsMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
