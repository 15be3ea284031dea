/*
 * Assembles a RepairHistoryRepository from a Database, a BackendApi, an AuthStateManager, the
 * AppAuth AuthorizationService and a RepairHistoryMapper. Each is held behind a Provider until
 * get() runs. get() resolves all five, passes them in that order to
 * DataModule.provideRepairHistoryRepository and rejects a null result with a NullPointerException.
 * Its inputs match the orders factory minus the chat mapper. Nothing is cached, so every get()
 * costs five provider calls and one module call.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.repair_history.RepairHistoryMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.RepairHistoryRepository;

public final class DataModule_ProvideRepairHistoryRepositoryFactory implements Factory<RepairHistoryRepository> {
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<RepairHistoryMapper> mapperProvider;

  public DataModule_ProvideRepairHistoryRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<RepairHistoryMapper> mapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RepairHistoryRepository get() {
    // Providers are asked left to right: database, API, auth state manager, authorization service,
    // mapper. An exception from any one skips the rest and the module call.
    return provideRepairHistoryRepository(module, databaseProvider.get(), backendApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), mapperProvider.get());
  }

  public static DataModule_ProvideRepairHistoryRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<RepairHistoryMapper> mapperProvider) {
    return new DataModule_ProvideRepairHistoryRepositoryFactory(module, databaseProvider, backendApiProvider, authStateManagerProvider, authorizationServiceProvider, mapperProvider);
  }

  /**
   * repairHistoryApi is the BackendApi that get() takes from backendApiProvider. This static path
   * suits callers that already hold all five objects and applies the same null check.
   */
  public static RepairHistoryRepository provideRepairHistoryRepository(DataModule instance,
      Database database, BackendApi repairHistoryApi, AuthStateManager authStateManager,
      AuthorizationService authorizationService, RepairHistoryMapper mapper) {
    return Preconditions.checkNotNull(instance.provideRepairHistoryRepository(database, repairHistoryApi, authStateManager, authorizationService, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
