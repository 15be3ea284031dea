/*
 * Supplies a SuggestionRepository by feeding a Database, BackendApi, SuggestionsMapper,
 * AuthStateManager and AuthorizationService into DataModule.provideSuggestionRepository. The
 * constructor only stores the module and providers. Each get() resolves all five providers in
 * parameter order and routes them through the static provideSuggestionRepository. That helper
 * calls the module and throws if it returns null. No instance is cached here, so caching behavior
 * comes from the module method or the caller's scoping.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.SuggestionsMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.SuggestionRepository;

public final class DataModule_ProvideSuggestionRepositoryFactory implements Factory<SuggestionRepository> {
  /**
   * The instance whose provideSuggestionRepository method constructs the repository.
   */
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<SuggestionsMapper> suggestionsMapperProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  /**
   * The parameter order is database, backend API, mapper, auth state manager, then authorization
   * service. It is repeated in create, the static helper and the module call.
   */
  public DataModule_ProvideSuggestionRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<SuggestionsMapper> suggestionsMapperProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.suggestionsMapperProvider = suggestionsMapperProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public SuggestionRepository get() {
    // Values are drawn left to right. The mapper is obtained before the two auth-related
    // dependencies.
    return provideSuggestionRepository(module, databaseProvider.get(), backendApiProvider.get(), suggestionsMapperProvider.get(), authStateManagerProvider.get(), authorizationServiceProvider.get());
  }

  public static DataModule_ProvideSuggestionRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<SuggestionsMapper> suggestionsMapperProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    // This forwards all arguments to the constructor unchanged. No provider is called here.
    return new DataModule_ProvideSuggestionRepositoryFactory(module, databaseProvider, backendApiProvider, suggestionsMapperProvider, authStateManagerProvider, authorizationServiceProvider);
  }

  public static SuggestionRepository provideSuggestionRepository(DataModule instance,
      Database database, BackendApi backendApi, SuggestionsMapper suggestionsMapper,
      AuthStateManager authStateManager, AuthorizationService authorizationService) {
    // checkNotNull rejects a null repository from the module with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideSuggestionRepository(database, backendApi, suggestionsMapper, authStateManager, authorizationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
