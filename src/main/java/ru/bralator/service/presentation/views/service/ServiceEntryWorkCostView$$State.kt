/*
 * Buffers calls meant for the work-cost screen so they survive the screen being detached and
 * re-attached. Each interface method wraps its arguments in a matching command and hands it to the
 * queue's strategy before touching any view. It then forwards the call to every attached view and
 * lets the strategy finish with the command. The nested command classes keep those arguments and
 * repeat the same call through apply when a view attaches later. Loading, cost data, list, update
 * prompt and the always-shown unauthorized dialog keep only their latest command, while messages
 * and the other dialogs are delivered once and then dropped.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.service.ServiceEntryDataModel
import ru.bralator.service.domain.models.service.ServiceEntryMaterialsModel

/**
 * Implements the view interface itself, so a presenter can call it like a real view whether or not
 * one is attached; mViews and mViewCommands come from MvpViewState.
 */
class `ServiceEntryWorkCostView$$State` : MvpViewState<ServiceEntryWorkCostView>(),
    ServiceEntryWorkCostView {
    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Queuing comes before the no-view check, so a call made while nothing is attached is
        // still stored and replayed on the next attach.
        mViewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so the command stays queued
        // until a view arrives.
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoading()
        }
        // afterApply runs only after every attached view got the call; for this strategy it leaves
        // the command as the latest loading state.
        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        // hideLoading is a different command class from showLoading, so neither replaces the
        // other: showLoading, hideLoading, showLoading leaves hideLoading then showLoading queued,
        // and a re-attached view ends up showing the loader.
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun showCostData(data: ServiceEntryDataModel, isDealerChanged: Boolean) {
        // Both arguments are captured in the command, so a later attach replays only the most
        // recent cost data and not every earlier one.
        val command = ShowCostDataCommand(data, isDealerChanged)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showCostData(data, isDealerChanged)
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorCostMessage(message: Int) {
        // A newer error code replaces the queued one, so a re-attached view sees just the last
        // error.
        val command = ShowErrorCostMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorCostMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAdditionalWorksViews(list: List<ServiceEntryMaterialsModel>) {
        val command = ShowAdditionalWorksViewsCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showAdditionalWorksViews(list)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAdditionalCost(
        workCost: Double,
        materialCost: Double,
        commonCost: Double,
        ids: List<Int>
    ) {
        // All four values travel in one command, and a second call replaces the whole earlier set:
        // ids [1, 2] followed by ids [3] replays only [3] with its costs.
        val command = ShowAdditionalCostCommand(workCost, materialCost, commonCost, ids)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showAdditionalCost(workCost, materialCost, commonCost, ids)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        // One-shot command: if no view is attached it waits in the queue, and once delivered
        // afterApply removes it so the message is not shown again on re-attach.
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        // Unlike most dialogs here, the update prompt keeps its latest command and is shown again
        // to each view that re-attaches.
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUserUpdateApp()
        }
        mViewCommands.afterApply(command)
    }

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

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        // Differs from showUnauthorizedAlertDialog only in strategy: this command stays queued and
        // reappears on every re-attach, while that one is dropped after one delivery.
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        // The queued command holds the FirebaseRemoteConfig object until a view receives it.
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }
        mViewCommands.afterApply(command)
    }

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
     * Each command passes ViewCommand a string repeating its method name and the strategy class
     * that decides how the queue keeps it.
     */
    inner class ShowLoadingCommand : ViewCommand<ServiceEntryWorkCostView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<ServiceEntryWorkCostView>(
        "hideLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.hideLoading()
        }
    }

    inner class ShowCostDataCommand(
        val data: ServiceEntryDataModel,
        val isDealerChanged: Boolean
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showCostData",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * Runs when the queue replays this command onto a newly attached view, using the arguments
         * captured when the call was made.
         */
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showCostData(data, isDealerChanged)
        }
    }

    inner class ShowErrorCostMessageCommand(
        val message: Int
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showErrorCostMessage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showErrorCostMessage(message)
        }
    }

    inner class ShowAdditionalWorksViewsCommand(
        val list: List<ServiceEntryMaterialsModel>
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showAdditionalWorksViews",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showAdditionalWorksViews(list)
        }
    }

    inner class ShowAdditionalCostCommand(
        val workCost: Double,
        val materialCost: Double,
        val commonCost: Double,
        val ids: List<Int>
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showAdditionalCost",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showAdditionalCost(workCost, materialCost, commonCost, ids)
        }
    }

    /**
     * OneExecutionStateStrategy removes the command once a view has received it, so the same text
     * never appears twice.
     */
    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<ServiceEntryWorkCostView>(
        "showUserUpdateApp",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
        val cause: String, val title: String
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showErrorFromBackendInAlertDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<ServiceEntryWorkCostView>(
        "showRatingDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(
        val errorMessage: String
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showUnauthorizedAlertDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Uses AddToEndSingleStrategy, unlike its sibling, which is what keeps this dialog coming back
     * after re-attach.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(
        val errorMessage: String
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "alwaysShownUnauthorizedAlertDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(
        val config: FirebaseRemoteConfig
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showServicesNotAvailable",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Delivered once like the other dialogs; text and title are stored in the same order the view
     * method takes them.
     */
    inner class ShowAppLockCommand(
        val text: String, val title: String
    ) : ViewCommand<ServiceEntryWorkCostView>(
        "showAppLock",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ServiceEntryWorkCostView) {
            view.showAppLock(text, title)
        }
    }
}
