/*
 * Dagger module binding the ChatSocket interface to ClientWebSocket, built from a ChatMapper, the
 * AppAuth AuthorizationService and the AuthStateManager, all of which the enclosing graph must
 * supply.
 */
package ru.bralator.service.di.module

import dagger.Module
import dagger.Provides
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.ClientWebSocket
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.chat.ChatSocket

@Module
class ChatModule {

    /**
     * PresenterScope gives one socket per scoped component that includes this module, so consumers
     * inside that component share it.
     */
    @PresenterScope
    @Provides
    fun chatWebSocket(
        chatMapper: ChatMapper,
        authService: AuthorizationService,
        authStateManager: AuthStateManager
    ): ChatSocket {
        return ClientWebSocket(chatMapper, authService, authStateManager)
    }
}
