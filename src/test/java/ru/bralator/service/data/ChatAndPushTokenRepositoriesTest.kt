package ru.bralator.service.data

import android.app.Application
import android.net.Uri
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.di.module.DataModule
import ru.bralator.service.testing.AppGraph
import ru.bralator.service.utils.isProcessableAuthError
import standin.StandInServer

/**
 * The failures that the chat and the push-token sync rest on, through the app's Retrofit, OkHttp
 * and Room against the stand-in servers: each one an error after which the screens sign out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatAndPushTokenRepositoriesTest {

    @Test
    fun requestsWithoutAValidSignInFail() {
        StandInServer.stop()
        StandInServer.ensureStarted()
        val graph = AppGraph(RuntimeEnvironment.getApplication())
        val chat = DataModule().provideChatRepository(
            graph.database, graph.backendApi, graph.authStateManager, graph.authorizationService, ChatMapper()
        )

        // Nobody signed in: the token reaches no backend
        val notSignedIn = graph.userRepository.postNotificationToken("token-without-user").blockingGet()
        assertTrue(notSignedIn.toString(), notSignedIn!!.isProcessableAuthError())
        assertNull(StandInServer.pushTokenOwner("token-without-user"))

        // A token the chat server doesn't know: 401 for the history and for the read mark
        val config = AuthorizationServiceConfiguration(
            Uri.parse("https://idp.service.example/auth/realms/main/protocol/openid-connect/auth"),
            Uri.parse("https://idp.service.example/auth/realms/main/protocol/openid-connect/token")
        )
        val request = TokenRequest.Builder(config, "service-app")
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("revoked-refresh-token").build()
        graph.authStateManager.replace(AuthState(config).apply {
            update(TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken("revoked-access-token")
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build(), null)
        })
        for (failed in listOf(
            chat.getChatMessagesFromApiAndSave("chat-1001", 0, 0).blockingGet(),
            chat.postChatMessageRead("chat-1001", "m-3").blockingGet()
        )) {
            assertEquals(401, (failed as HttpException).code())
            assertTrue(failed.isProcessableAuthError())
        }
    }
}
