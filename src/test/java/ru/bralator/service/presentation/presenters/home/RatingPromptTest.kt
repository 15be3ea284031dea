package ru.bralator.service.presentation.presenters.home

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractorImpl
import ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter
import ru.bralator.service.presentation.views.home.HomeView
import ru.bralator.service.presentation.views.service.ServiceEntryCompleteView
import ru.bralator.service.testing.AppGraph
import ru.bralator.service.testing.RecordingView
import ru.bralator.service.testing.waitUntil

/**
 * The app asks for a rating on the home screen once the user has finished a request elsewhere.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPromptTest {

    private val app = RuntimeEnvironment.getApplication()
    private val graph = AppGraph(app)

    private fun ratings() = graph.ratingRepository.listenRatingFromDb().blockingFirst()

    private fun visitHome(): RecordingView<HomeView> {
        val view = RecordingView(HomeView::class.java)
        HomePresenter(
            app, graph.authStateManager, graph.logoutInteractor, graph.ordersRepository, graph.userRepository,
            RemoteConfigInteractorImpl(), graph.ratingRepository, graph.statsRepository
        ).attachView(view.view)
        return view
    }

    @Test
    fun promptComesOnTheHomeVisitAfterAFinishedServiceEntryAndIsMarkedAsAsked() {
        val firstVisit = visitHome()
        waitUntil { ratings().size == 1 }
        assertTrue(firstVisit.argsOf("showRatingMessage").isEmpty())

        ServiceEntryCompletePresenter(app, graph.authStateManager, graph.logoutInteractor, graph.serviceDealersRepository, graph.ratingRepository)
            .attachView(RecordingView(ServiceEntryCompleteView::class.java).view)
        waitUntil { ratings().size == 2 }

        val secondVisit = visitHome()
        waitUntil { ratings().any { it.isNeedPopUp } }
        assertEquals(1, secondVisit.argsOf("showRatingMessage").size)
    }
}
