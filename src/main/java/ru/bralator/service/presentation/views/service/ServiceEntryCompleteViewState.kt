/*
 * Keeps the entry-complete screen's view calls in a replay queue, so a presenter can call them
 * before a view attaches or after the view is recreated. Each override builds a command and lets
 * mViewCommands apply that command's strategy. It stops if no view is attached; otherwise it calls
 * every view in mViews and lets the strategy finish. AddToEndSingle commands stay queued, newest
 * per class, and replay in queue order; OneExecution commands leave the queue after one delivery.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The two showMessage overloads get separate command classes, ShowMessageCommand and
 * ShowMessage1Command, although both carry the tag "showMessage".
 */
class `ServiceEntryCompleteView$$State` : MvpViewState<ServiceEntryCompleteView>(), ServiceEntryCompleteView {

    /**
     * Show and hide stay queued side by side, so their order decides what a recreated view shows.
     * After showLoading then hideLoading, the queue holds [show, hide] and the loader ends hidden.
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
     * The no-argument message is kept under AddToEndSingle. Calling it twice leaves one command,
     * and every later view shows the message again.
     */
    override fun showMessage() {
        val command = ShowMessageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Returning early keeps the error command queued, because afterApply, which removes
     * OneExecution commands, is not reached. The next view to attach shows the error once.
     */
    override fun showErrorMessage() {
        val command = ShowErrorMessageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessage()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This overload's command is a different class from the no-argument one. Queuing it never
     * removes the replayable showMessage() command, and the reverse also holds.
     */
    override fun showMessage(message: String) {
        val command = ShowMessage1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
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

    /**
     * Kept under AddToEndSingle, unlike showUnauthorizedAlertDialog, so the latest error message
     * is shown again to each view that attaches.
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
     * The queued command holds this config instance until it is delivered, after which
     * OneExecution drops it.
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
     * apply repeats the original call with the stored arguments; the strategy class given next to
     * the tag controls how the queue handles the command.
     */
    inner class ShowLoadingCommand :
        ViewCommand<ServiceEntryCompleteView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showLoading()
        }
    }

    inner class ShowMessageCommand :
        ViewCommand<ServiceEntryCompleteView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showMessage()
        }
    }

    inner class ShowErrorMessageCommand :
        ViewCommand<ServiceEntryCompleteView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showErrorMessage()
        }
    }

    inner class HideLoadingCommand :
        ViewCommand<ServiceEntryCompleteView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.hideLoading()
        }
    }

    /**
     * The stored text lets a view that attaches later still receive the exact message in its
     * single delivery.
     */
    inner class ShowMessage1Command(val message: String) :
        ViewCommand<ServiceEntryCompleteView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showMessage(message)
        }
    }

    /**
     * The update prompt uses AddToEndSingle, so each newly attached view shows it again.
     */
    inner class ShowUserUpdateAppCommand :
        ViewCommand<ServiceEntryCompleteView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) :
        ViewCommand<ServiceEntryCompleteView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand :
        ViewCommand<ServiceEntryCompleteView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<ServiceEntryCompleteView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<ServiceEntryCompleteView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<ServiceEntryCompleteView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<ServiceEntryCompleteView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryCompleteView) {
            view.showAppLock(text, title)
        }
    }
}
