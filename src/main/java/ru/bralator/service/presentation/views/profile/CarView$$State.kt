/*
 * Buffers and forwards every call made on the car screen's view. Each method wraps its arguments
 * in a command object and lets the command queue apply that command's strategy. It then calls the
 * same method on every attached view and reports completion back to the queue. The inner command
 * classes hold the arguments so the library can replay them through apply when a view attaches
 * later. Add-to-end-single commands keep only the latest call of their kind as lasting screen
 * state. One-execution commands stay queued only until they have reached a view once.
 */
package ru.bralator.service.presentation.views.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectation
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectationKit

/**
 * Stands in as the CarView that a presenter talks to. mViewCommands and mViews come from
 * MvpViewState: views in mViews receive calls directly, while mViewCommands keeps what must be
 * replayed to views that attach later.
 */
class `CarView$$State` : MvpViewState<CarView>(), CarView {


    /**
     * With AddToEndSingleStrategy, beforeApply drops any earlier queued UpdateCarModelsListCommand
     * before appending this one. Calling with list A and then list B while no view is attached
     * leaves only B to replay on attach.
     */
    override fun updateCarModelsList(carModels: List<GarageCarModels>) {
        val updateCarModelsListCommand: UpdateCarModelsListCommand = UpdateCarModelsListCommand(carModels)
        run {
            // The command is queued before the view check so that the call survives when no view
            // is attached.
            mViewCommands.beforeApply(updateCarModelsListCommand)
            // Because run is inline, this return leaves the whole method, so afterApply is skipped
            // and the command waits in the queue. With no view the call reaches nothing now but is
            // replayed when a view attaches.
            if (hasNotView()) return
            // Every attached view gets the call with the same arguments.
            for (view in mViews) {
                view.updateCarModelsList(carModels)
            }
            // afterApply runs only after all views have been called. For add-to-end-single it
            // leaves the command queued; for one-execution it removes it.
            mViewCommands.afterApply(updateCarModelsListCommand)
        }
    }

    /**
     * Holds one car model as lasting state. A later call replaces the earlier queued one, so a
     * view attached after two calls sees only the second model.
     */
    override fun updateCarModel(carModel: GarageCarModels) {
        val updateCarModelCommand: UpdateCarModelCommand = UpdateCarModelCommand(carModel)
        run {
            mViewCommands.beforeApply(updateCarModelCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.updateCarModel(carModel)
            }
            mViewCommands.afterApply(updateCarModelCommand)
        }
    }

    /**
     * Replaces any queued complectation with this one, so only the latest is replayed.
     */
    override fun updateCarModelComplectation(garageCarModelsComplectation: GarageCarModelsComplectation) {
        val updateCarModelComplectationCommand: UpdateCarModelComplectationCommand = UpdateCarModelComplectationCommand(garageCarModelsComplectation)
        run {
            mViewCommands.beforeApply(updateCarModelComplectationCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.updateCarModelComplectation(garageCarModelsComplectation)
            }
            mViewCommands.afterApply(updateCarModelComplectationCommand)
        }
    }

    /**
     * Same replace-the-previous behaviour as the other update methods, applied to the kit.
     */
    override fun updateGarageCarModelsComplectationKit(garageCarModelsComplectationKit: GarageCarModelsComplectationKit) {
        val updateGarageCarModelsComplectationKitCommand: UpdateGarageCarModelsComplectationKitCommand = UpdateGarageCarModelsComplectationKitCommand(garageCarModelsComplectationKit)
        run {
            mViewCommands.beforeApply(updateGarageCarModelsComplectationKitCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.updateGarageCarModelsComplectationKit(garageCarModelsComplectationKit)
            }
            mViewCommands.afterApply(updateGarageCarModelsComplectationKitCommand)
        }
    }

    /**
     * One-execution: if showLoading and then showSuccess are called while no view is attached,
     * both stay queued. A view attaching later receives them in that order, and each is removed
     * from the queue after it runs.
     */
    override fun showLoading() {
        val showLoadingCommand: ShowLoadingCommand = ShowLoadingCommand()
        run {
            mViewCommands.beforeApply(showLoadingCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showLoading()
            }
            mViewCommands.afterApply(showLoadingCommand)
        }
    }

    override fun showSuccess() {
        val showSuccessCommand: ShowSuccessCommand = ShowSuccessCommand()
        run {
            mViewCommands.beforeApply(showSuccessCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showSuccess()
            }
            mViewCommands.afterApply(showSuccessCommand)
        }
    }

    /**
     * cause and dismissDialog may be null and are passed through unchanged, both to each view and
     * to the command kept for replay.
     */
    override fun showFailure(cause: String?, dismissDialog: Boolean?) {
        val showFailureCommand: ShowFailureCommand = ShowFailureCommand(cause, dismissDialog)
        run {
            mViewCommands.beforeApply(showFailureCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showFailure(cause, dismissDialog)
            }
            mViewCommands.afterApply(showFailureCommand)
        }
    }

    /**
     * updateDate is kept as lasting state, and only the most recent date stays queued for views
     * attached later.
     */
    override fun updateSelectedDate(updateDate: Long) {
        val updateSelectedDateCommand: UpdateSelectedDateCommand = UpdateSelectedDateCommand(updateDate)
        run {
            mViewCommands.beforeApply(updateSelectedDateCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.updateSelectedDate(updateDate)
            }
            mViewCommands.afterApply(updateSelectedDateCommand)
        }
    }

    override fun showValidationError(message: String) {
        val showValidationErrorCommand: ShowValidationErrorCommand = ShowValidationErrorCommand(message)
        run {
            mViewCommands.beforeApply(showValidationErrorCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showValidationError(message)
            }
            mViewCommands.afterApply(showValidationErrorCommand)
        }
    }

    /**
     * Navigation is one-execution, so a view attached after delivery does not navigate again. If
     * no view was attached at call time, it navigates once on attach.
     */
    override fun goToServiceSelectTypeFragment(id: String, recallIdFromPush: String) {
        val goToServiceSelectTypeFragmentCommand = GoToServiceSelectTypeFragmentCommand(id, recallIdFromPush)
        run {
            mViewCommands.beforeApply(goToServiceSelectTypeFragmentCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.goToServiceSelectTypeFragment(id, recallIdFromPush)
            }
            mViewCommands.afterApply(goToServiceSelectTypeFragmentCommand)
        }
    }


    override fun showMessage(message: String) {
        val showMessageCommand: ShowMessageCommand = ShowMessageCommand(message)
        run {
            mViewCommands.beforeApply(showMessageCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showMessage(message)
            }
            mViewCommands.afterApply(showMessageCommand)
        }
    }


    /**
     * Unlike the dialog methods around it, this one uses add-to-end-single. The update prompt
     * therefore stays queued and is shown again to each view that attaches later.
     */
    override fun showUserUpdateApp() {
        val showUserUpdateAppCommand: ShowUserUpdateAppCommand = ShowUserUpdateAppCommand()
        run {
            mViewCommands.beforeApply(showUserUpdateAppCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showUserUpdateApp()
            }
            mViewCommands.afterApply(showUserUpdateAppCommand)
        }
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val showErrorFromBackendInAlertDialogCommand: ShowErrorFromBackendInAlertDialogCommand = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        run {
            mViewCommands.beforeApply(showErrorFromBackendInAlertDialogCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showErrorFromBackendInAlertDialog(cause, title)
            }
            mViewCommands.afterApply(showErrorFromBackendInAlertDialogCommand)
        }
    }

    override fun showRatingDialog() {
        val showRatingDialogCommand: ShowRatingDialogCommand = ShowRatingDialogCommand()
        run {
            mViewCommands.beforeApply(showRatingDialogCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showRatingDialog()
            }
            mViewCommands.afterApply(showRatingDialogCommand)
        }
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val showUnauthorizedAlertDialogCommand: ShowUnauthorizedAlertDialogCommand = ShowUnauthorizedAlertDialogCommand(errorMessage)
        run {
            mViewCommands.beforeApply(showUnauthorizedAlertDialogCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showUnauthorizedAlertDialog(errorMessage)
            }
            mViewCommands.afterApply(showUnauthorizedAlertDialogCommand)
        }
    }

    /**
     * Add-to-end-single like showUserUpdateApp, so the last message stays queued and is re-sent on
     * every attach. showUnauthorizedAlertDialog above is one-execution and is not re-sent.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val alwaysShownUnauthorizedAlertDialogCommand: AlwaysShownUnauthorizedAlertDialogCommand = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        run {
            mViewCommands.beforeApply(alwaysShownUnauthorizedAlertDialogCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.alwaysShownUnauthorizedAlertDialog(errorMessage)
            }
            mViewCommands.afterApply(alwaysShownUnauthorizedAlertDialogCommand)
        }
    }

    /**
     * The command holds this same FirebaseRemoteConfig object until it is delivered, so a view
     * attaching later receives that object.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val showServicesNotAvailableCommand: ShowServicesNotAvailableCommand = ShowServicesNotAvailableCommand(config)
        run {
            mViewCommands.beforeApply(showServicesNotAvailableCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showServicesNotAvailable(config)
            }
            mViewCommands.afterApply(showServicesNotAvailableCommand)
        }
    }

    /**
     * One-execution: shown once to the views attached at call time, or once on attach if none
     * were.
     */
    override fun showAppLock(text: String, title: String) {
        val showAppLockCommand: ShowAppLockCommand = ShowAppLockCommand(text, title)
        run {
            mViewCommands.beforeApply(showAppLockCommand)
            if (hasNotView()) return
            for (view in mViews) {
                view.showAppLock(text, title)
            }
            mViewCommands.afterApply(showAppLockCommand)
        }
    }

    /**
     * The strategy class passed to ViewCommand, not the interface annotation, is what beforeApply
     * and afterApply act on. The tag is the method name.
     */
    inner class UpdateCarModelsListCommand internal constructor(val carModels: List<GarageCarModels>) : ViewCommand<CarView>("updateCarModelsList", AddToEndSingleStrategy::class.java) {
        /**
         * Called by the library when it replays the queue to a newly attached view, using the
         * stored list.
         */
        override fun apply(mvpView: CarView) {
            mvpView.updateCarModelsList(carModels)
        }
    }

    inner class UpdateCarModelCommand internal constructor(val carModel: GarageCarModels) : ViewCommand<CarView>("updateCarModel", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.updateCarModel(carModel)
        }
    }

    inner class UpdateCarModelComplectationCommand internal constructor(val garageCarModelsComplectation: GarageCarModelsComplectation) : ViewCommand<CarView>("updateCarModelComplectation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.updateCarModelComplectation(garageCarModelsComplectation)
        }
    }

    inner class UpdateGarageCarModelsComplectationKitCommand internal constructor(val garageCarModelsComplectationKit: GarageCarModelsComplectationKit) : ViewCommand<CarView>("updateGarageCarModelsComplectationKit", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.updateGarageCarModelsComplectationKit(garageCarModelsComplectationKit)
        }
    }

    /**
     * There are no arguments, yet one-execution still adds each call as a separate queue entry.
     * Three calls made while detached replay three times.
     */
    inner class ShowLoadingCommand internal constructor() : ViewCommand<CarView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showLoading()
        }
    }

    inner class ShowSuccessCommand internal constructor() : ViewCommand<CarView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showSuccess()
        }
    }

    /**
     * Stores the nullable values exactly as given, so a replay passes the same nulls the presenter
     * sent.
     */
    inner class ShowFailureCommand internal constructor(val cause: String?, val dismissDialog: Boolean?) : ViewCommand<CarView>("showFailure", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showFailure(cause, dismissDialog)
        }
    }

    /**
     * A new call while one is queued removes the old command, so two stored dates never coexist.
     */
    inner class UpdateSelectedDateCommand internal constructor(val updateDate: Long) : ViewCommand<CarView>("updateSelectedDate", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.updateSelectedDate(updateDate)
        }
    }

    inner class ShowValidationErrorCommand internal constructor(val message: String) : ViewCommand<CarView>("showValidationError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showValidationError(message)
        }
    }

    /**
     * id and recallIdFromPush are replayed in the same order the presenter passed them.
     */
    inner class GoToServiceSelectTypeFragmentCommand internal constructor(val id:String, val recallIdFromPush: String) : ViewCommand<CarView>("goToServiceSelectTypeFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.goToServiceSelectTypeFragment(id,recallIdFromPush)
        }
    }

    inner class ShowMessageCommand internal constructor(val message: String) : ViewCommand<CarView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showMessage(message)
        }
    }

    /**
     * Stays in the queue after delivery because afterApply of this strategy does not remove it.
     */
    inner class ShowUserUpdateAppCommand internal constructor() : ViewCommand<CarView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand internal constructor(val cause: String, val title: String) : ViewCommand<CarView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand internal constructor() : ViewCommand<CarView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<CarView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Add-to-end-single, unlike ShowUnauthorizedAlertDialogCommand, so it outlives delivery.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<CarView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Keeps a reference to the config for as long as the command is queued.
     */
    inner class ShowServicesNotAvailableCommand internal constructor(val config: FirebaseRemoteConfig) : ViewCommand<CarView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showServicesNotAvailable(config)
        }
    }

    inner class ShowAppLockCommand internal constructor(val text: String, val title: String) : ViewCommand<CarView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showAppLock(text, title)
        }
    }
}
