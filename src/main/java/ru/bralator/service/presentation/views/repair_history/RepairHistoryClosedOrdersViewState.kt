/*
 * Records every call made to the closed-orders repair history screen as a command object and
 * forwards it to each attached view. A view that attaches later, or is recreated, can then be
 * brought to the current state by the Moxy library replaying the queue. Each interface method
 * builds a command and lets the command's strategy update the shared queue mViewCommands. It
 * returns early when no view is attached. Otherwise it calls the same method on every view in
 * mViews and then lets the strategy finish. The inner command classes carry each call's arguments
 * and its strategy for replay.
 */
package ru.bralator.service.presentation.views.repair_history

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.repair_history.RepairHistoryDataModel

/**
 * Implements the view interface itself, so a presenter can call it as if it were the screen while
 * it stands between the presenter and any number of real views.
 */
class `RepairHistoryClosedOrdersView$$State` : MvpViewState<RepairHistoryClosedOrdersView>(),
    RepairHistoryClosedOrdersView {

    override fun showLoading() {
        val command = ShowLoadingCommand()

        // beforeApply must run before the no-view check because it is what puts the command in the
        // queue, so a call made while no view is attached is not lost and is replayed when one
        // attaches.
        mViewCommands.beforeApply(command)
        // Returning here also skips afterApply, which leaves a one-shot command queued until a
        // view arrives to run it.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the call directly; the queue is not replayed here.
        for (view in mViews) {
            view.showLoading()
        }

        // afterApply lets the strategy drop the command once views have run it; under
        // AddToEndSingleStrategy it stays, so a new view sees it again.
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
     * The model is held in the queued command, so a recreated view rebuilds its list from the last
     * data passed here. A later call replaces it because AddToEndSingleStrategy keeps one command
     * of each type.
     */
    override fun createClosedOrdersList(data: RepairHistoryDataModel) {
        val command = CreateClosedOrdersListCommand(data)

        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.createClosedOrdersList(data)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyOrders() {
        val command = ShowEmptyOrdersCommand()

        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showEmptyOrders()
        }

        mViewCommands.afterApply(command)
    }

    override fun showInvalidPts() {
        val command = ShowInvalidPtsCommand()

        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showInvalidPts()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is a one-shot call: if two messages arrive while no view is attached, both are queued
     * and both are shown once when a view attaches, then removed.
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

    /**
     * Unlike showUnauthorizedAlertDialog, this call's command uses AddToEndSingleStrategy, so it
     * stays queued and is shown again to every view that attaches later.
     */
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

    /**
     * The remote config object is kept by reference in the command until a view has handled it.
     */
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
     * AddToEndSingleStrategy matches commands by class. If showLoading, hideLoading and
     * showLoading are called in turn, the queue ends as HideLoadingCommand then
     * ShowLoadingCommand, so a replay leaves the loader visible.
     */
    inner class ShowLoadingCommand :
        ViewCommand<RepairHistoryClosedOrdersView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand :
        ViewCommand<RepairHistoryClosedOrdersView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.hideLoading()
        }
    }

    /**
     * Keeps the model passed to createClosedOrdersList so that apply can hand that same object to
     * a view that attaches after the call.
     */
    inner class CreateClosedOrdersListCommand(@JvmField val data: RepairHistoryDataModel) :
        ViewCommand<RepairHistoryClosedOrdersView>(
            "createClosedOrdersList",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.createClosedOrdersList(data)
        }
    }

    inner class ShowEmptyOrdersCommand :
        ViewCommand<RepairHistoryClosedOrdersView>("showEmptyOrders", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showEmptyOrders()
        }
    }

    inner class ShowInvalidPtsCommand :
        ViewCommand<RepairHistoryClosedOrdersView>("showInvalidPts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showInvalidPts()
        }
    }

    /**
     * OneExecutionStateStrategy removes this command once a view has applied it, so a recreated
     * screen does not show the message again.
     */
    inner class ShowMessageCommand(@JvmField val message: String) :
        ViewCommand<RepairHistoryClosedOrdersView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand :
        ViewCommand<RepairHistoryClosedOrdersView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
        @JvmField val cause: String,
        @JvmField val title: String
    ) : ViewCommand<RepairHistoryClosedOrdersView>(
        "showErrorFromBackendInAlertDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showErrorFromBackendInAlertDialog(
                cause,
                title
            )
        }
    }

    inner class ShowRatingDialogCommand :
        ViewCommand<RepairHistoryClosedOrdersView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(@JvmField val errorMessage: String) :
        ViewCommand<RepairHistoryClosedOrdersView>(
            "showUnauthorizedAlertDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Because it is a different class from ShowUnauthorizedAlertDialogCommand, that command never
     * replaces this one in the queue, and the two are kept independently.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(@JvmField val errorMessage: String) :
        ViewCommand<RepairHistoryClosedOrdersView>(
            "alwaysShownUnauthorizedAlertDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(@JvmField val config: FirebaseRemoteConfig) :
        ViewCommand<RepairHistoryClosedOrdersView>(
            "showServicesNotAvailable",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Both strings are held until the lock screen has been applied once, after which the command
     * leaves the queue.
     */
    inner class ShowAppLockCommand(@JvmField val text: String, @JvmField val title: String) :
        ViewCommand<RepairHistoryClosedOrdersView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RepairHistoryClosedOrdersView) {
            view.showAppLock(text, title)
        }
    }
}
