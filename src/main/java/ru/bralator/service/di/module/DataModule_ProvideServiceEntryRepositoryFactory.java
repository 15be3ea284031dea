/*
 * Supplies a ServiceEntryRequestRepository by calling DataModule.provideServiceEntryRepository
 * with values drawn from four providers. Each get() resolves the backend API, auth state manager,
 * authorization service and request mapper again, then hands them to the static helper. The helper
 * invokes the module and refuses a null result. This binding takes no Database provider.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.service.ServiceRequestMapper;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.ServiceEntryRequestRepository;

public final class DataModule_ProvideServiceEntryRepositoryFactory implements Factory<ServiceEntryRequestRepository> {
  /**
   * The module instance on which provideServiceEntryRepository is invoked. A null module is only
   * detected when get() runs.
   */
  private final DataModule module;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<ServiceRequestMapper> mapperProvider;

  /**
   * The argument order here must match create and the static helper. Because each provider has a
   * distinct type parameter, a swap is caught at compile time rather than at run time.
   */
  public DataModule_ProvideServiceEntryRepositoryFactory(DataModule module,
      Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<ServiceRequestMapper> mapperProvider) {
    this.module = module;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ServiceEntryRequestRepository get() {
    // Providers are queried left to right in parameter order. The mapper is therefore resolved
    // last, after the authorization service.
    return provideServiceEntryRepository(module, backendApiProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get(), mapperProvider.get());
  }

  public static DataModule_ProvideServiceEntryRepositoryFactory create(DataModule module,
      Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<ServiceRequestMapper> mapperProvider) {
    // This simply forwards to the constructor. No provider is resolved until get() is called.
    return new DataModule_ProvideServiceEntryRepositoryFactory(module, backendApiProvider, authStateManagerProvider, authorizationServiceProvider, mapperProvider);
  }

  public static ServiceEntryRequestRepository provideServiceEntryRepository(DataModule instance,
      BackendApi backendApi, AuthStateManager authStateManager,
      AuthorizationService authorizationService, ServiceRequestMapper mapper) {
    // A null return from the module turns into a NullPointerException carrying this message,
    // rather than reaching the injection site.
    return Preconditions.checkNotNull(instance.provideServiceEntryRepository(backendApi, authStateManager, authorizationService, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
