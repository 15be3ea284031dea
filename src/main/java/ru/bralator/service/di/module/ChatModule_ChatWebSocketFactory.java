/*
 * Supplies ChatSocket objects by calling ChatModule.chatWebSocket with a ChatMapper, an
 * AuthorizationService and an AuthStateManager. get() resolves the three providers and hands the
 * results to the static chatWebSocket helper. The helper refuses a null socket, so callers always
 * get an object or an exception.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.mappers.ChatMapper;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.chat.ChatSocket;

public final class ChatModule_ChatWebSocketFactory implements Factory<ChatSocket> {
  private final ChatModule module;

  private final Provider<ChatMapper> chatMapperProvider;

  /**
   * An AuthorizationModule_ProvideAuthServiceFactory is one Provider that can fill this slot.
   * Without scoping it yields a new AuthorizationService per resolution.
   */
  private final Provider<AuthorizationService> authServiceProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  public ChatModule_ChatWebSocketFactory(
      ChatModule module,
      Provider<ChatMapper> chatMapperProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    this.module = module;
    this.chatMapperProvider = chatMapperProvider;
    this.authServiceProvider = authServiceProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public ChatSocket get() {
    // Java evaluates these arguments left to right, so the mapper, the auth service and the state
    // manager are resolved in that order on every call. A failure in an earlier provider stops the
    // later ones from running.
    return chatWebSocket(
        module, chatMapperProvider.get(), authServiceProvider.get(), authStateManagerProvider.get());
  }

  public static ChatModule_ChatWebSocketFactory create(
      ChatModule module,
      Provider<ChatMapper> chatMapperProvider,
      Provider<AuthorizationService> authServiceProvider,
      Provider<AuthStateManager> authStateManagerProvider) {
    return new ChatModule_ChatWebSocketFactory(
        module, chatMapperProvider, authServiceProvider, authStateManagerProvider);
  }

  public static ChatSocket chatWebSocket(
      ChatModule instance,
      ChatMapper chatMapper,
      AuthorizationService authService,
      AuthStateManager authStateManager) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.chatWebSocket(chatMapper, authService, authStateManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
