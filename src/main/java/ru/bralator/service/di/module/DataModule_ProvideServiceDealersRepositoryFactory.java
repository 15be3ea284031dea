/*
 * Supplies a ServiceDealersRepository to Dagger by delegating to
 * DataModule.provideServiceDealersRepository. The constructor or create stores the module and six
 * providers. Each get() pulls one value from every provider and passes them, with the module, to
 * the static provideServiceDealersRepository, which calls the module method and rejects a null
 * result. The factory keeps no repository of its own. Whether repeated get() calls share one
 * instance therefore depends on the module method and on how the caller scopes this factory.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.service.ServiceDealerMapper;
import ru.bralator.service.data.mappers.service.ServiceFavoriteDealerMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;

public final class DataModule_ProvideServiceDealersRepositoryFactory implements Factory<ServiceDealersRepository> {
  /**
   * The module is the receiver of the instance method that builds the repository. It is not
   * null-checked here, so a null module fails with NullPointerException only on the first get().
   */
  private final DataModule module;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ServiceDealerMapper> mapperProvider;

  private final Provider<ServiceFavoriteDealerMapper> mapperFavoriteProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  /**
   * Providers are stored exactly as given with no checks. A null provider surfaces as a
   * NullPointerException when get() dereferences it, not at construction time.
   */
  public DataModule_ProvideServiceDealersRepositoryFactory(DataModule module,
      Provider<BackendApi> backendApiProvider, Provider<Database> databaseProvider,
      Provider<ServiceDealerMapper> mapperProvider,
      Provider<ServiceFavoriteDealerMapper> mapperFavoriteProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.module = module;
    this.backendApiProvider = backendApiProvider;
    this.databaseProvider = databaseProvider;
    this.mapperProvider = mapperProvider;
    this.mapperFavoriteProvider = mapperFavoriteProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public ServiceDealersRepository get() {
    // Java evaluates the arguments left to right, so backendApi is requested first and
    // authorizationService last. If an earlier provider throws, the later ones are never asked.
    return provideServiceDealersRepository(module, backendApiProvider.get(), databaseProvider.get(), mapperProvider.get(), mapperFavoriteProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get());
  }

  /**
   * This static counterpart of the constructor takes the same positional argument order.
   */
  public static DataModule_ProvideServiceDealersRepositoryFactory create(DataModule module,
      Provider<BackendApi> backendApiProvider, Provider<Database> databaseProvider,
      Provider<ServiceDealerMapper> mapperProvider,
      Provider<ServiceFavoriteDealerMapper> mapperFavoriteProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new DataModule_ProvideServiceDealersRepositoryFactory(module, backendApiProvider, databaseProvider, mapperProvider, mapperFavoriteProvider, authStateManagerProvider, authorizationServiceProvider);
  }

  public static ServiceDealersRepository provideServiceDealersRepository(DataModule instance,
      BackendApi backendApi, Database database, ServiceDealerMapper mapper,
      ServiceFavoriteDealerMapper mapperFavorite, AuthStateManager authStateManager,
      AuthorizationService authorizationService) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message, so callers of get() never receive a null repository.
    return Preconditions.checkNotNull(instance.provideServiceDealersRepository(backendApi, database, mapper, mapperFavorite, authStateManager, authorizationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
