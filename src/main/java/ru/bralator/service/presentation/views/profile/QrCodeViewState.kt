/*
 * Queues every QrCodeView call as a command so that a view attached or re-attached later is
 * brought back to the screen's last state. Each override builds a ViewCommand, lets mViewCommands
 * apply that command's strategy, forwards the call to every view in mViews, and only then reports
 * the execution back to the queue. The strategy set on each inner command class decides how long
 * it stays queued. SingleState clears the queue, AddToEndSingle keeps only the newest of its kind,
 * and OneExecution drops the command once it has run.
 */
package ru.bralator.service.presentation.views.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Each command follows the strategy class passed to its ViewCommand constructor below, not the
 * annotation on QrCodeView, so a strategy change on the interface must be repeated in the matching
 * command class to take effect here.
 */
class `QrCodeView$$State` : MvpViewState<QrCodeView>(), QrCodeView {

    override fun showQrCode(qrCode: String) {
        val command = ShowQrCodeCommand(qrCode)
        // beforeApply runs the strategy and queues the command before any view sees it. With
        // SingleStateStrategy the queue is emptied first, so after showLoading, showErrorQrCode
        // and then showQrCode the queue holds only ShowQrCodeCommand.
        mViewCommands.beforeApply(command)

        // With no view attached the method returns here and skips afterApply, leaving the queued
        // command to be replayed when a view attaches.
        if (hasNotView()) return
        for (view in mViews) {
            view.showQrCode(qrCode)
        }

        // afterApply does not remove a SingleState command, so a re-attached view draws the same
        // code again.
        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        // After showLoading then hideLoading, SingleState leaves [ShowLoading] and AddToEndSingle
        // appends, giving [ShowLoading, HideLoading]; a re-attached view replays the spinner and
        // then hides it.
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorQrCode() {
        // hideLoading does not clear this. The error stays queued and replays on re-attach until
        // the next showQrCode or showLoading empties the queue.
        val command = ShowErrorQrCodeCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorQrCode()
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        // OneExecutionStateStrategy drops this command in afterApply, so an attached view sees the
        // message once. A message sent while no view is attached stays queued until it is replayed
        // once.
        val command = ShowMessageCommand(message)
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
     * AddToEndSingle keeps this dialog queued after it runs, so unlike showUnauthorizedAlertDialog
     * it reappears on every re-attach until a SingleState command empties the queue.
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

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        // The command keeps the FirebaseRemoteConfig reference until afterApply drops it.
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
     * Each inner class stores its call's arguments and repeats the same view method from apply
     * when the queue replays it.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<QrCodeView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<QrCodeView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<QrCodeView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<QrCodeView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand :
        ViewCommand<QrCodeView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
        val cause: String,
        val title: String
    ) :
        ViewCommand<QrCodeView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand :
        ViewCommand<QrCodeView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<QrCodeView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showMessage(message)
        }
    }

    inner class ShowErrorQrCodeCommand :
        ViewCommand<QrCodeView>("showErrorQrCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QrCodeView) {
            view.showErrorQrCode()
        }
    }

    inner class HideLoadingCommand :
        ViewCommand<QrCodeView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.hideLoading()
        }
    }

    /**
     * Its SingleStateStrategy is what empties the queue in showLoading, dropping any earlier code
     * or error so a re-attached view shows only the spinner.
     */
    inner class ShowLoadingCommand :
        ViewCommand<QrCodeView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showLoading()
        }
    }

    /**
     * Holds the QR string, so the last shown code is redrawn from this command on re-attach.
     */
    inner class ShowQrCodeCommand(val qrCode: String) :
        ViewCommand<QrCodeView>("showQrCode", SingleStateStrategy::class.java) {

        override fun apply(view: QrCodeView) {
            view.showQrCode(qrCode)
        }
    }
}
