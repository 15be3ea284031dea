/*
 * Assembles an OrdersRepository from six dependencies: Database, BackendApi, AuthStateManager, the
 * AppAuth AuthorizationService, OrdersMapper and ChatMapper. Each is held as a Provider and
 * resolved only when get() runs. get() passes the six, in that order, to
 * DataModule.provideOrderRepository and returns the result once it has been checked for null.
 * Because only providers are stored, building the factory creates none of the six. No result is
 * kept either, so each get() makes six provider calls and one module call.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.ChatMapper;
import ru.bralator.service.data.mappers.OrdersMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.OrdersRepository;

public final class DataModule_ProvideOrderRepositoryFactory implements Factory<OrdersRepository> {
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<OrdersMapper> ordersMapperProvider;

  private final Provider<ChatMapper> chatMapperProvider;

  public DataModule_ProvideOrderRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<OrdersMapper> ordersMapperProvider, Provider<ChatMapper> chatMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.ordersMapperProvider = ordersMapperProvider;
    this.chatMapperProvider = chatMapperProvider;
  }

  @Override
  public OrdersRepository get() {
    // Left-to-right evaluation fixes the order of queries: database, API, auth state manager,
    // authorization service, orders mapper, chat mapper. If the fourth provider throws, the two
    // mappers are never asked and the module is never called.
    return provideOrderRepository(module, databaseProvider.get(), backendApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), ordersMapperProvider.get(), chatMapperProvider.get());
  }

  public static DataModule_ProvideOrderRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<OrdersMapper> ordersMapperProvider, Provider<ChatMapper> chatMapperProvider) {
    return new DataModule_ProvideOrderRepositoryFactory(module, databaseProvider, backendApiProvider, authStateManagerProvider, authorizationServiceProvider, ordersMapperProvider, chatMapperProvider);
  }

  /**
   * The parameter named orderApi is the same BackendApi that get() takes from backendApiProvider;
   * only the name differs. Used directly with ready objects, this method applies the same null
   * check.
   */
  public static OrdersRepository provideOrderRepository(DataModule instance, Database database,
      BackendApi orderApi, AuthStateManager authStateManager,
      AuthorizationService authorizationService, OrdersMapper ordersMapper, ChatMapper chatMapper) {
    return Preconditions.checkNotNull(instance.provideOrderRepository(database, orderApi, authStateManager, authorizationService, ordersMapper, chatMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
