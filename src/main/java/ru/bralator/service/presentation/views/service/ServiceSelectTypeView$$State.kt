/*
 * Records each call made on ServiceSelectTypeView as a ViewCommand and forwards it to every
 * attached view, so that a view attaching later can be brought up to date by replaying the queue.
 * Every overridden method follows the same order: build its command, let mViewCommands.beforeApply
 * place it in the queue according to the command's strategy, return early if no view is attached,
 * call the method on each view in mViews, then call afterApply. Each inner command class holds the
 * call's arguments and makes the same call again in apply during replay. The strategy passed to
 * each command must match the @StateStrategyType on the interface method of the same name.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.ArrayList

import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel

// Named as Moxy expects for the generated view state of ServiceSelectTypeView
class `ServiceSelectTypeView$$State` : MvpViewState<ServiceSelectTypeView>(), ServiceSelectTypeView {

    /**
     * Because the strategy is AddToEndSingle, calling this with "A" and then "B" leaves only the
     * "B" command in the queue, at its end, so a view that attaches later sees only the latest
     * selection.
     */
    override fun updateSelectedType(type: String) {
        val command = UpdateSelectedTypeCommand(type)
        // beforeApply runs before the no-view check so that the command is queued even when
        // nothing is attached; without it the call would be lost for views that attach afterwards.
        mViewCommands.beforeApply(command)
        // With no view attached the method stops here and afterApply is skipped, so the command
        // stays queued and is applied when a view attaches.
        if (hasNotView()) return
        // The view is called directly rather than through command.apply; the effect is the same
        // because apply makes the identical call.
        for (view in mViews) {
            view.updateSelectedType(type)
        }
        // afterApply lets the strategy adjust the queue once all views have handled the call; for
        // OneExecution commands this removes the command so that it is not replayed.
        mViewCommands.afterApply(command)
    }

    inner class UpdateSelectedTypeCommand(
        val type: String
    ) : ViewCommand<ServiceSelectTypeView>(
        "updateSelectedType",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * Used only when the queue is replayed to a view; the live path in updateSelectedType
         * calls the view itself.
         */
        override fun apply(view: ServiceSelectTypeView) {
            view.updateSelectedType(type)
        }
    }

    /**
     * This is a separate command class from UpdateSelectedTypeCommand, so AddToEndSingle does not
     * let one replace the other; both can be queued, and whichever was called last sits later and
     * wins on replay.
     */
    override fun updateSelectedTypeEmpty() {
        val command = UpdateSelectedTypeEmptyCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.updateSelectedTypeEmpty()
        }
        mViewCommands.afterApply(command)
    }

    inner class UpdateSelectedTypeEmptyCommand : ViewCommand<ServiceSelectTypeView>(
        "updateSelectedTypeEmpty",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.updateSelectedTypeEmpty()
        }
    }

    /**
     * Being AddToEndSingle, the auth error message stays queued until the next call to this method
     * replaces it, so it is shown again on every replay.
     */
    override fun showAuthErrorMessage(message: Int) {
        val command = ShowAuthErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showAuthErrorMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowAuthErrorMessageCommand(
        val message: Int
    ) : ViewCommand<ServiceSelectTypeView>(
        "showAuthErrorMessage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showAuthErrorMessage(message)
        }
    }


    /**
     * showLoading and hideLoading use distinct command classes, so both can sit in the queue: the
     * calls show, hide, show give the queue hide then show, and replay ends with loading visible.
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

    inner class ShowLoadingCommand : ViewCommand<ServiceSelectTypeView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showLoading()
        }
    }

    /**
     * A later hideLoading moves this command behind any queued ShowLoadingCommand, so replay ends
     * with loading hidden.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideLoadingCommand : ViewCommand<ServiceSelectTypeView>(
        "hideLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.hideLoading()
        }
    }

    /**
     * The cars object and listSize travel together in one command, and a later call replaces the
     * earlier pair in the queue.
     */
    override fun showUserCarsWithSize(userCars: GarageUserCars, listSize: Int) {
        val command = ShowUserCarsWithSizeCommand(userCars, listSize)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUserCarsWithSize(userCars, listSize)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowUserCarsWithSizeCommand(
        val userCars: GarageUserCars,
        val listSize: Int
    ) : ViewCommand<ServiceSelectTypeView>(
        "showUserCarsWithSize",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showUserCarsWithSize(userCars, listSize)
        }
    }

    /**
     * Queued independently of ShowUserCarsWithSizeCommand, so on replay both run, in the order in
     * which each was last called.
     */
    override fun updateCurrentCar(car: GarageUserCars, listSize: Int) {
        val command = UpdateCurrentCarCommand(car, listSize)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.updateCurrentCar(car, listSize)
        }
        mViewCommands.afterApply(command)
    }

    inner class UpdateCurrentCarCommand(
        val car: GarageUserCars,
        val listSize: Int
    ) : ViewCommand<ServiceSelectTypeView>(
        "updateCurrentCar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.updateCurrentCar(car, listSize)
        }
    }

    /**
     * The command holds the same ArrayList reference it was given, so changes made to that list
     * after this call are what a later replay passes to the view.
     */
    override fun showOpenOrders(ordersShort: ArrayList<OrderShort>) {
        val command = ShowOpenOrdersCommand(ordersShort)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showOpenOrders(ordersShort)
        }
        mViewCommands.afterApply(command)

    }
    inner class ShowOpenOrdersCommand(
        val ordersShort: ArrayList<OrderShort>
    ) : ViewCommand<ServiceSelectTypeView>(
        "showOpenOrders",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showOpenOrders(ordersShort)
        }
    }

    /**
     * OneExecution: the command is applied once to the attached views and then dropped from the
     * queue, so the error is not shown again when a view re-attaches; with no view attached it
     * waits in the queue for the next one.
     */
    override fun showErrorOpenOrders() {
        val command = ShowErrorOpenOrdersCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorOpenOrders()
        }
        mViewCommands.afterApply(command)

    }
    inner class ShowErrorOpenOrdersCommand : ViewCommand<ServiceSelectTypeView>(
        "showErrorOpenOrders",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showErrorOpenOrders()
        }
    }



    /**
     * OneExecution appends without removing earlier commands of the same class, so two calls made
     * while no view is attached are both replayed, in order.
     */
    override fun showAuthOrEmptyCarListMessage(message: Int) {
        val command = ShowAuthOrEmptyCarListMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showAuthOrEmptyCarListMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowAuthOrEmptyCarListMessageCommand(
        val message: Int
    ) : ViewCommand<ServiceSelectTypeView>(
        "showAuthOrEmptyCarListMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showAuthOrEmptyCarListMessage(message)
        }
    }

    /**
     * Handled like showAuthOrEmptyCarListMessage: the message is delivered once and then removed
     * from the queue.
     */
    override fun showErrorGetDataMessage(message: Int) {
        val command = ShowErrorGetDataMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorGetDataMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorGetDataMessageCommand(
        val message: Int
    ) : ViewCommand<ServiceSelectTypeView>(
        "showErrorGetDataMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showErrorGetDataMessage(message)
        }
    }


    /**
     * Navigation is one-shot: after it has been applied the command leaves the queue, so a view
     * attaching later is not navigated again.
     */
    override fun navigateToMainFlow(dataToRequest: ServiceEntryRequestModel) {
        val command = NavigateToMainFlowCommand(dataToRequest)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.navigateToMainFlow(dataToRequest)
        }
        mViewCommands.afterApply(command)
    }

    inner class NavigateToMainFlowCommand(
        val dataToRequest: ServiceEntryRequestModel
    ) : ViewCommand<ServiceSelectTypeView>(
        "navigateToMainFlow",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.navigateToMainFlow(dataToRequest)
        }
    }

    /**
     * Same one-shot handling as navigateToMainFlow, but with its own command class and tag.
     */
    override fun navigateToSecondFlow(dataToRequest: ServiceEntryRequestModel) {
        val command = NavigateToSecondFlowCommand(dataToRequest)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.navigateToSecondFlow(dataToRequest)
        }
        mViewCommands.afterApply(command)
    }

    inner class NavigateToSecondFlowCommand(
        val dataToRequest: ServiceEntryRequestModel
    ) : ViewCommand<ServiceSelectTypeView>(
        "navigateToSecondFlow",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.navigateToSecondFlow(dataToRequest)
        }
    }

    /**
     * The message string is shown once and is not kept for later views.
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

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<ServiceSelectTypeView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showMessage(message)
        }
    }

    /**
     * Unlike the dialogs around it, this uses AddToEndSingle, so the update prompt stays queued
     * and is shown again to every view that attaches later.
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

    inner class ShowUserUpdateAppCommand : ViewCommand<ServiceSelectTypeView>(
        "showUserUpdateApp",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showUserUpdateApp()
        }
    }


    /**
     * Cause and title are kept together and delivered once; a second call before any view attaches
     * queues a second dialog.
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

    inner class ShowErrorFromBackendInAlertDialogCommand(
        val cause: String,
        val title: String
    ) : ViewCommand<ServiceSelectTypeView>(
        "showErrorFromBackendInAlertDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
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

    inner class ShowRatingDialogCommand : ViewCommand<ServiceSelectTypeView>(
        "showRatingDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showRatingDialog()
        }
    }

    /**
     * One-shot: once applied, this dialog is not shown again to views that attach later.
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

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<ServiceSelectTypeView>(
            "showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Unlike showUnauthorizedAlertDialog, this uses AddToEndSingle, so the dialog is replayed to
     * each newly attached view until a later call with new text replaces it.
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

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<ServiceSelectTypeView>(
            "alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * The command keeps a reference to the FirebaseRemoteConfig object itself, not values read
     * from it.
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

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<ServiceSelectTypeView>(
            "showServicesNotAvailable", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * One-shot like the other dialogs: text and title are held only until the command has been
     * applied.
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

    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<ServiceSelectTypeView>(
            "showAppLock", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ServiceSelectTypeView) {
            view.showAppLock(text, title)
        }
    }




}
