package ru.bralator.service.presentation.presenters.service

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.presentation.views.service.ServiceSelectTypeView
import ru.bralator.service.testing.AppGraph
import ru.bralator.service.testing.RecordingView
import ru.bralator.service.testing.waitUntil
import standin.StandInServer

/**
 * The first step of the service booking picks the wizard: the maintenance flow (mileage, dealer,
 * cost) or the second flow that starts at the comment step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceEntryFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    private val car = GarageUserCars(
        id = "car-1", vinNumber = "WVWZZZ1KZAW000001", dealerCode = "D001", carModelName = "Polo",
        maintenancePossibility = true, maxMileage = 150_000
    )

    private fun startStep(): Pair<ServiceSelectTypePresenter, RecordingView<ServiceSelectTypeView>> {
        StandInServer.ensureStarted()
        val graph = AppGraph(app)
        val presenter = ServiceSelectTypePresenter(
            app, graph.authStateManager, graph.logoutInteractor, graph.carModelsRepository,
            graph.userRepository, graph.serviceDealersRepository, graph.ordersRepository
        )
        val view = RecordingView(ServiceSelectTypeView::class.java)
        presenter.attachView(view.view)
        return presenter to view
    }

    private fun RecordingView<ServiceSelectTypeView>.request(step: String): ServiceEntryRequestModel {
        waitUntil { argsOf(step).isNotEmpty() }
        return argsOf(step).single().single() as ServiceEntryRequestModel
    }

    @Test
    fun maintenanceOfACarThatAllowsItTakesTheMainFlowWithTheCarsMileageLimit() {
        val (presenter, view) = startStep()

        presenter.initCarInfoForRequest(car)
        presenter.setReasonForRequest(TypeEnum.TS.typeName)
        presenter.checkFlowType()

        val request = view.request("navigateToMainFlow")
        assertEquals("maintenance", request.type)
        assertEquals(150_000, request.maxMiliage)
        assertEquals("D001", request.dealerCode)
        assertTrue(view.argsOf("navigateToSecondFlow").isEmpty())
    }

    @Test
    fun maintenanceOfACarWithoutItTakesTheSecondFlowAsAServiceRequest() {
        val (presenter, view) = startStep()

        presenter.initCarInfoForRequest(car.copy(maintenancePossibility = false))
        presenter.setReasonForRequest(TypeEnum.TS.typeName)
        presenter.checkFlowType()

        assertEquals("service", view.request("navigateToSecondFlow").type)
        assertTrue(view.argsOf("navigateToMainFlow").isEmpty())
    }

    @Test
    fun recallPushTakesTheSecondFlowAsARecallOfThatCar() {
        val (presenter, view) = startStep()

        presenter.processCarIfFromPush("car-1", "recall-7", listOf(car.copy(id = "car-0"), car))

        val request = view.request("navigateToSecondFlow")
        assertEquals("recall", request.type)
        assertEquals(TypeEnum.SERVICE_ENTRY.typeName, request.reason)
        assertEquals("recall-7", (view.argsOf("showUserCarsWithSize").single()[0] as GarageUserCars).recallId)
    }
}
