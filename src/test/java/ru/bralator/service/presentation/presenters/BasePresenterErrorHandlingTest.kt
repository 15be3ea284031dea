package ru.bralator.service.presentation.presenters

import android.app.Application
import android.net.Uri
import java.io.File
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import ru.bralator.service.R
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractorImpl
import ru.bralator.service.presentation.presenters.dealers.DealersPresenter
import ru.bralator.service.presentation.presenters.home.HomePresenter
import ru.bralator.service.presentation.views.dealers.DealersView
import ru.bralator.service.presentation.views.home.HomeView
import ru.bralator.service.testing.AppGraph
import ru.bralator.service.testing.RecordingView
import ru.bralator.service.testing.waitUntil
import standin.StandInServer

/**
 * How BasePresenter turns a failed request into what the user sees, on real requests to the
 * stand-in servers where the server can give the answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasePresenterErrorHandlingTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        StandInServer.ensureStarted()
        graph = AppGraph(app)
    }

    @After
    fun restoreStandIn() {
        if (System.getProperty("standin.seed") != null) {
            System.clearProperty("standin.seed")
            StandInServer.stop()
        }
        StandInServer.ensureStarted()
    }

    @Test
    fun backendOnANewerApiVersionAsksForTheUpdateAndShowsItsMessage() {
        val seed = File("stubs/server/seed.json").readText()
            .replaceFirst("\"api_version\": \"0.0.1\"", "\"api_version\": \"0.0.2\"")
        val newerSeed = File("target/seed-newer-api.json").apply { writeText(seed) }
        StandInServer.stop()
        System.setProperty("standin.seed", newerSeed.absolutePath)
        StandInServer.ensureStarted()

        val view = RecordingView(DealersView::class.java)
        DealersPresenter(app, graph.dealersRepository).attachView(view.view)
        waitUntil { view.argsOf("showMessage").isNotEmpty() }

        assertEquals(1, view.argsOf("showUserUpdateApp").size)
        // The stand-in's meta.user_error_message for an outdated API version
        assertEquals(listOf("Версия приложения устарела. Обновите приложение."), view.argsOf("showMessage").single())
    }

    @Test
    fun tokenTheServerRejectsSignsOutWithTheForbiddenMessage() {
        val config = AuthorizationServiceConfiguration(
            Uri.parse("https://idp.service.example/auth/realms/main/protocol/openid-connect/auth"),
            Uri.parse("https://idp.service.example/auth/realms/main/protocol/openid-connect/token")
        )
        val tokenRequest = TokenRequest.Builder(config, "service-app")
            .setGrantType(GrantTypeValues.REFRESH_TOKEN)
            .setRefreshToken("revoked-refresh-token")
            .build()
        val revokedToken = TokenResponse.Builder(tokenRequest)
            .setTokenType("Bearer")
            .setAccessToken("revoked-access-token")
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000)
            .build()
        graph.authStateManager.replace(AuthState(config).apply { update(revokedToken, null) })

        val presenter = HomePresenter(
            app, graph.authStateManager, graph.logoutInteractor, graph.ordersRepository, graph.userRepository,
            RemoteConfigInteractorImpl(), graph.ratingRepository, graph.statsRepository
        )
        val view = RecordingView(HomeView::class.java)
        presenter.attachView(view.view)
        assertTrue(presenter.isUserAuthorized())
        presenter.getOrderBanner()
        waitUntil { view.argsOf("showMessage").isNotEmpty() }

        assertEquals(listOf(app.getString(R.string.request_forbidden)), view.argsOf("showMessage").single())
        assertEquals(1, view.argsOf("hideOrderBanner").size)
        assertFalse(presenter.isUserAuthorized())
    }

    @Test
    fun unreachableServerShowsTheUnknownError() {
        StandInServer.stop()

        val view = RecordingView(DealersView::class.java)
        DealersPresenter(app, graph.dealersRepository).attachView(view.view)
        waitUntil { view.argsOf("showMessage").isNotEmpty() }

        assertEquals(listOf(app.getString(R.string.unknown_error)), view.argsOf("showMessage").single())
        assertTrue(view.argsOf("showUserUpdateApp").isEmpty())
    }

    @Test
    fun httpErrorWithoutBackendTextFallsBackToTheRefreshError() {
        val view = RecordingView(DealersView::class.java)
        val presenter = DealersPresenter(app, graph.dealersRepository)
        presenter.attachView(view.view)
        val bodyWithoutMeta = ResponseBody.create(null, "<html>Bad Gateway</html>")

        presenter.processError(HttpException(Response.error<Any>(502, bodyWithoutMeta)), BasePresenter.HowToProcess.DEFAULT_ALERT_DIALOG)

        assertEquals(listOf(app.getString(R.string.data_refresh_error), ""), view.argsOf("showErrorFromBackendInAlertDialog").single())
    }
}
