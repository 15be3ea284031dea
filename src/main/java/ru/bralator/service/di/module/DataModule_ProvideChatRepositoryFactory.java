/*
 * Supplies ChatRepository objects by calling DataModule.provideChatRepository with a Database, a
 * BackendApi, an AuthStateManager, an AuthorizationService and a ChatMapper. The constructor and
 * create() only store the module and the five providers. get() resolves them on every call and
 * passes the values through the static helper, which throws if the module returns null.
 * ChatModule_ChatWebSocketFactory draws on the same ChatMapper, AuthorizationService and
 * AuthStateManager types, so both consumers can share providers for these types.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.ChatMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.ChatRepository;

public final class DataModule_ProvideChatRepositoryFactory implements Factory<ChatRepository> {
  private final DataModule module;

  /**
   * A DataModule_ProvideDatabaseFactory can back this slot. Each resolution reaches the module
   * again unless a caching wrapper is in between.
   */
  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  /**
   * Can be filled by AuthorizationModule_ProvideAuthServiceFactory, which returns a new service
   * per resolution when used unwrapped.
   */
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<ChatMapper> chatMapperProvider;

  public DataModule_ProvideChatRepositoryFactory(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<ChatMapper> chatMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.chatMapperProvider = chatMapperProvider;
  }

  @Override
  public ChatRepository get() {
    // The five providers run left to right, and then the module runs once. For example, two calls
    // give ten provider resolutions and two repositories.
    return provideChatRepository(
        module,
        databaseProvider.get(),
        backendApiProvider.get(),
        authStateManagerProvider.get(),
        authorizationServiceProvider.get(),
        chatMapperProvider.get());
  }

  /**
   * Only wraps the given providers. No dependency is resolved until get() is called.
   */
  public static DataModule_ProvideChatRepositoryFactory create(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<ChatMapper> chatMapperProvider) {
    return new DataModule_ProvideChatRepositoryFactory(
        module,
        databaseProvider,
        backendApiProvider,
        authStateManagerProvider,
        authorizationServiceProvider,
        chatMapperProvider);
  }

  /**
   * For callers that already hold all five dependencies and need no providers.
   */
  public static ChatRepository provideChatRepository(
      DataModule instance,
      Database database,
      BackendApi backendApi,
      AuthStateManager authStateManager,
      AuthorizationService authorizationService,
      ChatMapper chatMapper) {
    // A null repository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideChatRepository(
            database, backendApi, authStateManager, authorizationService, chatMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
