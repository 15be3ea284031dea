/*
 * Supplies a UserRepository by delegating to DataModule.provideUserRepository with six
 * dependencies: a database, backend API, auth state manager, authorization service and two mappers
 * (user and user car). Construction only records the module and providers. Each get() resolves all
 * six providers afresh and passes them through the static provideUserRepository. That helper
 * invokes the module method and rejects a null result. Two of the dependencies are distinct mapper
 * types, and their order (UserMapper, then UserCarMapper) is fixed across every signature in this
 * class.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.UserCarMapper;
import ru.bralator.service.data.mappers.UserMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.UserRepository;

public final class DataModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * The receiver for provideUserRepository. It is stored once and shared by all get() calls on
   * this factory.
   */
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<UserMapper> userMapperProvider;

  private final Provider<UserCarMapper> userCarMapperProvider;

  /**
   * Seven arguments are stored without checks. A null provider shows up as a NullPointerException
   * on the first get().
   */
  public DataModule_ProvideUserRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<UserMapper> userMapperProvider, Provider<UserCarMapper> userCarMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.userMapperProvider = userMapperProvider;
    this.userCarMapperProvider = userCarMapperProvider;
  }

  @Override
  public UserRepository get() {
    // Arguments are evaluated left to right. userCarMapperProvider is queried last, so an
    // exception from an earlier provider means it is never asked.
    return provideUserRepository(module, databaseProvider.get(), backendApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), userMapperProvider.get(), userCarMapperProvider.get());
  }

  public static DataModule_ProvideUserRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<UserMapper> userMapperProvider, Provider<UserCarMapper> userCarMapperProvider) {
    // This static equivalent of the constructor keeps the same seven-argument order.
    return new DataModule_ProvideUserRepositoryFactory(module, databaseProvider, backendApiProvider, authStateManagerProvider, authorizationServiceProvider, userMapperProvider, userCarMapperProvider);
  }

  public static UserRepository provideUserRepository(DataModule instance, Database database,
      BackendApi backendApi, AuthStateManager authStateManager,
      AuthorizationService authorizationService, UserMapper userMapper,
      UserCarMapper userCarMapper) {
    // If the module yields null, get() throws NullPointerException with this message instead of
    // returning it.
    return Preconditions.checkNotNull(instance.provideUserRepository(database, backendApi, authStateManager, authorizationService, userMapper, userCarMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
