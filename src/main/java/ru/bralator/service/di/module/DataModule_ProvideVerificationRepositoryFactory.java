/*
 * Supplies a VerificationRepository by calling DataModule.provideVerificationRepository with a
 * database, backend API, verification mapper, auth state manager and authorization service. The
 * constructor only records the module and the five providers. Each get() asks every provider for a
 * value in parameter order and hands them to the static helper. The helper invokes the module and
 * throws NullPointerException on a null result. This factory caches nothing, so sharing across
 * calls is decided by the module or the caller.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.VerificationMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.VerificationRepository;

public final class DataModule_ProvideVerificationRepositoryFactory implements Factory<VerificationRepository> {
  /**
   * The module instance that actually constructs the repository.
   */
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<VerificationMapper> verificationMapperProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  /**
   * Assignments carry no validation. A null provider or module is detected only when get()
   * dereferences it.
   */
  public DataModule_ProvideVerificationRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<VerificationMapper> verificationMapperProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.verificationMapperProvider = verificationMapperProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public VerificationRepository get() {
    // The database is resolved first and the authorization service last, following the
    // left-to-right evaluation of the argument list.
    return provideVerificationRepository(module, databaseProvider.get(), backendApiProvider.get(), verificationMapperProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get());
  }

  public static DataModule_ProvideVerificationRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<VerificationMapper> verificationMapperProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    // This forwards to the constructor with identical argument order. No provider is queried until
    // get() is called.
    return new DataModule_ProvideVerificationRepositoryFactory(module, databaseProvider, backendApiProvider, verificationMapperProvider, authStateManagerProvider, authorizationServiceProvider);
  }

  public static VerificationRepository provideVerificationRepository(DataModule instance,
      Database database, BackendApi backendApi, VerificationMapper verificationMapper,
      AuthStateManager authStateManager, AuthorizationService authorizationService) {
    // A null repository from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideVerificationRepository(database, backendApi, verificationMapper, authStateManager, authorizationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
