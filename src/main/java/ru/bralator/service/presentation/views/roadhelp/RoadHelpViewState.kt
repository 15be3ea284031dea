/*
 * Relays every RoadHelpView call from the presenter to the attached views and records it as a
 * command object in the inherited command queue. That queue lets a view that attaches later catch
 * up. Each override builds a command, lets the queue's strategy see it, applies it directly to
 * each current view, and then lets the strategy finish. AddToEndSingle commands stay queued, and
 * only the newest of each kind is replayed on reattach. OneExecution commands are removed once a
 * view has run them. If no view is attached, a OneExecution command waits in the queue and runs
 * once when a view appears.
 */
package ru.bralator.service.presentation.views.roadhelp

import android.location.Location

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User

// Moxy resolves the view state class by this name
open class `RoadHelpView$$State` : MvpViewState<RoadHelpView>(), RoadHelpView {

    /**
     * Each override below follows the same fixed order: build the command, call beforeApply,
     * return early if no view is attached, call every view, then call afterApply. Changing this
     * order breaks replay: a command that never reaches beforeApply is lost for views that attach
     * later.
     */
    override fun updateUserData(user: User?) {
        val command = UpdateUserDataCommand(user)
        // The queue is updated before checking for views, so the call is remembered even when
        // nothing can show it yet.
        mViewCommands.beforeApply(command)

        // With no view, afterApply is skipped, so a one-shot command stays queued and runs once
        // when a view attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.updateUserData(user)
        }

        // For this OneExecution command, afterApply removes it from the queue, so views attaching
        // afterwards will not see this user update.
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle drops any earlier queued car-model command and keeps this one, so a
     * reattached view gets only the latest model, which may be null.
     */
    override fun updateUserCarModel(userCarModel: CarModel?) {
        val command = UpdateUserCarModelCommand(userCarModel)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateUserCarModel(userCarModel)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Goes to current views once and is then dropped, so it does not overwrite fields a recreated
     * view restored by itself.
     */
    override fun updateUserCarFields(userCar: GarageUserCars) {
        val command = UpdateUserCarFieldsCommand(userCar)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateUserCarFields(userCar)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the most recent list is kept for replay, and the list is stored as passed rather than
     * copied here.
     */
    override fun updateUserCarsList(userCars: List<GarageUserCars>) {
        val command = UpdateUserCarsListCommand(userCars)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateUserCarsList(userCars)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept separately from the list above because each command kind is replaced only by commands
     * of its own kind.
     */
    override fun updateUserCarsDefaultList(userCars: List<GarageUserCars>) {
        val command = UpdateUserCarsDefaultListCommand(userCars)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateUserCarsDefaultList(userCars)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot, so a view recreated after rotation is not asked again. The array reference is held
     * by the command until it runs.
     */
    override fun askForPermissions(permissions: Array<String?>) {
        val command = AskForPermissionsCommand(permissions)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.askForPermissions(permissions)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The last location is replayed to a reattached view. Any later call replaces the queued one.
     */
    override fun updateLocation(location: Location) {
        val command = UpdateLocationCommand(location)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateLocation(location)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null address is stored and replayed like any other value.
     */
    override fun updateAddress(address: String?) {
        val command = UpdateAddressCommand(address)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateAddress(address)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot, so a view that attaches later does not get a loading state back unless the
     * presenter calls this again.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The request number reaches only the views present now, or the first view to attach if none
     * is present.
     */
    override fun showSuccess(requestNumber: String) {
        val command = ShowSuccessCommand(requestNumber)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showSuccess(requestNumber)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * No defaults are restated here. Calls made through the interface get the nulls declared
     * there, and these values are passed to the views unchanged.
     */
    override fun showFailure(cause: String?, dismissDialog: Boolean?) {
        val command = ShowFailureCommand(cause, dismissDialog)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showFailure(cause, dismissDialog)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This and the overrides below relay methods inherited from BaseView, using the same queue
     * pattern.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Unlike most of the dialogs here, the update prompt uses AddToEndSingle, so it is shown again
     * each time a view reattaches.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both strings go to the view as given. The state does not format them.
     */
    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot, in contrast to alwaysShownUnauthorizedAlertDialog below, which is replayed on
     * every reattach.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndSingle, so the last error message stays queued and is shown again after
     * view recreation.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The remote config object itself is held by the command until it runs, not a snapshot of its
     * values.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: the lock screen text is not replayed by this state to a view that attaches later.
     */
    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command stores its arguments and repeats the view call in apply when the queue replays
     * it. The tag string and strategy class passed to ViewCommand must match the method name and
     * the annotation on RoadHelpView, or replay and replacement will behave differently from what
     * the interface declares.
     */
    inner class UpdateUserDataCommand(val user: User?) : ViewCommand<RoadHelpView>("updateUserData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateUserData(user)
        }
    }

    /**
     * The strategy class here determines how the queue treats earlier car-model commands when this
     * one arrives.
     */
    inner class UpdateUserCarModelCommand(val userCarModel: CarModel?) : ViewCommand<RoadHelpView>("updateUserCarModel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateUserCarModel(userCarModel)
        }
    }

    inner class UpdateUserCarFieldsCommand(val userCar: GarageUserCars) : ViewCommand<RoadHelpView>("updateUserCarFields", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateUserCarFields(userCar)
        }
    }

    inner class UpdateUserCarsListCommand(val userCars: List<GarageUserCars>) : ViewCommand<RoadHelpView>("updateUserCarsList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateUserCarsList(userCars)
        }
    }

    inner class UpdateUserCarsDefaultListCommand(val userCars: List<GarageUserCars>) : ViewCommand<RoadHelpView>("updateUserCarsDefaultList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateUserCarsDefaultList(userCars)
        }
    }

    /**
     * Holds the caller's array, so later changes to that array would be seen when the command
     * runs.
     */
    inner class AskForPermissionsCommand(val permissions: Array<String?>) : ViewCommand<RoadHelpView>("askForPermissions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.askForPermissions(permissions)
        }
    }

    /**
     * The Location is held by reference until it is replaced by a newer location command.
     */
    inner class UpdateLocationCommand(val location: Location) : ViewCommand<RoadHelpView>("updateLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateLocation(location)
        }
    }

    inner class UpdateAddressCommand(val address: String?) : ViewCommand<RoadHelpView>("updateAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.updateAddress(address)
        }
    }

    inner class ShowLoadingCommand : ViewCommand<RoadHelpView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showLoading()
        }
    }

    inner class ShowSuccessCommand(val requestNumber: String) : ViewCommand<RoadHelpView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showSuccess(requestNumber)
        }
    }

    /**
     * Both nullable values are kept exactly as received, so replaying to a waiting view passes the
     * same nulls.
     */
    inner class ShowFailureCommand(val cause: String?, val dismissDialog: Boolean?) : ViewCommand<RoadHelpView>("showFailure", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showFailure(cause, dismissDialog)
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<RoadHelpView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showMessage(message)
        }
    }

    /**
     * Takes no arguments, so every replay shows the same prompt.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<RoadHelpView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<RoadHelpView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<RoadHelpView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<RoadHelpView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * This is the only command besides the update prompt that keeps a dialog queued, and only the
     * newest message of this kind is kept.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<RoadHelpView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<RoadHelpView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Text comes before title here, while the backend-error command takes cause before title. Keep
     * that order when calling both.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<RoadHelpView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RoadHelpView) {
            view.showAppLock(text, title)
        }
    }
}
