/*
 * Builds a ServiceCalculationRepository from a BackendApi, a ServiceCalculationMapper, an
 * AuthStateManager and the AppAuth AuthorizationService. All four are resolved from providers at
 * the moment get() runs and passed to DataModule.provideServiceCalculationRepository. Unlike the
 * order and repair history factories, it takes no Database and puts the mapper second rather than
 * last. A null result from the module is refused with a NullPointerException. Each get() repeats
 * four provider calls and one module call.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.service.ServiceCalculationMapper;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.ServiceCalculationRepository;

public final class DataModule_ProvideServiceCalculationRepositoryFactory implements Factory<ServiceCalculationRepository> {
  private final DataModule module;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<ServiceCalculationMapper> mapperProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  public DataModule_ProvideServiceCalculationRepositoryFactory(DataModule module,
      Provider<BackendApi> backendApiProvider, Provider<ServiceCalculationMapper> mapperProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.module = module;
    this.backendApiProvider = backendApiProvider;
    this.mapperProvider = mapperProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public ServiceCalculationRepository get() {
    // The argument order must match the module method: API, mapper, auth state manager,
    // authorization service. Swapping two of these would not compile, since their types differ.
    // The order also decides which provider is asked first.
    return provideServiceCalculationRepository(module, backendApiProvider.get(), mapperProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get());
  }

  public static DataModule_ProvideServiceCalculationRepositoryFactory create(DataModule module,
      Provider<BackendApi> backendApiProvider, Provider<ServiceCalculationMapper> mapperProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new DataModule_ProvideServiceCalculationRepositoryFactory(module, backendApiProvider, mapperProvider, authStateManagerProvider, authorizationServiceProvider);
  }

  /**
   * calculationServiceApi is the BackendApi that get() takes from backendApiProvider; called
   * directly, this method keeps the same null check.
   */
  public static ServiceCalculationRepository provideServiceCalculationRepository(
      DataModule instance, BackendApi calculationServiceApi,
      ServiceCalculationMapper serviceCalculationMapper, AuthStateManager authStateManager,
      AuthorizationService authorizationService) {
    return Preconditions.checkNotNull(instance.provideServiceCalculationRepository(calculationServiceApi, serviceCalculationMapper, authStateManager, authorizationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
