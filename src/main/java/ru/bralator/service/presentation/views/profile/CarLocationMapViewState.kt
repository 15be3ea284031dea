/*
 * Passes each call of the map screen contract on to the attached views and records it as a command
 * in the ViewCommands queue, so a call made with no view attached can still reach the view later.
 * Each method wraps its arguments in a command and passes it to beforeApply. It stops there if no
 * view is attached; otherwise it calls the same method on every attached view and then calls
 * afterApply. The inner command classes carry those arguments and a strategy class that decides
 * how long the command stays queued, and their apply re-invokes the method on one view. The
 * methods beyond the four map calls come from BaseView.
 */
package ru.bralator.service.presentation.views.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.android.gms.maps.model.CameraPosition
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.garage.Telematics

/**
 * Stands in for the view on the presenter's side; MvpViewState supplies the mViews set and the
 * mViewCommands queue that every override below shares.
 */
class `CarLocationMapView$$State`: MvpViewState<CarLocationMapView>(), CarLocationMapView {

    override fun initMap(cameraPosition: CameraPosition?) {
        val command = InitMapCommand(cameraPosition)
        // The command is queued before the view check, so a call made while detached is kept and
        // applied when a view attaches.
        mViewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, which leaves a one-execution command
        // waiting in the queue instead of removing it.
        if (hasNotView()) {
            return
        }

        // Attached views get the call directly, not through the command's apply.
        for (view in mViews) {
            view.initMap(cameraPosition)
        }

        // For a one-execution command this removes it from the queue after delivery, so a later
        // attach does not repeat it.
        mViewCommands.afterApply(command)
    }

    override fun showScreen(telematics: Telematics) {
        val command = ShowScreenCommand(telematics)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showScreen(telematics)
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Calls inherited from BaseView follow the same order: queue, check for a view, deliver, then
     * afterApply.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The queue uses these command classes to replay calls; the first constructor argument is the
     * tag naming the method, and the second is the strategy that governs queueing.
     */
    inner class ShowAppLockCommand(val text: String,val title: String) : ViewCommand<CarLocationMapView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<CarLocationMapView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Add-to-end-single drops any earlier command of this class and keeps this one even after
     * afterApply, so each view that attaches later is shown the latest message again.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<CarLocationMapView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<CarLocationMapView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<CarLocationMapView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<CarLocationMapView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    /**
     * Also add-to-end-single, so at most one update prompt stays queued, and it is re-applied
     * every time a view attaches.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<CarLocationMapView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showUserUpdateApp()
        }
    }

    /**
     * One-execution commands are not merged, so two messages sent while detached are both queued
     * and shown in order on attach.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<CarLocationMapView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showMessage(message)
        }
    }

    /**
     * hideLoading and showLoading are separate one-execution commands, so after a detach both are
     * replayed in the order they were called, and the last call decides whether the indicator ends
     * up shown.
     */
    inner class HideLoadingCommand : ViewCommand<CarLocationMapView>("hideLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.hideLoading()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<CarLocationMapView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showLoading()
        }
    }

    /**
     * The telematics object stays in this command until it is delivered; several showScreen calls
     * made while detached each queue a command, and all of them are applied in order.
     */
    inner class ShowScreenCommand(val telematics: Telematics) : ViewCommand<CarLocationMapView>("showScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.showScreen(telematics)
        }
    }

    /**
     * cameraPosition may be null and is passed through unchanged, so the view decides how a null
     * camera is handled.
     */
    inner class InitMapCommand(val cameraPosition: CameraPosition?) : ViewCommand<CarLocationMapView>("initMap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarLocationMapView) {
            view.initMap(cameraPosition)
        }
    }

}
